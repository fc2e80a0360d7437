/*
 * Holds an amount and a currency id, mapped by Gson to value and currencyId and open to Java
 * serialization; equality and hashing compare both fields.
 */
package com.ralvevex.app1298.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Price implements Serializable {
    private static final long serialVersionUD = -1486100121952384711L;
    
    /**
     * Returns null for a null list; otherwise returns a new list of fresh copies, so changes to a
     * copy leave the source alone. A null element throws a NullPointerException in the copy
     * constructor.
     */
    public static List<Price> arrayCopy(List<Price> another) {
        List<Price> copy = null;
        if (another != null) {
            copy = new ArrayList<Price>();
            for (Price each : another) {
                copy.add(new Price(each));
            }
        }
        return copy;
    }
    
    @SerializedName("value")
    private double mValue;
    @SerializedName("currencyId")
    private int mCurrencyId;
    
    public Price() {
    }
    
    public Price(Price another) {
        mValue = another.mValue;
        mCurrencyId = another.mCurrencyId;
    }
    
    public void setValue(double value) {
        mValue = value;
    }
    
    public double value() {
        return mValue;
    }
    
    public void setCurrencyId(int currencyId) {
        mCurrencyId = currencyId;
    }
    
    public int currencyId() {
        return mCurrencyId;
    }
    
    @Override
    public boolean equals(Object anotherObject) {
        boolean isEqual = this == anotherObject;
        if (!isEqual) {
            // The classes must match exactly, so an instance of a subclass never equals a plain
            // Price.
            isEqual = anotherObject != null && getClass() == anotherObject.getClass();
            if (isEqual) {
                Price another = (Price)anotherObject;
                isEqual = (mValue == another.mValue) &&
                        (mCurrencyId == another.mCurrencyId);
            }
        }
        return isEqual;
    }
    
    @Override
    public int hashCode() {
        // 0.0 and -0.0 are equal under ==, so they must hash alike.
        long bits = Double.doubleToLongBits(mValue == 0.0 ? 0.0 : mValue);
        // Folds the 64 bits into an int; for value 0.0 and currencyId 3 the bits are 0, so the
        // hash is 31 * 0 + 3 = 3.
        int result = (int)(bits ^ (bits >>> 32));
        return 31 * result + mCurrencyId;
    }
    
    @Override
    public String toString() {
        return Price.class.getSimpleName() + ", value<" + mValue + ">, currencyId<" + mCurrencyId + ">";
    }
}
