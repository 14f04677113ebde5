/*
 * Distinct integer request codes, one per kind of request (file download, bookmark export and
 * import, web archive, screenshot, file reading, voice search, restore file), held in a class that
 * cannot be instantiated.
 */
package com.oh.bro.globals.constants;

public final class ReqCodes {

    private ReqCodes() {
    }

    public static final int REQ_CODE_DOWNLOAD_FILE = 1;

    public static final int REQ_CODE_EXPORT_BOOKMARKS = 2;

    public static final int REQ_CODE_EXPORT_BOOKMARKS_AND_EXIT = 3;

    public static final int REQ_CODE_IMPORT_BOOKMARKS = 4;

    public static final int REQ_CODE_SAVE_AS_WEB_ARCHIVE = 5;

    public static final int REQ_CODE_SAVE_SCREENSHOT = 6;

    public static final int REQ_CODE_OPEN_FILE_FOR_READING = 7;

    public static final int REQ_CODE_VOICE_SEARCH = 8;

    public static final int REQ_CODE_OPEN_RESTORE_FILE = 10;
}
