/*
 * Recreates parcelled objects of four types, choosing the reader by kind in both createFromParcel
 * and newArray; any kind other than 6, 29 and 9 reads a ParcelableSettings. SettingsState is read
 * field by field in a fixed order that must match its writer exactly. ParcelState and
 * ParcelableSettings use the headed format: objectEnd checks the outer header and its bounds, then
 * a loop reads field headers up to the end position and always finishes exactly on it.
 * ParcelableSettings nests a ParcelState, which is read through ParcelState.CREATOR.
 */
package com.jp.adblock.obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * Reads back what writeToParcel wrote, by kind: 6 a SettingsState in its plain write order,
 * 29 a ParcelState and 4 a ParcelableSettings, the last two as headed fields (each field an
 * int header of id and size, the whole object under header id 20293), and 9 a SavedState.
 */
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * The value the outer header's low 16 bits must carry; any other value means the parcel holds
     * no headed object at this position.
     */
    private static final int OBJECT_HEADER = 20293;

    public final byte kind;

    public ParcelCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 6:
                return readSettingsState(parcel);
            case 29:
                return readParcelState(parcel);
            case 9:
                return new SavedState(parcel);
            default:
                return readParcelableSettings(parcel);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 6:
                return new SettingsState[size];
            case 29:
                return new ParcelState[size];
            case 9:
                return new SavedState[size];
            default:
                return new ParcelableSettings[size];
        }
    }

    private static SettingsState readSettingsState(Parcel parcel) {
        SettingsState state = new SettingsState(0);
        state.state = parcel.readInt();
        // readSerializable gives null where the writer stored null, so these boxed fields can come
        // back null; the cast does not unbox them.
        state.color = (Integer) parcel.readSerializable();
        state.textColor = (Integer) parcel.readSerializable();
        state.backgroundColor = (Integer) parcel.readSerializable();
        state.iconColor = (Integer) parcel.readSerializable();
        state.strokeColor = (Integer) parcel.readSerializable();
        state.cornerRadius = (Integer) parcel.readSerializable();
        state.elevation = (Integer) parcel.readSerializable();
        // The reads must keep the writer's order: swapping two of them shifts every later field.
        state.alpha = parcel.readInt();
        state.label = parcel.readString();
        state.minWidth = parcel.readInt();
        state.minHeight = parcel.readInt();
        state.maxHeight = parcel.readInt();
        state.fontFamily = parcel.readString();
        state.fontPath = parcel.readString();
        state.gravity = parcel.readInt();
        state.width = (Integer) parcel.readSerializable();
        state.height = (Integer) parcel.readSerializable();
        state.margin = (Integer) parcel.readSerializable();
        state.radius = (Integer) parcel.readSerializable();
        state.marginStart = (Integer) parcel.readSerializable();
        state.marginEnd = (Integer) parcel.readSerializable();
        state.marginTop = (Integer) parcel.readSerializable();
        state.maxWidth = (Integer) parcel.readSerializable();
        state.marginBottom = (Integer) parcel.readSerializable();
        state.strokeWidth = (Integer) parcel.readSerializable();
        state.visible = (Boolean) parcel.readSerializable();
        state.locale = (Locale) parcel.readSerializable();
        state.enabled = (Boolean) parcel.readSerializable();
        state.opacity = (Integer) parcel.readSerializable();
        return state;
    }

    /** The size of the field whose header was just read: in the header, or in the next int. */
    private static int fieldSize(Parcel parcel, int header) {
        // When the high 16 bits are all ones, the size follows as its own int; otherwise the size
        // is the high 16 bits. E.g. header 0x00080003 is field 3 of size 8, while 0xFFFF0004 is
        // field 4 whose size is the next int.
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : parcel.readInt();
    }

    /** Reads the object header and returns the position where the object ends. */
    private static int objectEnd(Parcel parcel) {
        int header = parcel.readInt();
        int size = fieldSize(parcel, header);
        // start is taken after any size int, so the size covers only the body.
        int start = parcel.dataPosition();
        if ((header & 0xFFFF) != OBJECT_HEADER) {
            throw new IllegalArgumentException("Expected object header. Got 0x"
                    + Integer.toHexString(header));
        }
        int end = start + size;
        // end < start catches a negative or overflowing size, and end past dataSize catches a
        // parcel too short for the object.
        if (end < start || end > parcel.dataSize()) {
            throw new IllegalArgumentException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    private static ParcelState readParcelState(Parcel parcel) {
        int end = objectEnd(parcel);
        int type = 0;
        boolean hasFlag = false;
        boolean isActive = false;
        int count = 0;
        int size = 0;
        // Fields may come in any order or be missing, so each one keeps its default (0 or false)
        // unless it is present.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int fieldSize = fieldSize(parcel, header);
            switch (header & 0xFFFF) {
                case 1:
                    type = parcel.readInt();
                    break;
                case 2:
                    hasFlag = parcel.readInt() != 0;
                    break;
                case 3:
                    isActive = parcel.readInt() != 0;
                    break;
                case 4:
                    count = parcel.readInt();
                    break;
                case 5:
                    size = parcel.readInt();
                    break;
                default:
                    // A field this version does not know is skipped.
                    parcel.setDataPosition(parcel.dataPosition() + fieldSize);
                    break;
            }
        }
        // Jumping to end skips any bytes left in the object and leaves the parcel at whatever
        // follows it.
        parcel.setDataPosition(end);
        return new ParcelState(type, hasFlag, isActive, count, size);
    }

    private static ParcelableSettings readParcelableSettings(Parcel parcel) {
        int end = objectEnd(parcel);
        ParcelState status = null;
        boolean enabled = false;
        boolean visible = false;
        int[] ids = null;
        int code = 0;
        int[] extraIds = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int fieldSize = fieldSize(parcel, header);
            // fieldEnd is fixed before reading, and the loop jumps there after each field. A known
            // field that reads short or long, and an unknown field, therefore both end in the
            // right place.
            int fieldEnd = parcel.dataPosition() + fieldSize;
            switch (header & 0xFFFF) {
                case 1:
                    // A size of 0 marks a null nested object. Otherwise the nested ParcelState,
                    // which carries its own header, is read through its CREATOR.
                    status = fieldSize == 0 ? null : (ParcelState) ParcelState.CREATOR.createFromParcel(parcel);
                    break;
                case 2:
                    enabled = parcel.readInt() != 0;
                    break;
                case 3:
                    visible = parcel.readInt() != 0;
                    break;
                case 4:
                    // createIntArray reads a length and then that many ints; here too, a size of 0
                    // means null.
                    ids = fieldSize == 0 ? null : parcel.createIntArray();
                    break;
                case 5:
                    code = parcel.readInt();
                    break;
                case 6:
                    extraIds = fieldSize == 0 ? null : parcel.createIntArray();
                    break;
                default:
                    break;
            }
            parcel.setDataPosition(fieldEnd);
        }
        parcel.setDataPosition(end);
        return new ParcelableSettings(status, enabled, visible, ids, code, extraIds);
    }
}
