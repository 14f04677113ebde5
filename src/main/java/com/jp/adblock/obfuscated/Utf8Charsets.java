/*
 * Holds the UTF-8 charset in two static fields that reference the same Charset instance.
 */
package com.jp.adblock.obfuscated;

import java.io.File;
import java.nio.charset.Charset;

public abstract class Utf8Charsets {
    public static final Charset utf8;
    public static final Charset defaultCharset;

    static {
        String separator = File.separator;
        Charset forName = Charset.forName("UTF-8");
        utf8 = forName;
        defaultCharset = forName;
    }
}
