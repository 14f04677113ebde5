package com.jp.adblock.obfuscated;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.CRC32;

/**
 * Streams the data of one zip entry, then writes the archive's closing records. Each write feeds
 * the bytes to a CRC32 and to the compressor and adds their count to bytesWritten. finishEntry
 * copies the sizes and, in most cases, the CRC into both header objects, appends them to the zip
 * model, and may write a data descriptor. close runs finishEntry if it has not run yet. It then
 * buffers the central directory, any ZIP64 records and the end record, writes them to the sink in
 * one call and closes the sink; later writes go to Errors.fail.
 */
public final class ZipEntryWriter extends OutputStream {
    public ZipModel zipModel;
    public FlagSetting fileHeader;
    public UrlKey localHeader;
    public OutputSink output;
    public SearchProviderRegistry settings;
    public long bytesWritten;
    public boolean closed;
    public CRC32 crc;
    public boolean headerWritten;
    public ScreenState encrypter;
    public char[] password;
    public AnimationHandle zipWriter;
    public CompressorStream compressor;
    public ObjectBundle headerWriter;

    /**
     * Finishing the compressor first makes the counter total read next the final compressed size,
     * not a partial one.
     */
    public final void finishEntry() throws IOException {
        ZipModel localZipModel = this.zipModel;
        CRC32 localCRC32 = this.crc;
        this.compressor.finish();
        long l = this.compressor.stream.counter.total;

        this.localHeader.compressedSize = l;
        this.fileHeader.compressedSize = l;

        this.fileHeader.uncompressedSize = this.bytesWritten;
        this.localHeader.uncompressedSize = this.bytesWritten;


        // The CRC is stored unless dataDescriptor is set and hasBit reports 4 on the local flags.
        // In that case hasBit of 1 on the AES extra field's flags decides whether it is stored.
        boolean bool = true;
        if ((this.localHeader.dataDescriptor)
                && (StringFormat.hasBit(this.localHeader.flags, 4))) {
            bool = StringFormat.hasBit(this.localHeader.aesExtraField.flags, 1);
        }
        if (bool) {
            this.localHeader.crc32 = localCRC32.getValue();
            this.fileHeader.crc32 = localCRC32.getValue();
        }
        ((ArrayList) localZipModel.fileHeaders).add(this.fileHeader);

        ((TypedEntryList) localZipModel.centralHeaders).entries.add(this.localHeader);
        // The data descriptor follows the compressed data and repeats the CRC and sizes after they
        // are known.
        if (this.fileHeader.needsDataDescriptor) {
            AnimationHandle localAnimationHandle = this.zipWriter;
            OutputSink localOutputSink = this.output;
            ObjectBundle localObjectBundle = (ObjectBundle) localAnimationHandle.headerWriter;
            byte[] localObject1 = (byte[]) localAnimationHandle.buffer;

            FlagSetting localFileHeader = this.fileHeader;
            // Without a sink the method returns here, before the counters, CRC and compressor are
            // reset and before headerWritten is set.
            if (localOutputSink == null) {
                Logger3.warn("input parameters is null, cannot write extended local header");
                return;
            }
            try (ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream()) {
                // data descriptor signature
                localObjectBundle.writeIntLE(localByteArrayOutputStream, 134695760);

                // Only the first 4 bytes of the shared buffer are written, giving a 4-byte CRC
                // field.
                ObjectBundle.packLongLE(localObject1, localFileHeader.crc32);
                localByteArrayOutputStream.write(localObject1, 0, 4);
                bool = localFileHeader.enabled;
                long l3 = localFileHeader.compressedSize;
                // When enabled is set, both sizes go through writeLongLE. Otherwise each is packed
                // into the buffer and cut to its first 4 bytes.
                if (bool) {
                    localObjectBundle.writeLongLE(localByteArrayOutputStream, l3);
                    localObjectBundle.writeLongLE(localByteArrayOutputStream, localFileHeader.uncompressedSize);
                } else {
                    ObjectBundle.packLongLE(localObject1, l3);
                    localByteArrayOutputStream.write(localObject1, 0, 4);
                    ObjectBundle.packLongLE(localObject1, localFileHeader.uncompressedSize);
                    localByteArrayOutputStream.write(localObject1, 0, 4);
                }
                localOutputSink.write(localByteArrayOutputStream.toByteArray());
            }
        }
        // Resetting the count and CRC, closing the compressor and setting headerWritten marks the
        // entry as finished, so close will not finish it again.
        this.bytesWritten = 0L;
        this.crc.reset();

        this.compressor.close();

        this.headerWritten = true;
    }

    @Override
    public final void close() throws IOException {
        byte[] arrayOfByte;
        OutputSink localOutputSink = this.output;
        if (!this.headerWritten) {
            finishEntry();
        }
        ZipModel localZipModel = this.zipModel;
        Object localObject = localZipModel.endHeader;
        long l1 = localOutputSink.position;
        AnimationHandle localAnimationHandle = this.zipWriter;
        this.settings.getClass();
        ObjectBundle localObjectBundle = (ObjectBundle) localAnimationHandle.headerWriter;
        try (ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream()) {
            long l2 = localOutputSink.position;
            // The sink position read before any directory bytes are written is where the central
            // directory will start, once the buffer is flushed below.
            if (localZipModel.zip64) {
                TimestampedState zip64End;
                zip64End = (TimestampedState) localZipModel.zip64End;
                Zip64Locator zip64Locator;
                zip64Locator = (Zip64Locator) localZipModel.zip64Locator;
                zip64End.lastSeenAt = l2;
                zip64Locator.present = true;
            }
            localAnimationHandle.writeHeaders(localZipModel, localByteArrayOutputStream, localObjectBundle);


            // j is the byte size of the serialized central directory. Together with l2, it places
            // the records that follow it.
            int j = localByteArrayOutputStream.size();
            Zip64Locator zip64Locator;
            TimestampedState zip64End;
            // ZIP64 records are added when the model already needs them, when the directory start
            // reaches 4294967295 (0xFFFFFFFF), or when there are 65535 or more entries. For
            // example, 70000 small entries trigger it.
            if ((localZipModel.zip64) ||
                    (l2 >= 4294967295L) || (((TypedEntryList) localZipModel.centralHeaders).entries.size() >= 65535)) {
                zip64Locator = (Zip64Locator) localZipModel.zip64Locator;
                // The locator points just past the central directory, at l2 + j, which is where
                // the ZIP64 end record is written next.
                zip64Locator.offset = (j + l2);
                zip64Locator.present = true;

                localZipModel.zip64End = AnimationHandle.createZip64End(localZipModel, j, l2);
                zip64End = (TimestampedState) localZipModel.zip64End;
                AnimationHandle.writeZip64End(zip64End, localByteArrayOutputStream, localObjectBundle);

                zip64Locator = (Zip64Locator) localZipModel.zip64Locator;
                // ZIP64 end of central directory locator signature
                localObjectBundle.writeIntLE(localByteArrayOutputStream, 117853008);
                localObjectBundle.writeIntLE(localByteArrayOutputStream, 0);
                localObjectBundle.writeLongLE(localByteArrayOutputStream, zip64Locator.offset);
                localObjectBundle.writeIntLE(localByteArrayOutputStream, zip64Locator.present ? 1 : 0);

            }

            // The end record is written in every case, after any ZIP64 records.
            AnimationHandle.writeEndRecord(localZipModel, j, l2, localByteArrayOutputStream, localObjectBundle);
            arrayOfByte = localByteArrayOutputStream.toByteArray();
            if (arrayOfByte == null) {
                throw new ZipArchiveException("invalid buff to write as zip headers");
            }
            localOutputSink.write(arrayOfByte);
        }

        // The sink is closed only after the whole buffer is written, and closed is then set so
        // later writes are rejected.
        localOutputSink.close();
        this.closed = true;
    }

    @Override
    public final void write(int paramInt)
            throws IOException {
        // Single-byte writes go through the array overload so the CRC, compression and byte
        // counting stay in one place.
        byte[] arrayOfByte = new byte[1];
        arrayOfByte[0] = ((byte) paramInt);
        write(arrayOfByte, 0, 1);
    }

    @Override
    public final void write(byte[] paramArray)
            throws IOException {
        write(paramArray, 0, paramArray.length);
    }

    @Override
    public final void write(byte[] paramArray, int paramInt1, int paramInt2)
            throws IOException {
        // The CRC covers the uncompressed bytes, and bytesWritten counts them. For example,
        // write(buf, 2, 10) feeds 10 bytes to both and adds 10.
        if (!this.closed) {
            this.crc.update(paramArray, paramInt1, paramInt2);
            this.compressor.write(paramArray, paramInt1, paramInt2);
            this.bytesWritten += paramInt2;
        } else {
            Errors.fail("Stream is closed");
        }
    }
}
