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
        // A fresh list is built on every call; the reused list that belongs to the adapter is only
        // refilled on the UI thread in publishResults.
        List<ShopProductModel> filteredProducts = new ArrayList<>();
        FilterResults filterResults = new FilterResults();
        // Name and query are both lower-cased, so the match ignores case. The query must be
        // non-null; an empty query matches every product.
        String query = s.toString().toLowerCase();
        for (ShopProductModel product : mProductsList) {
            if (product.name().toLowerCase().trim().contains(query)) {
                filteredProducts.add(product);
            }
        }

        filterResults.values = filteredProducts;
        filterResults.count = filteredProducts.size();
        return filterResults;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence s, FilterResults filterResults) {
        mFilteredProductsList.clear();
        mFilteredProductsList.addAll((List<ShopProductModel>) filterResults.values);
        mAdapter.setList(mFilteredProductsList);
        mAdapter.notifyDataSetChanged();
    }
}
