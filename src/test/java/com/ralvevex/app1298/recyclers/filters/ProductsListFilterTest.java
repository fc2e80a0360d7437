/*
 * Checks that ProductsListFashionAdapter filters product names ignoring case. filterList is called
 * and the test waits until the result is published as a data-set change. Each query is run on the
 * same adapter and list.
 */
package com.ralvevex.app1298.recyclers.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvevex.app1298.models.shop.ShopProductModel;
import com.ralvevex.app1298.recyclers.FilteredProductsListAdapter;
import com.ralvevex.app1298.recyclers.ProductsListFashionAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductsListFilterTest {

    /**
     * Two names contain "rose" in different case, one of them with spaces around it.
     */
    private final List<ShopProductModel> mProducts = new Gson().fromJson(
            "[{\"name\":\"Red Rose\"},{\"name\":\"Tulip\"},{\"name\":\" rose bouquet \"}]",
            new TypeToken<List<ShopProductModel>>() {}.getType());
    private final FilteredProductsListAdapter mAdapter =
            new ProductsListFashionAdapter(mProducts, null, null, null, null, null, null);

    // The filter runs on its own thread and publishes on the main thread, with a data-set change.
    private int filteredCount(String query) throws InterruptedException {
        // An array so the anonymous observer can set the flag.
        final boolean[] published = {false};
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                published[0] = true;
            }
        };
        // The observer is registered before filtering so an early publish is not missed.
        mAdapter.registerAdapterDataObserver(observer);
        mAdapter.filterList(query);
        // Polls for up to 500 × 10 ms, about five seconds, idling the main looper each time so the
        // posted result can run.
        for (int i = 0; i < 500 && !published[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Unregistering keeps observers from piling up across calls on the shared adapter.
        mAdapter.unregisterAdapterDataObserver(observer);
        assertTrue(published[0]);
        return mAdapter.getItemCount();
    }

    @Test
    public void queryMatchesNamesWhateverTheirCase() throws InterruptedException {
        // "Red Rose" and " rose bouquet " match, an empty query keeps all 3, and "tulip" finds
        // "Tulip".
        assertEquals(2, filteredCount("Rose"));
        assertEquals(1, filteredCount("tulip"));
        assertEquals(3, filteredCount(""));
    }
}
