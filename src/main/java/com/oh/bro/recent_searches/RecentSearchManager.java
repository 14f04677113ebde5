/*
 * Keeps up to five recent search strings, oldest first, in a static list that init loads from
 * preferences and every change saves back. add moves a repeated item to the end and trims the
 * oldest entries, and getAll returns a copy.
 */
package com.oh.bro.recent_searches;

import com.jp.commons.preference.MyPrefMgr;

import java.util.ArrayList;

@SuppressWarnings("ALL")
final public class RecentSearchManager {

  private final static int MAX_SEARCH_ITEMS = 5;

  private static ArrayList<String> recentSearches = new ArrayList<>();

  private RecentSearchManager() {
  }


  public static void init() {
    recentSearches = MyPrefMgr.getRecentSearches();
  }

  public static synchronized void add(String item) {
    recentSearches.remove(item);
    recentSearches.add(item);
    int diff = recentSearches.size() - MAX_SEARCH_ITEMS;
    if (diff > 0) {
      // For example, with six items diff is 1, so only index 0, the oldest entry, is dropped.
      recentSearches.subList(0, diff).clear();
    }
    MyPrefMgr.setRecentSearches(recentSearches);
  }

  public static synchronized void remove(String item) {
    recentSearches.remove(item);
    MyPrefMgr.setRecentSearches(recentSearches);
  }

  public static synchronized void clearAll() {
    recentSearches.clear();
    MyPrefMgr.setRecentSearches(recentSearches);
  }

  public static synchronized ArrayList<String> getAll() {
    return new ArrayList<>(recentSearches);
  }

  public static int size() {
    return recentSearches.size();
  }
}
