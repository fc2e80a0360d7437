package com.ralvevex.app1298.fragments.interfaces;

/**
 * Declares a parameterless void callback that returns no value to its caller.
 */
public interface UpdateCartProductsListener {

    void updateCartProducts();

}
