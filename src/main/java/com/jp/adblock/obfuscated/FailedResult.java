/*
 * Failed BackupState that carries a reason string, with equality, hashing and text form based on
 * the reason alone.
 */
package com.jp.adblock.obfuscated;

public final class FailedResult implements BackupState {
    public final String reason;

    public FailedResult(String reason) {
        this.reason = reason;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FailedResult)) {
            return false;
        }
        FailedResult failedResult = (FailedResult) obj;
        if (!ObjectUtils.areEqual(this.reason, failedResult.reason)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        String reason = this.reason;
        // A null reason hashes to 0, so hashCode never throws.
        if (reason == null) {
            return 0;
        }
        return reason.hashCode();
    }

    public final String toString() {
        // A reason of "timeout" prints as Failed(reason=timeout).
        return StringBuilderUtils.concat("Failed(reason=", this.reason, ")");
    }
}
