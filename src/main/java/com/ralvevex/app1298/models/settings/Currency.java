/*
 * Gson-mapped currency: numeric id, name, native symbol and code. It is Serializable because
 * PurchaseModel, which is Serializable, holds one as a field.
 */
package com.ralvevex.app1298.models.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Currency implements Serializable {
	
	private static final long serialVersionUID = 185315567561357996L;
	
	/**
	 * The id DeliveryProvider matches against ShipmentPrice.currencyId.
	 */
	@SerializedName("id")
	private int mId;
	@SerializedName("name")
	private String mName;
	@SerializedName("symbolNative")
	private String mSymbolNative;
	@SerializedName("code")
	private String mCode;
	
	public int id() {
		return mId;
	}
	
	public String name() {
		return mName;
	}
	
	/**
	 * Returns the value of the symbolNative key.
	 */
	public String symbol() {
		return mSymbolNative;
	}
	
	public String code() {
		return mCode;
	}
	
	@Override
	public String toString() {
		return Currency.class.getSimpleName() + ", id<" + mId + ">, name<" + mName + ">, symbol<" + mSymbolNative
				+ ">, code<" + mCode +">";
	}
	
}
