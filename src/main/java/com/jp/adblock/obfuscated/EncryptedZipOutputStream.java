package com.jp.adblock.obfuscated;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Output stream that writes a zip archive through one of two backends chosen in the constructor: a
 * plain java.util.zip stream, or a ZipEntryWriter that encrypts each entry. Every write, flush and
 * close goes to whichever backend was chosen.
 */
public final class EncryptedZipOutputStream extends OutputStream {
    public final ArrayList entryNames = new ArrayList();
    public final OutputStream out;
    public final ZipOutputStream zipStream;
    public final ZipEntryWriter engine;

    /**
     * A null password selects a ZipOutputStream at the default compression level (-1). Any
     * non-null password, even an empty one, selects the encrypting writer; an empty password then
     * reaches the "password not set" branch in putNextEntry.
     */
    public EncryptedZipOutputStream(BufferedOutputStream output, char[] password) {
        OutputStream target = null;
        if (password == null) {
            ZipOutputStream zip = new ZipOutputStream(output);
            target = zip;
            zip.setLevel(-1);
        }
        // After construction exactly one of zipStream and engine is non-null, and every method
        // branches on zipStream being null.
        this.zipStream = (ZipOutputStream) target;

        ZipEntryWriter writer = null;
        if (password != null) {
            OutputSettings settings = new OutputSettings((byte) 2);

            ZipModel model = new ZipModel();
            ArrayList list = new ArrayList();
            model.fileHeaders = list;
            TypedEntryList centralDirectory = new TypedEntryList((byte) 0);
            centralDirectory.entries = new ArrayList();
            model.centralDirectory = centralDirectory;
            RecordHeader endRecord = new FeedCache2();
            endRecord.signature = 4;
            model.endRecord = endRecord;
            model.zip64Locator = new Zip64Locator();
            model.timestampedState = new TimestampedState();
            model.zip64Format = false;

            writer = new ZipEntryWriter();
            writer.encrypter = new ScreenState((byte) 28);
            writer.zipWriter = new AnimationHandle((byte) 24);
            writer.crc = new CRC32();
            writer.headerWriter = new ObjectBundle();
            writer.bytesWritten = 0L;
            // headerWritten stays true until putNextEntry installs a compressor for an entry and
            // sets it to false.
            writer.headerWritten = true;

            OutputSink sink = new OutputSink();
            // The sink position becomes each entry's local header offset, so it starts at 0 for a
            // fresh archive.
            sink.position = 0L;
            sink.stream = output;
            writer.output = sink;
            writer.password = password;
            writer.settings = settings;
            writer.zipModel = model;
            writer.closed = false;
        }
        this.engine = writer;

        if (this.zipStream == null) {
            writer.getClass();
            target = engine;
        }
        this.out = target;
    }

    /**
     * Rethrows any throwable, including checked ones, without declaring it, because putNextEntry
     * declares no IOException.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final void closeEntry() throws IOException {
        ZipOutputStream zipStream = this.zipStream;
        if (zipStream != null) {
            zipStream.closeEntry();
            return;
        }
        ZipEntryWriter writer = this.engine;
        writer.getClass();
        writer.finishEntry();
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
        b.getClass();
        this.out.write(b, off, len);
    }

    /**
     * Starts a new entry. On the encrypting path every entry is deflated (method 2) and encrypted
     * with method 4 (AES). Names ending in "/" or "\" become directory entries: stored,
     * unencrypted, size 0 and no data descriptor. The name is added to entryNames only after the
     * entry is fully set up, so an early return leaves it out.
     */
    public final void putNextEntry(String fileName) {
        try {
            ZipOutputStream zipStream = this.zipStream;
            if (zipStream != null) {
                zipStream.putNextEntry(new ZipEntry(fileName));
                entryNames.add(fileName);
                return;
            }

            ZipEntryWriter writer = this.engine;
            writer.getClass();
            long who = System.currentTimeMillis();
            // A negative clock value is clamped to 0. The check further down then reads the clock
            // again whenever the value is not positive.
            if (who < 0) {
                who = 0;
            }
            OutputSettings settings = writer.settings;
            OutputSink sink = writer.output;
            // A name that is only whitespace is rejected; a null name throws NullPointerException
            // here.
            if (fileName.trim().length() == 0) {
                Preconditions.fail("fileNameInZip is null or empty");
                return;
            }
            EntryParameters zipParameters = new EntryParameters();
            zipParameters.compressionMethod = 2;
            zipParameters.encryptFiles = true;
            zipParameters.encryptionMethod = 4;
            zipParameters.fileName = fileName;
            zipParameters.lastModified = who;
            // -1 means the size is unknown; with the data descriptor flag set, the real sizes and
            // CRC follow the entry data.
            zipParameters.entrySize = -1L;
            zipParameters.dataDescriptor = true;
            if (fileName.endsWith("/") || fileName.endsWith("\\")) {
                zipParameters.dataDescriptor = false;
                zipParameters.compressionMethod = 1;
                zipParameters.encryptFiles = false;
                zipParameters.entrySize = 0L;
            }
            if (who <= 0) {
                long currentTime = System.currentTimeMillis();
                if (currentTime < 0) {
                    zipParameters.lastModified = 0L;
                } else {
                    zipParameters.lastModified = currentTime;
                }
            }

            ScreenState encrypter = writer.encrypter;
            sink.getClass();
            settings.getClass();
            ObjectBundle headerWriter = writer.headerWriter;
            encrypter.getClass();

            UrlKey file = new UrlKey();
            file.signature = 3;
            // "Version made by": 51 in the first byte; the host byte is 3 (Unix) and becomes 0
            // (MS-DOS) on Windows.
            byte[] version = {51, 3};
            if (System.getProperty("os.name").toLowerCase().contains("win")) {
                version[1] = 0;
            }
            headerWriter.getClass();
            file.flags = ObjectBundle.readShortLE(0, version);

            // Picks the version needed to extract: 10 for stored, 20 for deflate, 45 for sizes
            // above 4294967295 (zip64), and 51 for AES. Later checks override earlier ones, so an
            // AES entry always gets 51.
            int flag = 1;
            if (zipParameters.compressionMethod == 2) {
                flag = 2;
            }
            if (zipParameters.entrySize > 4294967295L) {
                flag = 3;
            }
            if (zipParameters.encryptFiles && StringBuilderUtils.ordinalEquals(zipParameters.encryptionMethod, 4)) {
                flag = 4;
            }
            int majorVersion;
            switch (flag) {
                case 1:
                    majorVersion = 10;
                    break;
                case 2:
                    majorVersion = 20;
                    break;
                case 3:
                    majorVersion = 45;
                    break;
                case 4:
                    majorVersion = 51;
                    break;
                default:
                    // Unreachable, because flag is always between 1 and 4.
                    throw null; // Unsupported
            }
            file.versionNeeded = majorVersion;
            // For AES the header carries compression method 3, and the real compression method
            // goes into an 11-byte AES extra field that is counted in extraFieldLength.
            if (zipParameters.encryptFiles && zipParameters.encryptionMethod == 4) {
                file.compressionMethod = 3;
                AesExtraField aes = new AesExtraField();
                aes.vendorVersion = 2;
                aes.keyStrength = 3;
                aes.compressionMethod = zipParameters.compressionMethod; // compression method for aes
                file.aesExtra = aes;
                file.extraFieldLength += 11;
            } else {
                file.compressionMethod = zipParameters.compressionMethod;
            }
            if (zipParameters.encryptFiles) {
                int encryptionMethod = zipParameters.encryptionMethod;
                // Encryption methods 0 and 1 count as "not set".
                if (encryptionMethod == 0 || encryptionMethod == 1) {
                    Logger3.error("Encryption method has to be set when encryptFiles flag is set in zip parameters");
                    return;
                }
                file.encrypted = true;
                file.encryptionMethod = encryptionMethod;
            }
            String fileName2 = zipParameters.fileName;
            if (!CustomFilterHelper.isNotBlank(fileName2)) {
                Logger3.error("fileNameInZip is null or empty");
                return;
            }
            file.fileName = fileName2;
            int fileNameLength = GlideAppModule.encode(fileName2, null).length;
            file.lastModified = CustomFilterHelper.toDosTime(zipParameters.lastModified);
            byte[] attributes = new byte[4];
            boolean isFolder = fileName2.endsWith("/") || fileName2.endsWith("\\");
            // On Linux or macOS the 4 attribute bytes are copied from the folder or file pattern
            // in BrowserUtils. On Windows a folder gets bit 4 of the first byte (the DOS directory
            // attribute). In all other cases the bytes stay zero.
            if (System.getProperty("os.name").toLowerCase().contains("nux") || System.getProperty("os.name").toLowerCase().contains("mac")) {
                if (isFolder) {
                    System.arraycopy(BrowserUtils.UNIX_DIR_MODE, 0, attributes, 0, 4);
                } else {
                    System.arraycopy(BrowserUtils.UNIX_FILE_MODE, 0, attributes, 0, 4);
                }
            } else if (System.getProperty("os.name").toLowerCase().contains("win") && isFolder) {
                attributes[0] = FileUtils.setBit(attributes[0], 4);
            }
            file.externalAttributes = attributes;
            if (zipParameters.dataDescriptor && zipParameters.entrySize == -1) {
                file.uncompressedSize = 0L;
            } else {
                file.uncompressedSize = zipParameters.entrySize;
            }
            if (zipParameters.encryptFiles && zipParameters.encryptionMethod == 2) {
                file.crc = 0L;
            }
            boolean encrypted = file.encrypted;
            byte[] flags = new byte[2];
            // General-purpose bit 0 marks encryption. Bits 1 and 2 encode the deflate level, which
            // is fixed at 6 here, so both are cleared. Bit 3 announces a data descriptor.
            byte bit = encrypted ? FileUtils.setBit((byte) 0, 0) : 0;
            if (StringBuilderUtils.ordinalEquals(2, zipParameters.compressionMethod)) {
                int generalPurposeCompressionLevel = 6;
                if (StringBuilderUtils.ordinalEquals(6, generalPurposeCompressionLevel)) {
                    bit = (byte) ((bit & ~2) & ~4);
                } else if (StringBuilderUtils.ordinalEquals(8, generalPurposeCompressionLevel)) {
                    bit = (byte) (FileUtils.setBit(bit, 1) & ~4);
                } else if (StringBuilderUtils.ordinalEquals(4, generalPurposeCompressionLevel)) {
                    bit = FileUtils.setBit((byte) (bit & ~2), 2);
                } else if (StringBuilderUtils.ordinalEquals(2, generalPurposeCompressionLevel) || StringBuilderUtils.ordinalEquals(10, generalPurposeCompressionLevel)) {
                    bit = FileUtils.setBit(FileUtils.setBit(bit, 1), 2);
                }
            }
            if (zipParameters.dataDescriptor) {
                bit = FileUtils.setBit(bit, 3);
            }
            flags[0] = (byte) bit;
            byte highFlags = flags[1];
            // Bit 3 of the second flag byte is general-purpose bit 11, which marks the file name
            // as UTF-8.
            flags[1] = FileUtils.setBit(highFlags, 3);
            file.generalPurposeFlags = flags;
            file.dataDescriptor = zipParameters.dataDescriptor;
            writer.localHeader = file;

            // Records where this entry's local header starts in the output.
            file.offset = sink.position;
            FlagSetting header = new FlagSetting();
            header.signature = 1;
            header.versionNeeded = file.versionNeeded;
            header.compressionMethod = file.compressionMethod;
            header.lastModified = file.lastModified;
            header.uncompressedSize = file.uncompressedSize;
            header.fileName = file.fileName;
            header.encrypted = file.encrypted;
            header.encryptionMethod = file.encryptionMethod;
            header.aesExtra = file.aesExtra;
            header.crc = file.crc;
            header.compressedSize = file.compressedSize;
            // The flags are cloned so the local header does not share its array with the file
            // header.
            header.generalPurposeFlags = (byte[]) flags.clone();
            header.dataDescriptor = file.dataDescriptor;
            header.extraFieldLength = file.extraFieldLength;
            writer.fileHeader = header;

            AnimationHandle zipWriter = writer.zipWriter;
            ZipModel model = writer.zipModel;
            byte[] buff = (byte[]) zipWriter.first;
            ObjectBundle headerWriter2 = (ObjectBundle) zipWriter.second;
            // Serialize the local file header and write it to the output in one piece
            ByteArrayOutputStream sink2 = new ByteArrayOutputStream();
            try {
                int signature = (int) (long) BitUtils.signatureOf(header.signature);
                headerWriter2.writeIntLE(sink2, signature);
                headerWriter2.writeShortLE(sink2, header.versionNeeded);
                sink2.write(header.generalPurposeFlags);
                headerWriter2.writeShortLE(sink2, StringBuilderUtils.compressionCode(header.compressionMethod));
                ObjectBundle.packLongLE(buff, header.lastModified);
                sink2.write(buff, 0, 4);
                ObjectBundle.packLongLE(buff, header.crc);
                sink2.write(buff, 0, 4);
                // A size at or above 0xFFFFFFFF does not fit the 4-byte fields. In that case both
                // fields are written as 0xFFFFFFFF, the model is marked zip64, and a 20-byte extra
                // field (id 1, length 16, two 8-byte sizes) carries the real values. Entries with
                // a data descriptor have sizes of 0 here, so they skip this branch.
                boolean needsZip64 = header.compressedSize >= 4294967295L || header.uncompressedSize >= 4294967295L;
                if (needsZip64) {
                    ObjectBundle.packLongLE(buff, 4294967295L);
                    sink2.write(buff, 0, 4);
                    sink2.write(buff, 0, 4);
                    model.zip64Format = true;
                    header.enabled = true;
                } else {
                    ObjectBundle.packLongLE(buff, header.compressedSize);
                    sink2.write(buff, 0, 4);
                    ObjectBundle.packLongLE(buff, header.uncompressedSize);
                    sink2.write(buff, 0, 4);
                    header.enabled = false;
                }
                byte[] bytes = new byte[0];
                if (CustomFilterHelper.isNotBlank(header.fileName)) {
                    bytes = GlideAppModule.encode(header.fileName, null);
                }
                // The extra field length must match the bytes written below: 20 for zip64 plus 11
                // for AES, e.g. 31 when both are present.
                headerWriter2.writeShortLE(sink2, bytes.length);
                int extraFieldSize = 0;
                if (needsZip64) {
                    extraFieldSize = 0 + 20;
                }
                if (header.aesExtra != null) {
                    extraFieldSize = extraFieldSize + 11;
                }
                headerWriter2.writeShortLE(sink2, extraFieldSize);
                if (bytes.length > 0) {
                    sink2.write(bytes);
                }
                if (needsZip64) {
                    headerWriter2.writeShortLE(sink2, 1);
                    headerWriter2.writeShortLE(sink2, 16);
                    headerWriter2.writeLongLE(sink2, header.uncompressedSize);
                    headerWriter2.writeLongLE(sink2, header.compressedSize);
                }
                AesExtraField aes2 = header.aesExtra;
                if (aes2 != null) {
                    headerWriter2.writeShortLE(sink2, (int) (long) BitUtils.signatureOf(aes2.signature));
                    headerWriter2.writeShortLE(sink2, aes2.dataSize);
                    int aesStrength3 = StringBuilderUtils.vendorVersionCode(aes2.vendorVersion);
                    headerWriter2.writeShortLE(sink2, aesStrength3);
                    sink2.write(GlideAppModule.encode(aes2.vendorId, null));
                    int keyStrength = StringBuilderUtils.keyStrengthCode(aes2.keyStrength);
                    sink2.write(new byte[]{(byte) keyStrength});
                    int compressionMethod = StringBuilderUtils.compressionCode(aes2.compressionMethod);
                    headerWriter2.writeShortLE(sink2, compressionMethod);
                }
                byte[] out = sink2.toByteArray();
                sink.write(out);
            } catch (Throwable error) {
                try {
                    sink2.close();
                } catch (Throwable suppressed) {
                    error.addSuppressed(suppressed);
                }
                throw error;
            }
            sink2.close();
            // Entry data flows compressor, then encrypter, then this counting wrapper, then the
            // sink, so the count here covers bytes after compression and encryption and starts at
            // 0 for each entry.
            CountingSink encrypterPreparation = new CountingSink();
            encrypterPreparation.count = 0L;
            encrypterPreparation.sink = sink;
            encrypterPreparation.closed = false;

            OutputSink2 encrypter2;
            if (zipParameters.encryptFiles) {
                char[] password = writer.password;
                if (password == null || password.length == 0) {
                    Logger3.error("password not set");
                    return;
                }
                if (zipParameters.encryptionMethod == 4) {
                    AesCipherStream aes3 = new AesCipherStream(encrypterPreparation, zipParameters, password);
                    // The AES stream starts with an empty 16-byte block buffer.
                    aes3.block = new byte[16];
                    aes3.blockLength = 0;
                    encrypter2 = aes3;
                } else if (zipParameters.encryptionMethod == 2) {
                    CipherInputStream encrypter3 = new CipherInputStream(encrypterPreparation, zipParameters, password, (byte) 1);
                    encrypter2 = encrypter3;
                } else if (zipParameters.encryptionMethod == 3) {
                    Logger3.error("ZIP_STANDARD_VARIANT_STRONG encryption method is not supported");
                    return;
                } else {
                    Logger3.error("Invalid encryption method");
                    return;
                }
            } else {
                // Unencrypted entries still pass through a CipherInputStream, with a null
                // password, so the stream chain has the same shape either way.
                CipherInputStream encrypter4 = new CipherInputStream(encrypterPreparation, zipParameters, null, (byte) 0);
                encrypter2 = encrypter4;
            }

            CompressorStream compressor;
            if (zipParameters.compressionMethod == 2) {
                DeflateStream deflater = new DeflateStream(encrypter2);
                // Each level n from 1 to 10 maps to Deflater level n-1, so the fixed 6 becomes 5.
                // The second Deflater argument (nowrap) produces raw deflate data without the zlib
                // header and trailer.
                int dlevel = 6;
                switch (dlevel) {
                    case 1: dlevel = 0; break;
                    case 2: dlevel = 1; break;
                    case 3: dlevel = 2; break;
                    case 4: dlevel = 3; break;
                    case 5: dlevel = 4; break;
                    case 6: dlevel = 5; break;
                    case 7: dlevel = 6; break;
                    case 8: dlevel = 7; break;
                    case 9: dlevel = 8; break;
                    case 10: dlevel = 9; break;
                    default: throw null;
                }
                deflater.deflater = new Deflater(dlevel, true);
                deflater.buffer = new byte[4096];
                compressor = deflater;
            } else {
                StoredStream store = new StoredStream(encrypter2);
                compressor = store;
            }
            // From here on, entry data goes to this compressor until closeEntry.
            writer.compressor = compressor;
            writer.headerWritten = false;
            entryNames.add(fileName);
        } catch (Throwable thrown) {
            throw EncryptedZipOutputStream.sneakyThrow(thrown);
        }
    }
}
