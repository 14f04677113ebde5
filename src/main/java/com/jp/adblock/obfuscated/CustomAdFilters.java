/*
 * A value pair of a urls string and a rules string, either of which may be null. Equality, hashing
 * and text form all cover both fields null-safely. Gson fills the final fields by their serialized
 * names. Accessor a returns rules and b returns urls.
 */
package com.jp.adblock.obfuscated;

import com.google.gson.annotations.SerializedName;

final class CustomAdFilters {
    public CustomAdFilters() {
        this(null, null);
    }

    /**
     * Either value may be null; deserialization fills them by the SerializedName keys.
     */
    public CustomAdFilters(String urls, String rules) {
        this.urls = urls;
        this.rules = rules;
    }

    public final String a() {
        return this.rules;
    }

    public final String b() {
        return this.urls;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CustomAdFilters)) {
            return false;
        }
        CustomAdFilters customAdFilters = (CustomAdFilters) obj;
        if (!ObjectUtils.areEqual(this.urls, customAdFilters.urls)) {
            return false;
        }
        return ObjectUtils.areEqual(this.rules, customAdFilters.rules);
    }

    @Override
    public final int hashCode() {
        String str = this.urls;
        // A null field counts as 0, so urls null with rules "x" hashes to 0*31 + 120 = 120.
        int hashCode = str == null ? 0 : str.hashCode();
        String str2 = this.rules;
        return (hashCode * 31) + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return StringUtils.concat("CustomAdFilters(urls=", this.urls, ", rules=", this.rules, ")");
    }

    @SerializedName("urls")
    private final String urls;

    @SerializedName("rules")
    private final String rules;
}
