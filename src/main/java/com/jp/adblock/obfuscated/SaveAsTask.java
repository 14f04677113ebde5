/*
 * One class serves as the menu's save-as entry, the screenshot item and each option button, with
 * kind picking the branch. run and invoke do the same work, so an instance can be posted as a
 * Runnable or called as a Kotlin function.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import com.oh.bro.databinding.SavePageAsBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A "save as" step of the main menu, picked by kind: 0 opens the sheet of ways to save the page,
 * 1 saves a screenshot of it, 2 runs the save action named by action (a button of that sheet).
 */
public final class SaveAsTask implements Runnable, Function0 {
    public final MainMenuManager menu;
    public final TabWebView tab;
    public final String url;
    public final String action;
    public final byte kind;

    public SaveAsTask(MainMenuManager menu, TabWebView tab, String url, byte kind) {
        this.menu = menu;
        this.tab = tab;
        this.url = url;
        this.action = null;
        this.kind = kind;
    }

    public SaveAsTask(MainMenuManager menu, TabWebView tab, String url, String action) {
        this.menu = menu;
        this.tab = tab;
        this.url = url;
        this.action = action;
        this.kind = 2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                SavePageAsBinding binding = SavePageAsBinding.inflate(this.menu.activity.getLayoutInflater());
                DialogLayout sheet = new DialogLayout(binding.getRoot());
                // Each button closes the sheet, then runs its save action.
                bind(binding.saveAsPdf, sheet, "save_as.pdf");
                bind(binding.saveAsImage, sheet, "save_as.image");
                // The HTML button uses a different TaggedClickListener kind, one that takes the
                // tab itself rather than a SaveAsTask.
                binding.saveAsHtml.setOnClickListener(new TaggedClickListener(sheet, this.tab, (byte) 19));
                sheet.show(false);
                return;
            }
            case 1:
                this.menu.saveScreenshot(this.tab, this.url);
                return;
            // Every kind other than 0 and 1 lands here, including kind 2 from the action
            // constructor.
            default:
                this.menu.handleTabAction(this.tab, this.action, false);
        }
    }

    private void bind(View button, DialogLayout sheet, String action) {
        // Each button gets its own kind 2 task that shares this task's menu, tab and url, so the
        // action runs on the page the sheet was opened for.
        button.setOnClickListener(new TaggedClickListener(sheet,
                new SaveAsTask(this.menu, this.tab, this.url, action), (byte) 8));
    }

    @Override
    public final Object invoke() {
        run();
        return Unit.INSTANCE;
    }
}
