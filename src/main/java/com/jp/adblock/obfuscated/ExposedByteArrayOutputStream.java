package com.jp.adblock.obfuscated;

import java.io.ByteArrayOutputStream;

public final class ExposedByteArrayOutputStream extends ByteArrayOutputStream {

   /**
    * Returns the internal buffer without copying it.
    * @see java.io.ByteArrayOutputStream#toByteArray() for a copying way.
    */
   public final byte[] getBuffer() {
      // Only the first size() bytes are written data. The rest of the array is spare capacity.
      return this.buf;
   }

   public ExposedByteArrayOutputStream(int capacity) {
      super(capacity);
   }
}
