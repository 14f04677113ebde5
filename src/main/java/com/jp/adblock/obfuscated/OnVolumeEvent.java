package com.jp.adblock.obfuscated;

import java.util.List;

/**
 * A value type pairing a volume id with its folder list, using both fields in equals, hashCode and
 * toString.
 */
public final class OnVolumeEvent extends StoragePaths {

    public final String volumeId;

    public final List folders;

    public OnVolumeEvent(String volumeId, List folders) {
        this.volumeId = volumeId;
        this.folders = folders;
    }

    @Override
    public final boolean equals(Object other) {
        // The same instance returns true at once; otherwise the id is compared with
        // ObjectUtils.areEqual and the lists with List.equals.
        if (this != other) {
            if (!(other instanceof OnVolumeEvent)) {
                return false;
            }

            OnVolumeEvent event = (OnVolumeEvent)other;
            if (!ObjectUtils.areEqual(this.volumeId, event.volumeId) ||
                    !this.folders.equals(event.folders)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // For example, an id hash of 5 and a folders hash of 7 give 5 * 31 + 7 = 162.
        int result = this.volumeId.hashCode() * 31;
        return this.folders.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "OnVolume(volumeId=" + this.volumeId + ", folders=" + this.folders + ")";
    }
}
