/*
 * Gson-mapped shipping provider with a list of per-currency ShipmentPrice entries. shippingPrice
 * and minPriceForFreeShipping both look up the entry for a currency id through find. If no entry
 * matches, both return 0.
 */
package com.ralvevex.app1298.models.settings;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeliveryProvider {
	
	@SerializedName("id")
	private int mId;
	@SerializedName("name")
	private String mName;
	@SerializedName("isMinimumPriceEnabled")
	private boolean mIsMinimumPriceEnabled;
	@SerializedName("shipmentPrices")
	private List<ShipmentPrice> mShipmentPrices;
	
	public int id() {
		return mId;
	}
	
	public String name() {
		return mName;
	}
	
	public boolean isMinimumPriceEnabled() {
		return mIsMinimumPriceEnabled;
	}
	
	/**
	 * Example: entries for currency ids 1 and 2, asked for 3, means find returns null and the
	 * result is 0, the same as a price that really is zero.
	 */
	public double shippingPrice(int currencyId) {
		ShipmentPrice shipmentPrice = find(currencyId);
		return shipmentPrice != null ? shipmentPrice.value() : 0;
	}
	
	/**
	 * Same lookup as shippingPrice, reading the other amount; returns 0 when the currency has no
	 * entry.
	 */
	public double minPriceForFreeShipping(int currencyId) {
		ShipmentPrice shipmentPrice = find(currencyId);
		return shipmentPrice != null ? shipmentPrice.minimumPriceForFreeShipping() : 0;
	}
	
	/**
	 * Linear scan that returns the first entry with a matching id, so later duplicates are never
	 * used. It iterates the list directly, so the shipmentPrices key must have been present in the
	 * JSON.
	 */
	private ShipmentPrice find(int currencyId) {
		for (ShipmentPrice shipmentPrice : mShipmentPrices) {
			if (shipmentPrice.currencyId() == currencyId) {
				return shipmentPrice;
			}
		}
		return null;
	}
	
	@Override
	public String toString() {
		return DeliveryProvider.class.getSimpleName() + ", title<" + mName + ">";
	}
	
}
