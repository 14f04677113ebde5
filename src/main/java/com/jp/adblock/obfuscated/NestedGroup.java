package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.HashMap;

/** A group of children, some of which may themselves be nested groups. */
public final class NestedGroup {

  public final HashMap index = new HashMap<>();

  public final ArrayList children = new ArrayList<>();

  /** Appends all non-group children to {@code output}, recursing into nested groups. */
  public final void flattenInto(ArrayList output) {
    // The walk is depth-first in child order, so output follows a pre-order traversal.
    for (Object child : children) {
      if (child instanceof NestedGroup) {
        ((NestedGroup) child).flattenInto(output);
      } else {
        output.add(child);
      }
    }
  }
}
