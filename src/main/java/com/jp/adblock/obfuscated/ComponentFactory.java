/*
 * A model factory whose kind byte picks the product: kind 0 yields a ToggleStateModel built with
 * true, and any other kind yields a PlainStateModel. The requested class is ignored.
 */
package com.jp.adblock.obfuscated;

public final class ComponentFactory implements ModelFactory {
    public final byte kind;

    public ComponentFactory(byte kind) {
        this.kind = kind;
    }

    @Override // com.jp.adblock.obfuscated.ModelFactory
    public final ScopedModel create(Class cls) {
        switch (this.kind) {
            case 0:
                return new ToggleStateModel(true);
            default:
                return new PlainStateModel();
        }
    }
}
