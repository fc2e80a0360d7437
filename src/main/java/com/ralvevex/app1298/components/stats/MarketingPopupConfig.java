/*
 * Persists two sets of state in the given SharedPreferences. The first is a rate counter with a
 * rated flag, due at five increments. The second is a share duration with a shared flag,
 * accumulated against a threshold that starts at one hour and doubles on each
 * doubleShareTimeThreshold call. Every write uses apply, so the in-memory value updates at once
 * while the disk write happens asynchronously.
 */
package com.ralvevex.app1298.components.stats;

import android.content.SharedPreferences;

public class MarketingPopupConfig {
    private static final String TILL_RATE_COUNTER_PREF = "TILL_RATE_COUNTER_PREF";
    private static final String IS_RATED_PREF = "IS_RATED_PREF";
    private static final String TILL_SHARE_SESSION_DURATION_PREF = "TILL_SHARE_SESSION_DURATION_PREF";
    private static final String IS_SHARED_PREF = "IS_SHARED_PREF";
    private static final String SHARE_TIME_THRESHOLD_PREF = "SHARE_TIME_THRESHOLD_PREF";

    private final SharedPreferences mSharedPreferences;

    public MarketingPopupConfig(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    public void clearTillRateCounter() {
        mSharedPreferences.edit().putInt(TILL_RATE_COUNTER_PREF, 0).apply();
    }

    public void incrementTillRateCounter() {
        // Read-then-write: the new value is the stored count plus one, starting from zero when
        // nothing is stored.
        int counter = tillRatingCounter() + 1;
        mSharedPreferences.edit().putInt(TILL_RATE_COUNTER_PREF, counter).apply();
    }

    private int tillRatingCounter() {
        return mSharedPreferences.getInt(TILL_RATE_COUNTER_PREF, 0);
    }

    public boolean isRated()  {
        return mSharedPreferences.getBoolean(IS_RATED_PREF, false);
    }

    public void setIsRatedTrue() {
        mSharedPreferences.edit().putBoolean(IS_RATED_PREF, true).apply();
    }

    /**
     * True from the fifth increment on, e.g. counts 0 to 4 give false and 5 gives true;
     * clearTillRateCounter starts the count over.
     */
    public boolean isCounterForRateReached() {
        return tillRatingCounter() >= 5;
    }

    public long tillShareSessionDuration() {
        return mSharedPreferences.getLong(TILL_SHARE_SESSION_DURATION_PREF, 0);
    }

    private void clearTillShareSessionDuration() {
        mSharedPreferences.edit().putLong(TILL_SHARE_SESSION_DURATION_PREF, 0L).apply();
    }

    /**
     * Deltas are added raw and compared with a threshold whose default is in milliseconds, so
     * callers must pass the same unit.
     */
    public void increaseTillShareDuration(long delta) {
        long duration = tillShareSessionDuration() + delta;
        mSharedPreferences.edit().putLong(TILL_SHARE_SESSION_DURATION_PREF, duration).apply();
    }

    public boolean isShared() {
        return mSharedPreferences.getBoolean(IS_SHARED_PREF, false);
    }

    public void setIsSharedTrue() {
        mSharedPreferences.edit().putBoolean(IS_SHARED_PREF, true).apply();
    }

    /**
     * Expires once the accumulated time meets the threshold, e.g. 3,600,000 ms against the default
     * one-hour threshold.
     */
    public boolean isSessionForShareExpired() {
        return tillShareSessionDuration() >= shareTimeThreshold();
    }

    public long shareTimeThreshold() {
        return mSharedPreferences.getLong(SHARE_TIME_THRESHOLD_PREF, 60 * 60 * 1000L);
    }

    /**
     * Resets the accumulated time, then doubles the current threshold, so thresholds go 1 h, 2 h,
     * 4 h and the next expiry needs the full new span counted from zero.
     */
    public void doubleShareTimeThreshold() {
        clearTillShareSessionDuration();
        long newThreshold = 2 * shareTimeThreshold();
        mSharedPreferences.edit().putLong(SHARE_TIME_THRESHOLD_PREF, newThreshold).apply();
    }
}
