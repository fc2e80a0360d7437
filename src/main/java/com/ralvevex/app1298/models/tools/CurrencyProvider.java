/*
 * Supplies a Currency on demand to code holding an implementation.
 */
package com.ralvevex.app1298.models.tools;

import com.ralvevex.app1298.models.settings.Currency;

public interface CurrencyProvider {
    Currency provideCurrency();
}
