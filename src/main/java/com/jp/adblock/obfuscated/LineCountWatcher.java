/*
 * TextWatcher for an EditText inside a TextInputLayout in which only afterTextChanged does work.
 * It calls several layout members, then compares the EditText's line count with the last count
 * seen. When the count drops, it resets the EditText's minimum height to the layout's x0 value.
 */
package com.jp.adblock.obfuscated;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class LineCountWatcher implements TextWatcher {
  public final TextInputLayout layout;
  public final EditText editText;
  /**
   * Starts from the EditText's line count at construction, so the first edit is compared against
   * the text already present.
   */
  public int lastLineCount;
  public LineCountWatcher(TextInputLayout layout, EditText editText) {
    this.layout = layout;
    this.editText = editText;
    this.lastLineCount = editText.getLineCount();
  }
  @Override
  public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
  }
  @Override
  public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
  }
  @Override
  public final void afterTextChanged(Editable editable) {
    this.layout.w(!this.layout.E0, false);
    if (this.layout.o) {
      this.layout.p(editable);
    }
    if (this.layout.w) {
      this.layout.x(editable);
    }
    int newCount = this.editText.getLineCount();
    if (newCount != this.lastLineCount) {
      // When lines are removed, restore the layout's minimum height.
      if (newCount < this.lastLineCount) {
        if (this.editText.getMinimumHeight() != this.layout.x0) {
          this.editText.setMinimumHeight(this.layout.x0);
        }
      }
      this.lastLineCount = newCount;
    }
  }
}
