package com.jp.adblock.obfuscated;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads entry names from a zip stream. Without a password it delegates to ZipInputStream; with one
 * it parses local file headers itself through ZipDecryptStream.
 */
public final class ZipEncryptedInputStream extends InputStream {

  public final ZipInputStream zipStream;
  public final ZipDecryptStream ZipDecryptedStream;
  public final InputStream activeStream;

  public ZipEncryptedInputStream(BufferedInputStream inputStream, char[] password) {
    // Exactly one of zipStream and ZipDecryptedStream is non-null, depending on whether a password
    // was given.
    zipStream = password == null ? new ZipInputStream(inputStream) : null;
    ZipDecryptStream decryptStream = null;
    if (password != null) {
      SearchProviderRegistry registry = new SearchProviderRegistry((byte) 2);
      decryptStream = new ZipDecryptStream();
      decryptStream.headerReader = new ZipHeaderReader((byte) 11);
      decryptStream.crc32 = new CRC32();
      decryptStream.canSkipDataDescriptor = false;
      decryptStream.closed = false;
      decryptStream.entryDrained = false;
      decryptStream.inputStream = new PushbackInputStream(inputStream, 4096);
      decryptStream.password = password;
      decryptStream.registry = registry;
    }
    ZipDecryptedStream = decryptStream;
    // close and read go to whichever stream the password choice created.
    activeStream = zipStream != null ? zipStream : ZipDecryptedStream;
  }

  /**
   * Returns the next entry name, or null when no local file header follows. Any unread data of the
   * current entry is read through and discarded first.
   */
  public final String nextEntryName() throws IOException {
    if (zipStream != null) {
      ZipEntry entry = zipStream.getNextEntry();
      return entry != null ? entry.getName() : null;
    }
    ZipDecryptStream stream = ZipDecryptedStream;
    InputStream input = stream.inputStream;
    if (stream.localFileHeader != null) {
      // skip whatever is left of the current entry
      if (stream.skipBuffer == null) {
        stream.skipBuffer = new byte[512];
      }
      byte[] skipBuffer;
      do {
        skipBuffer = stream.skipBuffer;
      } while (stream.read(skipBuffer, 0, skipBuffer.length) != -1);
      stream.entryDrained = true;
    }
    ZipHeaderReader headerReader = stream.headerReader;
    LocalFileHeader header = new LocalFileHeader();
    byte[] crcBuffer = new byte[4];
    LittleEndianReader reader = (LittleEndianReader) headerReader.rawReader;
    byte[] longBuffer = (byte[]) reader.longBuffer;
    byte[] shortBuffer = (byte[]) reader.shortBuffer;
    int signature = reader.readInt(input);
    // a split archive marker may precede the local file header signature
    if ((signature == 808471376L ? reader.readInt(input) : signature) != 67324752L) {
      header = null;
    } else {
      header.signature = 1;
      LittleEndianReader.readExactly(input, shortBuffer, shortBuffer.length);
      header.versionNeededToExtract = LittleEndianReader.readShort(0, shortBuffer);
      byte[] flags = new byte[2];
      if (ZipStreams.readBytes(input, flags) != 2) {
        ZipErrors.fail("Could not read enough bytes for generalPurposeFlags");
        return null;
      }
      header.encrypted = BitUtils.isBitSet(flags[0], 0);
      header.dataDescriptorExists = BitUtils.isBitSet(flags[0], 3);
      // flags[1] bit 3 is bit 11 of the 16-bit flag field.
      header.fileNameUtf8 = BitUtils.isBitSet(flags[1], 3);
      header.generalPurposeFlag = flags.clone();
      LittleEndianReader.readExactly(input, shortBuffer, shortBuffer.length);
      header.compressionMethod = ZipEnums.compressionMethodFromCode(LittleEndianReader.readShort(0, shortBuffer));
      header.lastModifiedTime = reader.readInt(input);
      ZipStreams.readBytes(input, crcBuffer);
      header.crc = reader.readLong(0, crcBuffer);
      // Clear the buffer first so the bytes past the four just read are zero and the 32-bit size
      // reads as an unsigned value.
      Arrays.fill(longBuffer, (byte) 0);
      LittleEndianReader.readExactly(input, longBuffer, 4);
      header.compressedSize = reader.readLong(0, longBuffer);
      Arrays.fill(longBuffer, (byte) 0);
      LittleEndianReader.readExactly(input, longBuffer, 4);
      header.uncompressedSize = reader.readLong(0, longBuffer);
      LittleEndianReader.readExactly(input, shortBuffer, shortBuffer.length);
      int fileNameLength = LittleEndianReader.readShort(0, shortBuffer);
      LittleEndianReader.readExactly(input, shortBuffer, shortBuffer.length);
      header.extraFieldLength = LittleEndianReader.readShort(0, shortBuffer);
      if (fileNameLength <= 0) {
        ZipErrors.fail("Invalid entry name in local file header");
        return null;
      }
      byte[] fileNameBytes = new byte[fileNameLength];
      ZipStreams.readBytes(input, fileNameBytes);
      String fileName;
      if (header.fileNameUtf8) {
        Charset charset = ZipCharsets.UTF_8;
        fileName = new String(fileNameBytes, charset);
      } else {
        try {
          fileName = new String(fileNameBytes, "Cp437");
        } catch (UnsupportedEncodingException e) {
          fileName = new String(fileNameBytes);
        }
      }
      header.fileName = fileName;
      if (!fileName.endsWith("/")) {
        fileName.endsWith("\\");
      }
      int extraFieldLength = header.extraFieldLength;
      if (extraFieldLength > 0) {
        List records;
        // Fewer than 4 bytes cannot hold a record's id and size, so they are skipped.
        if (extraFieldLength < 4) {
          if (extraFieldLength > 0) {
            input.skip(extraFieldLength);
          }
          records = null;
        } else {
          byte[] extraField = new byte[extraFieldLength];
          ZipStreams.readBytes(input, extraField);
          try {
            ArrayList parsed = new ArrayList<>();
            records = parsed;
            int offset = 0;
            while (offset < extraFieldLength) {
              ExtraDataRecord record = new ExtraDataRecord();
              record.headerId = LittleEndianReader.readShort(offset, extraField);
              int dataSize = LittleEndianReader.readShort(offset + 2, extraField);
              record.sizeOfData = dataSize;
              offset += 4;
              if (dataSize > 0) {
                byte[] data = new byte[dataSize];
                System.arraycopy(extraField, offset, data, 0, dataSize);
                record.data = data;
              }
              offset += dataSize;
              parsed.add(record);
            }
            // An empty list is stored as null, so later checks only need a null test.
            if (parsed.size() <= 0) {
              records = null;
            }
          } catch (Exception e) {
            // A record whose size runs past the field makes arraycopy throw; the records then
            // become an empty list.
            records = Collections.EMPTY_LIST;
          }
        }
        header.extraDataRecords = records;
      }
      List zip64Records = header.extraDataRecords;
      if (zip64Records != null && zip64Records.size() > 0) {
        long uncompressedSize = header.uncompressedSize;
        long compressedSize = header.compressedSize;
        Zip64ExtendedInfo zip64Info = null;
        // only the first record with header id 1 is considered
        for (Object item : zip64Records) {
          ExtraDataRecord record = (ExtraDataRecord) item;
          if (record == null || 1L != record.headerId) {
            continue;
          }
          if (record.sizeOfData > 0) {
            zip64Info = new Zip64ExtendedInfo();
            zip64Info.compressedSize = -1L;
            zip64Info.uncompressedSize = -1L;
            zip64Info.localHeaderOffset = -1L;
            byte[] data = record.data;
            int offset = 0;
            // Zip64 values only replace 32-bit fields that hold 4294967295 (2^32 - 1). The
            // uncompressed size comes first; if it was not saturated, the compressed size is read
            // at offset 0.
            if (uncompressedSize == 4294967295L) {
              zip64Info.uncompressedSize = reader.readLong(0, data);
              offset = 8;
            }
            if (offset < record.sizeOfData && compressedSize == 4294967295L) {
              zip64Info.compressedSize = reader.readLong(offset, data);
            }
          }
          break;
        }
        if (zip64Info != null) {
          header.zip64ExtendedInfo = zip64Info;
          long zip64Uncompressed = zip64Info.uncompressedSize;
          if (zip64Uncompressed != -1L) {
            header.uncompressedSize = zip64Uncompressed;
          }
          long zip64Compressed = zip64Info.compressedSize;
          if (zip64Compressed != -1L) {
            header.compressedSize = zip64Compressed;
          }
        }
      }
      List aesRecords = header.extraDataRecords;
      if (aesRecords != null && aesRecords.size() > 0) {
        ExtraDataRecord aesData = null;
        for (Object item : aesRecords) {
          ExtraDataRecord record = (ExtraDataRecord) item;
          if (record != null && record.headerId == 39169L) {
            aesData = record;
            break;
          }
        }
        AesExtraDataRecord aesRecord = null;
        if (aesData != null) {
          byte[] data = aesData.data;
          // 7 bytes are read: 2 version, 2 vendor, 1 strength and 2 compression method.
          if (data == null || data.length != 7) {
            ZipErrors.fail("corrupt AES extra data records");
            return null;
          }
          int versionCode = LittleEndianReader.readShort(0, data);
          for (int version : ZipEnums.enumValues(2)) {
            if (ZipEnums.aesVersionNumber(version) == versionCode) {
              aesRecord = new AesExtraDataRecord();
              aesRecord.signature = 12;
              aesRecord.dataSize = aesData.sizeOfData;
              aesRecord.aesVersion = version;
              byte[] vendor = new byte[2];
              System.arraycopy(data, 2, vendor, 0, 2);
              aesRecord.vendorId = new String(vendor);
              int strengthCode = data[4] & 0xff;
              int keyStrength = 0;
              for (int strength : ZipEnums.enumValues(3)) {
                if (ZipEnums.aesKeyStrengthCode(strength) == strengthCode) {
                  keyStrength = strength;
                  break;
                }
              }
              aesRecord.keyStrength = keyStrength;
              aesRecord.compressionMethod = ZipEnums.compressionMethodFromCode(LittleEndianReader.readShort(5, data));
              break;
            }
          }
          if (aesRecord == null) {
            ZipErrors.fail("Unsupported Aes version");
            return null;
          }
        }
        if (aesRecord != null) {
          header.aesExtraDataRecord = aesRecord;
          header.encryptionMethod = 4;
        }
      }
      // An AES record found above takes precedence. Flag bit 6 gives method 3, which is rejected
      // with an exception further down.
      if (header.encrypted && header.encryptionMethod != 4) {
        if (BitUtils.isBitSet(header.generalPurposeFlag[0], 6)) {
          header.encryptionMethod = 3;
        } else {
          header.encryptionMethod = 2;
        }
      }
    }
    // Stored even when null, so the next call does not try to drain a finished entry.
    stream.localFileHeader = header;
    if (header == null) {
      return null;
    }
    String name = header.fileName;
    if (!name.endsWith("/") && !name.endsWith("\\") && header.compressionMethod == 1 && header.uncompressedSize < 0L) {
      ZipFailures.raise(ZipEnums.buildString(new StringBuilder("Invalid local file header for: "), header.fileName,
          ". Uncompressed size has to be set for entry of compression type store which is not a directory"));
      return null;
    }
    // Per-entry state is reset before the new entry is read.
    stream.crc32.reset();
    stream.canSkipDataDescriptor = false;
    LocalFileHeader current = stream.localFileHeader;
    long length;
    if (ZipEnums.ordinalEquals(ZipStreams.compressionMethodOf(current), 1)) {
      length = current.uncompressedSize;
    } else if (current.dataDescriptorExists && !stream.canSkipDataDescriptor) {
      length = -1L;
    } else {
      // encryption headers are not part of the entry data
      int overhead;
      if (current.encrypted) {
        if (ZipEnums.ordinalEquals(current.encryptionMethod, 4)) {
          AesExtraDataRecord aesRecord = current.aesExtraDataRecord;
          int keyStrength;
          if (aesRecord == null || (keyStrength = aesRecord.keyStrength) == 0) {
            ZipErrors.fail("AesExtraDataRecord not found or invalid for Aes encrypted entry");
            return null;
          }
          // The bounded length covers only the entry data. For AES, the salt plus 12 bytes is
          // subtracted from the compressed size.
          overhead = ZipEnums.saltLength(keyStrength) + 12;
        } else if (ZipEnums.ordinalEquals(current.encryptionMethod, 2)) {
          overhead = 12;
        } else {
          overhead = 0;
        }
      } else {
        overhead = 0;
      }
      length = current.compressedSize - overhead;
    }
    BoundedInputStream bounded = new BoundedInputStream();
    bounded.bytesRead = 0L;
    bounded.singleByte = new byte[1];
    bounded.source = input;
    bounded.length = length;
    DecryptingStream decrypting;
    if (!current.encrypted) {
      decrypting = new BasicDecryptStream(bounded, current, stream.password, (byte) 0);
    } else {
      int method = current.encryptionMethod;
      if (method == 4) {
        AesDecryptStream aes = new AesDecryptStream(bounded, current, stream.password);
        decrypting = aes;
        aes.singleByte = new byte[1];
        aes.aesBlock = new byte[16];
        aes.blockOffset = 0;
        aes.blockBytesLeft = 0;
        aes.lastRead = 0;
        aes.bytesToCopy = 0;
        aes.copyStart = 0;
        aes.copiedCount = 0;
      } else {
        if (method != 2) {
          String message = ZipEnums.concat("Entry [", current.fileName, "] Strong Encryption not supported");
          throw new ZipStreamException(message, 6);
        }
        decrypting = new BasicDecryptStream(bounded, current, stream.password, (byte) 1);
      }
    }
    DecompressorStream decompressor;
    // Inflater(true) expects raw deflate data with no zlib header or checksum.
    if (ZipStreams.compressionMethodOf(current) == 2) {
      InflaterDecompressorStream inflating = new InflaterDecompressorStream(decrypting);
      decompressor = inflating;
      inflating.singleByte = new byte[1];
      inflating.inflater = new Inflater(true);
      inflating.buffer = new byte[4096];
    } else {
      decompressor = new StoredDecompressorStream(decrypting);
    }
    stream.decompressorStream = decompressor;
    stream.entryDrained = false;
    FileHeaderBase entryHeader = stream.localFileHeader;
    return entryHeader != null ? entryHeader.fileName : null;
  }

  @Override
  public final void close() throws IOException {
    activeStream.close();
  }

  @Override
  public final int read() throws IOException {
    return activeStream.read();
  }

  @Override
  public final int read(byte[] buf, int off, int len) throws IOException {
    return activeStream.read(buf, off, len);
  }
}
