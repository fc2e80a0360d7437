/*
 * A start and end pair of long values read by Gson and printed through Utils.formatFullDate.
 */
package com.ralvevex.app1298.models.about;

import com.ralvevex.app1298.utils.Utils;
import com.google.gson.annotations.SerializedName;

public class TimePeriod {

    @SerializedName("start")
    private long mStart;

    @SerializedName("end")
    private long mEnd;

    public long start() {
        return mStart;
    }

    public long end() {
        return mEnd;
    }
    
    @Override
    public String toString() {
        // Both values pass through Utils.formatFullDate for readable debug output, and no order
        // between start and end is enforced here.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(TimePeriod.class.getSimpleName());
        stringBuilder.append(", start<").append(Utils.formatFullDate(mStart)).append(">");
        stringBuilder.append(", end<").append(Utils.formatFullDate(mEnd)).append(">");
        return stringBuilder.toString();
    }
}
