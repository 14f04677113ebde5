/*
 * Turns one backup JSON object into a pair of site name and SitePrefs using Gson, and skips any
 * object without a usable site member.
 */
package com.jp.adblock.obfuscated

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.oh.bro.db.domain_settings.SitePrefs

/**
 * Reads one object of a backup's site_settings.json: a site's prefs as BackupManager writes
 * them, with the site name added as a "site" member.
 */
object SiteSettingJson {

    /** The site and its prefs, or null when the object names no site. */
    fun toEntry(gson: Gson, obj: JsonObject): Pair<String, SitePrefs>? {
        val siteElement = obj.get("site")
        // A site member that is an object, an array or JSON null is rejected; a number or boolean
        // primitive is accepted and read as its string.
        if (siteElement == null || !siteElement.isJsonPrimitive) return null
        // The prefs are read from a copy without the site member; missing fields keep the
        // defaults of SitePrefs' no-argument constructor.
        val prefsObject = obj.deepCopy()
        // Only the copy loses the member, so the caller's object stays intact.
        prefsObject.remove("site")
        return siteElement.asString to gson.fromJson(prefsObject, SitePrefs::class.java)
    }
}
