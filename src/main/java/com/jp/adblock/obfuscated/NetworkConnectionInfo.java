/*
 * An immutable pair compared by both fields: two instances with the same type and subtype are
 * equal and share a hash code. Either field may be null, because equals uses Objects.equals and
 * hashCode counts a null as 0.
 */
package com.jp.adblock.obfuscated;

import java.util.Objects;

/**
 * The network an event was logged on: its type and, for mobile networks, its subtype.
 */
public final class NetworkConnectionInfo {
    public final ConnectionType networkType;
    public final MobileSubtype mobileSubtype;

    public NetworkConnectionInfo(ConnectionType networkType, MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NetworkConnectionInfo)) {
            return false;
        }
        NetworkConnectionInfo other = (NetworkConnectionInfo) obj;
        return Objects.equals(this.networkType, other.networkType) && Objects.equals(this.mobileSubtype, other.mobileSubtype);
    }

    @Override
    public final int hashCode() {
        // The first hash is xor-ed with 1000003 and multiplied by it before the second is xor-ed
        // in, so field order matters. The int arithmetic overflows and wraps without error.
        return (((this.networkType == null ? 0 : this.networkType.hashCode()) ^ 1000003) * 1000003) ^ (this.mobileSubtype == null ? 0 : this.mobileSubtype.hashCode());
    }

    @Override
    public final String toString() {
        return "NetworkConnectionInfo{networkType=" + this.networkType + ", mobileSubtype=" + this.mobileSubtype + "}";
    }
}
