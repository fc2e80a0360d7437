/*
 * Joins the first and last name with a space, falling back to "Someone" when Utils.isEmpty holds
 * for both.
 */
package com.ralvevex.app1298.utils;

public final class NameUtils {
    public static String buildFullName(String firstName, String lastName) {
        String fullName;
        boolean isFirstNameEmpty = Utils.isEmpty(firstName);
        boolean isLastNameEmpty = Utils.isEmpty(lastName);
        if (isFirstNameEmpty && isLastNameEmpty) {
            fullName = "Someone";
        } else {
            StringBuilder nameBuilder = new StringBuilder();
            if (!isFirstNameEmpty) {
                // The space follows the first name even when there is no last name, so ("First",
                // empty) yields "First " with a trailing space.
                nameBuilder.append(firstName).append(' ');
            }
            if (!isLastNameEmpty) {
                nameBuilder.append(lastName);
            }
            fullName = nameBuilder.toString();
        }
        return fullName;
    }
}
