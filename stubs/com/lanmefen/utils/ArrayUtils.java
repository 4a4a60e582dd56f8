// Stand-in for the maker's utility library (com.lanmefen.utils, not served): array helpers.
package com.lanmefen.utils;

import java.util.Arrays;
import java.util.LinkedHashSet;

public class ArrayUtils {

    public static Object[] removeDuplicates(Object[] objs) {
        return new LinkedHashSet(Arrays.asList(objs)).toArray();
    }
}
