package com.ralvevex.app1298.models;

/**
 * Looks up a total by position. Each implementation defines what the index selects and which range
 * is valid.
 */
public interface TotalPriceable {
    double totalPrice(int index);
}
