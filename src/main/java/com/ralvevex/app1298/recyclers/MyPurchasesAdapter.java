/*
 * Lists purchases, one row per PurchaseModel, and passes the tapped row's purchase to a click
 * listener. Each holder keeps the model it was last bound to, so a click reports whatever that
 * recycled row currently shows. The status is an integer looked up in a string array. The price
 * goes through PriceFormatter with the purchase's own currency.
 */
package com.ralvevex.app1298.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.fragments.history.OnPurchaseClickedListener;
import com.ralvevex.app1298.models.history.PurchaseModel;
import com.ralvevex.app1298.utils.Formatters;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.PriceFormatter;

import java.util.List;

/**
 * Rows of the purchase history: order number, order date, status and total in the purchase's own
 * currency. A tap hands the purchase to the listener.
 */
public class MyPurchasesAdapter extends RecyclerView.Adapter<MyPurchasesAdapter.ViewHolder> {

    private static final String TAG = MyPurchasesAdapter.class.getSimpleName();

    private final List<PurchaseModel> mPurchases;
    private final OnPurchaseClickedListener mOnPurchaseClickedListener;

    public MyPurchasesAdapter(List<PurchaseModel> purchases, OnPurchaseClickedListener onPurchaseClickedListener) {
        mPurchases = purchases;
        mOnPurchaseClickedListener = onPurchaseClickedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_purchase_item, parent, false);
        return new ViewHolder(view, mOnPurchaseClickedListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mPurchases.get(position));
    }

    @Override
    public int getItemCount() {
        return mPurchases.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindArray(R.array.PURCHASE_STATUSES) String[] mStatuses;
        @BindView(R.id.title) TextView mTitleView;
        @BindView(R.id.date) TextView mDateView;
        @BindView(R.id.status) TextView mStatusView;
        @BindView(R.id.price) TextView mPriceView;

        private final OnPurchaseClickedListener mOnPurchaseClickedListener;
        /**
         * Null until the first bind, then replaced on each bind as the row is reused.
         */
        private PurchaseModel mModel;

        public ViewHolder(View root, OnPurchaseClickedListener onPurchaseClickedListener) {
            super(root);
            ButterKnife.bind(this, root);
            mOnPurchaseClickedListener = onPurchaseClickedListener;
        }

        public void bind(PurchaseModel model) {
            mModel = model;
            // For example, a purchase with id 42 shows as "#42".
            mTitleView.setText("#" + model.id());
            mDateView.setText(Formatters.formatDate(model.orderedTime()));
            int status = model.status();
            // An out-of-range code gives an empty label instead of an exception. With three
            // labels, status 3 or -1 shows nothing, while 0 to 2 each pick a label.
            mStatusView.setText((status >= 0 && status < mStatuses.length) ? mStatuses[status] : "");
            // Uses the currency stored on the purchase rather than a shared currency provider, so
            // each order keeps its own currency.
            mPriceView.setText(PriceFormatter.format(model.currency(), model.price()));
        }

        @OnClick(R.id.purchase_root)
        void onPurchaseClicked() {
            // Reports the model from the latest bind, not the one the row was created for.
            mOnPurchaseClickedListener.onPurchaseClicked(mModel);
        }
    }
}
