package com.ralvevex.app1298.models;

/**
 * Looks up a total in a currency, given by its id.
 */
public interface TotalPriceable {
    double totalPrice(int currencyId);
}
