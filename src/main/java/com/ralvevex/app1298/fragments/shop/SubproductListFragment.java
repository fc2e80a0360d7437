/*
 * Shows a given list of sub-products as a vertical list with dividers; the adapter allows quantity
 * edits only when the flag permits. The list and the edit flag travel in the arguments. The
 * settings, color, image and currency providers are set directly on the instance by newInstance
 * and handed to the adapter when the view is created. scrollToTop does nothing while no view is
 * bound.
 */
package com.ralvevex.app1298.fragments.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.models.shop.ShopSubProductModel;
import com.ralvevex.app1298.models.tools.CurrencyProvider;
import com.ralvevex.app1298.recyclers.SubProductsAdapter;
import com.ralvevex.app1298.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app1298.utils.Logger;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the product details' sub-product categories: the sub-products of one category. The
 * quantities picked here are written into the listed models, which the product reads when it is
 * added to the cart.
 */
public class SubproductListFragment extends Fragment {

    private static final String TAG = SubproductListFragment.class.getSimpleName();

    /**
     * Argument keys. The list goes in with putSerializable, so the list object passed to
     * newInstance must be Serializable.
     */
    private static final String SUB_PRODUCTS_EXTRA = "SUB_PRODUCTS_EXTRA";
    private static final String CAN_EDIT_QUANTITIES_EXTRA = "CAN_EDIT_QUANTITIES_EXTRA";

    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    /**
     * The providers are no Serializable values, so they are held in fields rather than arguments.
     */
    private AppSettingsProvider mAppSettingsProvider;
    private BrandColorProvider mBrandColorProvider;
    private ImageDownloader mImageDownloader;
    private CurrencyProvider mCurrencyProvider;
    private Unbinder mUnbinder;

    public static SubproductListFragment newInstance(List<ShopSubProductModel> subProducts,
                                                     AppSettingsProvider appSettingsProvider,
                                                     BrandColorProvider brandColorProvider,
                                                     ImageDownloader imageDownloader,
                                                     boolean canEditQuantities,
                                                     CurrencyProvider currencyProvider) {
        SubproductListFragment fragment = new SubproductListFragment();
        Bundle args = new Bundle();
        // This cast throws ClassCastException when the given List implementation is not
        // Serializable; an ArrayList passes.
        args.putSerializable(SUB_PRODUCTS_EXTRA, (Serializable) subProducts);
        args.putBoolean(CAN_EDIT_QUANTITIES_EXTRA, canEditQuantities);
        fragment.setArguments(args);
        // Set after setArguments on the new instance, so only instances made through newInstance
        // have these providers.
        fragment.mAppSettingsProvider = appSettingsProvider;
        fragment.mBrandColorProvider = brandColorProvider;
        fragment.mImageDownloader = imageDownloader;
        fragment.mCurrencyProvider = currencyProvider;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_subproduct_list, container, false);
        // Kept so onDestroyView can clear mRecycler; scrollToTop relies on that null.
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped after use because a second unbind throws.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // An unchecked cast of the argument back to the list type that newInstance stored.
        List<ShopSubProductModel> subProducts = (List<ShopSubProductModel>) getArguments().getSerializable(SUB_PRODUCTS_EXTRA);
        // A missing key reads as false, which means read-only quantities.
        boolean canEditQuantities = getArguments().getBoolean(CAN_EDIT_QUANTITIES_EXTRA);

        mRecycler.setHasFixedSize(true);
        // A new divider decoration is added each time the view is created, but the list view is
        // freshly inflated then too, so the dividers do not stack.
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The edit flag from the arguments decides whether the adapter lets quantities change.
        mRecycler.setAdapter(new SubProductsAdapter(subProducts, mAppSettingsProvider, mBrandColorProvider,
                mImageDownloader, canEditQuantities, mCurrencyProvider, false));
    }

    /**
     * Called by the pager when this page is left.
     */
    public void scrollToTop() {
        // mRecycler is null before the view exists and after onDestroyView, so a call from the
        // pager at those times does nothing.
        if (mRecycler != null) {
            mRecycler.scrollToPosition(0);
        }
    }
}
