/*
 * Runs the shop end to end under Robolectric against a local stub server, checking both the
 * screens and what the server ended up storing. Each test starts a new server, signs a client in
 * and grants permissions, then walks the app through AppDriver. A test can seed the server store
 * before the activity starts or change it mid-run. The helpers at the end open a fixed product,
 * select a profile tab by its title, read the checkout price text, and fetch the server's wish
 * list over HTTP with the app's saved token.
 */
package com.ralvevex.app1298.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.activities.FullscreenImageGalleryActivity;
import com.ralvevex.app1298.activities.MenuActivity;
import com.ralvevex.app1298.fragments.feed.NewsFeedFragment;
import com.ralvevex.app1298.fragments.history.MyPurchasesListFragment;
import com.ralvevex.app1298.fragments.history.MyWishListFragment;
import com.ralvevex.app1298.fragments.profile.MyProfileFragment;
import com.ralvevex.app1298.fragments.shop.FinalizePurchaseFragment;
import com.ralvevex.app1298.fragments.shop.FinalizePurchaseFragment2;
import com.ralvevex.app1298.fragments.shop.MyCartFragment;
import com.ralvevex.app1298.fragments.shop.ProductDetailsFragment;
import com.ralvevex.app1298.fragments.shop.ProductListFragment;
import com.ralvevex.app1298.fragments.shop.ShopCategoriesFragment;
import com.ralvevex.app1298.fragments.shop.WebPaymentFragment;
import com.ralvevex.app1298.testing.AppDriver;
import com.ralvevex.app1298.testing.PaidServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import stubserver.AccountEndpoints;
import stubserver.ShopEndpoints;

/** The shop from categories to payment, and the rate popup after a purchase. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    /**
     * The stub server; its store() is what tests seed before launch, change mid-run and read back
     * to check what the app sent.
     */
    private PaidServer mServer;
    /**
     * Drives activities, fragments, taps and frame drawing; tearDown closes it before the server
     * stops.
     */
    private AppDriver mDriver;
    /**
     * The client record from signIn; ShopEndpoints.purchases takes it to pick this client's
     * purchases, and the contact-info test edits it and rereads its fields.
     */
    private JsonObject mClient;

    /**
     * Runs before every test, so each one starts signed in with a server of its own.
     */
    @Before
    public void setUp() throws Exception {
        mServer = PaidServer.startForApp();
        mDriver = new AppDriver().grantPermissions();
        mClient = mDriver.signIn(mServer.store(), "ann@example.com");
    }

    /**
     * JUnit runs this after each test, passing or failing, so a failed test still stops its
     * server.
     */
    @After
    public void tearDown() {
        mDriver.close();
        mServer.stop();
    }

    /**
     * The counter preset below has to be committed before startUntil, so the app reads it at
     * launch. Each later step waits on either the UI text or the server store before it moves on.
     */
    @Test
    public void browseBuyWithCashThenPurchasesAndWishes() throws Exception {
        // Four purchases, bookings or posts were made before: this one is the fifth.
        PreferenceManager.getDefaultSharedPreferences(mDriver.app).edit().putInt("TILL_RATE_COUNTER_PREF", 4).commit();
        // The activity is kept to reach its toolbar and its strings later in the test.
        MenuActivity menu = mDriver.startUntil(MenuActivity.class);

        // Categories, then a category's sub-categories.
        mDriver.clickDrawerItem("Shop");
        mDriver.fragment(ShopCategoriesFragment.class);
        mDriver.clickText("Clothes");
        // Hats showing up proves the sub-categories have loaded, and T-shirts is clicked only
        // after that.
        mDriver.pumpUntil(() -> mDriver.texts().contains("Hats"));
        mDriver.clickText("T-shirts");

        // The category's products; the search box filters them.
        ProductListFragment list = mDriver.fragment(ProductListFragment.class);
        // Both shirts must be listed before filtering, or Basic T-shirt being absent afterwards
        // would prove nothing.
        mDriver.pumpUntil(() -> mDriver.texts().contains("Basic T-shirt") && mDriver.texts().contains("Striped T-shirt"));
        ((EditText) list.getView().findViewById(R.id.edit_search)).setText("stri");
        // Lets the filtered list redraw before texts() is read.
        mDriver.drawFrames();
        // "stri" is lowercase while the name starts with a capital S, so this holds only if the
        // filter ignores case; "Basic T-shirt" does not contain the letters at all.
        assertTrue(!mDriver.texts().contains("Basic T-shirt") && mDriver.texts().contains("Striped T-shirt"));
        // A pull to refresh brings a new product, and the search kept in the box filters it in.
        JsonArray products = ShopEndpoints.shop(mServer.store()).catalogue.getAsJsonArray("products");
        // Parsing the element's JSON text again yields a separate object, so setting the id and
        // name below leaves product 1 unchanged in the catalogue.
        JsonObject socks = new JsonParser().parse(products.get(1).toString()).getAsJsonObject();
        socks.addProperty("id", 199);
        socks.addProperty("name", "Striped socks");
        // The element goes into the server's live catalogue array, so the next fetch returns three
        // products.
        products.add(socks);
        // Calls the handler that a pull gesture would trigger. "Striped socks" can only show if
        // the refreshed list is still filtered by the "stri" in the box.
        list.onRefresh();
        mDriver.pumpUntil(() -> mDriver.texts().contains("Striped socks"));

        // Details; wish list add, remove and add again; add to cart.
        mDriver.clickText("Striped T-shirt");
        ProductDetailsFragment details = mDriver.fragment(ProductDetailsFragment.class);
        // The description text signals that the details have loaded before the wish button is
        // used.
        mDriver.pumpUntil(() -> mDriver.texts().contains("Blue and white stripes."));
        View wish = details.getView().findViewById(R.id.wish_list_button);
        // After each tap the test waits for the server's wish count, so add, remove and add again
        // are each confirmed on the server before the next tap.
        mDriver.tap(wish);
        mDriver.pumpUntil(() -> wishes().size() == 1);
        mDriver.tap(wish);
        mDriver.pumpUntil(() -> wishes().size() == 0);
        mDriver.tap(wish);
        mDriver.pumpUntil(() -> wishes().size() == 1);
        // The first child of the action holder is taken as the add-to-cart button, as in every
        // test here.
        mDriver.tap(((ViewGroup) details.getView().findViewById(R.id.action_button_holder)).getChildAt(0));
        mDriver.drawFrames();

        // The cart icon's badge counts 1; the cart lists the product; done goes to checkout.
        Toolbar toolbar = (Toolbar) menu.findViewById(R.id.toolbar);
        // Looks for a "1" anywhere in the toolbar, which is the cart badge; describe() supplies a
        // dump of the screen as the failure message.
        assertTrue(mDriver.describe(), AppDriver.findText(toolbar, "1") != null);
        mDriver.tap(toolbar.findViewById(R.id.cart_icon));
        mDriver.fragment(MyCartFragment.class);
        mDriver.pumpUntil(() -> mDriver.texts().contains("Striped T-shirt"));
        // Fires the done menu item by its id, with no need to find its view.
        toolbar.getMenu().performIdentifierAction(R.id.menu_item_done, 0);

        // Pick-up, a 10% coupon on 15 less 20%: 10.80 to pay.
        FinalizePurchaseFragment checkout = mDriver.fragment(FinalizePurchaseFragment.class);
        mDriver.tap(checkout.getView().findViewById(R.id.radio_pick_from_store));
        ((EditText) checkout.getView().findViewById(R.id.coupon_edit)).setText("SAVE10");
        mDriver.tap(checkout.getView().findViewById(R.id.coupon_apply));
        // 15 less 20% is 12, and 10% off that is 10.80. A flat 30% off would give 10.50 instead.
        // Checking with contains accepts "10.8" or "10.80".
        mDriver.pumpUntil(() -> total(checkout).contains("10.8"));
        mDriver.tap(checkout.getView().findViewById(R.id.add_payment_info));
        // Back from the payment step, the coupon is still applied (its field locked).
        mDriver.fragment(FinalizePurchaseFragment2.class);
        // Going back should show the first checkout step again.
        mDriver.back();
        mDriver.fragment(FinalizePurchaseFragment.class);
        // total(checkout) reads the instance captured earlier, so this passes only if the back
        // step shows that same fragment again.
        assertTrue(total(checkout), total(checkout).contains("10.8"));
        assertTrue("coupon field enabled", !checkout.getView().findViewById(R.id.coupon_edit).isEnabled());
        mDriver.tap(checkout.getView().findViewById(R.id.add_payment_info));

        // Cash and a note: the server stores the purchase; cart cleared, back to the landing
        // section with a toast; the rate popup shows.
        FinalizePurchaseFragment2 payment = mDriver.fragment(FinalizePurchaseFragment2.class);
        mDriver.tap(payment.getView().findViewById(R.id.radio_cash));
        ((EditText) payment.getView().findViewById(R.id.purchase_comment)).setText("Ring twice");
        mDriver.tap(payment.getView().findViewById(R.id.confirm_purchase_button));
        // The purchase counts as made only once the server store holds it.
        mDriver.pumpUntil(() -> ShopEndpoints.purchases(mServer.store(), mClient).size() == 1);
        mDriver.drawFrames();
        mDriver.fragment(NewsFeedFragment.class);
        // The server stores the discounted price, the same 10.80 the checkout showed.
        assertEquals(10.8, ShopEndpoints.purchases(mServer.store(), mClient).get(0).getAsJsonObject().get("price").getAsDouble(), 0.001);
        assertEquals(menu.getString(R.string.PURCHASE_COMPLETED), ShadowToast.getTextOfLatestToast());
        // Either outcome is accepted: the cart icon is removed, or it stays but is hidden.
        assertTrue(toolbar.findViewById(R.id.cart_icon) == null || !toolbar.findViewById(R.id.cart_icon).isShown());
        // The newest dialog should be the rate popup; it is identified by its message text.
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing() && AppDriver.findText(rate.getWindow().getDecorView(), menu.getString(R.string.RATE_DIALOG_MESSAGE)) != null);
        // Cancelling closes the popup before the drawer is used.
        mDriver.tap(AppDriver.findText(rate.getWindow().getDecorView(), menu.getString(R.string.RATE_DIALOG_CANCEL)));
        mDriver.settle();

        // The purchases tab lists it; its products come from the server; a product opens.
        mDriver.clickDrawerItem("My profile");
        selectTab(mDriver.fragment(MyProfileFragment.class), menu.getString(R.string.PURCHASES));
        MyPurchasesListFragment purchases = mDriver.nested(MyPurchasesListFragment.class);
        // The purchase row appears only once the purchases list has loaded.
        mDriver.pumpUntil(() -> purchases.getView().findViewById(R.id.purchase_root) != null);
        // Opening a purchase lists its products, which are fetched from the server.
        mDriver.tap(purchases.getView().findViewById(R.id.purchase_root));
        mDriver.fragment(ProductListFragment.class);
        mDriver.clickText("Striped T-shirt");
        mDriver.fragment(ProductDetailsFragment.class);
        // Two back presses leave the details and then the purchase's product list, returning to
        // the profile. settle and drawFrames let each step finish.
        menu.onBackPressed();
        mDriver.settle();
        menu.onBackPressed();
        mDriver.drawFrames();

        // The wishes tab lists the wished product; a long tap deletes it on the server.
        selectTab(mDriver.fragment(MyProfileFragment.class), menu.getString(R.string.WISHES));
        MyWishListFragment wishList = mDriver.nested(MyWishListFragment.class);
        mDriver.pumpUntil(() -> AppDriver.findText(wishList.getView(), "Striped T-shirt") != null);
        // A long press on the row opens a dialog of options.
        wishList.getView().findViewById(R.id.description_container).performLongClick();
        mDriver.settle();
        // The dialog is cast to the support AlertDialog to reach its list, and the first option is
        // taken as delete.
        ListView options = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(options.getChildAt(0), 0, 0);
        // Waits for the server to drop the wish first, then for the row to leave the screen.
        mDriver.pumpUntil(() -> wishes().size() == 0);
        mDriver.pumpUntil(() -> AppDriver.findText(wishList.getView(), "Striped T-shirt") == null);
        // The counter is read as text, so it must show exactly "0".
        assertEquals("0", ((TextView) mDriver.view(R.id.wishes_counter)).getText().toString());
    }

    /**
     * The qualifiers set a 360x640dp screen, which the app-bar position check below depends on.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void deliveryWithCardOpensThePaymentPage() {
        // The server sends the hat's photo without its size.
        JsonArray products = ShopEndpoints.shop(mServer.store()).catalogue.getAsJsonArray("products");
        // The field is removed before startUntil, so the very first catalogue fetch already lacks
        // the photo's size.
        products.get(2).getAsJsonObject().getAsJsonArray("files").get(0).getAsJsonObject().remove("mediaSize");
        MenuActivity menu = mDriver.startUntil(MenuActivity.class);
        ProductDetailsFragment details = openSunHat();
        // The short product's details sit right below the toolbar (a 360x640dp screen).
        mDriver.drawFrames();
        // A top of 0 means the details start right under the toolbar, with no gap above them.
        assertEquals(0, details.getView().findViewById(R.id.app_bar_layout).getTop());
        // The product's photo opens the fullscreen gallery; back returns to the details.
        mDriver.tap(details.getView().findViewById(R.id.photo_item));
        // until waits for the gallery activity; after back, it waits for MenuActivity again.
        mDriver.until(FullscreenImageGalleryActivity.class);
        mDriver.back();
        mDriver.until(MenuActivity.class);
        mDriver.tap(((ViewGroup) details.getView().findViewById(R.id.action_button_holder)).getChildAt(0));
        mDriver.drawFrames();
        Toolbar toolbar = (Toolbar) menu.findViewById(R.id.toolbar);
        assertTrue(mDriver.describe(), AppDriver.findText(toolbar, "1") != null);
        mDriver.tap(toolbar.findViewById(R.id.cart_icon));
        mDriver.fragment(MyCartFragment.class);
        toolbar.getMenu().performIdentifierAction(R.id.menu_item_done, 0);

        // Delivery (checked from the start, radios untouched) by the first provider to an
        // address: 8 + 5 shipping.
        FinalizePurchaseFragment checkout = mDriver.fragment(FinalizePurchaseFragment.class);
        ((EditText) checkout.getView().findViewById(R.id.country_edit)).setText("Israel");
        ((EditText) checkout.getView().findViewById(R.id.city_edit)).setText("Haifa");
        ((EditText) checkout.getView().findViewById(R.id.address_edit)).setText("1 Harbour St");
        // No address gives no total. With one filled in, the first provider's 5 is added to the 8:
        // 8 + 5 = 13. contains accepts "13" or "13.00".
        mDriver.pumpUntil(() -> total(checkout).contains("13"));
        mDriver.tap(checkout.getView().findViewById(R.id.add_payment_info));

        // Card: the server stores the purchase and the app shows its payment page.
        FinalizePurchaseFragment2 payment = mDriver.fragment(FinalizePurchaseFragment2.class);
        mDriver.tap(payment.getView().findViewById(R.id.radio_credit_card));
        mDriver.tap(payment.getView().findViewById(R.id.confirm_purchase_button));
        // stored is read without waiting, so this relies on the purchase being saved before the
        // payment page appears.
        WebPaymentFragment page = mDriver.fragment(WebPaymentFragment.class);
        JsonArray stored = ShopEndpoints.purchases(mServer.store(), mClient);
        assertEquals(13.0, stored.get(0).getAsJsonObject().get("price").getAsDouble(), 0.001);
        WebView web = (WebView) page.getView().findViewById(R.id.web_view);
        // For a stored id of 42, for example, the expected URL is the server's base URL followed
        // by /api/Payment/42.
        assertEquals(mServer.baseUrl() + "/api/Payment/" + stored.get(0).getAsJsonObject().get("id").getAsInt(),
                shadowOf(web).getLastLoadedUrl());
    }

    /**
     * A client with no email or phone has to fill in a contact dialog, confirmed by an emailed
     * code, before the cash purchase goes through.
     */
    @Test
    public void contactInfoAndItsEmailCodeBeforeThePurchase() {
        // Signed in by a social login, the client has neither email nor phone.
        mClient.remove("email");
        mClient.remove("phoneNumber");
        PreferenceManager.getDefaultSharedPreferences(mDriver.app).edit()
                .putString("ACCOUNT_PREF", mServer.store().publicClient(mClient).toString()).commit();
        mDriver.startUntil(MenuActivity.class);
        ProductDetailsFragment details = openSunHat();
        mDriver.tap(((ViewGroup) details.getView().findViewById(R.id.action_button_holder)).getChildAt(0));
        mDriver.drawFrames();
        mDriver.click(R.id.cart_icon);
        mDriver.fragment(MyCartFragment.class);
        mDriver.clickMenuItem(R.id.menu_item_done);
        mDriver.click(R.id.radio_pick_from_store);
        mDriver.click(R.id.add_payment_info);
        mDriver.click(R.id.radio_cash);
        mDriver.click(R.id.confirm_purchase_button);

        // The app asks for the phone and the email, then for the code mailed to that email.
        Dialog contact = ShadowDialog.getLatestDialog();
        ((EditText) contact.findViewById(R.id.phone_edit)).setText("+1 555 0123");
        ((EditText) contact.findViewById(R.id.email_edit)).setText("sun@example.com");
        // The first done sends the code and shows the toast, while the dialog stays open.
        mDriver.tap(contact.findViewById(R.id.done));
        assertEquals(mDriver.app.getString(R.string.WE_SEND_YOU_CONFIRMATION_CODE), ShadowToast.getTextOfLatestToast());
        // The email is edited after the code was mailed: the mailed one is the account's.
        ((EditText) contact.findViewById(R.id.email_edit)).setText("sun2@example.com");
        // The last mail is the newest, so its code is the one just sent.
        List<JsonObject> mails = AccountEndpoints.mails(mServer.store());
        ((EditText) contact.findViewById(R.id.verification_code)).setText(mails.get(mails.size() - 1).get("code").getAsString());
        // Done with the code closes the dialog.
        mDriver.tap(contact.findViewById(R.id.done));
        assertTrue(!contact.isShowing());
        // Both the server record and the saved account hold the first email, not the sun2 address
        // typed after the code was sent.
        assertEquals("sun@example.com", mClient.get("email").getAsString());
        assertEquals("+1 555 0123", mClient.get("phoneNumber").getAsString());
        String account = PreferenceManager.getDefaultSharedPreferences(mDriver.app).getString("ACCOUNT_PREF", "");
        assertEquals("sun@example.com", new JsonParser().parse(account).getAsJsonObject().get("email").getAsString());

        // The purchase is confirmed again once the contact info is saved, and the test waits until
        // the server holds it.
        mDriver.click(R.id.confirm_purchase_button);
        mDriver.pumpUntil(() -> ShopEndpoints.purchases(mServer.store(), mClient).size() == 1);
    }

    /**
     * Leaving for News and pressing back rebuilds the details fragment from the back stack.
     */
    @Test
    public void detailsRebuiltFromTheBackStackKeepPhotosAndPicks() {
        // The details are left for another section and come back from the back stack.
        MenuActivity menu = mDriver.startUntil(MenuActivity.class);
        mDriver.clickDrawerItem("Shop");
        mDriver.clickText("Food");
        mDriver.clickText("Lunch box");
        mDriver.waitForText("Cola");
        mDriver.clickDrawerItem("News");
        mDriver.back();
        ProductDetailsFragment details = mDriver.fragment(ProductDetailsFragment.class);
        // The sub-products pager getting an adapter shows the rebuild has finished. The photo
        // pager is checked after that.
        mDriver.pumpUntil(() -> ((ViewPager) details.getView().findViewById(R.id.subproducts_container)).getAdapter() != null);
        assertTrue("no photo adapter", ((ViewPager) details.getView().findViewById(R.id.view_pager)).getAdapter() != null);
        // A drink picked there goes with the product into the cart.
        mDriver.clickInRow("Cola", R.id.counter_plus);
        mDriver.tap(((ViewGroup) details.getView().findViewById(R.id.action_button_holder)).getChildAt(0));
        // The first cart entry carries exactly one picked sub-product.
        assertEquals(1, menu.provideMyCartManager().cart().get(0).pickedSubProducts().size());
    }

    /** Shop → Clothes → Hats → Sun hat, once its details offer their actions. */
    private ProductDetailsFragment openSunHat() {
        mDriver.clickDrawerItem("Shop");
        mDriver.clickText("Clothes");
        mDriver.clickText("Hats");
        mDriver.clickText("Sun hat");
        ProductDetailsFragment details = mDriver.fragment(ProductDetailsFragment.class);
        // Callers tap getChildAt(0) right away, so the method waits until the holder has a child.
        mDriver.pumpUntil(() -> ((ViewGroup) details.getView().findViewById(R.id.action_button_holder)).getChildCount() > 0);
        return details;
    }

    /**
     * Waits until a tab shows the title, then selects each tab whose text matches it.
     * contentEquals is used because getText returns a CharSequence. If no tab matches, nothing is
     * selected and nothing fails here.
     */
    private void selectTab(MyProfileFragment profile, String title) {
        TabLayout tabs = (TabLayout) profile.getView().findViewById(R.id.tabs);
        mDriver.pumpUntil(() -> AppDriver.findText(tabs, title) != null);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        mDriver.drawFrames();
    }

    /**
     * Returns the text of the subtotal_price view, which the tests compare against prices after
     * coupon and shipping.
     */
    private static String total(FinalizePurchaseFragment checkout) {
        return ((android.widget.TextView) checkout.getView().findViewById(R.id.subtotal_price)).getText().toString();
    }

    /** The client's wish list as the server keeps it. */
    private List<?> wishes() {
        try {
            // A direct GET to /api/Wish with the app's saved bearer token, or with an empty token
            // if none is saved.
            HttpURLConnection connection = (HttpURLConnection) new URL(mServer.baseUrl() + "/api/Wish").openConnection();
            connection.setRequestProperty("Authorization", "bearer " + PreferenceManager.getDefaultSharedPreferences(mDriver.app).getString("TOKEN_PREF", ""));
            try (InputStreamReader reader = new InputStreamReader(connection.getInputStream())) {
                JsonArray wishes = new JsonParser().parse(reader).getAsJsonArray();
                List<Object> ids = new java.util.ArrayList<>();
                // The elements are copied into a plain list because callers only use its size.
                wishes.forEach(ids::add);
                return ids;
            }
        } catch (java.io.IOException e) {
            // The IOException is wrapped in an AssertionError, which is unchecked, so pumpUntil
            // lambdas can call this method; a failed request fails the test.
            throw new AssertionError(e);
        }
    }
}
