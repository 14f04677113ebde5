/*
 * Describes one app entry offered for a link or a shared file, holding only what was read when it
 * was found. equals and hashCode use the same three fields (label, package, class), so entries can
 * key sets and maps without duplicates. toString leaves out the icon and viaShare.
 */
package com.jp.adblock.obfuscated;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.Objects;

/**
 * An app activity that can take a link or a shared file, such as an external download manager:
 * its label, package, activity class and icon. viaShare tells that it was found as a share
 * target rather than as a handler of the link itself.
 */
public final class DownloadManagerInfo implements Serializable {
    public final String label;
    public final String packageName;
    public final String className;
    /**
     * Transient, so Java serialization skips it and a deserialized entry has a null icon.
     */
    public final transient Drawable icon;
    public final boolean viaShare;

    public DownloadManagerInfo(String label, String packageName, String className, Drawable icon, boolean viaShare) {
        this.label = label;
        this.packageName = packageName;
        this.className = className;
        this.icon = icon;
        this.viaShare = viaShare;
    }

    public final String getLabel() {
        return label;
    }

    /**
     * Gives the same value as getLabel().
     */
    public final String getName() {
        return label;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final String getClassName() {
        return className;
    }

    public final Drawable getIcon() {
        return icon;
    }

    /** The same activity is the same entry, whatever its icon or how it was found. */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DownloadManagerInfo)) {
            return false;
        }
        DownloadManagerInfo info = (DownloadManagerInfo) other;
        // label may be null, but packageName and className are called directly, so they must be
        // non-null.
        return Objects.equals(label, info.label) && packageName.equals(info.packageName)
                && className.equals(info.className);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(label, packageName, className);
    }

    @Override
    public final String toString() {
        return "DownloadManagerInfo(label=" + label + ", packageName=" + packageName + ", className=" + className + ")";
    }
}
