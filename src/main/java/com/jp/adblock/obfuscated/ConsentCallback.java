package com.jp.adblock.obfuscated;

public final class ConsentCallback implements Transform {
    public final byte kind;
    public final AckSender settings;
    public final int requestType;

    public ConsentCallback(AckSender permissions, int i, byte b) {
        this.kind = b;
        this.settings = permissions;
        this.requestType = i;
    }

    @Override
    public final Object accept(Object obj) {
        switch (this.kind) {
            case 0:
                // obj must be a non-null Boolean: true sends "granted", false sends "default".
                SiteNotificationsBridge.sendPermissionResult(this.requestType, this.settings, (Boolean)obj ? "granted" : "default");
                return i33.a;
            // Behaves the same as case 0 for every other kind.
            default:
                SiteNotificationsBridge.sendPermissionResult(this.requestType, this.settings, (Boolean)obj ? "granted" : "default");
                return i33.a;
        }
    }
}
