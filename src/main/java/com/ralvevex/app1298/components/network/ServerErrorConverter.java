/*
 * Maps the message string carried by a server error body to the string resource shown to the user,
 * by an exact, case-sensitive match. ResponseSubscriber calls it for HTTP errors whose body has a
 * non-empty message. An unknown message yields null rather than a default resource, and the caller
 * still passes the raw text along beside it.
 */
package com.ralvevex.app1298.components.network;

import com.ralvevex.app1298.R;

public class ServerErrorConverter {
    
    /**
     * These four constants repeat case labels below so callers can compare a message against them;
     * ResponseSubscriber checks the last three to decide on the block screen.
     */
    public static final String ERROR_TIME_FOR_BOOKING_IS_NOT_FREE = "ERROR_TIME_FOR_BOOKING_IS_NOT_FREE";
    public static final String ERROR_TRIAL_PERIOD_IS_EXPIRED = "ERROR_TRIAL_PERIOD_IS_EXPIRED";
    public static final String ERROR_MONTHLY_FEE_IS_EXPIRED = "ERROR_MONTHLY_FEE_IS_EXPIRED";
    public static final String ERROR_APPLICATION_IS_STOPPED = "ERROR_APPLICATION_IS_STOPPED";
    
    /**
     * Precondition: message must not be null, because a switch on a null String throws
     * NullPointerException; ResponseSubscriber only calls it with a message that passed
     * Utils.isEmpty. Example: ERROR_COUPON_CODE_IS_INVALID gives
     * R.string.ERROR_COUPON_CODE_IS_INVALID, while error_coupon_code_is_invalid matches no case
     * and gives null.
     */
    public static Integer getResourceIdByErrorMessage(String message) {
        Integer errorResId;
        switch(message) {
            // The server key has no ERROR_ prefix, while the resource it maps to does; every other
            // case uses the same name on both sides.
            case "AN_INTERNAL_SERVER_ERROR": {
                errorResId = R.string.ERROR_AN_INTERNAL_SERVER_ERROR;
                break;
            }
            case "ERROR_USERNAME_OR_PASSWORD_IS_INVALID": {
                errorResId = R.string.ERROR_USERNAME_OR_PASSWORD_IS_INVALID;
                break;
            }
            case "ERROR_CONFIRMATION_CODE_IS_INVALID": {
                errorResId = R.string.ERROR_CONFIRMATION_CODE_IS_INVALID;
                break;
            }
            // Each ID_IS_INCORRECT key has its own resource, so a new key of this kind needs both
            // a new case and a new string here, or the user gets no mapped text.
            case "ERROR_CATEGORY_ID_IS_INCORRECT": {
                errorResId = R.string.ERROR_CATEGORY_ID_IS_INCORRECT;
                break;
            }
            case "ERROR_SERVICE_ID_IS_INCORRECT" : {
                errorResId = R.string.ERROR_SERVICE_ID_IS_INCORRECT;
                break;
            }
            case "ERROR_STAFF_ID_IS_INCORRECT" : {
                errorResId = R.string.ERROR_STAFF_ID_IS_INCORRECT;
                break;
            }
            case "ERROR_CATEGORY_PRODUCT_ID_IS_INCORRECT" : {
                errorResId = R.string.ERROR_CATEGORY_PRODUCT_ID_IS_INCORRECT;
                break;
            }
            case "ERROR_PRODUCT_ID_IS_INCORRECT" : {
                errorResId = R.string.ERROR_PRODUCT_ID_IS_INCORRECT;
                break;
            }
            case "ERROR_PARENT_PRODUCT_ID_IS_INCORRECT" : {
                errorResId = R.string.ERROR_PARENT_PRODUCT_ID_IS_INCORRECT;
                break;
            }
            // The three account-exists keys stay separate, so each one reaches its own string
            // rather than a shared one.
            case "ERROR_ACCOUNT_ALREADY_EXISTS" : {
                errorResId = R.string.ERROR_ACCOUNT_ALREADY_EXISTS;
                break;
            }
            case "ERROR_APP_ID_IS_INVALID" : {
                errorResId = R.string.ERROR_APP_ID_IS_INVALID;
                break;
            }
            case "ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS" : {
                errorResId = R.string.ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS;
                break;
            }
            case "ERROR_ACCOUNT_WITH_SAME_PHONENUMBER_ALREADY_EXISTS" : {
                errorResId = R.string.ERROR_ACCOUNT_WITH_SAME_PHONENUMBER_ALREADY_EXISTS;
                break;
            }
            case "ERROR_SUB_PRODUCT_ID_IS_INCORRECT" : {
                errorResId = R.string.ERROR_SUB_PRODUCT_ID_IS_INCORRECT;
                break;
            }
            // Booking-time rejections start here; ERROR_TIME_FOR_BOOKING_IS_NOT_FREE further down
            // belongs to the same group but is also exposed as a constant.
            case "ERROR_DAY_OF_WEEK_IS_INCORRECT" : {
                errorResId = R.string.ERROR_DAY_OF_WEEK_IS_INCORRECT;
                break;
            }
            case "ERROR_TIME_FOR_BOOKING_HAS_INTERSECTION_WITH_LUNCH_TIME" : {
                errorResId = R.string.ERROR_TIME_FOR_BOOKING_HAS_INTERSECTION_WITH_LUNCH_TIME;
                break;
            }
            case "ERROR_TIME_FOR_BOOKING_IS_EXPIRED" : {
                errorResId = R.string.ERROR_TIME_FOR_BOOKING_IS_EXPIRED;
                break;
            }
            case "ERROR_CLIENT_ID_IS_INCORRECT" : {
                errorResId = R.string.ERROR_CLIENT_ID_IS_INCORRECT;
                break;
            }
            case "ERROR_BOOKING_ID_IS_INCORRECT" : {
                errorResId = R.string.ERROR_BOOKING_ID_IS_INCORRECT;
                break;
            }
            case "ERROR_APP_ID_IS_INCORRECT" : {
                errorResId = R.string.ERROR_APP_ID_IS_INCORRECT;
                break;
            }
            case "ERROR_PURCHASE_ID_IS_INCORRECT" : {
                errorResId = R.string.ERROR_PURCHASE_ID_IS_INCORRECT;
                break;
            }
            case "ERROR_CURRENCY_ID_IS_INCORRECT" : {
                errorResId = R.string.ERROR_CURRENCY_ID_IS_INCORRECT;
                break;
            }
            case "ERROR_PASSWORD_IS_INVALID" : {
                errorResId = R.string.ERROR_PASSWORD_IS_INVALID;
                break;
            }
            case "ERROR_PHONE_NUMBER_FOR_PURCHASE_IS_REQUIRED" : {
                errorResId = R.string.ERROR_PHONE_NUMBER_FOR_PURCHASE_IS_REQUIRED;
                break;
            }
            case "ERROR_PHONE_NUMBER_FOR_BOOKING_IS_REQUIRED" : {
                errorResId = R.string.ERROR_PHONE_NUMBER_FOR_BOOKING_IS_REQUIRED;
                break;
            }
            case "ERROR_COUPON_CODE_IS_INVALID" : {
                errorResId = R.string.ERROR_COUPON_CODE_IS_INVALID;
                break;
            }
            case "ERROR_PRODUCT_QUANTITY_IS_INCORRECT" : {
                errorResId = R.string.ERROR_PRODUCT_QUANTITY_IS_INCORRECT;
                break;
            }
            case "ERROR_TIME_FOR_BOOKING_IS_NOT_FREE" : {
                errorResId = R.string.ERROR_TIME_FOR_BOOKING_IS_NOT_FREE;
                break;
            }
            // These last three are the block-screen messages; they still get a resource here, so
            // the subclass receives text as well as the event being posted.
            case "ERROR_TRIAL_PERIOD_IS_EXPIRED" : {
                errorResId = R.string.ERROR_TRIAL_PERIOD_IS_EXPIRED;
                break;
            }
            case "ERROR_MONTHLY_FEE_IS_EXPIRED" : {
                errorResId = R.string.ERROR_MONTHLY_FEE_IS_EXPIRED;
                break;
            }
            case "ERROR_APPLICATION_IS_STOPPED" : {
                errorResId = R.string.ERROR_APPLICATION_IS_STOPPED;
                break;
            }
            // No fallback resource: the caller receives null, and ResponseSubscriber passes it on
            // together with the raw message.
            default: {
               errorResId = null;
            }
        }
        return errorResId;
    }    
}
