/*
 * A backup result that carries a failure reason, which may be null, and a flag saying whether the
 * location was lost. Equality, hash and text form cover both fields.
 */
package com.jp.adblock.obfuscated;

public final class FailureResult implements BackupResult {

    public final String reason;
    public final boolean locationLost;

    public FailureResult(String str, boolean z) {
        this.reason = str;
        this.locationLost = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FailureResult)) {
            return false;
        }
        FailureResult failureResult = (FailureResult) obj;
        if (!ObjectUtils.areEqual(this.reason, failureResult.reason) || this.locationLost != failureResult.locationLost) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String reason = this.reason;
        // The reason hash is multiplied by 31 and Boolean.hashCode added (1231 for true, 1237 for
        // false); a null reason with true gives 1231.
        return Boolean.hashCode(this.locationLost) + ((reason == null ? 0 : reason.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        String str = this.reason;
        boolean z = this.locationLost;
        StringBuilder sb = new StringBuilder("Failure(reason=");
        sb.append(str);
        sb.append(", locationLost=");
        sb.append(z);
        sb.append(")");
        return sb.toString();
    }
}
