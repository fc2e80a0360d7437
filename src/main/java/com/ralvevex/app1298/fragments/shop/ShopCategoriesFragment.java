/*
 * Loads one level of the shop's category tree from the server and shows it in a list with
 * pull-to-refresh and a branded empty placeholder. The host activity must supply the brand color,
 * the list template and the pick listener. The template builds the adapter over the fragment's own
 * category list, which the request's success callback refills in place. The request runs after
 * injection when the list is empty and again on each pull, and it is cancelled when the view is
 * destroyed. The level's category also sets the screen title and decides whether the drawer is
 * offered.
 */
package com.ralvevex.app1298.fragments.shop;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.AppBrandManager;
import com.ralvevex.app1298.components.NavigationItemsOrderManager;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.network.ResponseSubscriber;
import com.ralvevex.app1298.components.network.RetrofitException;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.fragments.interfaces.OnCategoryPickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1298.models.settings.NavigationItem;
import com.ralvevex.app1298.models.shop.ShopCategoryModel;
import com.ralvevex.app1298.models.templates.AbstractTemplate;
import com.ralvevex.app1298.models.templates.TemplateProvider;
import com.ralvevex.app1298.utils.ErrorHelper;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.Utils;
import com.ralvevex.app1298.views.BrandPlaceholderView;
import com.ralvevex.app1298.views.RecyclerViewWithEmptyPlaceholder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows the shop's root categories, or the sub-categories of one category. A pick goes to the host
 * activity, which opens either another level or the products of the category.
 */
public class ShopCategoriesFragment extends Fragment implements OnDrawerOptionEnabled,
        ImageDownloaderProvider, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = ShopCategoriesFragment.class.getSimpleName();

    /**
     * Argument key for the parent category; a null value selects the root level.
     */
    private static final String CATEGORY_EXTRA = "CATEGORY_EXTRA";

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;

    @BindView(R.id.empty_placeholder)
    BrandPlaceholderView mPlaceholder;

    @Inject
    RequestManager mRequestManager;

    @Inject
    ImageDownloader mImageDownloader;

    @Inject
    AppBrandManager mAppBrandManager;

    @Inject
    NavigationItemsOrderManager mNavigationItemsOrderManager;

    private BrandColorProvider mBrandColorProvider;
    private TemplateProvider mTemplateProvider;
    private OnCategoryPickedListener mOnCategoryPickedListener;

    /**
     * Owned by the fragment and handed to the adapter by reference, so it is refilled in place
     * with clear and addAll rather than replaced; a new list object would never reach the adapter.
     */
    private final List<ShopCategoryModel> mCategories = new ArrayList<>();
    /**
     * Read from the arguments in onViewCreated; null means the root level.
     */
    private ShopCategoryModel mCategory;

    /**
     * The callback of the running request, kept so that a new request or the view's destruction
     * can unsubscribe it.
     */
    private ResponseSubscriber<List<ShopCategoryModel>> mGetShopCategoriesSubscriber;
    private Unbinder mUnbinder;

    /**
     * The root level: the categories without a parent.
     */
    public static ShopCategoriesFragment newInstance() {
        return newInstance(null);
    }

    /**
     * The sub-categories of the given category.
     */
    public static ShopCategoriesFragment newInstance(ShopCategoryModel category) {
        ShopCategoriesFragment fragment = new ShopCategoriesFragment();
        Bundle args = new Bundle();
        // A null category is stored as a null value, which the no-argument newInstance relies on
        // for the root level.
        args.putSerializable(CATEGORY_EXTRA, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // Each provider cast fails fast with a message naming the missing interface, so a host
        // that lacks one crashes at attach instead of at first use.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mTemplateProvider = (TemplateProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement TemplateProvider");
        }
        try {
            mOnCategoryPickedListener = (OnCategoryPickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnCategoryPickedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_shop_categories, container, false);
        // The unbinder is kept so onDestroyView can clear the bound views.
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Read again on every view creation, so a recreated view still knows its level.
        mCategory = (ShopCategoryModel) getArguments().getSerializable(CATEGORY_EXTRA);

        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());
        mRecycler.setHasFixedSize(true);
        // With the placeholder as the empty view, the placeholder shows while mCategories has no
        // rows.
        mRecycler.setEmptyView(mPlaceholder);
        // The templates only style the list, so the rows are laid out here.
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The template sets up the list and builds the adapter; the adapter receives this fragment
        // as its ImageDownloaderProvider and the host's pick listener.
        AbstractTemplate template = mTemplateProvider.provideTemplate();
        template.initShopCategoriesRecycler(mRecycler);
        mRecycler.setAdapter(template.getShopCategoriesAdapter(mCategories, this, mOnCategoryPickedListener));

        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        // mCategories belongs to the fragment instance, not the view, so a view recreated over a
        // kept instance that already has rows skips the request.
        if (mCategories.isEmpty()) {
            requestCategories();
        }
        // Runs after the request starts; the placeholder's text and logo do not depend on the
        // request's result.
        initPlaceHolder();
    }

    /**
     * Sets the coming-soon text and picks the logo. It uses the downloaded brand image only when
     * the brand has an image name, storage write permission is granted and the file exists, and
     * the bundled logo otherwise. For example, an image name with permission denied gives the
     * bundled logo.
     */
    private void initPlaceHolder() {
        mPlaceholder.setText(R.string.SHOP_COMING_SOON);
        boolean imageNameExist = !Utils.isEmpty(mAppBrandManager.restore().imageName());
        File file = new File(mAppBrandManager.restore().localImagePath(getContext()));
        boolean isStorageGranted = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (imageNameExist && isStorageGranted && file.exists()) {
            mPlaceholder.setLogoFile(file, mImageDownloader);
        } else {
            mPlaceholder.setLogoDrawable(R.drawable.logo);
        }
    }

    private void requestCategories() {
        Logger.v(TAG, "requestCategories");
        // Cancels a request still in flight, so a quick second pull cannot let two callbacks
        // refill the list.
        if (mGetShopCategoriesSubscriber != null && !mGetShopCategoriesSubscriber.isUnsubscribed()) {
            mGetShopCategoriesSubscriber.unsubscribe();
        }
        mGetShopCategoriesSubscriber = createGetShopCategoriesSubscriber();
        // A null parent id asks for the root categories; otherwise the request asks for the
        // children of mCategory.
        mRequestManager.getShopCategories(mCategory == null ? null : mCategory.id(), mGetShopCategoriesSubscriber);
    }

    private ResponseSubscriber<List<ShopCategoryModel>> createGetShopCategoriesSubscriber() {
        return new ResponseSubscriber<List<ShopCategoryModel>>() {
            @Override
            public void onSuccess(List<ShopCategoryModel> categories) {
                Logger.v(TAG, "getShopCategories, onSuccess " + categories);
                // Stops the pull spinner whatever the result.
                mRefreshLayout.setRefreshing(false);
                // A null or empty response leaves the previous rows untouched and only switches
                // the placeholder to the brand. For example, a refresh returning an empty list
                // after three categories were shown keeps all three.
                if (categories != null && !categories.isEmpty()) {
                    mCategories.clear();
                    mCategories.addAll(categories);
                    mRecycler.getAdapter().notifyDataSetChanged();
                } else {
                    mPlaceholder.showBrand();
                }
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getShopCategories, onError");
                mRefreshLayout.setRefreshing(false);
                // On a failed refresh the rows already shown stay; the brand placeholder appears
                // only when nothing has been loaded yet.
                if (mCategories.isEmpty()) {
                    mPlaceholder.showBrand();
                }
                // The toast appears on every failure, including a refresh while rows are on
                // screen.
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // A sub-level takes its category name as the title. The root uses the server's shop menu
        // title and falls back to the local string when that title is empty.
        if (mCategory != null) {
            getActivity().setTitle(mCategory.name());
        } else {
            String serverTitle = mNavigationItemsOrderManager.getNavigationItemTitle(NavigationItem.MenuType.SHOP);
            getActivity().setTitle(Utils.isEmpty(serverTitle) ? getString(R.string.SHOP) : serverTitle);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // Unsubscribing before unbinding keeps a late response from reaching views that are about
        // to be nulled.
        if (mGetShopCategoriesSubscriber != null && !mGetShopCategoriesSubscriber.isUnsubscribed()) {
            mGetShopCategoriesSubscriber.unsubscribe();
        }
        // The unbinder is dropped after use because a second unbind throws.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        // Goes through requestCategories, so any pending request is cancelled first.
        requestCategories();
    }

    @Override
    public boolean isDrawerEnabled() {
        // Only the root level is a drawer section; a sub-level shows the back arrow.
        return mCategory == null;
    }

    /**
     * Lets the template's adapter load row images with the injected downloader, which is null
     * before onActivityCreated.
     */
    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }
}
