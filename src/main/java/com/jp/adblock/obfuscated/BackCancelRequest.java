/*
 * A request that builds its own RequestDispatcher, backed by an ExportCallback on the given
 * registry, and registers itself with it during construction. Changes to its cancel state are
 * ignored.
 */
package com.jp.adblock.obfuscated;

public final class BackCancelRequest extends DispatchedRequest {
    public final RequestDispatcher dispatcher;

    public BackCancelRequest(BackCallbackRegistry dr) {
        RequestDispatcher requestDispatcher = new RequestDispatcher(new ExportCallback(dr, (byte)29));
        this.dispatcher = requestDispatcher;
        this.dispatcher.register(this);
    }

    @Override
    public final void onCancelChanged(boolean canceled) {
    }
}
