/*
 * Keeps the currency list in memory and mirrors it as JSON in shared preferences. store writes
 * both at once, and every reader first calls tryLazyRestore. That method reloads from preferences
 * only while the in-memory list is empty, so a fresh instance picks up what an earlier one stored.
 * List positions serve as zero-based indices and are mapped to and from currency ids.
 */
package com.ralvevex.app1298.models.tools;

import android.content.SharedPreferences;

import com.ralvevex.app1298.models.settings.Currency;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CurrenciesManager {

    private static final String CURRENCIES_PREF = "CURRENCIES_PREF";
    private final List<Currency> mCurrencies = new ArrayList<>();
    private final SharedPreferences mSharedPreferences;

    public CurrenciesManager(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    public void store(List<Currency> newCurrencies) {
        Gson gson = new Gson();
        String json = gson.toJson(newCurrencies);
        // apply saves to disk in the background; the in-memory list is replaced right after, so
        // readers of this object see the new list at once.
        mSharedPreferences.edit().putString(CURRENCIES_PREF, json).apply();

        mCurrencies.clear();
        mCurrencies.addAll(newCurrencies);
    }
    
    /**
     * Because the check is on emptiness, a stored empty list is re-read from preferences on every
     * call.
     */
    private void tryLazyRestore() {
        if (mCurrencies.isEmpty()) {
            Gson gson = new Gson();
            String json = mSharedPreferences.getString(CURRENCIES_PREF, null);
            Type listType = new TypeToken<List<Currency>>() {
            }.getType();
            List<Currency> currencies = gson.fromJson(json, listType);
            // nothing stored yet
            if (currencies != null) {
                mCurrencies.addAll(currencies);
            }
        }
    }
    
    public String[] currencyCodes() {
        tryLazyRestore();
        String[] currencyNames = new String[mCurrencies.size()];
        for (int i = 0; i < mCurrencies.size(); i++) {
            currencyNames[i] = mCurrencies.get(i).code();
        }
        return currencyNames;
    }

    public int toZeroId(int currencyId) {
        tryLazyRestore();
        for (int i = 0; i < mCurrencies.size(); i++) {
            if (mCurrencies.get(i).id() == currencyId) {
                return i;
            }
        }
        // An unknown id maps to 0, the same index as the first currency.
        return 0;
    }

    public boolean isCurrenciesEmpty() {
        tryLazyRestore();
        return mCurrencies.isEmpty();
    }

    public int toCurrencyId(int zeroId) {
        tryLazyRestore();
        // An index outside 0 to size minus 1 throws IndexOutOfBoundsException.
        return mCurrencies.get(zeroId).id();
    }

    public Currency getDefault() {
        tryLazyRestore();
        return mCurrencies.isEmpty() ? null : mCurrencies.get(0);
    }

    public Currency findById(int id) {
        tryLazyRestore();
        Currency found = getDefault(); // if not found, default currency will be returned
        for (Currency currency : mCurrencies) {
            if (id == currency.id()) {
                found = currency;
                break;
            }
        }
        return found;
    }
}
