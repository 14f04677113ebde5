package com.jp.adblock.obfuscated;

/**
 * The card look a SuggestionsController keeps for its list. The controller only creates and holds
 * it; no code reads anything from it, so it carries no state.
 */
public final class CardEffects {
}
