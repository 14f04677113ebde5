/*
 * A Function0 that, when invoked, posts a saved bookmark through BrowserUtils2, adds it to a
 * folder adapter's list at a stored index if that adapter is showing the target folder, and then
 * shows a success toast. The constructor captures all four inputs, and invoke reads them
 * unchanged. An Exception raised by any step is swallowed, so the caller gets Unit either way.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;

import com.jp.commons.view.drag_adapter.common.MyLink;

import kotlin.jvm.functions.Function0;
import np.NPFog;
import kotlin.Unit;

/**
 * Kind 0 saves a bookmark into a folder adapter.
 */
public final class DeferredAction implements Function0 {
    /**
     * Selects the branch in invoke. The only constructor sets it to 0, which the switch handles in
     * its default branch.
     */
    public final byte kind;
    public final Object owner;
    public final Object target;
    public final Object argument;
    /**
     * Position in adapter.items. The same value is used for the add and for both insert
     * notifications, so they describe one change.
     */
    public final int value;

    public DeferredAction(MyLink myLink, LinkAdapter bookmarkFolderAdapter, String str, int i) {
        this.kind = 0;
        this.owner = myLink;
        this.target = bookmarkFolderAdapter;
        this.argument = str;
        this.value = i;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        int i = this.value;
        Object obj = this.argument;
        Object obj2 = this.target;
        Object obj3 = this.owner;
        switch (b) {
            default:
                MyLink bookmark = (MyLink) obj3;
                LinkAdapter adapter = (LinkAdapter) obj2;
                String folderUid = (String) obj;
                // An Exception from posting, inserting or building the toast is dropped with no
                // report, so a failed save shows no toast.
                try {
                    BrowserUtils2.postLinkAction(bookmark);
                    // The bookmark is inserted only when the adapter is currently displaying the
                    // target folder. Otherwise the visible list is left as it is.
                    if (ObjectUtils.isEqual(adapter.currentFolderUid, folderUid)) {
                        adapter.items.add(i, bookmark);
                        // Notifications follow the add, so listeners find the item already at
                        // index i.
                        adapter.notifyItemInserted(i);
                        adapter.onItemInserted(i);
                    }
                    Context context = adapter.activity;
                    String string = context.getString(NPFog.d(2139269556));
                    BrowserUtils2.makeSuccessToast(12, context, string).show();
                } catch (Exception unused) {
                }
                return unit;
        }
    }
}
