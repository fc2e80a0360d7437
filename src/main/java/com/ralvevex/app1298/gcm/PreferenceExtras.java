package com.ralvevex.app1298.gcm;

/**
 * Values used for preference and broadcast message
 */
public class PreferenceExtras {
    /**
     * Both sides of the preference store or broadcast must use the exact same key strings.
     */
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
}
