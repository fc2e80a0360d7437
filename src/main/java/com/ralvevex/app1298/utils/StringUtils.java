package com.ralvevex.app1298.utils;

import java.util.List;

public class StringUtils {

    /**
     * Joins the strings with separator, starting a new line after every itemsPerLine items; e.g.
     * (["a","b","c"], ", ", 2) gives "a, b\nc".
     */
    public static String concatAndSplitByLines(List<String> strings, String separator, int itemsPerLine) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < strings.size(); i++) {
            if (i > 0) {
                builder.append(i % itemsPerLine == 0 ? "\n" : separator);
            }
            builder.append(strings.get(i));
        }
        return builder.toString();
    }
}
