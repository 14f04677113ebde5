/*
 * RecyclerView view holder whose item view is a FrameLayout, also kept in frame so callers need no
 * cast.
 */
package com.jp.adblock.obfuscated;

import android.widget.FrameLayout;

public final class FrameViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final FrameLayout frame;

  public FrameViewHolder(FrameLayout frame) {
    super(frame);
    this.frame = frame;
  }
}
