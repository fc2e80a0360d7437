/*
 * Shop product as the server describes it, plus cart state the client keeps: cart quantity, picked
 * dimension and picked sub products. Pricing combines per-currency prices from ShopPriceExtractor
 * with the discount percentage, and totalPrice multiplies by the cart quantity. The purchased
 * fields (price, currencySymbol, amount, dimensionName) hold values from an order that was already
 * placed. fillPickedSubProducts must run before PurchaseRequestBuilder.setProducts reads
 * pickedSubProducts. Equality compares the id and the cart choices, so the same product with
 * different picks counts as a different cart entry.
 */
package com.ralvevex.app1298.models.shop;

import com.ralvevex.app1298.models.Price;
import com.ralvevex.app1298.models.Priceable;
import com.ralvevex.app1298.models.TotalPriceable;
import com.ralvevex.app1298.models.files.ArtygeekFile;
import com.ralvevex.app1298.models.tools.ShopPriceExtractor;
import com.ralvevex.app1298.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopProductModel implements Serializable, Discountable, Priceable, TotalPriceable {

    private static final long serialVersionUID = 4723422511037459530L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("isWished")
    private boolean mIsWished;

    @SerializedName("isAnySubProduct")
    private boolean mIsAnySubProduct;

    @SerializedName("quantity")
    private int mQuantity;

    @SerializedName("isDiscount")
    private boolean mIsDiscount;

    @SerializedName("discount")
    private float mDiscount;

    /**
     * Used only by the purchased getters and purchasedTotalPrice; current prices come from mPrices
     * instead.
     */
    @SerializedName("price")
    private double mPrice;

    @SerializedName("currencySymbol")
    private String mCurrencySymbol;

    @SerializedName("amount")
    private int mAmount;

    @SerializedName("dimensionName")
    private String mDimensionName;

    @SerializedName("prices")
    private List<Price> mPrices;

    @SerializedName("files")
    private List<ArtygeekFile> mFiles;

    @SerializedName("categorySubProducts")
    private List<ShopSubProductsCategory> mSubProductCategories;

    @SerializedName("subProducts")
    private List<ShopSubProductModel> mSubProducts;

    @SerializedName("dimensions")
    private List<ShopDimensionModel> mDimensions;

    /**
     * Client-side cart state set through setters, not read from JSON fields.
     */
    private int mQuantityInCart;
    private ShopDimensionModel mPickedDimension;
    private List<ShopSubProductModel> mPickedSubProducts = new ArrayList<>();

    public ShopProductModel() {
    }

    /**
     * Copies the server data and the cart state; each nested list goes through its element type's
     * arrayCopy.
     */
    public ShopProductModel(ShopProductModel another) {
        mId = another.mId;
        mName = another.mName;
        mDescription = another.mDescription;
        mIsWished = another.mIsWished;
        mIsAnySubProduct = another.mIsAnySubProduct;
        mQuantity = another.mQuantity;
        mIsDiscount = another.mIsDiscount;
        mDiscount = another.mDiscount;
        mPrice = another.mPrice;
        mCurrencySymbol = another.mCurrencySymbol;
        mAmount = another.mAmount;
        mDimensionName = another.mDimensionName;
        mPrices = Price.arrayCopy(another.mPrices);
        mFiles = ArtygeekFile.arrayCopy(another.mFiles);
        mSubProductCategories = ShopSubProductsCategory.arrayCopy(another.mSubProductCategories);
        mSubProducts = ShopSubProductModel.arrayCopy(another.mSubProducts);
        mDimensions = ShopDimensionModel.arrayCopy(another.mDimensions);
        mQuantityInCart = another.mQuantityInCart;
        // A null picked dimension stays null instead of being passed to the dimension copy
        // constructor.
        if (another.mPickedDimension != null)
            mPickedDimension = new ShopDimensionModel(another.mPickedDimension);
        mPickedSubProducts = ShopSubProductModel.arrayCopy(another.mPickedSubProducts);
    }

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public String description() {
        return mDescription;
    }

    public void setIsWished(boolean isWished) {
        mIsWished = isWished;
    }

    public boolean isWished() {
        return mIsWished;
    }

    @Override
    public boolean isDiscount() {
        return mIsDiscount;
    }

    @Override
    public float discount() {
        return mDiscount;
    }

    /**
     * Same percentage rule as ShopDimensionModel: a price of 50 with discount 10 and the flag set
     * gives 45.
     */
    @Override
    public double discountedPrice(int currencyId) {
        double resultPrice = price(currencyId);
        double diff = resultPrice / 100 * mDiscount;
        if (mIsDiscount)
            resultPrice -= diff;
        return resultPrice;
    }

    /**
     * Takes the first file's image name, or null when there are no files.
     */
    public String productPicture() {
        return (mFiles != null && !mFiles.isEmpty()) ? mFiles.get(0).imageName() : null;
    }

    @Override
    public double price(int currencyId) {
        return ShopPriceExtractor.extract(mPrices, currencyId);
    }

    /**
     * Requires a non-empty dimension list because it reads element 0 first. It compares discounted
     * prices, and since only a strictly lower price replaces the current choice, ties keep the
     * earlier dimension.
     */
    public ShopDimensionModel lowestPriceDimension(int currencyId) {
        ShopDimensionModel resultDimension = mDimensions.get(0);
        double minPrice = resultDimension.discountedPrice(currencyId);
        for (int i = 1; i < mDimensions.size(); i++) {
            ShopDimensionModel currentDimension = mDimensions.get(i);
            double dimPrice = currentDimension.discountedPrice(currencyId);
            if (minPrice > dimPrice) {
                minPrice = dimPrice;
                resultDimension = currentDimension;
            }
        }
        return resultDimension;
    }

    /**
     * Returns 0 when there are no dimensions. Because indexOf relies on id-based equality, it
     * returns the first dimension whose id matches the cheapest one.
     */
    public int lowestDimensionPriceIndex(int currencyId) {
        int resultIndex = 0;
        if (mDimensions != null && !mDimensions.isEmpty())
            resultIndex = mDimensions.indexOf(lowestPriceDimension(currencyId));

        return resultIndex;
    }

    /**
     * The dimension is chosen by discounted price, but the value returned is that dimension's
     * price without the discount.
     */
    public double lowestPrice(int currencyId) {
        return hasDimensions() ? lowestPriceDimension(currencyId).price(currencyId) : price(currencyId);
    }

    public boolean hasDimensions() {
        return mDimensions != null && !mDimensions.isEmpty();
    }

    /**
     * True if any dimension or sub product list is non-empty, or if the server flag says sub
     * products exist.
     */
    public boolean hasExtraShopItems() {
        return hasDimensions() || mIsAnySubProduct ||
                ((mSubProducts != null && !mSubProducts.isEmpty()) ||
                        (mSubProductCategories != null && !mSubProductCategories.isEmpty()));
    }

    public List<ShopSubProductModel> subProducts() {
        return mSubProducts;
    }

    public List<ShopSubProductsCategory> subProductCategories() {
        return mSubProductCategories;
    }

    public List<ShopDimensionModel> dimensions() {
        return mDimensions;
    }

    public List<ArtygeekFile> files() {
        return mFiles;
    }

    public int quantity() {
        return mQuantity;
    }

    /**
     * If any dimensions exist, only their summed quantity counts and mQuantity is ignored, for
     * example dimension quantities 0 and 3 mean in stock even when mQuantity is 0.
     */
    public boolean isOutOfStock() {
        boolean outOfStock = true;
        int totalDimensionQuantity = 0;
        if (mDimensions != null && !mDimensions.isEmpty()) {
            for (ShopDimensionModel dimension : mDimensions) {
                totalDimensionQuantity += dimension.quantity();
            }
            if (totalDimensionQuantity != 0)
                outOfStock = false;
        } else if (mQuantity != 0)
            outOfStock = false;

        return outOfStock;
    }

    public void setPickedDimension(ShopDimensionModel dimension) {
        mPickedDimension = dimension;
    }

    public ShopDimensionModel pickedDimension() {
        return mPickedDimension;
    }

    public List<ShopSubProductModel> pickedSubProducts() {
        return mPickedSubProducts;
    }

    public void setQuantityInCart(int quantityInCart) {
        mQuantityInCart = quantityInCart;
    }

    public int quantityInCart() {
        return mQuantityInCart;
    }

    /**
     * Requires a picked dimension; totalPrice calls it only in that case.
     */
    public double totalDimensionPrice(int currencyId) {
        return (mQuantityInCart * mPickedDimension.discountedPrice(currencyId));
    }

    /**
     * The unit price is the picked dimension's discounted price, or the product's own when none is
     * picked, and picked sub products add to each unit. For example, cart quantity 2, dimension
     * price 170 and sub product totals of 10 give 2 * 170 + 2 * 10 = 360.
     */
    @Override
    public double totalPrice(int currencyId) {
        double total;
        if (mPickedDimension != null) {
            total = totalDimensionPrice(currencyId);
        } else {
            total = (mQuantityInCart * discountedPrice(currencyId));
        }

        if (mPickedSubProducts != null && !mPickedSubProducts.isEmpty()) {
            double totalSubProductPrice = 0;
            for (ShopSubProductModel pickedSubProduct : mPickedSubProducts) {
                totalSubProductPrice += pickedSubProduct.totalPrice(currencyId);
            }
            // The sub product sum is counted once per unit in the cart.
            total += mQuantityInCart * totalSubProductPrice;
        }

        return total;
    }

    /**
     * Adds the stored purchase price to each sub product's purchased price with no quantity
     * multiplication, and it uses mSubProducts, not the picked list.
     */
    public double purchasedTotalPrice() {
        double total = purchasedPrice();
        if (mSubProducts != null && !mSubProducts.isEmpty()) {
            for (ShopSubProductModel subProduct : mSubProducts) {
                total += subProduct.purchasedPrice();
            }
        }
        return total;
    }
    
    public double purchasedPrice() {
        return mPrice;
    }
    
    public String purchasedCurrencySymbol() {
        return mCurrencySymbol;
    }
    
    public int purchasedAmount() {
        return mAmount;
    }
    
    public String purchasedDimensionName() {
        return mDimensionName;
    }

    public void fillPickedSubProducts() {
        // Clearing first means repeated calls rebuild the picked list instead of adding duplicates
        // to it.
        mPickedSubProducts.clear();
        if (mSubProducts != null) {
            fillPickedSubProducts(mSubProducts);
        }
        // Sub products inside categories are gathered too, after the ones listed directly on the
        // product.
        if (mSubProductCategories != null) {
            for (ShopSubProductsCategory subProductsCategory : mSubProductCategories) {
                fillPickedSubProducts(subProductsCategory.subProducts());
            }
        }
    }

    // Moves sub products with a positive cart quantity into the picked list and resets their cart quantity
    private void fillPickedSubProducts(List<ShopSubProductModel> subProducts) {
        for (ShopSubProductModel subProduct : subProducts) {
            if (subProduct.quantityInCart() > 0) {
                mPickedSubProducts.add(new ShopSubProductModel(subProduct));
                subProduct.setQuantityInCart(0);
            }
        }
    }

    /**
     * Matches on id, picked dimension and picked sub products; the null handling of the dimension
     * and list comparisons is left to Utils.
     */
    @Override
    public boolean equals(Object anotherObject) {
        boolean equal = true;
        if (this == anotherObject) {
            return equal;
        }

        if (getClass() != anotherObject.getClass()) {
            equal = false;
        } else {
            ShopProductModel another = (ShopProductModel) anotherObject;
            if (mId != another.mId)
                equal = false;
            if (!Utils.equalsObjects(mPickedDimension, another.mPickedDimension))
                equal = false;
            if (!Utils.equalsObjectLists(mPickedSubProducts, another.mPickedSubProducts))
                equal = false;
        }

        return equal;
    }

    @Override
    public String toString() {
        return ShopProductModel.class.getSimpleName() + ", id<" + mId + ">, name<" + mName + ">, quantityInCart<" + mQuantityInCart +
                ">, pickedDimension<" + mPickedDimension + ">";
    }

}
