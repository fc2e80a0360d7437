package com.ralvevex.app1298.recyclers;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.models.DrawerItem;
import com.ralvevex.app1298.utils.ColorFilterHelper;

import java.util.List;

/**
 * Drawer cells of the flowers template (a two-column grid): the icon and the name are drawn in the
 * brand colour.
 */
public class FlowersDrawerAdapter extends DefaultDrawerAdapter {

    private final int mBrandColor;

    public FlowersDrawerAdapter(List<DrawerItem> items, int brandColor) {
        super(items, R.layout.drawer_flowers_item);
        mBrandColor = brandColor;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.mTitleView.setTextColor(mBrandColor);
        if (holder.mIconView.getDrawable() != null) {
            ColorFilterHelper.colorifyDrawable(holder.mIconView.getDrawable(), mBrandColor);
        }
    }
}
