package com.jp.adblock.obfuscated;

/**
 * Adds no behavior of its own; the initial on/off state is passed to Cancellable.
 */
public final class ToggleItem extends Cancellable implements ValueSource {

    public ToggleItem(boolean isOn) {
        super(isOn);
    }

}
