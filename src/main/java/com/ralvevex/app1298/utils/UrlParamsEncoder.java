/*
 * Looks up a value in an ampersand-separated key=value string.
 */
package com.ralvevex.app1298.utils;

public class UrlParamsEncoder {

    /**
     * Returns the first matching key's value; "a=1&b" with key b gives null, "t=x=y" gives x, and
     * empty input gives null.
     */
    public static String findParameterByKey(String fragment, String keyToFind) {
        if (!Utils.isEmpty(fragment)) {
            String[] keyValueFragment = fragment.split("&");
	        for (String aParam : keyValueFragment) {
                String[] keyValuePair = aParam.split("=");

                String key = keyValuePair[0];
                String value = keyValuePair.length > 1 ? keyValuePair[1] : null;
                if (key != null && key.equals(keyToFind))
                    return value;
            }
        }
        return null;
    }
}
