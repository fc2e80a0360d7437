/*
 * Shows the wished products using the product-list recycler and adapter of whichever template the
 * activity provides, and lets the parent fragment remove products. onAttach takes eight host roles
 * from the activity, and onCreate takes two, the image downloader and the long-tap listener, from
 * the parent fragment. onViewCreated asks the template provider for a template and passes the
 * other nine roles to its adapter. The product list is read from the arguments once and then
 * shared, so deleteProductFromWishlist edits the same list the adapter shows.
 */
package com.ralvevex.app1298.fragments.history;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.fragments.interfaces.OnOpenPhotoGalleryListener;
import com.ralvevex.app1298.fragments.interfaces.OnProductAddedToCartListener;
import com.ralvevex.app1298.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app1298.fragments.interfaces.OnProductLongTapListener;
import com.ralvevex.app1298.models.shop.ShopProductModel;
import com.ralvevex.app1298.models.templates.AbstractTemplate;
import com.ralvevex.app1298.models.templates.TemplateProvider;
import com.ralvevex.app1298.models.tools.CurrencyProvider;
import com.ralvevex.app1298.models.tools.MyCartManagerProvider;
import com.ralvevex.app1298.utils.Logger;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * Wish-list tab of the profile: the wished products drawn as the template's product list. A long
 * tap goes to the parent fragment, which offers to delete the product from the wish list.
 */
public class MyWishListFragment extends Fragment {

    private static final String TAG = MyWishListFragment.class.getSimpleName();

    private static final String PRODUCTS_EXTRA = "PRODUCTS_EXTRA";

    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    /**
     * Null until products() first reads the arguments; after that it is the single list used by
     * both the adapter and deletions.
     */
    private List<ShopProductModel> mProducts;
    private RecyclerView.Adapter mAdapter;

    private AppSettingsProvider mAppSettingsProvider;
    private CurrencyProvider mCurrencyProvider;
    private BrandColorProvider mBrandColorProvider;
    private OnOpenPhotoGalleryListener mOnOpenPhotoGalleryListener;
    private OnProductDescriptionClickListener mProductDescClickListener;
    private OnProductAddedToCartListener mOnProductAddedToCartListener;
    private TemplateProvider mTemplateProvider;
    private MyCartManagerProvider mMyCartManagerProvider;

    private ImageDownloaderProvider mImageDownloaderProvider;
    private OnProductLongTapListener mOnProductLongTapListener;
    private Unbinder mUnbinder;

    public static MyWishListFragment newInstance(List<ShopProductModel> products) {
        MyWishListFragment fragment = new MyWishListFragment();
        Bundle args = new Bundle();
        // This cast throws ClassCastException unless the given List is also Serializable.
        args.putSerializable(PRODUCTS_EXTRA, (Serializable) products);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each role is cast on its own, so a missing one fails at attach time with that interface
        // named in the message.
        try {
            mAppSettingsProvider = (AppSettingsProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement AppSettingsProvider");
        }
        try {
            mCurrencyProvider = (CurrencyProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement CurrencyProvider");
        }
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mOnOpenPhotoGalleryListener = (OnOpenPhotoGalleryListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnOpenPhotoGalleryListener");
        }
        try {
            mProductDescClickListener = (OnProductDescriptionClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnProductDescriptionClickListener");
        }
        try {
            mOnProductAddedToCartListener = (OnProductAddedToCartListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnProductAddedToCartListener");
        }
        try {
            mTemplateProvider = (TemplateProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement TemplateProvider");
        }
        try {
            mMyCartManagerProvider = (MyCartManagerProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement MyCartManagerProvider");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parent roles are taken in onCreate, when the parent fragment is known. With no
        // parent, the cast of null succeeds and both fields stay null.
        onParentAttachFragment(getParentFragment());
    }

    private void onParentAttachFragment(Fragment parent) {
        try {
            mImageDownloaderProvider = (ImageDownloaderProvider) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent.toString() + " must implement ImageDownloaderProvider");
        }
        try {
            mOnProductLongTapListener = (OnProductLongTapListener) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent.toString() + " must implement OnProductLongTapListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_history_list, container, false);
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        mRecycler.setHasFixedSize(true);
        // The template sets up the recycler, layout included, before the adapter it returns is
        // attached.
        AbstractTemplate template = mTemplateProvider.provideTemplate();
        template.initProductListRecycler(mRecycler);
        mAdapter = template.getProductListAdapter(products(), mAppSettingsProvider, mBrandColorProvider,
                mImageDownloaderProvider, mOnProductAddedToCartListener, mOnOpenPhotoGalleryListener,
                mProductDescClickListener, mCurrencyProvider, mOnProductLongTapListener, mMyCartManagerProvider);
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * The list is read from the arguments once, so the adapter and deletions share one list even
     * before this tab has shown.
     */
    private List<ShopProductModel> products() {
        // After a view rebuild, the new adapter gets this list with earlier deletions already
        // applied.
        if (mProducts == null) {
            mProducts = (List<ShopProductModel>) getArguments().getSerializable(PRODUCTS_EXTRA);
        }
        return mProducts;
    }

    /**
     * Drops every entry with this product id from the list and redraws it.
     */
    public void deleteProductFromWishlist(int productId) {
        Logger.v(TAG, "deleteProductFromWishlist, " + productId);
        // Removal goes through the iterator so the loop can remove while walking; removing through
        // the list itself inside this loop would throw ConcurrentModificationException. For
        // example, ids 3, 5 and 3 with productId 3 leave only 5.
        Iterator<ShopProductModel> iterator = products().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().id() == productId) {
                iterator.remove();
            }
        }
        // Before any view exists, the list still changes, and the adapter built later shows the
        // shortened list.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
