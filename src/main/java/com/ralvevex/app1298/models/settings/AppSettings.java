/*
 * Gson-mapped feature flags and share URL for the app. The first four flags are primitive
 * booleans, so a missing key reads as false, and each has a setter. The other five are boxed
 * Booleans whose getters turn a missing key, null, into true. The result is that shop, booking,
 * price-hiding and feed posting are off unless sent, while payment, pickup and all-time shop
 * options are on unless sent as false.
 */
package com.ralvevex.app1298.models.settings;

import com.google.gson.annotations.SerializedName;

public class AppSettings {
	
	/**
	 * Primitive, so an absent key leaves it false, the same as an explicit false.
	 */
	@SerializedName("isPricesHidden")
	private boolean mIsPricesHidden;
	@SerializedName("isShopAvailable")
	private boolean mIsShopAvailable;
	@SerializedName("isBookingAvailable")
	private boolean mIsBookingAvalilable;
	@SerializedName("canUserPostFeed")
	private boolean mCanUserPostFeed;
	/**
	 * Boxed so that an absent key (null) can be told apart from an explicit false.
	 */
	@SerializedName("isDeliveryPaymentAvailable")
	private Boolean mIsDeliveryPaymentAvailable;
	@SerializedName("isPickFromStoreAvailable")
	private Boolean mIsPickFromStoreAvailable;
	@SerializedName("isCreditCardPaymentAvailable")
	private Boolean mIsCreditCardPaymentAvailable;
	@SerializedName("isCashPaymentAvailable")
	private Boolean mIsCashPaymentAvailable;
	@SerializedName("isShopAvailableAllTime")
	private Boolean mIsShopAvailableAllTime;
	@SerializedName("shareUrl")
	private String mShareUrl;
	
	public void setIsPricesHidden(boolean isPricesHidden) {
		mIsPricesHidden = isPricesHidden;
	}
	
	public boolean isPricesHidden() {
		return mIsPricesHidden;
	}
	
	public void setIsShopAvailable(boolean isShopAvailable) {
		mIsShopAvailable = isShopAvailable;
	}
	
	public boolean isShopAvailable() {
		return mIsShopAvailable;
	}
	
	public void setIsBookingAvailable(boolean isBookingAvailable) {
		mIsBookingAvalilable = isBookingAvailable;
	}
	
	public boolean isBookingAvailable() {
		return mIsBookingAvalilable;
	}
	
	public void setCanUserPostFeed(boolean canUserPostFeed) {
		mCanUserPostFeed = canUserPostFeed;
	}
	
	public boolean canUserPostFeed() {
		return mCanUserPostFeed;
	}
	
	public boolean isDeliveryPaymentAvailable() {
		// Null means on. With no isDeliveryPaymentAvailable key the field is null and the result
		// is true; with the value false the result is false. The four getters below follow the
		// same rule.
		return mIsDeliveryPaymentAvailable == null ? true : mIsDeliveryPaymentAvailable;
	}
	
	public boolean isPickFromStoreAvailable() {
		return mIsPickFromStoreAvailable == null ? true : mIsPickFromStoreAvailable;
	}
	
	public boolean isCreditCardPaymentAvailable() {
		return mIsCreditCardPaymentAvailable == null ? true : mIsCreditCardPaymentAvailable;
	}
	
	public boolean isCashPaymentAvailable() {
		return mIsCashPaymentAvailable == null ? true : mIsCashPaymentAvailable;
	}
	
	public boolean isShopAvailableAllTime() {
		return mIsShopAvailableAllTime == null ? true : mIsShopAvailableAllTime;
	}
	
	/**
	 * Null when the key is missing.
	 */
	public String shareUrl() {
		return mShareUrl;
	}
	
	/**
	 * The five boxed flags and shareUrl are not printed.
	 */
	@Override
	public String toString() {
		return AppSettings.class.getSimpleName() + ", isPricesHidden<" + mIsPricesHidden
				+ ">, isShopAvailable<" + mIsShopAvailable + ">, isBookingAvailable<"
				+ mIsBookingAvalilable + ">, canUserPostFeed<" + mCanUserPostFeed + ">";
	}
	
}
