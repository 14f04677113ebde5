/*
 * Reads and writes a tagged-field layout in a Parcel. Each field starts with an int size, measured
 * from the start of its header, followed by an int field id and the field data. writeFieldHeader
 * writes a zero size placeholder and back-patches the previous field's size when the next header
 * begins. seekField walks these headers from nextRead until it finds the requested id or runs out.
 * createChild makes a nested stream over the current field, sharing the caches.
 */
package com.jp.adblock.obfuscated;

import android.os.Parcel;
import android.util.SparseIntArray;

public final class ParcelFieldStream extends FieldStreamBase {

    public final Parcel parcel;
    public final int offset;
    public final int end;
    public final String prefix;
    /**
     * Maps each written field id to the parcel position of its header, so its size can be patched
     * later.
     */
    public final SparseIntArray positionLookup = new SparseIntArray();
    /**
     * Parcel position of the next unread field header; on reading, it is also the end of the field
     * read last.
     */
    public int nextRead;
    public int currentField = -1;
    public int fieldId = -1;

    public ParcelFieldStream(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new MapBase(0), new MapBase(0), new MapBase(0));
    }

    public ParcelFieldStream(Parcel parcel, int parcelReadPos, int endPos, String prefix, MapBase serializers, MapBase deserializers, MapBase typeAdapters) {
        super(serializers, deserializers, typeAdapters);
        this.parcel = parcel;
        this.offset = parcelReadPos;
        this.end = endPos;
        this.nextRead = parcelReadPos;
        this.prefix = prefix;
    }

    @Override
    public final ParcelFieldStream createChild() {
        Parcel parcel = this.parcel;
        int position = parcel.dataPosition();
        int endPos = nextRead;
        // If no field header has been read yet, the child runs to this stream's end; otherwise it
        // ends where the current field ends. The prefix gains two spaces of indentation.
        if (endPos == offset) {
            endPos = end;
        }
        return new ParcelFieldStream(parcel, position, endPos, this.prefix + "  ", this.readCache, this.writeCache, this.parcelizerCache);
    }

    @Override
    public final boolean seekField(int tag) {
        while (true) {
            if (nextRead >= end) {
                return fieldId == tag;
            }
            if (fieldId == tag) {
                return true;
            }
            // Ids are compared as decimal strings, so id 10 sorts before tag 9 ("10" < "9") and
            // the scan continues past it.
            if (String.valueOf(fieldId).compareTo(String.valueOf(tag)) > 0) {
                return false;
            } else {
                Parcel parcel = this.parcel;
                // After reading size and id, the data position sits just after the header, so
                // field data can be read next; nextRead jumps by the stored size, which includes
                // the header.
                parcel.setDataPosition(nextRead);
                int nextFieldSize = parcel.readInt();
                fieldId = parcel.readInt();
                nextRead += nextFieldSize;
            }
        }
    }

    @Override
    public final void writeFieldHeader(int fieldId) {
        // Back-patches the previous field: its size is the distance from its header to the current
        // position, written over the placeholder before returning to the write position.
        if (this.currentField >= 0) {
            int prevFieldPos = this.positionLookup.get(currentField);
            int pos = parcel.dataPosition();
            parcel.setDataPosition(prevFieldPos);
            parcel.writeInt(pos - prevFieldPos);
            parcel.setDataPosition(pos);
        }
        currentField = fieldId;
        positionLookup.put(fieldId, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(fieldId);
    }
}
