/*
 * Holds a view's start point, list, zoom and expanded flag for saving in a Parcel. writeToParcel
 * writes them after the base state in a fixed order that any reader must follow.
 */
package com.jp.adblock.obfuscated;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

public final class ViewSavedState extends View.BaseSavedState {
  public static final Creator<ViewSavedState> CREATOR =
      new SavedStateCreator((byte) 7);

  public float startX;
  public float startY;
  public ArrayList items;
  public float zoom;
  public boolean expanded;

  @Override
  public void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);

    out.writeFloat(startX);
    out.writeFloat(startY);
    out.writeList(items);
    out.writeFloat(zoom);

    boolean[] flagArray = new boolean[] {
        expanded
    };

    // The flag is written as a one-element boolean array, so a reader must read an array at this
    // position.
    out.writeBooleanArray(flagArray);
  }

  public ViewSavedState(Parcel in) {
    super(in);
  }

  public ViewSavedState(Parcelable superState) {
    super(superState);
  }

}
