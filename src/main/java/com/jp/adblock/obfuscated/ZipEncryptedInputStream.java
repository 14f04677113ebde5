package com.jp.adblock.obfuscated;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import net.lingala.zip4j.model.LocalFileHeader;

/**
 * Reads entry names from a zip stream. Without a password it delegates to ZipInputStream; with one
 * to zip4j's ZipInputStream, which decrypts each entry.
 */
public final class ZipEncryptedInputStream extends InputStream {

  public final ZipInputStream zipStream;
  public final net.lingala.zip4j.io.inputstream.ZipInputStream ZipDecryptedStream;
  public final InputStream activeStream;

  public ZipEncryptedInputStream(BufferedInputStream inputStream, char[] password) {
    // Exactly one of zipStream and ZipDecryptedStream is non-null, depending on whether a password
    // was given.
    zipStream = password == null ? new ZipInputStream(inputStream) : null;
    net.lingala.zip4j.io.inputstream.ZipInputStream decryptStream = null;
    if (password != null) {
      decryptStream = new net.lingala.zip4j.io.inputstream.ZipInputStream(inputStream, password);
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
    // zip4j reads through whatever is left of the current entry, then parses the next local
    // file header (zip64 sizes, AES extra field) and sets up decryption and inflating for it.
    LocalFileHeader header = ZipDecryptedStream.getNextEntry();
    return header != null ? header.getFileName() : null;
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
