// Stand-in for AndroidUtilCode's com.blankj.utilcode.util.StringUtils (the served 1.30.7 needs androidx):
// only isEmpty, the one member the app calls.
package com.blankj.utilcode.util;

public final class StringUtils {

    private StringUtils() {
    }

    /** null 或长度为 0 时为 true */
    public static boolean isEmpty(final CharSequence s) {
        return s == null || s.length() == 0;
    }
}
