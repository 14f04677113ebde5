/*
 * Immutable value pairing an entitlement flag with a long negativeSince, compared, hashed and
 * printed by both fields.
 */
package com.jp.adblock.obfuscated;

public final class Decision {
    public final boolean isEntitled;
    public final long negativeSince;

    /**
     * Arguments come as (negativeSince, isEntitled), the reverse of the field declaration order.
     */
    public Decision(long negativeSince, boolean isEntitled) {
        this.isEntitled = isEntitled;
        this.negativeSince = negativeSince;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Decision) {
                Decision decision = (Decision) obj;
                if (this.isEntitled != decision.isEntitled || this.negativeSince != decision.negativeSince) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Equal decisions hash alike, as equals requires. For example, isEntitled true adds
        // Boolean hash 1231 times 31 to the long's hash.
        return Long.hashCode(this.negativeSince) + ((Boolean.hashCode(this.isEntitled)) * 31);
    }

    @Override
    public final String toString() {
        return "Decision(isEntitled=" + this.isEntitled + ", negativeSince=" + this.negativeSince + ")";
    }
}
