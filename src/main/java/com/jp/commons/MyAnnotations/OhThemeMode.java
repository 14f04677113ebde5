/*
 * Holds the int theme-mode constants 0 to 2 and a source-retained Mode annotation; the private
 * constructor blocks instantiation.
 */
package com.jp.commons.MyAnnotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class OhThemeMode {

    public static final int NONE = 0;
    public static final int AUTO = 1;
    public static final int CUSTOM = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {}

    private OhThemeMode() { }

}
