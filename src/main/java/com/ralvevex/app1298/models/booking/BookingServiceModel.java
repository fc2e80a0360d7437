/*
 * One bookable service as read by Gson: prices per currency, duration, waiting time, nested
 * suggested services, weekly schedules and a people count. Two flags have no JSON key and start
 * false. The checked flag is toggled through setChecked. The suggestion flag is copied into
 * ServiceId entries by BookingReceiptModel and CalendarRequestModel. price fulfils Priceable by
 * looking up a price by currency id.
 */
package com.ralvevex.app1298.models.booking;

import com.ralvevex.app1298.models.Price;
import com.ralvevex.app1298.models.Priceable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BookingServiceModel implements Serializable, Priceable {

    private static final long serialVersionUID = -3699698412904634049L;

    public static final int TYPE_SIMPLE = 0;
    public static final int TYPE_GROUP = 1;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("prices")
    private List<Price> mPrices;

    @SerializedName("duration")
    private int mDuration;

    @SerializedName("waitingTime")
    private int mWaitingTime;

    @SerializedName("suggestions")
    private List<BookingServiceModel> mSuggestions;

    @SerializedName("dailySchedules")
    private List<BookingGroupServiceSchedule> mDailySchedules;

    @SerializedName("numberOfPeople")
    private int mNumberOfPeople;

    @SerializedName("type")
    private int mType;

    private boolean mIsSuggestion = false;
    private boolean mChecked = false;

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    @Override
    public double price(int currencyId) {
        // An empty price list or a currency with no match gives 0. For example, currencyId 2 with
        // prices only for currencies 1 and 3 returns 0.
        double price = 0;
        if (!mPrices.isEmpty()) {
            // -1 means no currency chosen: the first price is used
            if (currencyId != -1) {
                for (Price priceModel : mPrices) {
                    // If several prices share a currency, the first in list order wins.
                    if (priceModel.currencyId() == currencyId) {
                        price = priceModel.value();
                        break;
                    }
                }
            } else {
                price = mPrices.get(0).value();
            }
        }
        return price;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public int duration() {
        return mDuration;
    }

    public int waitingTime() {
        return mWaitingTime;
    }

    public boolean hasSuggestions() {
        // A null list and an empty list both count as having no suggestions.
        if (mSuggestions != null && !mSuggestions.isEmpty()) {
            return true;
        }
        return false;
    }

    public List<BookingServiceModel> suggestions() {
        return mSuggestions;
    }

    public List<BookingGroupServiceSchedule> dailySchedules() {
        return mDailySchedules;
    }

    public int numberOfPeople() {
        return mNumberOfPeople;
    }

    public int type() {
        return mType;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setIsSuggestionTrue() {
        mIsSuggestion = true;
    }

    public boolean isSuggestion() {
        return mIsSuggestion;
    }

    @Override
    public String toString() {
        return BookingServiceModel.class.getSimpleName() + ", id<" + mId + ">, checked<" + mChecked + ">, name<" + mName
                                                         + ">, prices<" + mPrices + ">, duration<" + mDuration + ">";
    }

}
