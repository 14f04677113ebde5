/*
 * One-argument Kotlin callback that receives a TabInfo, dismisses the dialog and then passes the
 * item to the host. Kind 0 selects the site by its key, and every other kind opens the site menu
 * for the whole item.
 */
package com.jp.adblock.obfuscated;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CertificateCallback implements Function1 {
    public final byte kind;
    public final DialogLayout dialog;
    public final DialogHost host;

    public CertificateCallback(DialogLayout dialogLayout, DialogHost dialogHost, byte b) {
        this.kind = b;
        this.dialog = dialogLayout;
        this.host = dialogHost;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        DialogHost dialogHost = this.host;
        DialogLayout dialogLayout = this.dialog;
        TabInfo certificateInfo = (TabInfo) obj;
        switch (b) {
            case 0:
                // getClass() throws NullPointerException on a null item before the dialog is
                // touched.
                certificateInfo.getClass();
                dialogLayout.dismiss(false);
                dialogHost.selectSite(certificateInfo.key);
                return unit;
            default:
                certificateInfo.getClass();
                dialogLayout.dismiss(false);
                dialogHost.showSiteMenu(certificateInfo);
                return unit;
        }
    }
}
