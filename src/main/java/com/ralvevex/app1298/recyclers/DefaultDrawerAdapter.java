/*
 * Shows drawer items in a row layout fixed at construction: the public constructor uses
 * drawer_item, while subclasses pass their own through the protected one. Each bind stores the
 * item on the holder, sets the icon's visibility from whether an icon id is given, and sets the
 * title; a tap runs the stored item's click runnable.
 */
package com.ralvevex.app1298.recyclers;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.models.DrawerItem;
import com.ralvevex.app1298.utils.Logger;

import java.util.List;

/**
 * Drawer rows: the item's icon (hidden when the template gives none) and its name. A click runs
 * the item's runnable. The other templates' drawer adapters only swap the row layout.
 */
public class DefaultDrawerAdapter extends RecyclerView.Adapter<DefaultDrawerAdapter.ViewHolder> {

    private static final String TAG = DefaultDrawerAdapter.class.getSimpleName();

    private final List<DrawerItem> mItems;
    /**
     * Any layout passed here must hold the icon, title and root ids, since the holder's binding
     * needs all three.
     */
    private final int mItemLayoutId;

    public DefaultDrawerAdapter(List<DrawerItem> items) {
        this(items, R.layout.drawer_item);
    }

    protected DefaultDrawerAdapter(List<DrawerItem> items, @LayoutRes int itemLayoutId) {
        mItems = items;
        mItemLayoutId = itemLayoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View root = LayoutInflater.from(parent.getContext()).inflate(mItemLayoutId, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.drawer_item_icon) ImageView mIconView;
        @BindView(R.id.drawer_item_title) TextView mTitleView;

        private DrawerItem mItem;

        public ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }

        public void bind(DrawerItem item) {
            mItem = item;
            Integer iconId = item.iconId();
            // Visibility is set in both branches because a recycled holder may have hidden the
            // icon for an earlier item.
            if (iconId == null) {
                mIconView.setVisibility(View.GONE);
            } else {
                mIconView.setVisibility(View.VISIBLE);
                mIconView.setImageResource(iconId);
            }
            mTitleView.setText(item.title());
        }

        @OnClick(R.id.drawer_item_root)
        public void onItemClicked() {
            // Uses the item stored by the last bind, so a recycled row runs its current item's
            // action.
            mItem.onClickListener().run();
        }
    }
}
