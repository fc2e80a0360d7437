package com.ralvevex.app1298.models.settings;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.ralvevex.app1298.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.File;

/**
 * Branding settings from the config. Image fields hold bare file names, not paths.
 */
public class AppBrand {
	
	/**
	 * Integer codes for templateType.
	 */
	public interface Template {
		int DEFAULT = 0;
		int FASHION = 1;
		int RESTAURANT = 2;
		int FLOWERS = 3;
	}
	
	@SerializedName("name")
	private String mName;
	
	@SerializedName("imageName")
	private String mImageName;
	
	@SerializedName("imageWatermarkName")
	private String mWatermark;
	
	@SerializedName("color")
	private String mColor;
	
	@SerializedName("templateType")
	private int mTemplateType;
	
	/**
	 * Returns null when the color is missing, empty or not in a format Color.parseColor accepts,
	 * such as "#RRGGBB" or "#AARRGGBB". Callers must fall back to a default color.
	 */
	public Integer parsedColor() {
		Integer color = null;
		if (!Utils.isEmpty(mColor)) {
			try {
				color = Color.parseColor(mColor);
			} catch (Exception exc) {
				// ignore
			}
		}
		return color;
	}
	
	/**
	 * Builds the path in the app's primary external files directory. For example, "logo.png"
	 * resolves to that directory plus "/logo.png". The file itself is not checked or created.
	 * Gives an empty path, at which no file exists, while the primary external storage is
	 * unavailable.
	 */
	private String getLocalPath(Context context, String imageName) {
		File[] externalDirs = ContextCompat.getExternalFilesDirs(context, null);
		File externalDir = externalDirs[0];
		if (externalDir == null) {
			return "";
		}
		return externalDir.getPath() + File.separator + imageName;
	}
	
	public String imageName() {
		return mImageName;
	}
	
	public String localImagePath(Context context) {
		return getLocalPath(context, imageName());
	}
	
	public String watermark() {
		return mWatermark;
	}
	
	public String localWatermark(Context context) {
		return getLocalPath(context, watermark());
	}
	
	public int templateType() {
		return mTemplateType;
	}
	
	@Override
	public String toString() {
		return AppBrand.class.getSimpleName() + ", name<" + mName + ">, imageName<" + mImageName
				+ ">, watermark<" + mWatermark + ">, color<" + mColor + ">, templateType<"
				+ mTemplateType + ">";
	}
	
}
