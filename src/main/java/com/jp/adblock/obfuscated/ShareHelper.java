/*
 * Builds the text to share and passes it to the callback together with a TaskDispatcher tied to
 * this helper and a label string from the activity. The text is always placed before the item
 * list. chooseFolder swaps in a new list and shares again, so later share calls keep using the
 * last chosen list.
 */
package com.jp.adblock.obfuscated;

import com.oh.bro.activity.MainActivity;

import java.util.List;

import kotlin.collections.EmptyList;
import np.NPFog;

public final class ShareHelper {

    public final MainActivity activity;
    public final boolean enabled;
    public final CallbackDispatcher callback;
    public List items;
    public String text;


    public ShareHelper(MainActivity widgetProvider, boolean verifyUrl, CallbackDispatcher updateModel) {
        super();
        this.activity = widgetProvider;
        this.enabled = verifyUrl;
        this.callback = updateModel;
        this.items = EmptyList.INSTANCE;
        this.text = PathFormatter.defaultText();
    }

    /** Takes the folder picked in the download folder sheet and shares again with it. */
    public final void chooseFolder(Object path) {
        // The argument must be a List, or this cast throws ClassCastException.
        this.items = (List) path;
        share();
    }

    public final void share() {
        RegexPattern pattern = PathFormatter.PATTERN;
        List currentItems = CollectionUtils2.plus(AnalyticsLogger.listOf(this.text), this.items);

        String body = PathFormatter.format(null, currentItems);

        TaskDispatcher dispatcher = new TaskDispatcher(this, (byte) 11);
        // The resource id is resolved at runtime by NPFog.d.
        String label = this.activity.getString(NPFog.d(2139269974));
        this.callback.invoke(body, dispatcher, label);
    }
}
