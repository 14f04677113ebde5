/*
 * Gson model for the JSON keys gh, hide, proc and sc, exposed through read-only getters. A key
 * missing from the input leaves its list null and gh false, so callers must check for null.
 */
package com.jp.adblock.obfuscated;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class RuleConfig {
    @SerializedName("gh")
    private final boolean ghEnabled;

    @SerializedName("hide")
    private final List<String> hideRules = null;

    @SerializedName("proc")
    private final List<ProcRule> procRules = null;

    @SerializedName("sc")
    private final List<List<String>> scRules = null;

    public RuleConfig() {
        ghEnabled = false;
    }

    public final boolean isGhEnabled() {
        return this.ghEnabled;
    }

    public final List<String> getHideRules() {
        return this.hideRules;
    }

    public final List<ProcRule> getProcRules() {
        return this.procRules;
    }

    public final List<List<String>> getScRules() {
        return this.scRules;
    }

}
