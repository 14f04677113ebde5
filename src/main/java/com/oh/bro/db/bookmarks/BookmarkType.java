/*
 * Source-only int constants, checked through @IntDef, that mark an entry as a plain bookmark (0)
 * or a folder (1).
 */
package com.oh.bro.db.bookmarks;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        BookmarkType.BOOKMARK,
        BookmarkType.FOLDER
})
public @interface BookmarkType {

    int BOOKMARK = 0;
    int FOLDER = 1;
}
