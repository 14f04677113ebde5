package com.jp.adblock.obfuscated;

/**
 * An entry of a ToggleContainer. enabled is the item's own on/off setting, which the container
 * never changes; active is whether the item is on now, its own setting and the container's state
 * together, as set through setEnabled.
 */
public class ToggleItem {
    public boolean enabled;
    public boolean active;

    public ToggleItem(boolean isOn) {
        this.enabled = isOn;
        this.active = isOn;
    }

    public void setEnabled(boolean on) {
        this.active = on;
    }
}
