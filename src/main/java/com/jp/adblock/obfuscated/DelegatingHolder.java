/*
 * Holds a TabLayoutController and implements Lookup and Releasable while declaring no methods of
 * its own.
 */
package com.jp.adblock.obfuscated;

public final class DelegatingHolder implements Lookup, Releasable {
  public final TabLayoutController delegate;
  public DelegatingHolder(TabLayoutController delegate) {
    this.delegate = delegate;
  }
}
