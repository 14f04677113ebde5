/*
 * Value holder for one subscription offer, made of a base plan id, an optional offer id, an offer
 * token and a list of phases. It provides field-by-field equality, a matching hash and a readable
 * text form.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;

public final class SubOffer {
    public final String basePlanId;
    public final String offerId;
    public final String offerToken;
    public final ArrayList phases;

    public SubOffer(String str, String str2, String str3, ArrayList arrayList) {
        this.basePlanId = str;
        this.offerId = str2;
        this.offerToken = str3;
        this.phases = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identical references are equal at once. Otherwise every field must match, with offerId
        // compared null-safely, while basePlanId, offerToken and phases must be non-null because
        // they are dereferenced directly.
        if (this != obj) {
            if (!(obj instanceof SubOffer)) {
                return false;
            }
            SubOffer subOffer = (SubOffer) obj;
            if (!this.basePlanId.equals(subOffer.basePlanId) || !ObjectUtils.areEqual(this.offerId, subOffer.offerId) || !this.offerToken.equals(subOffer.offerToken) || !this.phases.equals(subOffer.phases)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order basePlanId, offerId (null counts as 0), offerToken and
        // phases with multiplier 31, so equal offers produce equal hashes.
        int hashCode = this.basePlanId.hashCode() * 31;
        String str = this.offerId;
        return this.phases.hashCode() + StringUtils.mixHash((hashCode + (str == null ? 0 : str.hashCode())) * 31, this.offerToken, 31);
    }

    @Override
    public final String toString() {
        String str = this.basePlanId;
        String str2 = this.offerId;
        String str3 = this.offerToken;
        ArrayList arrayList = this.phases;
        StringBuilder w = StringBuilderUtils.builderOf("SubOffer(basePlanId=", str, ", offerId=", str2, ", offerToken=");
        w.append(str3);
        w.append(", phases=");
        w.append(arrayList);
        w.append(")");
        return w.toString();
    }
}
