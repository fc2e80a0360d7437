/*
 * One staff member as read by Gson, with an id, name, profession and image name. equals and
 * hashCode give value equality over all four fields, so two instances built from separate
 * responses compare equal when every field matches. BookingReceiptModel and CalendarRequestModel
 * take only its id.
 */
package com.ralvevex.app1298.models.booking;

import com.ralvevex.app1298.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookingStaffModel implements Serializable {

    private static final long serialVersionUID = -7225289068230890912L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("profession")
    private String mProfession;

    @SerializedName("imageName")
    private String mImageName;

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public String profession() {
        return mProfession;
    }

    public String imageName() {
        return mImageName;
    }

    @Override
    public boolean equals(Object anotherObject) {
        if (this == anotherObject) {
            return true;
        } else if (anotherObject == null || getClass() != anotherObject.getClass()) {
            return false;
        }
        BookingStaffModel another = (BookingStaffModel) anotherObject;
        // The strings go through Utils.equalsObjects, while hashCode counts a null string as 0.
        // Equal objects must still yield equal hashes.
        return mId == another.mId && Utils.equalsObjects(mName, another.mName) &&
                                     Utils.equalsObjects(mProfession, another.mProfession) &&
                                     Utils.equalsObjects(mImageName, another.mImageName);
    }

    @Override
    public int hashCode() {
        // This is a 31-multiplier hash over the same four fields that equals compares, so any
        // change to one method needs the same change in the other.
        int result = mId;
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mProfession != null ? mProfession.hashCode() : 0);
        result = 31 * result + (mImageName != null ? mImageName.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return BookingStaffModel.class.getSimpleName() + ", id<" + mId + ">, name<" + mName + ">, imageName<" + mImageName + ">";
    }

}
