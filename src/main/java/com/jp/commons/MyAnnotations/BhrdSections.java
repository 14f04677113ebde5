/*
 * Source-retained annotation whose String constants name three sections: bookmarks, history and
 * downloads.
 */
package com.jp.commons.MyAnnotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BhrdSections {
    String BOOKMARKS = "BOOKMARKS";
    String HISTORY = "HISTORY";
    String DOWNLOADS = "DOWNLOADS";
}
