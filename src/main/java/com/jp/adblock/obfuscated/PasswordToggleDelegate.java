package com.jp.adblock.obfuscated;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.IconDelegate;
import com.google.android.material.textfield.TextFieldEndLayout;
import com.oh.bro.R;

/**
 * An end icon delegate that toggles password visibility: clicks go to a MenuItemClickListener2
 * built with mode 20. The icon counts as checked while the text is shown unmasked. setEditText and
 * onInitialize both refresh the icon from that state. tearDown and onEditTextDetached re-apply
 * password masking when they leave the field.
 */
public final class PasswordToggleDelegate extends IconDelegate {
  public EditText editText;
  public int iconRes;
  public final MenuItemClickListener2 toggleListener;

  public PasswordToggleDelegate(TextFieldEndLayout textInputLayout, int endIconMode) {
    super(textInputLayout);
    this.iconRes = R.drawable.design_password_eye;
    toggleListener = new MenuItemClickListener2(this, (byte) 20);
    // A non-zero value replaces the default eye drawable as the icon; 0 keeps the default.
    if (endIconMode != 0) {
      this.iconRes = endIconMode;
    }
  }

  @Override
  public void onInitialize() {
    refreshIconState();
  }

  @Override
  public int getHintRes() {
    return R.string.password_toggle_content_description;
  }

  @Override
  public int getIconRes() {
    return iconRes;
  }

  @Override
  public View.OnClickListener getClickListener() {
    return toggleListener;
  }

  @Override
  public boolean isIconCheckable() {
    return true;
  }

  @Override
  public boolean isIconChecked() {
    // Checked means the text is visible: it is true with no EditText, and with any transformation
    // other than PasswordTransformationMethod.
    return !(editText != null && editText.getTransformationMethod() instanceof PasswordTransformationMethod);
  }

  @Override
  public void setEditText(EditText editText) {
    this.editText = editText;
    refreshIconState();
  }

  @Override
  public void tearDown() {
    // Masking is restored only when the input type exactly equals 16, 128, 144 or 224; a combined
    // value such as 129 does not match.
    if (editText != null
        && (editText.getInputType() == 16
            || editText.getInputType() == 128
            || editText.getInputType() == 144
            || editText.getInputType() == 224)) {
      editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
  }

  @Override
  public void onEditTextDetached() {
    // Unlike tearDown, this masks the field whatever its input type.
    if (editText != null) {
      editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
  }

}
