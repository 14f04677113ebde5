/*
 * Handles taps and long presses on the rows, usable both as a Kotlin Function1 and as a
 * ValueConsumer, with accept forwarding to invoke. It expects a TabInfo, closes the sheet first,
 * and then acts on the host.
 */
package com.jp.adblock.obfuscated;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * What a row of the tab sites sheet does with its site, picked by kind: 0 (a tap) closes the
 * sheet and selects the site in the switcher, 1 (a long press) closes the sheet and shows the
 * site's menu.
 */
public final class ResultCallback implements Function1, ValueConsumer {
    public final byte kind;
    public final DialogLayout sheet;
    public final DialogHost host;

    public ResultCallback(DialogLayout sheet, DialogHost host, byte kind) {
        this.kind = kind;
        this.sheet = sheet;
        this.host = host;
    }

    @Override
    public final Object invoke(Object value) {
        // A value of any other type throws ClassCastException before the sheet is touched.
        TabInfo site = (TabInfo) value;
        sheet.dismiss(true);
        switch (kind) {
            case 0:
                host.selectSite(site.key);
                break;
            // Every kind except 0 shows the menu, not only kind 1.
            default:
                host.showSiteMenu(site);
                break;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final void accept(Object value) {
        invoke(value);
    }
}
