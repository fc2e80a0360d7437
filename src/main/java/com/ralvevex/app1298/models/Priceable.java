package com.ralvevex.app1298.models;

/**
 * Looks up a price by position. Each implementation defines what the index selects and which range
 * is valid.
 */
public interface Priceable {
    double price(int index);
}
