/*
 * Callers open an entry with putNextEntry, write its bytes, end it with closeEntry, and finally
 * close the stream. Whether a password was given decides, once, which backend every later call
 * uses. Without a password, entries go through java.util.zip at default compression. With a
 * password, zip4j parameters are built for each entry. Each entry name that opens successfully is
 * recorded in order.
 */
package com.jp.adblock.obfuscated;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

/**
 * Output stream that writes a zip archive through one of two backends chosen in the constructor: a
 * plain java.util.zip stream, or zip4j's ZipOutputStream that encrypts each entry. Every write,
 * flush and close goes to whichever backend was chosen.
 */
public final class EncryptedZipOutputStream extends OutputStream {
    /**
     * Names in the order their entries were opened, for both backends. This is a raw list holding
     * Strings.
     */
    public final ArrayList entryNames = new ArrayList();
    public final OutputStream out;
    /**
     * Set exactly when no password was given; engine is set exactly in the other case, so exactly
     * one of the two is non-null.
     */
    public final ZipOutputStream zipStream;
    public final net.lingala.zip4j.io.outputstream.ZipOutputStream engine;

    public EncryptedZipOutputStream(BufferedOutputStream output, char[] password) throws IOException {
        OutputStream target = null;
        if (password == null) {
            ZipOutputStream zip = new ZipOutputStream(output);
            target = zip;
            // -1 is Deflater.DEFAULT_COMPRESSION.
            zip.setLevel(-1);
        }
        this.zipStream = (ZipOutputStream) target;

        net.lingala.zip4j.io.outputstream.ZipOutputStream writer = null;
        if (password != null) {
            writer = new net.lingala.zip4j.io.outputstream.ZipOutputStream(output, password);
        }
        this.engine = writer;

        // With a password, the zip4j writer becomes the delegate for write, flush and close.
        if (this.zipStream == null) {
            writer.getClass();
            target = engine;
        }
        this.out = target;
    }

    /**
     * Rethrows any Throwable, checked ones included, unwrapped; putNextEntry declares no throws
     * clause, and the unchecked cast lets the original exception reach the caller as it is.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Must follow each entry's data before the next putNextEntry or close.
     */
    public final void closeEntry() throws IOException {
        ZipOutputStream zipStream = this.zipStream;
        if (zipStream != null) {
            zipStream.closeEntry();
            return;
        }
        net.lingala.zip4j.io.outputstream.ZipOutputStream writer = this.engine;
        writer.getClass();
        writer.closeEntry();
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        this.out.close();
    }

    @Override // java.io.OutputStream, java.io.Flushable
    public final void flush() throws IOException {
        this.out.flush();
    }

    @Override // java.io.OutputStream
    public final void write(int oneByte) throws IOException {
        this.out.write(oneByte);
    }

    @Override // java.io.OutputStream
    public final void write(byte[] b, int off, int len) throws IOException {
        // Throws NullPointerException for a null array before anything is delegated.
        b.getClass();
        this.out.write(b, off, len);
    }

    public final void putNextEntry(String fileName) {
        try {
            ZipOutputStream zipStream = this.zipStream;
            if (zipStream != null) {
                zipStream.putNextEntry(new ZipEntry(fileName));
                entryNames.add(fileName);
                return;
            }

            net.lingala.zip4j.io.outputstream.ZipOutputStream writer = this.engine;
            writer.getClass();
            // A negative clock reading is clamped to 0, so who is never negative below.
            long who = System.currentTimeMillis();
            if (who < 0) {
                who = 0;
            }
            // A blank name such as "  " goes to Preconditions.fail, and the method returns without
            // opening an entry or recording the name.
            if (fileName.trim().length() == 0) {
                Preconditions.fail("fileNameInZip is null or empty");
                return;
            }
            ZipParameters zipParameters = new ZipParameters();
            zipParameters.setCompressionMethod(CompressionMethod.DEFLATE);
            zipParameters.setEncryptFiles(true);
            zipParameters.setEncryptionMethod(EncryptionMethod.AES);
            zipParameters.setFileNameInZip(fileName);
            zipParameters.setLastModifiedFileTime(who);
            // The size is not known up front, so the sizes follow the entry data in an extended
            // local header.
            zipParameters.setEntrySize(-1L);
            zipParameters.setWriteExtendedLocalFileHeader(true);
            // A name ending in a slash or backslash is a directory entry: stored, unencrypted,
            // size zero and with no extended header.
            if (fileName.endsWith("/") || fileName.endsWith("\\")) {
                zipParameters.setWriteExtendedLocalFileHeader(false);
                zipParameters.setCompressionMethod(CompressionMethod.STORE);
                zipParameters.setEncryptFiles(false);
                zipParameters.setEntrySize(0L);
            }
            // Because who is never negative, this runs only when the clock read 0; the clock is
            // read again and still clamped to 0.
            if (who <= 0) {
                long currentTime = System.currentTimeMillis();
                if (currentTime < 0) {
                    zipParameters.setLastModifiedFileTime(0L);
                } else {
                    zipParameters.setLastModifiedFileTime(currentTime);
                }
            }

            // Every entry is deflated at level 6 and encrypted with 256-bit AES (version 2), the
            // zip4j defaults; entry data then goes to the writer until closeEntry.
            zipParameters.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
            writer.putNextEntry(zipParameters);
            // Recorded only after the backend has accepted the entry, so the list never holds a
            // name whose entry failed to open.
            entryNames.add(fileName);
        } catch (Throwable thrown) {
            // Any failure from either backend reaches the caller unchanged.
            throw EncryptedZipOutputStream.sneakyThrow(thrown);
        }
    }
}
