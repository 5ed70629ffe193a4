/*
 * Joins message fields with '|' and splits them back, so each field keeps its position.
 */
package com.mirror.android;

import java.util.regex.Pattern;

/**
 * Packs the fields of a message between Unity and the activity into one string and back.
 */
public class CCMirrorUtil {
    public static final String ARGS_SEPARATOR = "|";

    // null or "" gives no field; otherwise every field, empty ones included.
    public static String[] ArgsDecode(String args) {
        if (args == null || args.isEmpty()) {
            return new String[0];
        }
        // Pattern.quote is needed because split takes a regex, in which a bare '|' means
        // alternation. The limit of -1 keeps trailing empty fields, so "a||b|" gives a, "", b, "".
        return args.split(Pattern.quote(ARGS_SEPARATOR), -1);
    }

    public static String ArgsEncode(String... args) {
        return String.join(ARGS_SEPARATOR, args);
    }
}
