/*
 * Holds one launchable app entry: a display name, a package id, an activity name and an icon
 * Drawable that is marked @Transient.
 */
package com.jp.commons.models

import android.graphics.drawable.Drawable
import java.util.Objects
import kotlin.jvm.Transient

data class AppInfo(
    var name: String,
    var pkgId: String,
    var activityName: String,
    @Transient
    var icon: Drawable,
) {
    // The icon takes no part in equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppInfo) return false
        return name == other.name && pkgId == other.pkgId && activityName == other.activityName
    }

    /**
     * Hashes the same three strings that equals compares, so equal entries also have equal hash
     * codes.
     */
    override fun hashCode(): Int {
        return Objects.hash(name, pkgId, activityName)
    }
}
