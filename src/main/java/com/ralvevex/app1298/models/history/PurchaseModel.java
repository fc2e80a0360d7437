/*
 * Gson-mapped purchase record: price, a Currency, a status code, and ordered and delivered times
 * in milliseconds. Unlike AppointmentModel, it has setters for most fields, so an instance can be
 * filled or updated in code as well as parsed. It is Serializable with a pinned version id, and
 * its Currency field is Serializable as well.
 */
package com.ralvevex.app1298.models.history;

import com.ralvevex.app1298.models.settings.Currency;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaseModel implements Serializable {
	
	/**
	 * Status values as plain ints; mStatus is stored and compared as a raw number, and setStatus
	 * accepts any int.
	 */
	public interface Status {
		int NEW = 0;
		int IN_PROGRESS = 1;
		int DELIVERED = 2;
		int RETURNED = 3;
	}
	
	/**
	 * Pinning the id keeps saved instances readable while the class stays compatible; changing it
	 * makes them fail to deserialize.
	 */
	private static final long serialVersionUID = 4860462075757090050L;
	
	@SerializedName("id")
	private int mId;
	@SerializedName("price")
	private double mPrice;
	@SerializedName("currency")
	private Currency mCurrency;
	@SerializedName("status")
	private int mStatus;
	@SerializedName("orderedTime")
	private long mOrderedTime;
	/**
	 * Stays 0 when the JSON has no deliveredTime key.
	 */
	@SerializedName("deliveredTime")
	private long mDeliveredTime;
	
	public int id() {
		return mId;
	}
	
	public void setId(int id) {
		mId = id;
	}
	
	public double price() {
		return mPrice;
	}
	
	public Currency currency() {
		return mCurrency;
	}
	
	public void setPrice(double price) {
		this.mPrice = price;
	}
	
	public int status() {
		return mStatus;
	}
	
	public void setStatus(int status) {
		mStatus = status;
	}
	
	public long orderedTime() {
		return mOrderedTime;
	}
	
	public void setOrderedTime(long orderedTime) {
		mOrderedTime = orderedTime;
	}
	
	public long deliveredTime() {
		return mDeliveredTime;
	}
	
	public void setDeliveredTime(long deliveredTime) {
		mDeliveredTime = deliveredTime;
	}
	
	@Override
	public String toString() {
		// Currency is not printed.
		return PurchaseModel.class.getSimpleName() + ", id<" + mId + ">, price<" + mPrice + ">, status<" + mStatus
				+ ">, orderedTime<" + mOrderedTime + ">, deliveredTime<" + mDeliveredTime + ">";
	}
	
}
