/*
 * Defines integer IDs for overflow menu actions and stores the user's chosen menu order in
 * preferences as a comma-separated string. Reading returns a fixed default order when nothing is
 * saved; otherwise it parses each token back into an ID. Writing joins the IDs, putting a comma
 * after each one.
 */
package com.oh.bro.globals.menu_v2;

import android.text.TextUtils;

import com.jp.commons.preference.MyPrefMgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyMenuProvider {

    /**
     * These are the values written to preferences, so changing one changes how previously saved
     * lists are read back.
     */
    public static final int ZOOM = 11;
    public static final int FIND_ON_PAGE = 2;
    public static final int TRANSLATE = 12;
    public static final int SHARE = 1;
    public static final int SHOW_BOOKMARKS = 3;
    public static final int SHOW_HISTORY = 4;
    public static final int SHOW_DOWNLOADS = 5;
    public static final int DESKTOP_MODE = 9;
    public static final int READER_MODE = 7;
    public static final int FULL_SCREEN_MODE = 8;
    public static final int DARK_MODE = 6;
    public static final int NO_IMAGES_MODE = 10;
    public static final int EXIT = 21;
    public static final int NEW_PRIVATE_TAB = 13;
    public static final int OPEN_IN_OTHER_APP = 14;
    public static final int ADD_TO_LAUNCHER = 19;
    public static final int SETTINGS = 20;
    public static final int DOWNLOAD_IT = 15;
    public static final int SAVE_AS_PDF = 16;
    public static final int SAVE_AS_IMAGE = 17;
    public static final int SAVE_AS_HTML = 18;


    private static final String SEPARATOR = ",";

    public static List<Integer> getSavedMenuList() {
        String savedMenus = MyPrefMgr.getSavedMenuList();
        List<Integer> menuList = new ArrayList<>();
        if (TextUtils.isEmpty(savedMenus)) {
            menuList.addAll(Arrays.asList(ZOOM, SHOW_BOOKMARKS, SHOW_DOWNLOADS, SHARE, DARK_MODE, FULL_SCREEN_MODE, READER_MODE, DESKTOP_MODE, FIND_ON_PAGE,
                    DOWNLOAD_IT, TRANSLATE, EXIT, NEW_PRIVATE_TAB, OPEN_IN_OTHER_APP, ADD_TO_LAUNCHER, SHOW_HISTORY, SAVE_AS_PDF, SAVE_AS_HTML, NO_IMAGES_MODE, SETTINGS));
        } else {
            // split drops trailing empty strings, so the trailing separator written by
            // setSavedMenuList adds no extra token; "11,3," gives [11, 3].
            String[] savedMenuArray = savedMenus.split(SEPARATOR);
            for (String savedMenuItem : savedMenuArray)
                try {
                    // Tokens that are not integers are skipped one by one, so one bad token does
                    // not discard the whole list.
                    menuList.add(Integer.parseInt(savedMenuItem));
                } catch (Exception ignore) {/*ignored*/}
        }
        return menuList;
    }

    public static void setSavedMenuList(List<Integer> menuList) {
        StringBuilder menuListBuilder = new StringBuilder();
        // Every ID is followed by a separator, including the last, so [11, 3] becomes "11,3,"; an
        // empty list stores an empty string, which reads back as the default list.
        for (Integer menuItem : menuList) {
            menuListBuilder.append(menuItem).append(SEPARATOR);
        }
        MyPrefMgr.setSavedMenuList(menuListBuilder.toString());
    }
}
