/*
 * Gson-mapped menu entry: a type code compared against MenuType, and a display name.
 */
package com.ralvevex.app1298.models.settings;

import com.google.gson.annotations.SerializedName;

public class NavigationItem {
	
	/**
	 * Codes held in mType; the type is stored as a raw int, so values not listed here pass through
	 * unchanged.
	 */
	public interface MenuType {
		int FEED = 0;
		int SHOP = 1;
		int MY_ACCOUNT = 2;
		int ABOUT = 3;
		int GALLERY = 4;
		int CHAT = 5;
		int MY_SETTINGS = 6;
		int BOOKING = 7;
	}
	
	@SerializedName("type")
	private int mType;
	
	@SerializedName("name")
	private String mName;
	
	/**
	 * Lets items be created in code as well as parsed from JSON.
	 */
	public NavigationItem(int type, String name) {
		mType = type;
		mName = name;
	}
	
	public int type() {
		return mType;
	}
	
	public String name() {
		return mName;
	}
	
	@Override
	public String toString() {
		return NavigationItem.class.getSimpleName() + ", type<" + mType + ">, name<" + mName + ">";
	}
	
}
