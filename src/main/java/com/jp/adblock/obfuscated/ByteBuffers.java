/*
 * Moves bytes between files, streams and ByteBuffers. mapFile maps a whole file read-only and
 * loads it into memory. readStream drains a stream into a heap or direct buffer. toByteArray gets
 * a byte array out of a buffer, and writeToFile writes a buffer back to disk. readStream borrows
 * its 16 KB scratch array from the shared bufferPool and puts it back when done, so repeated reads
 * can reuse one array.
 */
package com.jp.adblock.obfuscated;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ByteBuffers {

   /**
    * Holds at most one spare 16 KB read array. A caller takes it with getAndSet(null), so a second
    * thread reading at the same time finds null and allocates its own array instead of sharing.
    */
   public static final AtomicReference bufferPool = new AtomicReference();

   public static MappedByteBuffer mapFile(File file) throws IOException {
      long size = file.length();
      // A MappedByteBuffer is indexed by int, so files over Integer.MAX_VALUE bytes are refused
      // before mapping; empty files are refused as well.
      if (size > 2147483647L) {
         throw new IOException("File too large to map into memory");
      }
      if (size == 0L) {
         throw new IOException("File unsuitable for memory mapping");
      }

      MappedByteBuffer mapped;
      RandomAccessFile raf = null;
      FileChannel channel = null;

      try {
         raf = new RandomAccessFile(file, "r");
         channel = raf.getChannel();
         mapped = channel.map(FileChannel.MapMode.READ_ONLY, 0L, size).load();
      } finally {
         if (channel != null) {
            try {
               channel.close();
            } catch (IOException ignored) {
            }
         }
         if (raf != null) {
            try {
               raf.close();
            } catch (IOException ignored) {
            }
         }
      }

      return mapped;
   }

   public static ByteBuffer readStream(InputStream stream, boolean heap) throws IOException {
      ByteArrayOutputStream baos = new ByteArrayOutputStream(16384);
      byte[] buf = (byte[]) bufferPool.getAndSet(null);
      if (buf == null) {
         buf = new byte[16384];
      }

      try {
         int n;
         // read returns -1 only at end of stream; a zero-byte read appends nothing and the loop
         // reads again.
         while ((n = stream.read(buf)) >= 0) {
            baos.write(buf, 0, n);
         }
      } finally {
         bufferPool.set(buf);
      }

      byte[] result = baos.toByteArray();
      // put leaves the direct buffer's position at its end, for example 100 after 100 bytes, so it
      // is rewound to 0, with the limit still 100, before it is returned.
      return heap ? ByteBuffer.wrap(result) : rewind(ByteBuffer.allocateDirect(result.length).put(result));
   }

   public static ByteBuffer rewind(ByteBuffer buffer) {
      // Only the position changes and the limit stays as it was. The cast through Buffer calls the
      // Buffer method, whose return type is the same on every Java version.
      return (ByteBuffer) ((Buffer) buffer).position(0);
   }

   public static byte[] toByteArray(ByteBuffer buffer) {
      ItemRecord info = null;
      if (!buffer.isReadOnly() && buffer.hasArray()) {
         byte[] array = buffer.array();
         int offset = buffer.arrayOffset();
         int limit = buffer.limit();
         ItemRecord record = new ItemRecord();
         record.payload = array;
         record.state = offset;
         record.depth = limit;
         info = record;
      }
      // The backing array is returned as is only when it starts at offset 0 and the limit covers
      // the whole array, so later writes through it change the buffer too; every other case makes
      // a copy.
      if (info != null && info.state == 0 && info.depth == ((byte[]) info.payload).length) {
         return buffer.array();
      }

      // The copy reads from a read-only view, so only the view's position is reset and the
      // caller's stays put. Bytes from 0 to the limit are copied whatever the position is; a
      // 10-byte array with limit 6 yields its first 6 bytes.
      ByteBuffer duplicate = buffer.asReadOnlyBuffer();
      byte[] data = new byte[duplicate.limit()];
      rewind(duplicate);
      duplicate.get(data);
      return data;
   }

   public static void writeToFile(ByteBuffer buffer, File file) throws IOException {
      // The write covers index 0 up to the limit.
      rewind(buffer);
      FileChannel channel = null;
      RandomAccessFile raf = null;

      try {
         raf = new RandomAccessFile(file, "rw");
         channel = raf.getChannel();
         channel.write(buffer);
         // force(false) flushes the file content to storage without also forcing its metadata.
         channel.force(false);
         channel.close();
         raf.close();
      } finally {
         // After the explicit closes above these return at once; they matter only when an earlier
         // step threw.
         if (channel != null) {
            try {
               channel.close();
            } catch (IOException ignored) {
            }
         }
         if (raf != null) {
            try {
               raf.close();
            } catch (IOException ignored) {
            }
         }
      }
   }
}
