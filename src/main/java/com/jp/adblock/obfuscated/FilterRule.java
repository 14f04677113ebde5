/*
 * A Play services feature: a name and a version, serialized to a parcel in the service's field
 * layout. Equality, hashing and the text form all use the effective version from getVersion, so
 * features compare the same however their version was filled in.
 */
package com.jp.adblock.obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A named feature of a Play services API and the version that provides it; a client lists the
 * features it needs and the service answers with the ones it has. Written to a parcel as the
 * service expects: the name, the old int version (-1 unused) and the long version.
 */
public final class FilterRule implements Parcelable {
    public final String name;
    public final int oldVersion;
    public final long version;

    public FilterRule(String name, long version) {
        this.name = name;
        // This constructor always leaves the int field unused.
        this.oldVersion = -1;
        this.version = version;
    }

    /** The version to compare; older services only fill the int field. */
    public long getVersion() {
        // A long version of -1 means only the int field is set; for example a feature read with an
        // int of 3 and a long of -1 reports 3.
        return version == -1L ? oldVersion : version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Opens the object; finishObjectHeader at the end closes it with this start position.
        int start = ClampUtils.beginObjectHeader(parcel, 20293);
        // A null name leaves field 1 out of the parcel entirely.
        if (name != null) {
            int nameStart = ClampUtils.beginHeader(parcel, 1);
            parcel.writeString(name);
            ClampUtils.finishHeader(parcel, nameStart);
        }
        // Field 2 is a 4-byte int and field 3 an 8-byte long; the sizes must match the writes that
        // follow.
        ClampUtils.writeHeader(parcel, 2, 4);
        parcel.writeInt(oldVersion);
        ClampUtils.writeHeader(parcel, 3, 8);
        // The effective version is written, so field 3 never carries the -1 marker while the int
        // field holds a real version.
        parcel.writeLong(getVersion());
        ClampUtils.finishObjectHeader(parcel, start);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof FilterRule)) {
            return false;
        }
        FilterRule feature = (FilterRule) other;
        // Compares the effective versions, so equality is consistent with hashCode below.
        return java.util.Objects.equals(name, feature.name) && getVersion() == feature.getVersion();
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[]{name, getVersion()});
    }

    @Override
    public String toString() {
        return "Feature{name=" + name + ", version=" + getVersion() + "}";
    }
}
