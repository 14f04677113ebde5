/*
 * Presents a ByteBuffer as an InputStream. Reads start at the buffer's current position and move
 * it forward, so the buffer itself holds the stream's state. mark saves the position and reset
 * returns to it. reset throws if no mark was ever set.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferInputStream extends InputStream {
   public final ByteBuffer buffer;
   /**
    * -1 means no mark has been set. The read limit passed to mark is ignored, so a mark stays
    * valid for any number of reads.
    */
   public int markPosition = -1;


   public ByteBufferInputStream(ByteBuffer buffer) {
      this.buffer = buffer;
   }

   @Override
   public final int available() {
      return this.buffer.remaining();
   }

   @Override
   public final synchronized void mark(int readLimit) {
      this.markPosition = this.buffer.position();
   }

   @Override
   public final boolean markSupported() {
      return true;
   }

   @Override
   public final int read() {
      ByteBuffer buffer = this.buffer;
      if(!buffer.hasRemaining()) {
         return -1;
      } else {
         // The mask maps a byte to 0..255, so byte 0xFF returns 255 instead of -1, which would
         // mean end of stream.
         return buffer.get() & 255;
      }
   }

   @Override
   public final int read(byte[] target, int offset, int length) {
      ByteBuffer buffer = this.buffer;
      if(!buffer.hasRemaining()) {
         return -1;
      } else {
         // Copies at most what remains. With 10 bytes left and length 64, 10 bytes are copied and
         // 10 is returned.
         length = Math.min(length, buffer.remaining());
         buffer.get(target, offset, length);
         return length;
      }
   }

   @Override
   public final synchronized void reset() throws IOException {
      int mark = this.markPosition;
      if(mark != -1) {
         ((Buffer)this.buffer).position(mark);
      } else {
         throw new IOException("Cannot reset to unset mark position");
      }
   }

   @Override
   public final long skip(long count) {
      ByteBuffer buffer = this.buffer;
      // An empty buffer gives -1. Otherwise the count is capped at what remains, so skip(100) with
      // 30 bytes left advances 30 and returns 30.
      if(!buffer.hasRemaining()) {
         return -1L;
      } else {
         count = Math.min(count, (long)buffer.remaining());
         ((Buffer)buffer).position((int)((long)buffer.position() + count));
         return count;
      }
   }
}
