package com.ralvevex.app1298.recyclers;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.models.DrawerItem;

import java.util.List;

/**
 * Drawer rows of the restaurant template: icon and white name on the dark drawer.
 */
public class RestaurantDrawerAdapter extends DefaultDrawerAdapter {

    public RestaurantDrawerAdapter(List<DrawerItem> items) {
        super(items, R.layout.drawer_restaurant_item);
    }
}
