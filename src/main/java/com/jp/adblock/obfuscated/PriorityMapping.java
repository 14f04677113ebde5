package com.jp.adblock.obfuscated;

/**
 * Maps a transport Priority3 to the number stored in the event store's priority column.
 */
public final class PriorityMapping {
    private PriorityMapping() {
    }

    public static int toValue(Priority3 priority) {
        switch (priority) {
            case DEFAULT:
                return 0;
            case VERY_LOW:
                return 1;
            case HIGHEST:
                return 2;
            default:
                throw new IllegalArgumentException("Unknown Priority: " + priority);
        }
    }
}
