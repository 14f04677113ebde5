/*
 * Adapts an InputStream to StreamSource by reading straight into the sink's last writable segment.
 * Each read checks the timeout first and copies at most byteCount bytes, never more than the room
 * left in one 8192-byte segment. It then advances that segment's limit and the sink's size by the
 * bytes actually read.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;
import java.io.InputStream;
import okio.Timeout;

public final class InputStreamByteSource implements StreamSource {
   public final InputStream input;
   public final Timeout timeout;

   public InputStreamByteSource(InputStream input, Timeout timeout) {
      super();
      this.input = input;
      this.timeout = timeout;
   }

   @Override
   public Timeout timeout() {
      return this.timeout;
   }

   @Override
   public void close() throws IOException {
      this.input.close();
   }

   @Override
   public long read(SegmentedBuffer sink, long byteCount) {
      try {
         if (byteCount == 0L) {
            return 0L;
         }

         if (byteCount >= 0L) {
            try {
               this.timeout.throwIfReached();
               BufferSegment s = sink.writableSegment(1);
               int maxToCopy = (int)Math.min(byteCount, 8192L - s.limit);
               int bytesRead = this.input.read(s.data, s.limit, maxToCopy);
               if (bytesRead == -1) {
                  // At end of stream, a segment with no data is unlinked from head and recycled,
                  // so the sink keeps no empty segment; -1 is returned either way.
                  if (s.pos == s.limit) {
                     sink.head = s.pop();
                     SegmentRecycler.recycle(s);
                  }

                  return -1L;
               }

               s.limit += bytesRead;
               long size = sink.size;
               long count = bytesRead;
               sink.size = size + count;
               return count;
            } catch (AssertionError e) {
               // An AssertionError recognized as the Android getsockname failure is rethrown as an
               // IOException; any other one propagates unchanged.
               if (ExceptionUtil.isAndroidGetsocknameError(e)) {
                  throw new IOException(e);
               }
               throw e;
            }
         }

         Checks.illegalArgument(SupportHelpers.withPrefix(byteCount, "byteCount < 0: "));
         return 0L;
      } catch (Throwable undeclared) {
         // Rethrows checked exceptions unchanged even though read does not declare them.
         throw sneakyThrow(undeclared);
      }
   }

   @Override
   public String toString() {
      return "source(" + this.input + ')';
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
