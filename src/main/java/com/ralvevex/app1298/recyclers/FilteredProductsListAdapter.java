/*
 * Abstract base for adapters over a product list; subclasses build and bind their own holders and
 * read items with getProductByPosition. filterList passes a text constraint to a
 * ProductsListFilter that was created with the constructor's list and this adapter.
 */
package com.ralvevex.app1298.recyclers;

import android.support.v7.widget.RecyclerView;

import com.ralvevex.app1298.models.shop.ShopProductModel;
import com.ralvevex.app1298.recyclers.filters.ProductsListFilter;

import java.util.List;

public abstract class FilteredProductsListAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private List<ShopProductModel> mProducts;

    private final ProductsListFilter mFilter;

    public FilteredProductsListAdapter(List<ShopProductModel> products) {
        mProducts = products;
        mFilter = new ProductsListFilter(products, this);
    }

    /**
     * Changes only the list used for counting and lookup; the filter keeps the list it was built
     * with, and no notify call is made here.
     */
    public void setList(List<ShopProductModel> productModels) {
        mProducts = productModels;
    }

    public void filterList(String constraint) {
        mFilter.filter(constraint);
    }

    protected ShopProductModel getProductByPosition(int position) {
        return mProducts.get(position);
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }
}
