/*
 * A suspend lambda with two behaviours chosen by mode. Mode 0 opens the item url as a new tab in
 * the overview. If a previous tab exists, it marks the owner stopped, queues or runs a dismiss
 * action and returns true. Any other mode asks the owner cache to open the url with the range
 * bytes=0-0. invoke and create copy the owner, item and mode into a fresh instance for each call,
 * so every run starts with its own continuation.
 */
package com.jp.adblock.obfuscated;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import java.util.Map;
import kotlin.Unit;

public final class RangeSupportCheckCoroutine extends SuspendLambda implements Function2 {
    public final byte mode;
    public final PageMediaApi owner;
    public final ImageEntry session;

    public RangeSupportCheckCoroutine(PageMediaApi owner, ImageEntry session, Continuation continuation, byte mode) {
        super(2, continuation);
        this.mode = mode;
        this.owner = owner;
        this.session = session;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        byte mode = this.mode;
        Unit unit = Unit.INSTANCE;
        CoroutineScope scope1 = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (mode) {
            case 0:
                return ((RangeSupportCheckCoroutine) create(continuation, scope1)).invokeSuspend(unit);
            default:
                return ((RangeSupportCheckCoroutine) create(continuation, scope1)).invokeSuspend(unit);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object scope) {
        byte mode = this.mode;
        ImageEntry session = this.session;
        PageMediaApi owner = this.owner;
        switch (mode) {
            case 0:
                return new RangeSupportCheckCoroutine(owner, session, continuation, (byte) 0);
            default:
                return new RangeSupportCheckCoroutine(owner, session, continuation, (byte) 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object scope) {
        switch (this.mode) {
            case 0:
                {
                    // A failure passed in as the resume value is rethrown before any work is done.
                    BrowserUtils2.throwOnFailure(scope);
                    PageMediaApi owner = this.owner;
                    ImageEntry session = this.session;
                    owner.getClass();
                    // An item with no address, or with its data inline, has no page to open.
                    boolean skip = !session.hasUrl() || session.isInline();
                    boolean found = false;
                    // The tab is also not opened when the owner is already closed or has no main
                    // menu. In those cases found stays false.
                    if (!skip && !owner.closed) {
                        MainMenuManager menu = owner.activity.mainMenu;
                        if (menu != null) {
                            menu.openTabInOverview(null, session.url, false);
                            TabWebView tab = menu.getPreviousTab();
                            if (tab != null) {
                                found = true;
                                owner.stopped = true;
                                TabDismissAction dismissAction = new TabDismissAction(owner, (byte) 2);
                                // If the tab already has an icon view, the action is stored in
                                // tabMenuCache for later. Otherwise it runs at once with false.
                                if (menu.tabIconViews.containsKey(tab)) {
                                    menu.tabMenuCache.put(tab, dismissAction);
                                } else {
                                    dismissAction.accept(Boolean.FALSE);
                                }
                            }
                        }
                    }
                    return found;
                }
            default:
                BrowserUtils2.throwOnFailure(scope);
                // Under HTTP range rules, bytes=0-0 asks only for the first byte. A server that
                // honours ranges therefore sends one byte rather than the whole file.
                return this.owner.cache.openRange(this.session.url, "bytes=0-0");
        }
    }
}
