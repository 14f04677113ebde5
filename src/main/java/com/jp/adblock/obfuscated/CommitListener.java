package com.jp.adblock.obfuscated;

/**
 * Passes a chosen menu item's key to the owning MainMenuManager together with a target tab and the
 * first dialog handler. In both methods every branch of the kind switch runs the same code, so
 * kind does not change the result.
 */
public final class CommitListener {
    public final byte kind;
    public final MainMenuManager owner;
    public final DialogLayout[] handlers;
    public final TabWebView target;

    /**
     * The int argument is ignored, so both constructors produce the same state.
     */
    public CommitListener(MainMenuManager owner, DialogLayout[] handlers, TabWebView target, int unused, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.handlers = handlers;
        this.target = target;
    }

    public CommitListener(MainMenuManager owner, DialogLayout[] handlers, TabWebView target, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.handlers = handlers;
        this.target = target;
    }

    /**
     * If the first handler has not been dismissed, it is dismissed first and the item key then
     * goes to handleTabAction with true. If it was already dismissed, nothing happens.
     */
    public final void handle(MenuItem3 item) {
        switch (this.kind) {
            case 0:
                DialogLayout sheet = this.handlers[0];
                String url = item.key;
                if (!sheet.dismissed) {
                    sheet.dismiss(false);
                    this.owner.handleTabAction(this.target, url, true);
                    return;
                }
                return;
            default:
                DialogLayout bottomSheet = this.handlers[0];
                String url2 = item.key;
                if (!bottomSheet.dismissed) {
                    bottomSheet.dismiss(false);
                    this.owner.handleTabAction(this.target, url2, true);
                    return;
                }
                return;
        }
    }

    /**
     * Returns whatever handleMenuAction returns for the first handler, the target and the item
     * key.
     */
    public final boolean matches(MenuItem3 item) {
        switch (this.kind) {
            case 1:
                return this.owner.handleMenuAction(this.handlers[0], this.target, item.key);
            default:
                return this.owner.handleMenuAction(this.handlers[0], this.target, item.key);
        }
    }
}
