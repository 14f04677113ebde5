/*
 * Applies a list of links to a LinkAdapter. Kind 0 removes the items from the adapter's allLinks
 * and hands a ListAction for them to the single-thread dispatcher. Any other kind sets the items
 * as the adapter's links, shows a success toast and passes the items on to
 * BrowserUtils2.postListAction.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;

import java.util.ArrayList;

import kotlin.Unit;
import np.NPFog;

public final class RemoveItemsTask implements Provider {
    public final byte kind;
    public final ArrayList items;
    public final LinkAdapter owner;

    public RemoveItemsTask(LinkAdapter owner, ArrayList items, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        ArrayList items = this.items;
        LinkAdapter owner = this.owner;
        switch (kind) {
            case 0:
                // removeAll drops every element of allLinks that equals any item, including
                // duplicates; the follow-up ListAction of kind 3 runs later, off the caller's
                // thread.
                owner.allLinks.removeAll(items);
                ListAction actionTask = new ListAction(items, (byte) 3);
                AppDispatchers.launch(AppDispatchers.singleThread, new PostAction(actionTask, (byte) 4));
                return unit;

            default:
                try {
                    // Exceptions from any of these steps are swallowed, so steps before the
                    // failing one stay done; for example, if the toast throws, postListAction is
                    // not reached.
                    owner.setLinks(items);
                    Context context = owner.activity;
                    String string = context.getString(NPFog.d(2139269556));
                    BrowserUtils2.makeSuccessToast(12, context, string).show();
                    BrowserUtils2.postListAction(items);
                } catch (Exception unused) {
                }
                return unit;
        }
    }
}
