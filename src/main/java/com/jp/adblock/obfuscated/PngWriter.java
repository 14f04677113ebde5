package com.jp.adblock.obfuscated;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * PNG file writer; only supports 24-bit RGB.
 * Each row is stored with whichever of the None, Sub, Up and Paeth filters gives the smallest sum of filtered bytes.
 */
public final class PngWriter implements Closeable {
	
	/**
	 * Writes the signature and IHDR at once; rows go through writeRow and close() writes IEND. A
	 * null stream fails right away on encoder.getClass().
	 */
	public PngWriter(OutputStream encoder, int width, int height) {
		try {
			encoder.getClass();
			this.width = width;
			this.height = height;
			
			this.dataOut = new DataOutputStream(encoder);
			this.deflater = new Deflater(Deflater.DEFAULT_COMPRESSION);
			// One byte each for red, green and blue, so a 100 pixel row is 300 bytes.
			previousRow = new byte[width * 3];
			currentRow = new byte[width * 3];
			this.filterBuffers = new byte[4][];
			for(int i = 0; i < 4; ++i) {
				// One extra leading byte holds the PNG filter type of the row.
				filterBuffers[i] = new byte[this.width * 3 + 1];
			}
			if(this.width <= 0 || this.height <= 0)
				Checks.fail(BitUtils.formatDimensions(this.width, this.height, "empty image ", "x"));
			
			dataOut.write(PNG_SIGNATURE);
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			new DataOutputStream(buffer).writeInt(width);
			new DataOutputStream(buffer).writeInt(height);
			// Bit depth 8 with colour type 2 is 8-bit truecolour RGB with no alpha. The IHDR data
			// is 13 bytes: 4 for width, 4 for height and these 5.
			int[] buffer2 = {
				8, //Bit depth
				0b010, //Color type
				0, //Compression
				0, //Filter
				0, //Interlace
			};
			buffer.write(buffer2[0]);
			buffer.write(buffer2[1]);
			buffer.write(buffer2[2]);
			buffer.write(buffer2[3]);
			buffer.write(buffer2[4]);
			byte[] buffer1 = buffer.toByteArray();
			buffer1.getClass();
			writeChunk("IHDR", buffer1, buffer1.length);
			// Compressed row data goes out through PngOutput, with a 64 KiB deflate buffer.
			this.deflaterStream = new DeflaterOutputStream(new PngOutput(this), this.deflater, 65536);
		} catch(Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	public final DataOutputStream dataOut;
	public final Deflater deflater;
	public final int width;
	public final int height;
	public byte[] previousRow;
	public byte[] currentRow;
	public final byte[][] filterBuffers;
	public final DeflaterOutputStream deflaterStream;
	public int rowsWritten;
	
	public static final byte[] PNG_SIGNATURE = {
		(byte)0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'
	};
	
	/**
	 * Writes a chunk to the PNG output stream.
	 * @param typeStr Chunk type.
	 * @param data Data of the chunk.
	 * @param length Number of data bytes to write.
	 */
	public final void writeChunk(String typeStr, byte[] data, int length) {
		try {
			// PNG chunk layout: length, 4-byte type, data, then a CRC32 taken over type and data
			// but not the length.
			byte[] typeArray = typeStr.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
			CRC32 checksum = new CRC32();
			checksum.update(typeArray);
			checksum.update(data, 0, length);
			this.dataOut.writeInt(length);
			this.dataOut.write(typeArray);
			this.dataOut.write(data, 0, length);
			this.dataOut.writeInt((int)checksum.getValue());
		} catch(Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	
	/**
	 * Finishes the image and closes the stream. All rows must have been written.
	 */
	@Override
	public final void close() {
		try {
			Deflater deflater = this.deflater;
			DataOutputStream dataOut = this.dataOut;
			try {
				// Checked before finish() so a short image never gets an IEND.
				if(this.rowsWritten != this.height)
					throw new IllegalStateException(this.rowsWritten + " of " + this.height + " rows written");
				// Must come before IEND, or the last compressed bytes would follow the end chunk.
				this.deflaterStream.finish();
				writeChunk("IEND", new byte[0], 0);
				dataOut.flush();
			} finally {
				// Runs even when a check or write fails, so the deflater's native memory is always
				// released and the stream always closed.
				deflater.end();
				dataOut.close();
			}
		} catch(Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	
	/**
	 * Writes the next row.
	 * @param data Pixel data.
	 * @param offset Index of the row's first pixel in {@code data}.
	 */
	public final void writeRow(int[] data, int offset) {
		try {
			if(this.rowsWritten >= this.height)
				throw new IllegalStateException("more than " + this.height + " rows");
			
			byte[] currentRow = this.currentRow;
			
			// Reads width ints starting at offset. Each is 0xRRGGBB and the top byte is ignored:
			// 0xFF102030 gives bytes 0x10, 0x20, 0x30.
			int end = offset + this.width;
			int index = 0;
			for(int i = offset; i < end; ++i) {
				int pixel = data[i];
				currentRow[index] = (byte)(pixel >> 16);
				currentRow[index + 1] = (byte)(pixel >> 8);
				currentRow[index + 2] = (byte)pixel;
				index += 3;
			}
			
			byte[] previousRow = this.previousRow;
			int currentRowLen = currentRow.length;
			
			byte[] bestBuffer = this.filterBuffers[0];
			// On ties the earlier filter wins because only a strictly smaller sum replaces the
			// best.
			long lowestSum = Long.MAX_VALUE;
			
			for(int filter = 0; filter < 4; filter++) {
				byte[] buffer = this.filterBuffers[filter];
				// Sum of the absolute filtered bytes
				long b = 0;
				
				switch(filter) {
					//Filter 0 - None
					case 0:
						buffer[0] = 0;
						// No early break here, so the first pass always sets a full sum to compare
						// the other filters against.
						for(int i = 0; i < currentRowLen; i++) {
							buffer[i + 1] = currentRow[i];
							b += Math.abs(buffer[i + 1]);
						}
						break;
					//Filter 1 - Sub
					case 1:
						buffer[0] = 1;
						for(int i = 0; i < currentRowLen; ++i) {
							int left = (i >= 3) ? currentRow[i - 3] : 0;
							buffer[i + 1] = (byte)(currentRow[i] - left);
							b += Math.abs(buffer[i + 1]);
							// Once the sum can't beat the best, the rest of this buffer is left
							// stale; that is harmless because the buffer is then never chosen.
							if(b >= lowestSum) break;
						}
						break;
					//Filter 2 - Up
					case 2:
						buffer[0] = 2;
						for(int i = 0; i < currentRowLen; ++i) {
							// previousRow starts as zeros, so for the first row Up gives the same
							// bytes as None.
							buffer[i + 1] = (byte)(currentRow[i] - previousRow[i]);
							b += Math.abs(buffer[i + 1]);
							if(b >= lowestSum) break;
						}
						break;
					//Filter 4 - Paeth
					default:
						// PNG numbers Paeth as 4. Average (3) is never tried.
						buffer[0] = 4;
						for(int i = 0; i < currentRowLen; ++i) {
							int left = 0;
							int upLeft = 0;
							int up = previousRow[i] & 0xFF;
							if(i >= 3) {
								left = currentRow[i - 3] & 0xFF;
								upLeft = previousRow[i - 3] & 0xFF;
							}
							int vc = currentRow[i] & 0xFF;
							int estimate = left + up - upLeft;
							int pa = Math.abs(estimate - left);
							int pb = Math.abs(estimate - up);
							int pc = Math.abs(estimate - upLeft);
							// Ties prefer left, then up, as the PNG Paeth predictor requires.
							if(pa <= pb && pa <= pc)
								vc -= left;
							else if(pb <= pc)
								vc -= up;
							else
								vc -= upLeft;
							buffer[i + 1] = (byte)vc;
							b += Math.abs(buffer[i + 1]);
							if(b >= lowestSum) break;
						}
				}
				
				if(b < lowestSum) {
					lowestSum = b;
					bestBuffer = buffer;
				}
			}
			this.deflaterStream.write(bestBuffer);
			
			//Switches these two rows:
			this.currentRow = this.previousRow;
			this.previousRow = currentRow;
			
			++this.rowsWritten;
		} catch(Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T)thrown;
	}
}
