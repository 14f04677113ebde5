/*
 * Carries device and app details for telemetry as one immutable value. Equality and hashing use
 * all twelve fields, with null fields allowed and counted equal to null. toString lists every
 * field under the label AndroidClientInfo.
 */
package com.jp.adblock.obfuscated;

import java.util.Objects;

/**
 * Device and app details sent with each telemetry request, read from the first event's
 * metadata. Any of them may be null.
 */
public final class AndroidApplicationInfo {
    /**
     * The platform SDK level as an Integer, so it can be absent.
     */
    public final Integer sdkVersion;
    public final String model;
    public final String hardware;
    public final String device;
    public final String product;
    public final String osBuild;
    public final String manufacturer;
    public final String fingerprint;
    public final String locale;
    public final String country;
    public final String mccMnc;
    public final String applicationBuild;

    public AndroidApplicationInfo(Integer sdkVersion, String model, String hardware, String device, String product, String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc, String applicationBuild) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two instances are equal only when every field matches, by Objects.equals.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AndroidApplicationInfo)) {
            return false;
        }
        AndroidApplicationInfo other = (AndroidApplicationInfo) obj;
        return Objects.equals(this.sdkVersion, other.sdkVersion) && Objects.equals(this.model, other.model) && Objects.equals(this.hardware, other.hardware) && Objects.equals(this.device, other.device) && Objects.equals(this.product, other.product) && Objects.equals(this.osBuild, other.osBuild) && Objects.equals(this.manufacturer, other.manufacturer) && Objects.equals(this.fingerprint, other.fingerprint) && Objects.equals(this.locale, other.locale) && Objects.equals(this.country, other.country) && Objects.equals(this.mccMnc, other.mccMnc) && Objects.equals(this.applicationBuild, other.applicationBuild);
    }

    @Override
    public final int hashCode() {
        // Built from the same twelve fields as equals, so equal values hash the same.
        return Objects.hash(this.sdkVersion, this.model, this.hardware, this.device, this.product, this.osBuild, this.manufacturer, this.fingerprint, this.locale, this.country, this.mccMnc, this.applicationBuild);
    }

    @Override
    public final String toString() {
        return "AndroidClientInfo{sdkVersion=" + this.sdkVersion + ", model=" + this.model + ", hardware=" + this.hardware + ", device=" + this.device + ", product=" + this.product + ", osBuild=" + this.osBuild + ", manufacturer=" + this.manufacturer + ", fingerprint=" + this.fingerprint + ", locale=" + this.locale + ", country=" + this.country + ", mccMnc=" + this.mccMnc + ", applicationBuild=" + this.applicationBuild + "}";
    }
}
