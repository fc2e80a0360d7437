/*
 * Builds share message text from localized string resources plus a share URL. There is one static
 * method per kind of share: the app, a product, or the gallery.
 */
package com.ralvevex.app1298.models.tools;

import android.content.Context;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.models.shop.ShopProductModel;

public class ShareMessageBuilder {
    
    public static String createShareAppMessage(Context context, String shareUrl) {
        // A single space separates the localized text from the URL.
        return context.getString(R.string.SHARE_APP_MESSAGE) + " " + shareUrl;
    }
    
    public static String createShareProductMessage(Context context, String shareUrl,
            ShopProductModel product, String formattedPrice) {
        StringBuilder shareMessageBuilder = new StringBuilder();
        String appName = context.getString(R.string.app_name);
        // The app name fills the placeholder in the invitation resource.
        String comeMessage = context.getString(R.string.PRODUCT_SHARE_INVITATION, appName);
        shareMessageBuilder.append(comeMessage);
        // Lines use the platform line separator. The result reads: invitation, then name and price
        // on one line, then description, a blank line, and the URL.
        shareMessageBuilder.append(System.getProperty("line.separator"));
        shareMessageBuilder.append(product.name()); 
        shareMessageBuilder.append(" "); 
        shareMessageBuilder.append(formattedPrice); 
        shareMessageBuilder.append(System.getProperty("line.separator")); 
        shareMessageBuilder.append(product.description());
        shareMessageBuilder.append(System.getProperty("line.separator"))
                .append(System.getProperty("line.separator"));
        shareMessageBuilder.append(shareUrl);
        return shareMessageBuilder.toString();
    }

    public static String createShareGalleryMessage(Context context, String shareUrl) {
        StringBuilder messageBuilder = new StringBuilder();
        String appName = context.getString(R.string.app_name);
        String comeMessage = context.getString(R.string.GALLERY_SHARE_INVITATION, appName);
        messageBuilder.append(comeMessage);
        // Two separators leave one blank line between the invitation and the URL.
        messageBuilder.append(System.getProperty("line.separator"))
                .append(System.getProperty("line.separator"));
        messageBuilder.append(shareUrl);
        return messageBuilder.toString();
    }
}
