package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.EditText;

import com.jp.commons.preference.MyPrefMgr;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

/**
 * The confirm button of a sheet, by kind: 3 saves the custom home page URL typed in the sheet,
 * 9 applies the answer picked on the site permission prompt.
 */
public final class BackupConfirmListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final byte kind;

    public BackupConfirmListener(Object first, Object second, Object third, Object fourth, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3: {
                DialogLayout sheet = (DialogLayout) second;
                EditText input = (EditText) third;
                MyPrefMgr.setCustomHomePageUrl(input.getText().toString().trim());
                sheet.dismiss(true);
                return;
            }
            default: {
                PendingPrompt prompt = (PendingPrompt) first;
                SitePermissionManager.answerPrompt(prompt, (Function0) second, (DialogLayout) third, (ArrayList) fourth);
            }
        }
    }
}
