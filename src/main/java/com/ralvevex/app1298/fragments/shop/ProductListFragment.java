/*
 * Shows the products of either a shop category or a past purchase as a list that can be pulled to
 * refresh and filtered by typed text. The arguments hold one of the two models; initRecycler reads
 * them and builds the adapter over the shared mProducts list, and requestProducts fetches the
 * matching products through RequestManager. Both response subscribers funnel into
 * onProductsReceived or onErrorReceived, which stop the refresh spinner and update mProducts, the
 * adapter or the placeholder. The host activity supplies eight interfaces cast in onAttach, while
 * the injected fields are only filled in onActivityCreated, after onViewCreated has already run.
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
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.AppBrandManager;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.network.ResponseSubscriber;
import com.ralvevex.app1298.components.network.RetrofitException;
import com.ralvevex.app1298.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1298.fragments.interfaces.OnOpenPhotoGalleryListener;
import com.ralvevex.app1298.fragments.interfaces.OnProductAddedToCartListener;
import com.ralvevex.app1298.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app1298.fragments.interfaces.UpdateShopProductsListener;
import com.ralvevex.app1298.models.history.PurchaseModel;
import com.ralvevex.app1298.models.shop.ShopCategoryModel;
import com.ralvevex.app1298.models.shop.ShopProductModel;
import com.ralvevex.app1298.models.templates.AbstractTemplate;
import com.ralvevex.app1298.models.templates.TemplateProvider;
import com.ralvevex.app1298.models.tools.CurrencyProvider;
import com.ralvevex.app1298.models.tools.MyCartManager;
import com.ralvevex.app1298.models.tools.MyCartManagerProvider;
import com.ralvevex.app1298.recyclers.FilteredProductsListAdapter;
import com.ralvevex.app1298.recyclers.ProductsListAdapter;
import com.ralvevex.app1298.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app1298.utils.ErrorHelper;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.PriceFormatter;
import com.ralvevex.app1298.utils.SoftKeyboardUtils;
import com.ralvevex.app1298.utils.Utils;
import com.ralvevex.app1298.views.BrandPlaceholderView;
import com.ralvevex.app1298.views.RecyclerViewWithEmptyPlaceholder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProductListFragment extends Fragment implements
        OnDrawerOptionEnabled, UpdateShopProductsListener, ImageDownloaderProvider,
        TextWatcher, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = ProductListFragment.class.getSimpleName();

    private static final String CATEGORY_EXTRA = "CATEGORY_EXTRA";
    private static final String PURCHASE_EXTRA = "PURCHASE_EXTRA";

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;

    @BindView(R.id.empty_placeholder)
    BrandPlaceholderView mPlaceholder;

    @BindView(R.id.edit_search)
    EditText mSearchEdit;

    @Inject
    AppBrandManager mAppBrandManager;

    /**
     * The host activity is cast to each of these interfaces in onAttach, so they are set before
     * any view callback runs.
     */
    private AppSettingsProvider mAppSettingsProvider;
    private CurrencyProvider mCurrencyProvider;
    private BrandColorProvider mBrandColorProvider;
    private OnOpenPhotoGalleryListener mOnOpenPhotoGalleryListener;
    private OnProductDescriptionClickListener mProductDescClickListener;
    private OnProductAddedToCartListener mOnProductAddedToCartListener;
    private TemplateProvider mTemplateProvider;
    private MyCartManagerProvider mMyCartManagerProvider;

    /**
     * This list lives as long as the fragment and outlives its view; onProductsReceived refills it
     * in place, and it is the instance handed to whichever adapter initRecycler builds.
     */
    private List<ShopProductModel> mProducts = new ArrayList<>();
    private FilteredProductsListAdapter mAdapter;

    @Inject
    RequestManager mRequestManager;

    @Inject
    ImageDownloader mImageDownloader;

    @Inject
    MyCartManager mMyCartManager;

    private ShopCategoryModel mCategory;
    private PurchaseModel mPurchase;

    /**
     * Each subscriber is kept so its pending request can be cancelled when a new one starts or
     * when the view is destroyed.
     */
    private ResponseSubscriber<List<ShopProductModel>> mGetShopCategoryProductsSubscriber;
    private ResponseSubscriber<List<ShopProductModel>> mGetPurchaseProductsSubscriber;
    private Unbinder mUnbinder;

    /**
     * Stores only the category key; initRecycler then reads null for the purchase key, so this
     * fragment follows the category path.
     */
    public static ProductListFragment newInstance(ShopCategoryModel category) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle args = new Bundle();
        args.putSerializable(CATEGORY_EXTRA, category);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Purchase counterpart of the factory above: the category key stays absent, so every category
     * branch is skipped.
     */
    public static ProductListFragment newInstance(PurchaseModel purchaseModel) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle args = new Bundle();
        args.putSerializable(PURCHASE_EXTRA, purchaseModel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Casts the host activity to each required interface in turn, failing at attach time with a
     * message naming the first one it lacks rather than later at first use.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_product_list, container, false);
        // The unbinder is kept for onDestroyView, which must release these view fields.
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Runs before onActivityCreated, so this path may use the onAttach interfaces but not the
        // injected fields, which are still null here.
        initRecycler();
        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        // The fragment itself is the refresh and text listener, so onRefresh and afterTextChanged
        // below receive these events.
        mRefreshLayout.setOnRefreshListener(this);
        mSearchEdit.addTextChangedListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        // Injection above must come before initPlaceHolder, which reads mAppBrandManager and
        // mImageDownloader. mProducts survives view recreation, so a returning fragment with
        // products already loaded redraws them instead of fetching again.
        if (mProducts.isEmpty()) {
            requestProducts();
        } else {
            notifyAdapter();
        }
        initPlaceHolder();
    }

    private void initRecycler() {
        Logger.v(TAG, "initRecycler");
        // The brand colour is applied to the placeholder before it becomes the recycler's empty
        // view.
        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());

        // With no item animator, notifyDataSetChanged calls redraw rows without change animations.
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setEmptyView(mPlaceholder);

        Logger.v(TAG, "initRecycler ");

        Bundle args = getArguments();
        // Exactly one of these is non-null when the fragment comes from one of the newInstance
        // factories.
        mCategory = (ShopCategoryModel) args.getSerializable(CATEGORY_EXTRA);
        mPurchase = (PurchaseModel) args.getSerializable(PURCHASE_EXTRA);

        // Both attempts run; each acts only when its model is present and assigns mAdapter, which
        // is then installed below.
        attemptCategoryProductsRecyclerInit();
        attemptPurchaseProductsRecyclerInit();

        mRecycler.setAdapter(mAdapter);
    }

    private void attemptCategoryProductsRecyclerInit() {
        Logger.v(TAG, "attemptCategoryProductsRecyclerInit");
        if (mCategory != null) {
            // For a category, the template decides the recycler's layout and adapter; this
            // fragment is passed along as one of the adapter's collaborators.
            AbstractTemplate template = mTemplateProvider.provideTemplate();
            template.initProductListRecycler(mRecycler);
            mAdapter = template.getProductListAdapter(mProducts, mAppSettingsProvider,
                    mBrandColorProvider, this, mOnProductAddedToCartListener,
                    mOnOpenPhotoGalleryListener, mProductDescClickListener,
                    mCurrencyProvider, null, mMyCartManagerProvider);
        }
    }

    private void attemptPurchaseProductsRecyclerInit() {
        Logger.v(TAG, "attemptPurchaseProductsRecyclerInit");
        if (mPurchase != null) {
            // A purchase always gets a vertical linear list with dividers, independent of the
            // template except for the add-to-cart text id.
            mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecycler.setLayoutManager(layoutManager);

            // Prices here use the purchase's own currency symbol; the activity's mCurrencyProvider
            // is not among the arguments.
            mAdapter = new ProductsListAdapter(mProducts, mTemplateProvider.provideTemplate().addToCartTextId(), mAppSettingsProvider,
                    mBrandColorProvider, this, null, mOnOpenPhotoGalleryListener,
                    mProductDescClickListener, null, mPurchase.currency().symbol(), null, mMyCartManagerProvider);
        }
    }

    private void initPlaceHolder() {
        Logger.v(TAG, "initPlaceHolder");
        mPlaceholder.setText(R.string.SHOP_COMING_SOON);

        // The stored brand logo is used only when an image name is recorded, write-storage
        // permission is granted and the file exists at its local path; failing any of the three
        // falls back to the bundled logo drawable.
        boolean imageNameExist = !Utils.isEmpty(mAppBrandManager.restore().imageName());
        File file = new File(mAppBrandManager.restore().localImagePath(getContext()));
        if (imageNameExist && isStorageGranted() && file.exists()) {
            Logger.v(TAG, "initPlaceHolder, from local file");
            mPlaceholder.setLogoFile(file, mImageDownloader);
        } else {
            Logger.v(TAG, "initPlaceHolder, from drawable");
            mPlaceholder.setLogoDrawable(R.drawable.logo);
        }
    }

    private boolean isStorageGranted() {
        // True only when WRITE_EXTERNAL_STORAGE is granted; reading the local logo file depends on
        // this check.
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestProducts() {
        // Category takes precedence when both models are set; with neither, nothing is requested.
        if (mCategory != null) {
            requestProductsListByCategory();
        } else if (mPurchase != null) {
            requestProductsListByPurchase();
        }
    }

    private void requestProductsListByCategory() {
        Logger.v(TAG, "requestProductsListByCategory");
        // A still-running earlier request is unsubscribed before its field is overwritten, so only
        // the newest subscriber stays attached, e.g. after repeated pull-to-refresh.
        if (mGetShopCategoryProductsSubscriber != null && !mGetShopCategoryProductsSubscriber.isUnsubscribed()) {
            mGetShopCategoryProductsSubscriber.unsubscribe();
        }
        mGetShopCategoryProductsSubscriber = createGetShopCategoryProductsSubscriber();
        // The request is keyed by the category id; its result arrives through the subscriber
        // callbacks.
        mRequestManager.getShopCategoryProducts(mCategory.id(), mGetShopCategoryProductsSubscriber);
    }

    private ResponseSubscriber<List<ShopProductModel>> createGetShopCategoryProductsSubscriber() {
        return new ResponseSubscriber<List<ShopProductModel>>() {
            @Override
            public void onSuccess(List<ShopProductModel> products) {
                // The null-safe count is only for the log line; onProductsReceived handles null
                // itself.
                int i = products == null ? 0 : products.size();
                Logger.v(TAG, "getShopCategoryProducts, onSuccess, count " + i);
                onProductsReceived(products);
            }

            @Override
            public void onError(RetrofitException error, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getShopCategoryProducts, onError");
                onErrorReceived(errorId, errorMsg);
            }
        };
    }

    private void requestProductsListByPurchase() {
        Logger.v(TAG, "requestProductsListByPurchase");
        // Same cancel-then-replace pattern as the category request, keyed by the purchase id.
        if (mGetPurchaseProductsSubscriber != null && !mGetPurchaseProductsSubscriber.isUnsubscribed()) {
            mGetPurchaseProductsSubscriber.unsubscribe();
        }
        mGetPurchaseProductsSubscriber = createGetPurchaseProductsSubscriber();
        mRequestManager.getPurchaseProducts(mPurchase.id(), mGetPurchaseProductsSubscriber);
    }

    private ResponseSubscriber<List<ShopProductModel>> createGetPurchaseProductsSubscriber() {
        return new ResponseSubscriber<List<ShopProductModel>>() {
            @Override
            public void onSuccess(List<ShopProductModel> products) {
                int i = products == null ? 0 : products.size();
                Logger.v(TAG, "getPurchaseProducts, onSuccess, count " + i);
                onProductsReceived(products);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getPurchaseProducts, onError");
                onErrorReceived(errorId, errorMsg);
            }
        };
    }

    private void onProductsReceived(List<ShopProductModel> products) {
        // The spinner stops on every success, even when the result is empty.
        mRefreshLayout.setRefreshing(false);
        // A null or empty result leaves the previous mProducts untouched: a refresh that returns
        // nothing keeps the last list on screen and only switches the placeholder to its brand
        // view.
        if (products != null && !products.isEmpty()) {
            mProducts.clear();
            mProducts.addAll(products);
            notifyAdapter();
            // The adapter may show the search filter's copy, so the new products go through it too.
            mAdapter.filterList(mSearchEdit.getText().toString().trim());
        } else {
            mPlaceholder.showBrand();
        }
    }

    private void onErrorReceived(Integer serverErrorId, String serverErrorMsg) {
        // Errors keep any products already shown; the brand placeholder appears only when nothing
        // was loaded, and the server error id and message go to a toast.
        mRefreshLayout.setRefreshing(false);
        if (mProducts.isEmpty()) {
            mPlaceholder.showBrand();
        }
        ErrorHelper.showToast(getContext(), serverErrorId, serverErrorMsg);
        notifyAdapter();
    }

    private void notifyAdapter() {
        Logger.v(TAG, "notifyAdapter");
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        if (mCategory != null) {
            // If both models were set, the purchase title, a price formatted with the activity's
            // currency, replaces the category name because it is set second.
            getActivity().setTitle(mCategory.name());
        }
        if (mPurchase != null) {
            getActivity().setTitle(PriceFormatter.format(mCurrencyProvider.provideCurrency(), mPurchase.price()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
        // Hides the soft keyboard the search field may have opened.
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // Pending requests are cancelled before unbinding because their callbacks touch
        // mRefreshLayout, mPlaceholder and mSearchEdit, which unbind sets to null.
        if (mGetShopCategoryProductsSubscriber != null && !mGetShopCategoryProductsSubscriber.isUnsubscribed()) {
            mGetShopCategoryProductsSubscriber.unsubscribe();
        }
        if (mGetPurchaseProductsSubscriber != null && !mGetPurchaseProductsSubscriber.isUnsubscribed()) {
            mGetPurchaseProductsSubscriber.unsubscribe();
        }
        // Clearing mUnbinder keeps a repeated onDestroyView from unbinding twice, which the binder
        // rejects with IllegalStateException.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        // Exposes the injected downloader, which stays null until onActivityCreated has injected
        // this fragment.
        return mImageDownloader;
    }

    /**
     * Pull-to-refresh refetches with the same category or purchase; the spinner stops in either
     * response callback.
     */
    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        requestProducts();
    }

    /**
     * Only redraws the current mProducts; nothing is fetched.
     */
    @Override
    public void updateShopProducts() {
        Logger.v(TAG, "updateShopProducts");
        notifyAdapter();
    }

    /**
     * Unused TextWatcher callback; filtering happens once the edit is complete, in
     * afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The filter is trimmed, so typing "  shoe " filters by "shoe" and spaces alone count as
     * empty; the placeholder's progress indicator shows only for an empty filter.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String filterText = s.toString().trim();
        mPlaceholder.setProgressVisible(filterText.isEmpty());
        mAdapter.filterList(filterText);
    }
}
