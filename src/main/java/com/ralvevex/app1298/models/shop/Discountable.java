/*
 * Contract for items that carry a discount flag, a discount value and a discounted price for a
 * given currency id.
 */
package com.ralvevex.app1298.models.shop;

public interface Discountable {

    boolean isDiscount();
    float discount();
    double discountedPrice(int currencyId);

}
