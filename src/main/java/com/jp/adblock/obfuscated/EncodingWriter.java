/*
 * Output sink whose type byte picks the codec. Type 0 gets a pass-through codec; any other type
 * builds a StorageHolder from the data and a time fragment, and writes its secondary bytes to the
 * stream first. createEncoder reads the type from a thread-local set only around the super call,
 * because the final field still holds 0 until the constructor body runs. Type 1 also sends
 * one-byte and whole-array writes through the offset-based write.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;

public final class EncodingWriter extends OutputSink2 {
    private static final ThreadLocal<Byte> PENDING_TYPE = new ThreadLocal<>();

    public final byte type;

    /**
     * Stores the type for this thread and returns data unchanged. Because no statement may come
     * before super(...), the helper has to run inside the argument list.
     */
    private static char[] withType(char[] data, byte b) {
        PENDING_TYPE.set(b);
        return data;
    }

    public EncodingWriter(OutputTarget outputParams, EntryParams inputParams, char[] data, byte b) throws IOException {
        // The type is handed over before the super call so that createEncoder sees the right type
        super(outputParams, inputParams, withType(data, b));
        // Clearing the slot right after super returns keeps this type from reaching later
        // createEncoder calls on the same thread, which then use the field.
        PENDING_TYPE.remove();
        this.type = b;
    }

    @Override
    public final Codec createEncoder(EntryParams inputParams, char[] data) throws IOException {
        Byte pending = PENDING_TYPE.get();
        switch (pending != null ? pending : this.type) {
            case 0:
                return new PassthroughCodec((byte) 9);
            default:
                long fixedTimeFragment = inputParams.timeCheck ? (AdFilterStore.toDosTime(inputParams.modifiedTime) & 0xffffL) << 16 : 0L;
                StorageHolder encoder = new StorageHolder(data, fixedTimeFragment);
                // These bytes go to the stream before the encoder is returned, so they come ahead
                // of anything encoded through it.
                byte[] bArr = (byte[]) encoder.secondary;
                stream.write(bArr);
                return encoder;
        }
    }

    @Override
    public final void write(int b) throws IOException {
        switch (this.type) {
            case 1:
                // For type 1 even a single byte goes through the three-argument write, wrapped in
                // a one-element array.
                super.write(new byte[]{(byte) b}, 0, 1);
                break;
            default:
                super.write(b);
                break;
        }
    }

    @Override
    public final void write(byte[] bArr) throws IOException {
        switch (this.type) {
            case 1:
                super.write(bArr, 0, bArr.length);
                break;
            default:
                super.write(bArr);
                break;
        }
    }
}
