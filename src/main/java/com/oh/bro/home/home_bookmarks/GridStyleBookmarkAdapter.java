/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.oh.bro.home.home_bookmarks;

public class GridStyleBookmarkAdapter {
}
