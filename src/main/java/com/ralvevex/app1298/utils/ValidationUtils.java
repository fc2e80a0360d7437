/*
 * Checks form inputs: email, password length, cell phone and verification code, each giving false
 * for null.
 */
package com.ralvevex.app1298.utils;

import android.util.Patterns;

public class ValidationUtils {

    private static final int MIN_PASSWORD_LENGTH = 6;

    public static boolean isValidEmail(String email) {
        return !Utils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPassword(String password) {
        // Length only, without trimming, so six spaces pass.
        return password != null && password.length() >= MIN_PASSWORD_LENGTH;
    }

    /**
     * An optional leading + and 7 to 15 digits, spaces and dashes aside.
     */
    public static boolean isValidCellPhone(String phone) {
        // "+1 555-123-4567" becomes "+15551234567", 11 digits, so it passes.
        return phone != null && phone.replaceAll("[\\s-]", "").matches("\\+?\\d{7,15}");
    }

    public static boolean isValidVerificationCode(String code) {
        return code != null && !code.trim().isEmpty();
    }
}
