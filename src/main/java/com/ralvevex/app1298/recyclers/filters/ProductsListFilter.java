package com.ralvevex.app1298.recyclers.filters;

import android.widget.Filter;

import com.ralvevex.app1298.models.shop.ShopProductModel;
import com.ralvevex.app1298.recyclers.FilteredProductsListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a reusable result list with the products whose name contains the query, then hands that
 * list to the adapter.
 */
public class ProductsListFilter extends Filter {

    private final List<ShopProductModel> mProductsList;
    private final List<ShopProductModel> mFilteredProductsList;
    private final FilteredProductsListAdapter mAdapter;

    public ProductsListFilter(List<ShopProductModel> productsList, FilteredProductsListAdapter listAdapter) {
        mProductsList = productsList;
        mFilteredProductsList = new ArrayList<>();
        mAdapter = listAdapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence s) {
        // The same list instance is reused on every call and already belongs to the adapter, so it
        // is cleared first to stop results from piling up.
        mFilteredProductsList.clear();
        FilterResults filterResults = new FilterResults();
        // Name and query are both lower-cased, so the match ignores case. The query must be
        // non-null; an empty query matches every product.
        String query = s.toString().toLowerCase();
        for (ShopProductModel product : mProductsList) {
            if (product.name().toLowerCase().trim().contains(query)) {
                mFilteredProductsList.add(product);
            }
        }

        filterResults.values = mFilteredProductsList;
        filterResults.count = mFilteredProductsList.size();
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence s, FilterResults filterResults) {
        mAdapter.setList(mFilteredProductsList);
        mAdapter.notifyDataSetChanged();
    }
}
