/*
 * Shows one shop product in one of three modes chosen by the type argument: adding it to the cart,
 * removing it from the cart, or viewing it as already purchased. onAttach takes every provider and
 * listener from the host activity, and onCreate reads the product model or id from the arguments.
 * onActivityCreated injects the network, cart and image services, fills the title, price and
 * photos, then dispatches on mType. In add-to-cart mode a fresh copy of the product is requested
 * from the server, and the success callback replaces mProductModel and completes any setup that
 * was skipped because no model existed yet. The wish-list button flips its state at once and flips
 * it back if the request fails.
 */
package com.ralvevex.app1298.fragments.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.activities.FullscreenImageGalleryActivity;
import com.ralvevex.app1298.adapters.ProductDetailsPhotosAdapter;
import com.ralvevex.app1298.adapters.SubProductCategoryAdapter;
import com.ralvevex.app1298.components.AppBrandManager;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.network.ResponseSubscriber;
import com.ralvevex.app1298.components.network.RetrofitException;
import com.ralvevex.app1298.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1298.fragments.interfaces.OnOpenChatAdminListener;
import com.ralvevex.app1298.fragments.interfaces.OnProductAddedToCartListener;
import com.ralvevex.app1298.fragments.interfaces.OnProductRemovedFromCartListener;
import com.ralvevex.app1298.models.Priceable;
import com.ralvevex.app1298.models.files.ArtygeekFile;
import com.ralvevex.app1298.models.settings.Currency;
import com.ralvevex.app1298.models.shop.Discountable;
import com.ralvevex.app1298.models.shop.ProductIdModel;
import com.ralvevex.app1298.models.shop.ShopDimensionModel;
import com.ralvevex.app1298.models.shop.ShopProductModel;
import com.ralvevex.app1298.models.shop.ShopSubProductModel;
import com.ralvevex.app1298.models.shop.ShopSubProductsCategory;
import com.ralvevex.app1298.models.templates.TemplateProvider;
import com.ralvevex.app1298.models.tools.CurrencyProvider;
import com.ralvevex.app1298.models.tools.MyCartManager;
import com.ralvevex.app1298.models.tools.ShareMessageBuilder;
import com.ralvevex.app1298.recyclers.ProductDimensionsAdapter;
import com.ralvevex.app1298.recyclers.SubProductsAdapter;
import com.ralvevex.app1298.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app1298.utils.ColorFilterHelper;
import com.ralvevex.app1298.utils.ErrorHelper;
import com.ralvevex.app1298.utils.FragmentTransitionHelper;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.MultiplyClickPreventor;
import com.ralvevex.app1298.utils.PriceFormatter;
import com.ralvevex.app1298.utils.ShareHelper;
import com.ralvevex.app1298.utils.Utils;
import com.ralvevex.app1298.views.CircleIndicator;
import com.ralvevex.app1298.views.ScrollPreventingOffsetListener;

import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class ProductDetailsFragment extends Fragment implements ProductDetailsPhotosAdapter.OnProductPhotoClickedListener,
        OnDrawerOptionEnabled,
        ImageDownloaderProvider,
        FragmentTransitionHelper.TransitionListener {

    /**
     * Marks a fragment built from a model rather than an id, because getInt falls back to it when
     * the id argument is absent.
     */
    private static final int NO_PRODUCT_ID = -1;

    public static final String TAG = ProductDetailsFragment.class.getSimpleName();

    private static final String PRODUCT_ID_EXTRA = "PRODUCT_ID_EXTRA";
    private static final String PRODUCT_MODEL_EXTRA = "PRODUCT_MODEL_EXTRA";

    private static final String TYPE_EXTRA = "TYPE_EXTRA";

    /**
     * Matches the gallery's result in onActivityResult.
     */
    private static final int FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE = 1;

    @BindView(R.id.app_bar_layout) AppBarLayout mAppBarLayout;
    @BindView(R.id.collapsing_toolbar_content) LinearLayout mCollapsingToolbarContent;

    @BindView(R.id.view_pager) ViewPager mViewPager;
    @BindView(R.id.product_photo) ImageView mProductPhoto;
    @BindView(R.id.product_photo_background) View mProductPhotoBackground;
    /**
     * Built lazily by initProductPhotosViewPager and reset in onDestroyView, so a recreated view
     * gets a new adapter. Its being non-null is also the condition onTransitionEnd waits for.
     */
    private ProductDetailsPhotosAdapter mProductPhotosAdapter;
    @BindView(R.id.indicators_container) FrameLayout mIndicatorsContainer;
    @BindView(R.id.indicator) CircleIndicator mIndicator;
    @BindView(R.id.out_of_stock_holder) ImageView mOutOfStockHolder;

    @BindView(R.id.product_title) TextView mProductTitleView;
    @BindView(R.id.discount) TextView mDiscountView;
    @BindView(R.id.old_price) TextView mOldPriceView;
    @BindView(R.id.product_price) TextView mProductPriceView;

    @BindView(R.id.wish_list_button) TextView mWishListButton;
    @BindView(R.id.chat_button) ImageView mChatButton;
    @BindView(R.id.share_button) View mShareButton;
    /**
     * Kept so onPause can cancel its task and permission results can be forwarded to it. It is
     * cleared after one forwarded result.
     */
    private ShareHelper mShareHelper;

    @BindView(R.id.product_description) TextView mProductDescriptionView;

    @BindView(R.id.action_button_holder) FrameLayout mActionButtonHolder;

    @BindView(R.id.sizes_title) TextView mSizesTitle;
    @BindView(R.id.picked_dimension) LinearLayout mPickedDimension;
    @BindView(R.id.picked_dimension_title) TextView mPickedDimensionTitle;
    @BindView(R.id.picked_dimension_price) TextView mPickedDimensionPrice;
    @BindView(R.id.dimensions_recycler) RecyclerView mDimensionsRecycler;

    @BindView(R.id.sub_products_title) TextView mSubProductsTitle;
    @BindView(R.id.sub_products_recycler) RecyclerView mSubProductsRecycler;

    @BindView(R.id.categories) TabLayout mCategories;
    @BindView(R.id.toolbar) Toolbar mDummyToolbar;
    @BindView(R.id.subproducts_container) ViewPager mSubProductsPager;

    private ProductDimensionsAdapter mDimensionsAdapter;
    /**
     * Non-null only when the flat sub-product list was set up. The add-to-cart click uses this to
     * decide whether to refresh that list.
     */
    private RecyclerView.Adapter mSubProductsAdapter;
    private SubProductCategoryAdapter mSubProductCategoriesAdapter;

    /**
     * Set only by the id-based factory, and used for the server request while no model exists.
     */
    private int mProductId = NO_PRODUCT_ID;
    /**
     * Comes from the arguments in onCreate. In add-to-cart mode it is replaced by the server's
     * response, which also carries wish-list state and sub-products.
     */
    private ShopProductModel mProductModel;

    /**
     * -1 means not read yet. onViewCreated copies it from the arguments only once, and any value
     * other than the three constants below makes onActivityCreated throw.
     */
    private int mType = -1;
    public static final int ADD_TO_CART_TYPE = 0;
    public static final int REMOVE_FROM_CART_TYPE = 1;
    public static final int PURCHASED_PRODUCT_TYPE = 2;

    /**
     * True once mProductModel is set. Most init methods do nothing without it, and it turns true
     * when the first server response arrives.
     */
    private boolean mIsProductAvailable;

    /**
     * The app's prices-hidden setting. When it is set, the product price and the add-to-cart
     * button are hidden.
     */
    private boolean mIsCatalogue;

    private FragmentTransitionHelper mTransitionHelper;

    /**
     * This field and the provider fields below come from the host activity in onAttach, and each
     * is cast from it.
     */
    private OnProductAddedToCartListener mOnProductAddedToCartListener;
    private OnProductRemovedFromCartListener mOnProductRemovedFromCartListener;
    private OnOpenChatAdminListener mOnOpenChatAdminListener;

    private BrandColorProvider mBrandColorProvider;
    private AppSettingsProvider mAppSettingsProvider;
    private TemplateProvider mTemplateProvider;
    private CurrencyProvider mCurrencyProvider;

    /**
     * These injected fields stay null until onActivityCreated runs the injector, so nothing that
     * uses them may run earlier.
     */
    @Inject MyCartManager mMyCartManager;

    @Inject AppBrandManager mAppBrandManager;

    @Inject RequestManager mRequestManager;

    /**
     * Stored so onDestroyView can unsubscribe any request still running. Otherwise a late callback
     * would touch views that were already torn down.
     */
    private ResponseSubscriber<ShopProductModel> mGetProductInfoSubscriber;
    private ResponseSubscriber<ResponseBody> mAddProductToWishListSubscriber;
    private ResponseSubscriber<ResponseBody> mDeleteProductFromWishListSubscriber;

    @Inject ImageDownloader mImageDownloader;

    /**
     * The helper receives this fragment as its end listener, and onCreate and onActivityCreated
     * forward lifecycle steps to it.
     */
    public ProductDetailsFragment() {
        mTransitionHelper = new FragmentTransitionHelper(this);
        mTransitionHelper.setOnTransitionEndListener(this);
    }

    /**
     * Only an id is known here, so the mode is always add-to-cart and the screen fills in once the
     * server responds.
     */
    public static ProductDetailsFragment newInstance(int productId) {
        ProductDetailsFragment fragment = new ProductDetailsFragment();
        Bundle args = new Bundle();
        args.putInt(PRODUCT_ID_EXTRA, productId);
        args.putInt(TYPE_EXTRA, ADD_TO_CART_TYPE);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The model is serialized into the arguments. type must be ADD_TO_CART_TYPE,
     * REMOVE_FROM_CART_TYPE or PURCHASED_PRODUCT_TYPE.
     */
    public static ProductDetailsFragment newInstance(ShopProductModel product, int type) {
        ProductDetailsFragment fragment = new ProductDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(PRODUCT_MODEL_EXTRA, product);
        args.putInt(TYPE_EXTRA, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mAppSettingsProvider = (AppSettingsProvider)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement AppSettingsProvider");
        }
        try {
            mCurrencyProvider = (CurrencyProvider)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement CurrencyProvider");
        }
        try {
            mBrandColorProvider = (BrandColorProvider)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mOnProductAddedToCartListener = (OnProductAddedToCartListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnProductAddedToCartListener");
        }
        try {
            mOnProductRemovedFromCartListener = (OnProductRemovedFromCartListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnProductRemovedFromCartListener");
        }
        try {
            mOnOpenChatAdminListener = (OnOpenChatAdminListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnOpenChatAdminListener");
        }
        try {
            mTemplateProvider = (TemplateProvider)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement TemplateProvider");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment came from one of the newInstance factories, since args is used
        // without a null check.
        Bundle args = getArguments();
        // A model this instance already holds is kept rather than overwritten with the argument
        // copy.
        if (mProductModel == null) {
            mProductModel = (ShopProductModel)(args.getSerializable(PRODUCT_MODEL_EXTRA));
        }
        // Stays NO_PRODUCT_ID when the model factory was used, because that factory writes no id.
        mProductId = args.getInt(PRODUCT_ID_EXTRA, NO_PRODUCT_ID);
        mTransitionHelper.onCreate();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_product_details, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // Posting defers the slide-in until the pager is laid out. isAdded is checked because the
        // fragment may be detached by then, and getContext would then return null.
        mSubProductsPager.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_up);
                    mSubProductsPager.startAnimation(animation);
                }
            }
        });

        if (mType == -1) {
            mType = getArguments().getInt(TYPE_EXTRA);
        }
        // The chat icon is tinted a fixed grey, matching the unselected tab text colour below.
        ColorFilterHelper.colorifyDrawable(mChatButton.getDrawable(), Color.parseColor("#999999"));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainApplication)getActivity().getApplication()).getInjector().inject(this);
        mIsProductAvailable = (mProductModel != null);
        // Sharing needs the model, so the button stays hidden until a server response provides
        // one.
        if (!mIsProductAvailable) {
            mShareButton.setVisibility(View.GONE);
        }
        initProductInfo();
        mTransitionHelper.onViewCreated();
        // In add-to-cart mode the UI is built from any argument model first and then refreshed by
        // the request. The other two modes need no request but assume a model was passed, since
        // they use it unchecked.
        switch (mType) {
            case ADD_TO_CART_TYPE:
                initAddToCartUi();
                requestProductInfo();
                break;
            // Shows the dimension and sub-products already stored on the cart item as read-only,
            // and the action button removes the item.
            case REMOVE_FROM_CART_TYPE:
                initOutOfStock();
                initPickedDimension();
                initPickedSubProducts();
                hideSubProductCategoriesPager();
                initRemoveFromCartButton();
                break;
            case PURCHASED_PRODUCT_TYPE:
                initPurchasedDimension();
                initPurchasedSubProducts();
                hideSubProductCategoriesPager();
                break;
            default:
                throw new IllegalStateException("mType " + mType + " is wrong");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        if (mShareHelper != null) {
            // Cancels any share task still in progress when the fragment leaves the foreground.
            mShareHelper.attemptCancelTask();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // Reset so the next view builds a new photo adapter, because initProductPhotosViewPager
        // only builds one when this is null.
        mProductPhotosAdapter = null;

        if ((mGetProductInfoSubscriber != null) && !mGetProductInfoSubscriber.isUnsubscribed()) {
            mGetProductInfoSubscriber.unsubscribe();
        }
        if ((mAddProductToWishListSubscriber != null) && !mAddProductToWishListSubscriber.isUnsubscribed()) {
            mAddProductToWishListSubscriber.unsubscribe();
        }
        if ((mDeleteProductFromWishListSubscriber != null) && !mDeleteProductFromWishListSubscriber.isUnsubscribed()) {
            mDeleteProductFromWishListSubscriber.unsubscribe();
        }
    }

    /**
     * Fills the title, description, photos and price from the model, and does nothing while no
     * model exists. The price-hidden flag is read before initPrice because initPrice depends on
     * it.
     */
    private void initProductInfo() {
        Logger.v(TAG, "initProductInfo " + mProductModel + ", mIsProductAvailable " + mIsProductAvailable);
        if (mIsProductAvailable) {
            mProductTitleView.setText(mProductModel.name());
            mProductDescriptionView.setText(mProductModel.description());

            // With no files the photo pager has nothing to show, so the single product photo is
            // made visible instead.
            if (mProductModel.files().isEmpty()) {
                mProductPhoto.setVisibility(View.VISIBLE);
            }

            initProductPhotosViewPager();

            // An empty picture loads the default drawable, which is shown unscaled with CENTER. A
            // real picture fills the view with CENTER_CROP.
            mProductPhoto.setScaleType(Utils.isEmpty(mProductModel.productPicture())
                    ? ImageView.ScaleType.CENTER : ImageView.ScaleType.CENTER_CROP);
            getImageDownloader().downloadArtyGeekImage(mProductModel.productPicture(),
                    R.drawable.product_default,
                    mProductPhoto);

            mIsCatalogue = mAppSettingsProvider.provideAppSettings().isPricesHidden();
            getActivity().setTitle(mProductModel.name());

            initPrice();
        }
    }

    /**
     * Does nothing without a model. When the model arrives later from the server, onSuccess calls
     * this again, so the add-to-cart parts are built only once.
     */
    private void initAddToCartUi() {
        Logger.v(TAG, "initAddToCartUi " + mIsProductAvailable);
        if (mIsProductAvailable) {
            initOutOfStock();
            initDimensions();
            initAddToCartButton();
        }
    }

    /**
     * Purchased items show the stored purchase price. Otherwise the price is hidden in catalogue
     * mode or when a dimension list exists. The casts choose which PriceFormatter overload runs:
     * Discountable formats the current price and Priceable formats the base price, which is struck
     * through. For example, a discount() of 20 shows "20%".
     */
    private void initPrice() {
        if (mType == PURCHASED_PRODUCT_TYPE) {
            mProductPriceView.setText(formatPurchasePrice());
        } else {
            if (mIsCatalogue || dimensionsExists()) {
                mProductPriceView.setVisibility(View.GONE);
            } else {
                mProductPriceView.setText(PriceFormatter.format(mCurrencyProvider.provideCurrency(),
                        (Discountable) mProductModel));
                if (mProductModel.isDiscount()) {
                    mOldPriceView.setVisibility(View.VISIBLE);
                    mOldPriceView.setPaintFlags(mOldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    mOldPriceView.setText(PriceFormatter.format(mCurrencyProvider.provideCurrency(),
                            (Priceable) mProductModel));
                    mDiscountView.setVisibility(View.VISIBLE);
                    mDiscountView.setText(mProductModel.discount() + "%");
                }
            }
        }
    }

    /**
     * Joins the stored symbol and the price directly, with no PriceFormatter formatting.
     */
    private String formatPurchasePrice() {
        return mProductModel.purchasedCurrencySymbol() + mProductModel.purchasedPrice();
    }

    /**
     * A product counts as out of stock if the cart manager refuses it or the model itself is
     * flagged out of stock.
     */
    private boolean isOutOfStock() {
        return !mMyCartManager.canProductBeAdded(mProductModel) || mProductModel.isOutOfStock();
    }

    private void initOutOfStock() {
        mOutOfStockHolder.setVisibility(isOutOfStock() ? View.VISIBLE : View.GONE);
    }

    /**
     * The button comes from the template, is styled through the brand colour provider and is
     * appended to the holder. In catalogue mode or when out of stock the holder is hidden instead.
     */
    private void initAddToCartButton() {
        if (mIsCatalogue || isOutOfStock()) {
            mActionButtonHolder.setVisibility(View.GONE);
        } else {
            View button = mTemplateProvider.provideTemplate().createAddToCartButton(getContext(), mActionButtonHolder, mBrandColorProvider);
            button.setOnClickListener(mOnAddToCartListener);
            mActionButtonHolder.addView(button);
        }
    }

    /**
     * The picked dimension and sub-products are copied into the model before it goes to the
     * activity, so the cart receives the user's choices. The list adapters are notified because
     * fillPickedSubProducts changes the model they display.
     */
    private View.OnClickListener mOnAddToCartListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Logger.v(TAG, "mOnAddToCartListener onClick");
            if (dimensionsExists()) {
                mProductModel.setPickedDimension(mDimensionsAdapter.pickedDimension());
            }
            if (mSubProductsAdapter != null) {
                mProductModel.fillPickedSubProducts();
                mSubProductsAdapter.notifyDataSetChanged();
            }
            if (mSubProductCategoriesAdapter != null) {
                mProductModel.fillPickedSubProducts();
                mSubProductCategoriesAdapter.notifyDataSetChanged();
            }
            mOnProductAddedToCartListener.onProductAddedToCart(mProductModel);
        }
    };

    private void initRemoveFromCartButton() {
        View button = mTemplateProvider.provideTemplate().createRemoveFromCartButton(getContext(), mActionButtonHolder);
        button.setOnClickListener(mOnRemoveFromCartListener);
        mActionButtonHolder.addView(button);
    }

    /**
     * Tells the activity to remove the item, then pops the back stack, which closes this screen.
     */
    private View.OnClickListener mOnRemoveFromCartListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Logger.v(TAG, "mOnRemoveFromCartListener onClick");
            mOnProductRemovedFromCartListener.onProductRemovedFromCart(mProductModel);
            getFragmentManager().popBackStack();
        }
    };

    /**
     * The id comes from the model when one exists and otherwise from the arguments. For example,
     * newInstance(42) has no model, so 42 is requested.
     */
    private void requestProductInfo() {
        Logger.v(TAG, "requestProductInfo");

        mGetProductInfoSubscriber = createGetProductInfoSubscriber();
        int productId = mIsProductAvailable ? mProductModel.id() : mProductId;
        mRequestManager.getProductInfo(productId, mGetProductInfoSubscriber);
    }

    private ResponseSubscriber<ShopProductModel> createGetProductInfoSubscriber() {
        return new ResponseSubscriber<ShopProductModel>() {
            @Override
            public void onSuccess(ShopProductModel response) {
                Logger.v(TAG, "getProductInfo, onSuccess");
                // The response replaces any argument model, so all later reads use the server
                // copy.
                mProductModel = response;
                onProductInfoReceived();
                // When there was no model at first, onActivityCreated skipped the product info and
                // add-to-cart setup, so both run now. onTransitionEnd is called directly because
                // the real transition ended while its model check failed.
                if (!mIsProductAvailable) {
                    mIsProductAvailable = true;
                    mShareButton.setVisibility(View.VISIBLE);
                    initProductInfo();
                    initAddToCartUi();
                    onTransitionEnd();
                }
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "getProductInfo, onError");
                // On failure only a toast is shown, and any existing model and UI stay as they
                // were.
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    /**
     * Also returns false when the product is out of stock, so out-of-stock products get no
     * dimension list and initPrice then shows the plain product price.
     */
    private boolean dimensionsExists() {
        return (mProductModel.dimensions() != null) && !mProductModel.dimensions().isEmpty() && !isOutOfStock();
    }

    private boolean subProductsExists() {
        return (mProductModel.subProducts() != null) && !mProductModel.subProducts().isEmpty();
    }

    private boolean subProductCategoriesExists() {
        return (mProductModel.subProductCategories() != null) && !mProductModel.subProductCategories().isEmpty();
    }

    /**
     * Only the dimension name is stored for a purchase, so no dimension price is shown here.
     */
    private void initPurchasedDimension() {
        Logger.v(TAG, "initPurchasedDimension");
        String dimensionName = mProductModel.purchasedDimensionName();
        if (!Utils.isEmpty(dimensionName)) {
            mSizesTitle.setVisibility(View.VISIBLE);
            mPickedDimension.setVisibility(View.VISIBLE);
            mPickedDimensionTitle.setText(dimensionName);
        }
    }

    /**
     * The price shown is the model's total dimension price for the current currency's id,
     * formatted in that currency.
     */
    private void initPickedDimension() {
        Logger.v(TAG, "initPickedDimension");
        ShopDimensionModel pickedDimension = mProductModel.pickedDimension();
        if (pickedDimension != null) {
            mSizesTitle.setVisibility(View.VISIBLE);
            mPickedDimension.setVisibility(View.VISIBLE);
            mPickedDimensionTitle.setText(pickedDimension.name());
            Currency currency = mCurrencyProvider.provideCurrency();
            double totalPrice = mProductModel.totalDimensionPrice(currency.id());
            mPickedDimensionPrice.setText(PriceFormatter.format(mCurrencyProvider.provideCurrency(), totalPrice));
        }
    }

    /**
     * The adapter also receives the model's index of the lowest-priced dimension for the current
     * currency.
     */
    private void initDimensions() {
        Logger.v(TAG, "initDimensions");
        if (dimensionsExists()) {
            mSizesTitle.setVisibility(View.VISIBLE);
            mDimensionsRecycler.setVisibility(View.VISIBLE);
            mDimensionsRecycler.setHasFixedSize(true);
            mDimensionsRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
            mDimensionsRecycler.setLayoutManager(layoutManager);

            mDimensionsAdapter = new ProductDimensionsAdapter(mProductModel.dimensions(),
                    mCurrencyProvider, mAppSettingsProvider, mBrandColorProvider,
                    mProductModel.lowestDimensionPriceIndex(mCurrencyProvider.provideCurrency().id()));
            mDimensionsRecycler.setAdapter(mDimensionsAdapter);
        }
    }

    /**
     * Shows the wish-list button with the server's state. Sub-products appear either as a tabbed
     * category pager or, when there are no categories, as a flat list that is hidden otherwise.
     * Quantities can be edited only while the product is in stock.
     */
    private void onProductInfoReceived() {
        Logger.v(TAG, "onProductInfoReceived");
        mWishListButton.setVisibility(View.VISIBLE);
        setWishButton(mProductModel.isWished());

        if (subProductCategoriesExists()) {
                customizeTabLayout(mCategories, mBrandColorProvider.provideBrandColor());
                initSubProductCategoriesAdapter(mProductModel.subProductCategories(), !isOutOfStock());
        } else {
            hideSubProductCategoriesPager();
            if (subProductsExists()) {
                initSubProductsAdapter(mProductModel.subProducts(), !isOutOfStock(), false);
            }
        }

        // This does nothing if the photo adapter already exists, so only a model that arrived late
        // builds the pager here.
        initProductPhotosViewPager();
    }

    /**
     * The brand colour marks the selected tab, and the two greys are the normal and selected tab
     * text colours.
     */
    private static void customizeTabLayout(TabLayout tabLayout, @ColorInt int color) {
        tabLayout.setSelectedTabIndicatorColor(color);
        tabLayout.setTabTextColors(Color.parseColor("#999999"), Color.parseColor("#6B6B6B"));
    }

    private void initPurchasedSubProducts() {
        Logger.v(TAG, "initPurchasedSubProducts");
        List<ShopSubProductModel> purchasedSubProducts = mProductModel.subProducts();
        if ((purchasedSubProducts != null) && !purchasedSubProducts.isEmpty()) {
            // Purchased sub-products are read-only and flagged as a purchase.
            initSubProductsAdapter(purchasedSubProducts, false, true);
        }
    }

    private void initPickedSubProducts() {
        Logger.v(TAG, "initPickedSubProducts");
        List<ShopSubProductModel> pickedSubProducts = mProductModel.pickedSubProducts();
        if ((pickedSubProducts != null) && !pickedSubProducts.isEmpty()) {
            // Cart-picked sub-products are read-only but not flagged as a purchase.
            initSubProductsAdapter(pickedSubProducts, false, false);
        }
    }

    /**
     * Makes the sub-product title and list visible and attaches a SubProductsAdapter. The adapter
     * is stored in mSubProductsAdapter, so the add-to-cart click knows to refresh it.
     */
    private void initSubProductsAdapter(List<ShopSubProductModel> subProducts, boolean canEditQuantities,
                                        boolean isPurchase) {
        mSubProductsTitle.setVisibility(View.VISIBLE);
        mSubProductsRecycler.setVisibility(View.VISIBLE);
        mSubProductsRecycler.setHasFixedSize(true);
        mSubProductsRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mSubProductsRecycler.setLayoutManager(layoutManager);

        mSubProductsAdapter = new SubProductsAdapter(subProducts, mAppSettingsProvider, 
                mBrandColorProvider,
                mImageDownloader,
                canEditQuantities,
                mCurrencyProvider,
                isPurchase);
        mSubProductsRecycler.setAdapter(mSubProductsAdapter);
    }

    private void initSubProductCategoriesAdapter(List<ShopSubProductsCategory> subProductCategories,
                                                 boolean canEditQuantities) {
        // The adapter receives the child fragment manager rather than the activity's, which ties
        // anything it manages to this fragment.
        mSubProductCategoriesAdapter = new SubProductCategoryAdapter(mAppSettingsProvider,
                mBrandColorProvider,
                mImageDownloader,
                canEditQuantities,
                mCurrencyProvider,
                getChildFragmentManager());
        mSubProductCategoriesAdapter.setSubProductCategories(subProductCategories);
        mSubProductsPager.setAdapter(mSubProductCategoriesAdapter);
        mSubProductsPager.setCurrentItem(0);
        // TabLayout builds its tabs from the pager's adapter, so this runs after setAdapter.
        mCategories.setupWithViewPager(mSubProductsPager);
    }

    @Override
    public void onTransitionStart() {
        Logger.v(TAG, "onTransitionStart");
        // During the transition the single photo and its background stay visible, so the shared
        // image has somewhere to land.
        mProductPhotoBackground.setVisibility(View.VISIBLE);
        mProductPhoto.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTransitionEnd() {
        Logger.v(TAG, "onTransitionEnd");

        // Waits for both a model and a photo adapter. When neither exists yet, onSuccess calls
        // this again after building them.
        if ((mProductModel != null) && (mProductPhotosAdapter != null)) {
            if (!Utils.isEmpty(mProductModel.productPicture())) {
                mProductPhoto.setVisibility(View.GONE);
            }
            if (!mProductModel.files().isEmpty()) {
                mProductPhotoBackground.setVisibility(View.GONE);
            }
            slideInIndicator();
            mProductPhotosAdapter.showPlayButtonAnimation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");
        if (mShareHelper != null) {
            // The helper is dropped after one forwarded result, so later results are ignored until
            // the next share.
            mShareHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
            mShareHelper = null;
        }
    }

    /**
     * Attaches a ScrollPreventingOffsetListener to the app bar and removes the space and views
     * used by the category pager. The layout params are changed in place, so requestLayout is
     * needed for the zero margin to take effect.
     */
    private void hideSubProductCategoriesPager() {
        mAppBarLayout.addOnOffsetChangedListener(new ScrollPreventingOffsetListener());
        (((CollapsingToolbarLayout.LayoutParams) mCollapsingToolbarContent.getLayoutParams())).bottomMargin = 0;
        mCollapsingToolbarContent.requestLayout();
        mCategories.setVisibility(View.GONE);
        mDummyToolbar.setVisibility(View.GONE);
        mSubProductsPager.setVisibility(View.GONE);
    }

    /**
     * Builds the photo pager once per view. The page indicator is set up only when there are two
     * or more files, and its selected dot is filled with the brand colour.
     */
    private void initProductPhotosViewPager() {
        Logger.v(TAG, "initProductPhotosViewPager");
        if (mProductPhotosAdapter == null) {
            List<ArtygeekFile> files = mProductModel.files();
            mProductPhotosAdapter = new ProductDetailsPhotosAdapter(files, this, this);

            mViewPager.setCurrentItem(0);
            mViewPager.setAdapter(mProductPhotosAdapter);
            if ((files != null) && (files.size() > 1)) {
                GradientDrawable selectedIndicatorDrawable =
                        (GradientDrawable)getResources().getDrawable(R.drawable.indicator_white_radius);
                selectedIndicatorDrawable.setColor(mBrandColorProvider.provideBrandColor());
                mIndicator.setSelectedIndicatorDrawable(selectedIndicatorDrawable);
                mIndicator.setViewPager(mViewPager);
            }
        }
    }

    /**
     * The container's height is only known after layout, hence the post. It starts 100 pixels
     * below its own height and slides up to zero in 300 ms. For a height of 40 it starts at a
     * translation of 140.
     */
    private void slideInIndicator() {
        mIndicatorsContainer.post(new Runnable() {
            @Override
            public void run() {
                int indicatorHeight = mIndicatorsContainer.getHeight();
                mIndicatorsContainer.setTranslationY(indicatorHeight + 100);
                mIndicatorsContainer.setVisibility(View.VISIBLE);
                mIndicatorsContainer.animate().translationY(0).setDuration(300);
            }
        });
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        // Exposes the injected downloader, which is null before onActivityCreated.
        return mImageDownloader;
    }

    @OnClick(R.id.chat_button)
    public void onChatClicked() {
        mOnOpenChatAdminListener.onOpenChatAdmin();
    }

    @OnClick(R.id.share_button)
    public void onShareClicked() {
        Logger.v(TAG, "onShareClicked");
        // MultiplyClickPreventor is applied to the share button before the message is built.
        MultiplyClickPreventor.prevent(mShareButton);

        String formattedPrice;
        if (mType == PURCHASED_PRODUCT_TYPE) {
            formattedPrice = formatPurchasePrice();
        } else {
            // Shares the price of the currently picked dimension when dimensions are listed (the
            // cart's pick in remove-from-cart mode, which has no dimension list). Otherwise it
            // shares the discounted product price, regardless of catalogue mode.
            if (dimensionsExists()) {
                formattedPrice = PriceFormatter.format(mCurrencyProvider.provideCurrency(),
                        mDimensionsAdapter != null ? mDimensionsAdapter.pickedDimension() : mProductModel.pickedDimension());
            } else {
                formattedPrice = PriceFormatter.format(mCurrencyProvider.provideCurrency(),
                        (Discountable) mProductModel);
            }
        }
        // The message combines the app's share URL, the product and the price chosen above.
        String shareMessage = ShareMessageBuilder.createShareProductMessage(getContext(),
                mAppSettingsProvider.provideAppSettings().shareUrl(),
                mProductModel,
                formattedPrice);
        // Kept in mShareHelper so onPause can cancel it and permission results can reach it.
        mShareHelper = new ShareHelper(this, shareMessage, mProductModel.productPicture(), null, null, mAppBrandManager);
        mShareHelper.share();
    }

    /**
     * Sends the opposite of the current wished state to the server: wished items are deleted and
     * others are added.
     */
    @OnClick(R.id.wish_list_button)
    public void onWishListClicked() {
        Logger.v(TAG, "onWishListClicked");
        boolean isWished = mProductModel.isWished();
        if (isWished) {
             requestDeleteFromWishList();
        } else {
            requestAddToWishList();
        }
    }

    private void requestAddToWishList() {
        Logger.v(TAG, "requestAddToWishList");

        // The button flips before the request is sent, and the error callback flips it back.
        toggleWishListButton();
        ProductIdModel model = new ProductIdModel(mProductModel.id());

        mAddProductToWishListSubscriber = createAddProductToWishListSubscriber();
        mRequestManager.addProductToWishlist(model, mAddProductToWishListSubscriber);
    }

    private ResponseSubscriber<ResponseBody> createAddProductToWishListSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                // Nothing to do on success, because the state was already flipped when the request
                // was sent.
                Logger.v(TAG, "toggleProductInWithList, onSuccess");
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "toggleProductInWishList, onError");
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
                // Restores the state from before the click.
                toggleWishListButton();
            }
        };
    }

    private void requestDeleteFromWishList() {
        Logger.v(TAG, "requestDeleteFromWishList");

        toggleWishListButton();

        mDeleteProductFromWishListSubscriber = createDeleteProductFromWishListSubscriber();
        mRequestManager.deleteProductFromWishlist(mProductModel.id(), mDeleteProductFromWishListSubscriber);
    }

    private ResponseSubscriber<ResponseBody> createDeleteProductFromWishListSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "requestDeleteFromWishList, onSuccess");
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "requestDeleteFromWishList, onError");
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
                toggleWishListButton();
            }
        };
    }

    /**
     * Flips the model's wished flag and redraws the button. The same call applies a click and
     * undoes it on error.
     */
    private void toggleWishListButton() {
        Logger.v(TAG, "toggleWishListButton");
        mProductModel.setIsWished(!mProductModel.isWished());
        setWishButton(mProductModel.isWished());
    }

    /**
     * Sets both the left icon and the label, each pair chosen by the wished state.
     */
    private void setWishButton(boolean isWished) {
        if (isWished) {
            mWishListButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wishlist_pressed, 0, 0, 0);
            mWishListButton.setText(R.string.REMOVE_FROM_WISH_LIST);
        } else {
            mWishListButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wishlist, 0, 0, 0);
            mWishListButton.setText(R.string.ADD_TO_WISH_LIST);
        }
    }

    @Override
    public void onPhotoClicked(ImageView sharedImage, int position) {
        Logger.v(TAG, "onPhotoClicked, position " + position);
        // The tapped image is passed on as the shared view, and the request code lets
        // onActivityResult match the reply.
        FullscreenImageGalleryActivity.show(this, FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE,
                sharedImage,
                mProductModel.files(),
                position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the gallery returns OK, the pager jumps to the photo last viewed there. A missing
        // position falls back to the first photo.
        if ((requestCode == FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE) && (resultCode == Activity.RESULT_OK)) {
            int currentPosition = data.getIntExtra("POSITION_EXTRA", 0);
            mViewPager.setCurrentItem(currentPosition);
        }
    }
}
