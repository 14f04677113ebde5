/*
 * Static string helpers that take an ignore-case flag. They build on java.lang.String and
 * StringSearch.indexOf, and use the regionMatches overload with an ignore-case argument only when
 * the flag is set. The replace routine is the only one that builds a new string; the others return
 * a boolean.
 */
package com.jp.adblock.obfuscated;

public abstract class StringSearch2 extends NumberParser2 {
    public static String replace(String str, String str2, String str3, boolean z) {
        str.getClass();
        int index = StringSearch.indexOf(str, str2, 0, z);
        if (index < 0) {
            return str;
        }
        int length = str2.length();
        // A step of at least 1 makes the next search start past an empty match instead of finding
        // the same position again.
        int step = length >= 1 ? length : 1;
        // Capacity covers a single replacement and the builder grows for more. A negative value
        // means the int sum overflowed, which is reported as OutOfMemoryError.
        int capacity = (str.length() - length) + str3.length();
        if (capacity < 0) {
            throw new OutOfMemoryError();
        }
        StringBuilder sb = new StringBuilder(capacity);
        int i = 0;
        do {
            // Copies the text from the previous match end i up to this match, then the
            // replacement. Replacing "b" in "abcb" with "X" appends "a", "X", "c", "X" and then
            // the empty tail, giving "aXcX".
            sb.append((CharSequence) str, i, index);
            sb.append(str3);
            i = index + length;
            // Only an empty search string can match at str.length(). Stopping there means no
            // search starts past the end.
            if (index >= str.length()) {
                break;
            }
            index = StringSearch.indexOf(str, str2, index + step, z);
        } while (index > 0);
        sb.append((CharSequence) str, i, str.length());
        return sb.toString();
    }

    /**
     * Two nulls are equal, a null and a non-null are not, and two non-null strings are compared
     * ignoring case.
     */
    public static boolean equalsIgnoreCase(String str, String str2) {
        if (str == null) {
            if (str2 == null) {
                return true;
            }
        } else if (str.equalsIgnoreCase(str2)) {
            return true;
        }
        return false;
    }

    public static boolean endsWith(String str, String str2, boolean z) {
        str.getClass();
        if (!z) {
            return str.endsWith(str2);
        }
        // The suffix is matched starting at str.length() minus its length. A suffix longer than
        // str gives a negative offset, for which regionMatches returns false.
        return str.regionMatches(true, str.length() - str2.length(), str2, 0, str2.length());
    }

    public static boolean startsWith(String str, String str2, boolean z) {
        boolean zStartsWith;
        str.getClass();
        str2.getClass();
        if (z) {
            // Ignoring case, the prefix test is a region match of the whole of str2 at offset 0 of
            // str.
            zStartsWith = regionMatchesImpl(str, 0, str2, 0, str2.length(), z);
        } else {
            zStartsWith = str.startsWith(str2);
        }
        if (zStartsWith) {
            return true;
        }
        return false;
    }

    public static boolean regionMatchesImpl(String str, int i, String str2, int i2, int length, boolean z) {
        str.getClass();
        str2.getClass();
        if (!z) {
            return str.regionMatches(i, str2, i2, length);
        }
        return str.regionMatches(z, i, str2, i2, length);
    }

    /**
     * Like startsWith, except that str2 is matched at offset i of the string passed as startsWith;
     * the offset is the first parameter.
     */
    public static boolean startsWithAt(int i, String startsWith, String str2, boolean z) {
        boolean zStartsWith;
        startsWith.getClass();
        str2.getClass();
        if (z) {
            zStartsWith = regionMatchesImpl(startsWith, i, str2, 0, str2.length(), true);
        } else {
            zStartsWith = startsWith.startsWith(str2, i);
        }
        if (zStartsWith) {
            return true;
        }
        return false;
    }

    public static boolean hasPrefix(String str, String str2) {
        return startsWith(str, str2, false);
    }
}
