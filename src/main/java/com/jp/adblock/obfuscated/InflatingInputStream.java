/*
 * Decompresses raw deflate data from the wrapped stream, refilling the Inflater from the source
 * one buffer at a time. pushBackRemaining gives input the inflater did not use back to a pushback
 * stream. finishEntry and close end the inflater to release its native resources.
 */
package com.jp.adblock.obfuscated;

import java.io.EOFException;
import java.io.IOException;
import java.io.PushbackInputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class InflatingInputStream extends DecompressingStream {
	public byte[] inputBuffer;
	public Inflater inflater;
	public byte[] singleByte;
	public int lastReadCount;

	@Override
	public final void finishEntry(PushbackInputStream stream, int remaining) {
		if (inflater != null) {
			inflater.end();
			inflater = null;
		}
		super.finishEntry(stream, remaining);
	}

	@Override
	public final void close() throws IOException {
		if (inflater != null) {
			inflater.end();
		}
		super.close();
	}

	// Returns the bytes the inflater did not consume to the underlying stream.
	@Override
	public final int pushBackRemaining(PushbackInputStream stream) {
		try {
			int remaining = inflater.getRemaining();
			if (remaining > 0) {
				// The unused bytes are the tail of the last source read: with lastReadCount 512
				// and 100 remaining, bytes 412 to 511 are unread.
				stream.unread(source.buffer, lastReadCount - remaining, remaining);
			}
			return remaining;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@Override
	public final int read() {
		// The single-byte read goes through the array path and masks the byte to 0–255, so -1 can
		// only mean end of data.
		byte[] buffer = singleByte;
		if (read(buffer, 0, buffer.length) == -1) {
			return -1;
		}
		return buffer[0] & 0xFF;
	}

	@Override
	public final int read(byte[] buffer) {
		return read(buffer, 0, buffer.length);
	}

	@Override
	public final int read(byte[] buffer, int offset, int length) {
		try {
			try {
				while (true) {
					int n = inflater.inflate(buffer, offset, length);
					if (n != 0) {
						return n;
					}
					// Zero output from a finished stream, or from one that needs a preset
					// dictionary, is reported as end of data (-1).
					if (inflater.finished() || inflater.needsDictionary()) {
						break;
					}
					if (inflater.needsInput()) {
						int bufferSize = inputBuffer.length;
						// If the source runs out before the inflater finishes, the data is
						// truncated, and this is reported as EOFException.
						int count = source.read(inputBuffer, 0, bufferSize);
						lastReadCount = count;
						if (count == -1) {
							throw new EOFException("Unexpected end of input stream");
						}
						inflater.setInput(inputBuffer, 0, lastReadCount);
					}
				}
				return -1;
			} catch (DataFormatException e) {
				throw new IOException(e);
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	public InflatingInputStream(DecryptingStream stream) {
		super(stream);
	}

	/**
	 * Rethrows any Throwable, checked ones included, without declaring it.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
