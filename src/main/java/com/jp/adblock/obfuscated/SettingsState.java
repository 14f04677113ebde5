/*
 * Parcelable set of appearance and layout options. Most optional values are boxed Integer, Boolean
 * or Locale so that null can mean unset, and writeToParcel writes them with writeSerializable,
 * which also carries null, while plain int fields use writeInt. CREATOR, a ParcelCreator, rebuilds
 * instances. A Parcel returns values only in write order, so the reader must follow the sequence
 * in writeToParcel exactly.
 */
package com.jp.adblock.obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public final class SettingsState implements Parcelable {
    public static final Parcelable.Creator<SettingsState> CREATOR = new ParcelCreator((byte) 6);
    public int state;
    public Integer color;
    public Integer textColor;
    public Integer backgroundColor;
    public Integer iconColor;
    public Integer strokeColor;
    public Integer cornerRadius;
    public Integer elevation;
    public int alpha;
    public String label;
    public int minWidth;
    public int minHeight;
    public int maxHeight;
    public String fontFamily;
    public String fontPath;
    public int gravity;
    public int reserved;
    public Integer width;
    public Integer height;
    public Locale locale;
    public Integer margin;
    public Integer radius;
    public Integer marginStart;
    public Integer marginEnd;
    public Integer maxWidth;
    public Integer marginTop;
    public Integer strokeWidth;
    public Integer marginBottom;
    public Boolean enabled;
    public Integer opacity;
    public Boolean visible;

    /**
     * Defaults for new settings: full alpha, -2 for the three size limits, and visible set; every
     * other field stays null or 0.
     */
    public SettingsState() {
        alpha = 255;
        minWidth = -2;
        minHeight = -2;
        maxHeight = -2;
        visible = Boolean.TRUE;
    }

    /**
     * Leaves every field at its Java default, so alpha is 0 and visible is null rather than the
     * values above; the argument is not read.
     */
    public SettingsState(int marker) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        String text;
        // state goes first, and each later call fixes its slot in the parcel.
        parcel.writeInt(this.state);
        parcel.writeSerializable(color);
        parcel.writeSerializable(textColor);
        parcel.writeSerializable(backgroundColor);
        parcel.writeSerializable(iconColor);
        parcel.writeSerializable(strokeColor);
        parcel.writeSerializable(cornerRadius);
        parcel.writeSerializable(elevation);
        parcel.writeInt(alpha);
        parcel.writeString(label);
        parcel.writeInt(minWidth);
        parcel.writeInt(minHeight);
        parcel.writeInt(maxHeight);
        // The font fields go out as plain strings, with null allowed.
        text = this.fontFamily;
        if (text != null) {
            text.toString();
        }

        parcel.writeString(text);
        text = this.fontPath;
        if (text != null) {
            text.toString();
        }

        parcel.writeString(text);
        parcel.writeInt(gravity);
        // From here the order differs from the declarations (marginTop before maxWidth,
        // marginBottom before strokeWidth); a reader must use this order, not the field list.
        parcel.writeSerializable(width);
        parcel.writeSerializable(height);
        parcel.writeSerializable(margin);
        parcel.writeSerializable(radius);
        parcel.writeSerializable(marginStart);
        parcel.writeSerializable(marginEnd);
        parcel.writeSerializable(marginTop);
        parcel.writeSerializable(maxWidth);
        parcel.writeSerializable(marginBottom);
        parcel.writeSerializable(strokeWidth);
        parcel.writeSerializable(visible);
        // Locale is Serializable, so it travels the same way as the boxed numbers.
        parcel.writeSerializable(locale);
        parcel.writeSerializable(enabled);
        parcel.writeSerializable(opacity);
    }
}
