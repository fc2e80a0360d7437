/*
 * Stores notification, language and currency preferences, read by Gson and serializable within
 * Account. The language is kept as an index into LANGUAGE_CODES: getLanguageCode turns that index
 * into a code, and getDefaultLanguageCode picks a code for a system locale string.
 */
package com.ralvevex.app1298.models.account;

import com.ralvevex.app1298.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountSettings implements Serializable {

    private static final long serialVersionUID = -5392112129704631476L;

    /**
     * Order matters, because a stored languageId is a position in this array. Reordering or
     * inserting entries changes the language of existing accounts.
     */
    private static final String[] LANGUAGE_CODES = {
            "en", "iw", "es", "de", "zh", "ar", "fr", "uk", "pl", "ru", "it", "pt"
    };

    @SerializedName("showNotifications")
    private boolean mShowNotifications;

    @SerializedName("notificationInterval")
    private int mNotificationInterval;

    /**
     * The JSON key is language, but its value is the integer index, not a code.
     */
    @SerializedName("language")
    private int mLanguageId;

    @SerializedName("currencyId")
    private int mCurrencyId;

    public void setShowNotifications(final boolean showNotifications) {
        mShowNotifications = showNotifications;
    }

    /**
     * Returns systemLocale itself when Utils.equalsObjects matches it to one of the codes.
     * Otherwise it returns the first entry, en, so a locale missing from the list falls back to
     * en.
     */
    public static String getDefaultLanguageCode(final String systemLocale) {
        for (String languageCode : LANGUAGE_CODES) {
            if (Utils.equalsObjects(languageCode, systemLocale)) {
                return systemLocale;
            }
        }

        return LANGUAGE_CODES[0];
    }

    /**
     * Indexes the array directly. An id outside 0 to 11 throws ArrayIndexOutOfBoundsException, and
     * the default 0 gives en.
     */
    public String getLanguageCode() {
        return LANGUAGE_CODES[mLanguageId];
    }

    public boolean showNotifications() {
        return mShowNotifications;
    }

    public void setNotificationInterval(final int interval) {
        mNotificationInterval = interval;
    }

    public int notificationInterval() {
        return mNotificationInterval;
    }

    public void setLanguageId(final int language) {
        mLanguageId = language;
    }

    public int languageId() {
        return mLanguageId;
    }

    public void setCurrencyId(final int currencyId) {
        mCurrencyId = currencyId;
    }

    public int currencyId() {
        return mCurrencyId;
    }

    @Override
    public String toString() {
        return AccountSettings.class.getSimpleName() + ", showNotifications<" + mShowNotifications +
                ">, interval<" + mNotificationInterval + ">, languageId<" + mLanguageId + ">, currencyId<" +
                mCurrencyId + ">";
    }
}
