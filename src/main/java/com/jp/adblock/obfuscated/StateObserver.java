/*
 * Callbacks for attaching to and detaching from a StateHost, plus a FrameCallback slot.
 */
package com.jp.adblock.obfuscated;

public abstract class StateObserver {
  public FrameCallback binding;

  public abstract void onAttach(final StateHost scheduler);

  public abstract void onDetach(final StateHost scheduler);
}
