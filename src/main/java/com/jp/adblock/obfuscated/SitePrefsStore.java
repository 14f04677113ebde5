package com.jp.adblock.obfuscated;

import com.oh.bro.db.domain_settings.SitePrefs;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.jvm.functions.Function1;

/**
 * A store where site related preferences are kept.
 */
public abstract class SitePrefsStore {
	/** Preferences that are saved throughout app restart */
	public static final ConcurrentHashMap<String, SitePrefs> sitePrefs = new ConcurrentHashMap<>();
	/** Preferences that are not saved when app exits */
	public static final ConcurrentHashMap<String, SitePrefs> sessionSitePrefs = new ConcurrentHashMap<>();


	/**
	 * Gets the preferences for given site
	 * @param origin site origin
	 * @param session true to look at session only settings first, falling back to saved settings,
	 *                or false to get saved settings only
	 * @return preferences, or {@link SitePrefs#NONE} if nothing is stored for the site
	 */
	public static SitePrefs getPrefs(String origin, boolean session) {
		// origin must not be null; ConcurrentHashMap.get throws NullPointerException on a null
		// key.
		SitePrefs prefs = null;
		// A session entry takes priority over the saved one.
		if (session) prefs = sessionSitePrefs.get(origin);
		if (prefs == null) prefs = sitePrefs.get(origin);
		return prefs == null ? SitePrefs.NONE : prefs;
	}

	/**
	 * Gets the preferences for the page shown in a tab, looking at session settings first in an
	 * incognito tab
	 * @param tab the tab
	 * @return preferences, or {@link SitePrefs#NONE} if the tab has no page or nothing is stored
	 */
	public static SitePrefs forTab(TabWebView tab) {
		String url = tab.getUrl();
		if (url == null || url.isEmpty()) return SitePrefs.NONE;
		return getPrefs(UrlUtils.getOrigin(url), tab.incognito);
	}

	/**
	 * Gets a list of sites whose saved preferences match a predicate
	 * @param predicate a predicate function
	 * @return list of sites matching the predicate
	 */
	public static List<String> getSitesMatching(Function1 predicate) {
		LinkedHashMap<String, SitePrefs> result = new LinkedHashMap<>();
		for (Map.Entry<String, SitePrefs> entry : sitePrefs.entrySet()) {
			// The predicate must return a Boolean; a null result fails on unboxing.
			if ((Boolean) predicate.invoke(entry.getValue()))
				result.put(entry.getKey(), entry.getValue());
		}
		return CollectionUtils2.toList(result.keySet());
	}

	/**
	 * Saves or removes preferences for given site. If {@code preferences} is {@link SitePrefs#NONE},
	 * the saved setting for the {@code origin} is removed
	 * @param origin site origin
	 * @param preferences preferences for the site
	 * @param session true to save just session only or false to save permanent preferences
	 */
	public static void setPrefs(final String origin,
								final SitePrefs preferences, boolean session
	) {
		// Read before writing so listeners get the value previously in effect; for a session write
		// this may come from the saved map.
		SitePrefs oldPrefs = getPrefs(origin, session);
		if (session) {
			sessionSitePrefs.put(origin, preferences);
		} else {
			// preferences must not be null. NONE is never stored in the saved map, since a missing
			// entry already reads back as NONE.
			if (preferences.equals(SitePrefs.NONE))
				sitePrefs.remove(origin);
			else
				sitePrefs.put(origin, preferences);
			// save the changes throughout restart
			AppDispatchers.launchWithContext(AppDispatchers.singleThread, new PendingTask(
					origin, preferences, (byte) 17
			));
		}
		// Listeners hear only real changes; writing an equal value again notifies no one.
		if (!oldPrefs.equals(preferences)) {
			Iterator iterator = SitePrefsListeners.listeners.iterator();
			while (iterator.hasNext()) {
				SitePrefsChangeListener listener = (SitePrefsChangeListener) iterator.next();
				try {
					listener.onSitePrefsChanged(origin, oldPrefs, preferences, session);
				} catch (RuntimeException e) {
					// a failing listener must not keep the others from being notified
				}
			}
		}
	}

    /**
     * Shows on the site settings row how many sites have saved settings of their own, or that
     * none has.
     */
    public static void updateSummary(android.widget.TextView summaryView, android.content.Context context) {
        int count = sitePrefs.size();
        summaryView.setText(count == 0
                ? context.getString(com.oh.bro.R.string.site_settings_none)
                : context.getResources().getQuantityString(com.oh.bro.R.plurals.site_settings_count, count, count));
    }
}
