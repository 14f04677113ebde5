package com.jp.adblock.obfuscated;

/**
 * Thrown when a message is built without all of its required fields.
 */
public final class MissingFieldsException extends RuntimeException {
  /**
   * The message cannot say which fields were missing.
   */
  public MissingFieldsException() {
    super("Message was missing required fields.  (Lite runtime could not determine which fields "
          + "were missing).");
  }
}
