// Stand-in for the maker's utility library (com.lanmefen.utils, not served): string helpers.
package com.lanmefen.utils;

public class StringUtils {

    public static String replace(String text, String from, String to) {
        return text.replace(from, to);
    }
}
