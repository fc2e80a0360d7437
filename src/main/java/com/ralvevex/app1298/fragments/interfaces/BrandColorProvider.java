/*
 * Declares one no-argument method that returns a brand color as a plain int.
 */
package com.ralvevex.app1298.fragments.interfaces;

public interface BrandColorProvider {

    int provideBrandColor();

}
