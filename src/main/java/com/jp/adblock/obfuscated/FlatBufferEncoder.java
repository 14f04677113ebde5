/*
 * Builds FlatBuffers data through one shared BufferBuilder: createIntVector turns a list of
 * earlier offsets into a vector and returns the vector's own offset. The builder's nested flag
 * must be clear on entry, since a vector cannot start inside an unfinished object.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;

public final class FlatBufferEncoder {
    public final BufferBuilder builder = new BufferBuilder();
    public final ArrayList<Integer> offsets = new ArrayList<>();
    public Long idOffset;
    public Integer intOffset;
    public Long longOffset;
    public Integer sizeOffset;
    public Long timeOffset;
    public Integer vectorOffset;

    public final int createIntVector(ArrayList<Integer> values) {
        int size = values.size();
        int[] ints = new int[size];
        for (int i = 0; i < values.size(); i++) {
            Integer num = values.get(i);
            ints[i] = num.intValue();
        }
        BufferBuilder bufferBuilder = this.builder;
        if (bufferBuilder.nested) {
            Checks.reportIllegalState("FlatBuffers: object serialization must not be nested.");
            return 0;
        }
        bufferBuilder.vectorLength = size;
        // Reserves room for the int elements with 4-byte alignment before any of them is written.
        bufferBuilder.prepare(4, size * 4);
        bufferBuilder.prepare(4, size * 4);
        bufferBuilder.nested = true;
        // offsets are written back to front, relative to the current position
        int length = ints.length - 1;
        if (length >= 0) {
            while (true) {
                int i2 = ints[length];
                bufferBuilder.prepare(4, 0);
                // Stores the distance from this slot back to the target, e.g. offset() 40 and
                // target 12 write 32; the +4 counts the int being added.
                bufferBuilder.addInt((bufferBuilder.offset() - i2) + 4);
                if (length == 0) {
                    break;
                }
                length--;
            }
        }
        if (bufferBuilder.nested) {
            bufferBuilder.nested = false;
            // Closing the vector writes its element count after the elements; an empty list yields
            // a vector holding only the count 0.
            bufferBuilder.addInt(bufferBuilder.vectorLength);
            return bufferBuilder.offset();
        }
        Checks.reportIllegalState("FlatBuffers: endVector called without startVector");
        return 0;
    }
}
