package com.ralvevex.app1298.models;

/**
 * Looks up a price in a currency, given by its id.
 */
public interface Priceable {
    double price(int currencyId);
}
