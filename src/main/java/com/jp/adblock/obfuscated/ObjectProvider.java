/*
 * Provider that builds a fresh object on each get for a GuideDialog. Kind 0 registers a new
 * ComponentObserver with the dialog's host registry before returning it, so callers get an
 * observer that is already registered. Any other kind returns a Subscriber wrapping a
 * ClickListener made with byte 8.
 */
package com.jp.adblock.obfuscated;

public final class ObjectProvider implements Provider {
    public final byte kind;
    public final GuideDialog owner;

    public ObjectProvider(GuideDialog guideDialog, byte b) {
        this.kind = b;
        this.owner = guideDialog;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                ComponentObserver observer = new ComponentObserver();
                this.owner.getComponent().getHost().registry.register(observer);
                return observer;
            default:
                return new Subscriber(new ClickListener(this.owner, (byte) 8));
        }
    }
}
