/*
 * Shows one page per sub-product category. Each page is a SubproductListFragment built from that
 * category's sub-products plus the settings, brand color, image downloader, quantity-edit flag and
 * currency providers the adapter holds. Page titles are the category names.
 * setSubProductCategories replaces the categories wholesale and notifies the pager. When the
 * selected page changes, setPrimaryItem scrolls the page being left back to its top.
 */
package com.ralvevex.app1298.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.fragments.shop.SubproductListFragment;
import com.ralvevex.app1298.models.shop.ShopSubProductModel;
import com.ralvevex.app1298.models.shop.ShopSubProductsCategory;
import com.ralvevex.app1298.models.tools.CurrencyProvider;

import java.util.Collections;
import java.util.List;

public class SubProductCategoryAdapter extends FragmentPagerAdapter {
    
    /**
     * Starts as an empty list, so getCount returns 0 until data is set.
     */
    private List<ShopSubProductsCategory> mSubProductCategories = Collections.emptyList();
    private SubproductListFragment mCurrentFragment;
    private AppSettingsProvider mAppSettingsProvider;
    private BrandColorProvider mBrandColorProvider;
    private ImageDownloader mImageDownloader;
    private boolean mCanEditQuantities;
    private CurrencyProvider mCurrencyProvider;
    
    public SubProductCategoryAdapter(AppSettingsProvider appSettingsProvider, BrandColorProvider brandColorProvider,
                                     ImageDownloader imageDownloader, boolean canEditQuantities,
                                     CurrencyProvider currencyProvider, FragmentManager fm) {
        super(fm);
        // The fragment manager keeps the pages of an earlier view's adapter, built from that
        // view's sub-products; they are removed, so getItem builds every page from this list.
        if (fm.getFragments() != null) {
            FragmentTransaction transaction = fm.beginTransaction();
            for (Fragment page : fm.getFragments()) {
                if (page instanceof SubproductListFragment) {
                    transaction.remove(page);
                }
            }
            transaction.commitNowAllowingStateLoss();
        }
        mAppSettingsProvider = appSettingsProvider;
        mBrandColorProvider = brandColorProvider;
        mImageDownloader = imageDownloader;
        mCanEditQuantities = canEditQuantities;
        mCurrencyProvider = currencyProvider;
    }

    /**
     * FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment for that
     * position. The list is read at that moment.
     */
    @Override
    public Fragment getItem(int position) {
        List<ShopSubProductModel> subProducts = mSubProductCategories.get(position).subProducts();
        return SubproductListFragment.newInstance(subProducts, mAppSettingsProvider, mBrandColorProvider,
                                                  mImageDownloader, mCanEditQuantities, mCurrencyProvider);
    }

    @Override
    public int getCount() {
        return mSubProductCategories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        ShopSubProductsCategory subProductsCategory = mSubProductCategories.get(position);
        return subProductsCategory.name();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Example: moving from page 0 to page 1 scrolls fragment 0 to the top and makes fragment 1
        // current; repeat calls with the same object do nothing. The cast holds because getItem
        // only creates SubproductListFragment.
        if (mCurrentFragment != object) {
            if (mCurrentFragment != null) {
                mCurrentFragment.scrollToTop();
            }
            mCurrentFragment = (SubproductListFragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }
    
    /**
     * The list is kept by reference. notifyDataSetChanged makes the pager re-read getCount and the
     * page titles.
     */
    public void setSubProductCategories(List<ShopSubProductsCategory> subProductCategories) {
        mSubProductCategories = subProductCategories;
        notifyDataSetChanged();
    }

}
