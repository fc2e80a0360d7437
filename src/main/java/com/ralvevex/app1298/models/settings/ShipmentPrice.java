/*
 * One per-currency shipping entry in a DeliveryProvider list: a value, a minimum price for free
 * shipping, and the currency id it applies to.
 */
package com.ralvevex.app1298.models.settings;

import com.google.gson.annotations.SerializedName;

public class ShipmentPrice {
	
	/**
	 * Returned by DeliveryProvider.shippingPrice for the matching currency.
	 */
	@SerializedName("value")
	private double mValue;
	@SerializedName("minimumPriceForFreeShipping")
	private double mMinimumPriceForFreeShipping;
	/**
	 * The key DeliveryProvider.find matches against Currency.id values passed in by callers.
	 */
	@SerializedName("currencyId")
	private int mCurrencyId;
	
	public double value() {
		return mValue;
	}
	
	public double minimumPriceForFreeShipping() {
		return mMinimumPriceForFreeShipping;
	}
	
	public int currencyId() {
		return mCurrencyId;
	}
	
	@Override
	public String toString() {
		// Labels use the field names rather than the JSON keys.
		return ShipmentPrice.class.getSimpleName() + ", mValue<" + mValue + ">, mMinimumPriceForFreeShipping<" + mMinimumPriceForFreeShipping
				+ ">, mCurrencyId<" + mCurrencyId + ">";
	}
	
}
