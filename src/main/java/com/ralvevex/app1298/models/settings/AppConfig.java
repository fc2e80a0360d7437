/*
 * Gson root of the app configuration: a time offset, daily schedules, currencies, branding,
 * settings, navigation items and delivery providers. Getters return the parsed objects and lists
 * as they are, and a key absent from the JSON leaves its field null. isBrandValid and
 * isSettingsValid are only null checks, so callers test them before using brand() or settings().
 * setSettings lets the settings object be replaced after parsing.
 */
package com.ralvevex.app1298.models.settings;

import com.ralvevex.app1298.models.about.DailySchedule;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppConfig {
	
	/**
	 * Stays 0 when the key is missing.
	 */
	@SerializedName("timeOffsetInHours")
	private int mTimeOffsetInHours;
	@SerializedName("dailySchedules")
	private List<DailySchedule> mDailySchedules;
	@SerializedName("currencies")
	private List<Currency> mCurrencies;
	@SerializedName("appBrand")
	private AppBrand mBrand;
	@SerializedName("settings")
	private AppSettings mSettings;
	@SerializedName("navigationMenuItems")
	private List<NavigationItem> mNavigationItems;
	@SerializedName("shipmentProviders")
	private List<DeliveryProvider> mDeliveryProviders;
	
	public int timeOffsetInHours() {
		return mTimeOffsetInHours;
	}
	
	public List<DailySchedule> dailySchedules() {
		return mDailySchedules;
	}
	
	public List<Currency> currencies() {
		return mCurrencies;
	}
	
	public AppBrand brand() {
		return mBrand;
	}
	
	public boolean isBrandValid() {
		return mBrand != null;
	}
	
	public AppSettings settings() {
		return mSettings;
	}
	
	public void setSettings(AppSettings appSettings) {
		mSettings = appSettings;
	}
	
	public boolean isSettingsValid() {
		return mSettings != null;
	}
	
	public List<NavigationItem> navigationItems() {
		return mNavigationItems;
	}
	
	public List<DeliveryProvider> deliveryProviders() {
		return mDeliveryProviders;
	}
	
	@Override
	public String toString() {
		// Prints only currencies, brand and settings.
		return AppConfig.class.getSimpleName() + ", currencies<" + mCurrencies + ">, brand<" + mBrand
				+ ">, settings<" + mSettings + ">";
	}
	
}
