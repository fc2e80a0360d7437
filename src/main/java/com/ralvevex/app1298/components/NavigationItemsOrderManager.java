/*
 * Declares storage for the ordered navigation item list, a title lookup by module type, and a
 * check for a usable list.
 */
package com.ralvevex.app1298.components;

import com.ralvevex.app1298.models.settings.NavigationItem;

import java.util.List;

public interface NavigationItemsOrderManager {
    void store(List<NavigationItem> navigationItems);

    List<NavigationItem> restore();

    String getNavigationItemTitle(int moduleType);

    boolean isValid();
}
