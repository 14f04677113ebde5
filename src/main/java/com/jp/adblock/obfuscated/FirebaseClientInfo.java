/*
 * Value object pairing an AndroidApplicationInfo with the fixed client type ANDROID_FIREBASE;
 * since the type never varies, equality and hashing turn on androidInfo alone.
 */
package com.jp.adblock.obfuscated;

public final class FirebaseClientInfo extends BaseAction2 {
    public final AndroidApplicationInfo androidInfo;

    public FirebaseClientInfo(AndroidApplicationInfo androidApplicationInfo) {
        this.androidInfo = androidApplicationInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BaseAction2) {
            BaseAction2 baseAction2 = (BaseAction2) obj;
            ClientType clientType = ClientType.ANDROID_FIREBASE;
            return clientType.equals(clientType) && this.androidInfo.equals(((FirebaseClientInfo) baseAction2).androidInfo);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the constant type's hash with androidInfo's hash by xor and multiplication by
        // 1000003, so both feed into the result.
        return ((ClientType.ANDROID_FIREBASE.hashCode() ^ 1000003) * 1000003) ^ this.androidInfo.hashCode();
    }

    @Override
    public final String toString() {
        return "ClientInfo{clientType=" + ClientType.ANDROID_FIREBASE + ", androidClientInfo=" + this.androidInfo + "}";
    }
}
