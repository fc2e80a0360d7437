/*
 * Shows the shopping cart as a list and forwards the user's actions to the hosting activity. The
 * cart list arrives as a Serializable argument, is read once into mCart when the view is first
 * created, and is shared with a CartProductsAdapter; removals go out to the activity and then the
 * list is redrawn. The host must implement seven callback interfaces, which onAttach checks, and
 * the Dagger injector fills the fields only in onActivityCreated. Whenever the fragment resumes,
 * or a product is removed, and the cart is empty, it pops itself off the back stack.
 */
package com.ralvevex.app1298.fragments.shop;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.AccountManager;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.fragments.interfaces.OnBackToProductsClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnCartDoneClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1298.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app1298.fragments.interfaces.OnProductRemovedFromCartListener;
import com.ralvevex.app1298.fragments.interfaces.UpdateCartProductsListener;
import com.ralvevex.app1298.models.shop.ShopProductModel;
import com.ralvevex.app1298.models.templates.TemplateProvider;
import com.ralvevex.app1298.models.tools.CurrenciesManager;
import com.ralvevex.app1298.models.tools.CurrencyProvider;
import com.ralvevex.app1298.recyclers.CartProductsAdapter;
import com.ralvevex.app1298.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app1298.utils.Logger;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

public class MyCartFragment extends Fragment implements OnProductRemovedFromCartListener,
        UpdateCartProductsListener, OnDrawerOptionEnabled, ImageDownloaderProvider {

    /**
     * Arguments key under which newInstance stores the cart and onViewCreated reads it back.
     */
    private static final String CART_EXTRA = "CART_EXTRA";

    public static final String TAG = MyCartFragment.class.getSimpleName();

    @BindView(R.id.my_cart_recycler)
    RecyclerView mRecycler;

    @Inject
    ImageDownloader mImageDownloader;

    @Inject
    AccountManager mAccountManager;

    @Inject
    CurrenciesManager mCurrenciesManager;

    private List<ShopProductModel> mCart;
    private RecyclerView.Adapter mAdapter;

    private OnProductRemovedFromCartListener mOnProductRemovedListener;
    private OnCartDoneClickedListener mOnCartDoneClickedListener;
    private OnProductDescriptionClickListener mProductDescClickListener;
    private OnBackToProductsClickedListener mOnBackToProductsClickedListener;

    private BrandColorProvider mBrandColorProvider;
    private CurrencyProvider mCurrencyProvider;
    private TemplateProvider mTemplateProvider;
    private Unbinder mUnbinder;

    /**
     * The cast to Serializable throws ClassCastException unless the List implementation is
     * serializable, as an ArrayList is.
     */
    public static MyCartFragment newInstance(List<ShopProductModel> cart) {
        MyCartFragment instance = new MyCartFragment();
        Bundle args = new Bundle();
        args.putSerializable(CART_EXTRA, (Serializable) cart);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the framework calls onCreateOptionsMenu and the other menu callbacks below.
        setHasOptionsMenu(true);
    }

    /**
     * Each cast fails with a ClassCastException that names the missing interface, so a wrong host
     * crashes at attach time instead of on the first click.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }

        try {
            mTemplateProvider = (TemplateProvider) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException("Activity " + activity + " must implement TemplateProvider");
        }

        try {
            mCurrencyProvider = (CurrencyProvider) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException("Activity " + activity + " must implement CurrencyProvider");
        }

        try {
            mOnProductRemovedListener = (OnProductRemovedFromCartListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnProductRemovedFromCartListener");
        }

        try {
            mOnCartDoneClickedListener = (OnCartDoneClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnCartDoneClickedListener");
        }

        try {
            mProductDescClickListener = (OnProductDescriptionClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnProductDescriptionClickListener");
        }

        try {
            mOnBackToProductsClickedListener = (OnBackToProductsClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnBackToProductsClickedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");

        View root = inflater.inflate(R.layout.fragment_my_cart, container, false);
        // The unbinder is kept so onDestroyView can clear the view references bound here.
        mUnbinder = ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check makes a second call harmless; the unbinder itself throws if unbind is
        // called twice.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // The cart is read from the arguments only the first time. When the view is recreated, the
        // same list instance is reused, so a new adapter points at the list the fragment already
        // holds.
        if (mCart == null) {
            mCart = (List<ShopProductModel>) getArguments().getSerializable(CART_EXTRA);
        }
        Logger.v(TAG, "onViewCreated, cart " + mCart);

        // With no item animator, notifyDataSetChanged redraws rows at once. The fixed-size flag
        // tells the RecyclerView that content changes do not alter its own size.
        mRecycler.setItemAnimator(null);
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);

        // This fragment fills two of the adapter's parameters, so callbacks the adapter makes
        // through them land in this class's implementations of its interfaces.
        mAdapter = new CartProductsAdapter(mCart, this, this, mProductDescClickListener, mCurrencyProvider);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");

        ((MainApplication)getActivity().getApplication()).getInjector().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");

        // Resuming with an empty cart leaves the screen at once.
        closeIfEmpty();
        getActivity().setTitle(R.string.MY_CART);
    }

    @OnClick(R.id.continue_button)
    public void onContinueShoppingClicked() {
        Logger.v(TAG, "onContinueShoppingClicked");
        mOnBackToProductsClickedListener.onBackToProductsClicked();
    }

    private void closeIfEmpty() {
        if (mCart.isEmpty()) {
            Logger.v(TAG, "closeIfEmpty, cart is empty, close the fragment");
            // popBackStack is asynchronous, so the fragment stays until the manager runs its
            // pending transactions.
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        // Reports the drawer as disabled while this screen is shown.
        return false;
    }

    @Override
    public void onProductRemovedFromCart(ShopProductModel model) {
        Logger.v(TAG, "onProductRemovedFromCart");
        // The activity performs the removal. The refresh that follows shows it only if the product
        // left the same list instance that mCart and the adapter hold.
        mOnProductRemovedListener.onProductRemovedFromCart(model);
        updateCartProducts();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Logger.v(TAG, "onCreateOptionsMenu");
        inflater.inflate(R.menu.menu_fragment_my_cart, menu);

        MenuItem menuDone = menu.findItem(R.id.menu_item_done);
        // The done item is styled by the current template with the brand color; both come from the
        // host activity.
        mTemplateProvider.provideTemplate().initDoneMenuItem(menuDone, mBrandColorProvider.provideBrandColor());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Logger.v(TAG, "onPrepareOptionsMenu");
        // Hides the activity's own menu group so that only this fragment's items show.
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.v(TAG, "onOptionsItemSelected");

        boolean result;
        switch(item.getItemId()) {
            // Done hands control to the host activity and consumes the event; other items fall
            // through to the default handling.
            case R.id.menu_item_done:
                mOnCartDoneClickedListener.onCartDoneClicked();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    public void updateCartProducts() {
        // Redraws every row, then leaves the screen if the list has become empty.
        mAdapter.notifyDataSetChanged();
        closeIfEmpty();
    }

}
