package com.jp.adblock.obfuscated;

/**
 * The outcome of picking a backup file: PickedSuccess with its Uri, PickCancelled, or PickFailure
 * with the error that stopped the picker.
 */
public abstract class PickResult {
}
