/*
 * One click listener class serves every button of the sheet, because the kind fixed at
 * construction picks which PageLoader method each click calls.
 */
package com.jp.adblock.obfuscated;

import android.view.View;


/**
 * The download folder sheet's buttons, picked by kind: 0 the backdrop and 1 cancel close the
 * sheet, 2 opens the new folder panel, 3 creates the folder typed there, 4 closes that panel,
 * 5 picks the folder shown.
 */
public final class SheetClickListener implements View.OnClickListener {
    public final PageLoader sheet;
    public final byte kind;

    public SheetClickListener(PageLoader sheet, byte kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        PageLoader sheet = this.sheet;
        switch (this.kind) {
            case 2:
                sheet.openInput();
                return;
            case 3:
                sheet.onSearchSubmitted();
                return;
            case 4:
                sheet.hideSearch();
                return;
            case 5:
                sheet.choose();
                return;
            // Kinds 0 and 1, and any value not listed above, land here and dismiss the sheet, so
            // an unexpected kind closes the sheet instead of ignoring the tap.
            default:
                sheet.dismiss();
        }
    }
}
