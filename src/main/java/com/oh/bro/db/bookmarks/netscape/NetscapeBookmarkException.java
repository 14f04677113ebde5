/*
 * Checked exception type for Netscape bookmark handling; it carries no extra state.
 */
package com.oh.bro.db.bookmarks.netscape;

public class NetscapeBookmarkException extends Exception {}
