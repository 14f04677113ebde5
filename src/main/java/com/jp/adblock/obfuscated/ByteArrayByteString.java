/*
 * Wraps a whole byte array as a ProtoBytes value, keeping the array by reference rather than
 * copying it. Reads, hashing, copying and writing all act on that array from index 0. substring
 * returns the shared EMPTY value for zero length and a ByteArraySlice over the same array
 * otherwise. equalsBytes compares contents directly against another whole array or a slice, and
 * hands any other ProtoBytes type back to that type's own equalsBytes.
 */
package com.jp.adblock.obfuscated;

import java.util.Arrays;

public final class ByteArrayByteString extends ProtoBytes {
   public final byte[] bytes;

   public ByteArrayByteString(byte[] bytes) {
      this.bytes = bytes;
   }

   @Override
   public final byte byteAt(int index) {
      return this.bytes[index];
   }

   @Override
   public final int partialHash(int seed, int n) {
      // Hashes only the first n bytes, continuing from seed, so a hash can be built up in pieces.
      return ByteHash.hashBytes(seed, this.bytes, 0, n);
   }

   @Override
   public final int size() {
      return this.bytes.length;
   }

   @Override
   public final ProtoBytes substring(int beginIndex, int endIndex) {
      byte[] bytes = this.bytes;
      // The range is checked against the array length; an empty range gives the shared EMPTY.
      ProtoBytes.checkBounds(beginIndex, endIndex, bytes.length);
      int length = endIndex - beginIndex;
      ProtoBytes result;
      if (length == 0) {
         result = ProtoBytes.EMPTY;
      } else {
         result = new ByteArraySlice(bytes, beginIndex, length);
      }

      return result;
   }

   @Override
   public final void copyTo(int size, byte[] target) {
      // Copies the first size bytes into the start of target; size must not exceed either array's
      // length.
      System.arraycopy(this.bytes, 0, target, 0, size);
   }

   @Override
   public final void writeTo(ChildLayoutState output) throws OutputOverflowException {
      byte[] bytes = this.bytes;
      output.write(bytes, 0, bytes.length);
   }

   @Override
   public final boolean equalsBytes(ProtoBytes other) {
      boolean isSameType = other instanceof ByteArrayByteString;
      byte[] bytes = this.bytes;
      boolean result;
      if (isSameType) {
         // Two whole arrays are equal when their lengths and all bytes match.
         result = Arrays.equals(bytes, ((ByteArrayByteString)other).bytes);
      } else if (other instanceof ByteArraySlice) {
         ByteArraySlice slice = (ByteArraySlice)other;
         int otherLength = slice.length;
         int length = bytes.length;
         if (length > otherLength) {
            throw new IllegalArgumentException("Length too large: " + length + length);
         }

         if (length > otherLength) {
            Preconditions.fail(BitUtils.rangeMessage(length, otherLength, "Ran off end of other: 0, ", ", "));
            result = false;
         } else if (isSameType) {
            result = ProtoBytes.rangeEquals(0, 0, length, bytes, ((ByteArrayByteString)other).bytes);
         } else if (other instanceof ByteArraySlice) {
            byte[] otherBytes = slice.bytes;
            // This array is compared with the slice's bytes starting at the slice's offset.
            result = ProtoBytes.rangeEquals(0, slice.offset, length, bytes, otherBytes);
         } else {
            result = other.substring(0, length).equals(this.substring(0, length));
         }
      } else {
         // For other types, the other value's equalsBytes does the comparison, with this as its
         // argument.
         result = other.equalsBytes(this);
      }

      return result;
   }
}
