package com.ralvevex.app1298.recyclers;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.models.DrawerItem;

import java.util.List;

/**
 * Drawer rows of the fashion template: centred names on the full-width white drawer.
 */
public class FashionDrawerAdapter extends DefaultDrawerAdapter {

    public FashionDrawerAdapter(List<DrawerItem> items) {
        super(items, R.layout.drawer_fashion_item);
    }
}
