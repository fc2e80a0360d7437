/*
 * Declares saving and restoring one AppBrand, plus a check that one is available.
 */
package com.ralvevex.app1298.components;

import com.ralvevex.app1298.models.settings.AppBrand;

public interface AppBrandManager {
    void store(AppBrand brand);

    AppBrand restore();

    boolean isValid();
}
