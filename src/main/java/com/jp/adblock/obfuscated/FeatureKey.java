/*
 * Immutable pair of a FeatureKeyId and a FilterRule with value semantics. equals and hashCode both
 * depend on exactly these two fields, and either field may be null. toString prints each field
 * under its name.
 */
package com.jp.adblock.obfuscated;

import java.util.Arrays;

public final class FeatureKey {
	public final FeatureKeyId key;
	public final FilterRule feature;

	public FeatureKey(FeatureKeyId feature, FilterRule featureTask) {
		this.key = feature;
		this.feature = featureTask;
	}

	/**
	 * Check if two FeatureKeys are equal (both fields are equal).
	 */
	@Override
	public final boolean equals(Object other) {
		if (other == null) return false;
		if (!(other instanceof FeatureKey)) return false;
		FeatureKey that = (FeatureKey) other;
		FeatureKeyId keyKey = key;
		if (!BrowserUtils2.nullSafeEquals(keyKey, that.key)) return false;
		return BrowserUtils2.nullSafeEquals(feature, that.feature);
	}

	/**
	 * Generate hashCode from key and feature.
	 */
	@Override
	public final int hashCode() {
		// Hashes the same two fields that equals compares, so equal keys get equal hashes; a null
		// field hashes as 0.
		return Arrays.hashCode(new Object[] { key, feature });
	}

	@Override
	public final String toString() {
		MultiPurposeHolder h = new MultiPurposeHolder(this);
		h.addField(key, "key");
		h.addField(feature, "feature");
		return h.toString();
	}
}
