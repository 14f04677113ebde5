package com.jp.adblock.obfuscated;

import androidx.annotation.NonNull;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Writes HTTP/2 header blocks to a {@link Buffer2} using HPACK, keeping a dynamic header table.
 */
public final class HpackWriter{
    
    /**
     * <p>The buffer the encoded header blocks are written to.</p>
     */
    public final Buffer2 sink;
    /**
     * <p>The size in bytes of the dynamic header table.</p>
     */
    public int dynamicTableSize;
    /**
     * <p>The smallest table size limit since the last update, or {@link Integer#MAX_VALUE}.</p>
     */
    public int smallestTableSize;
    /**
     * <p>True if a table size update should be written before the next header block.</p>
     */
    public boolean emitSizeUpdate;
    /**
     * <p>The maximum size in bytes of the dynamic header table. Starts at 4096.</p>
     */
    public int tableSizeLimit;
    /**
     * <p>The number of header fields in the dynamic header table. Does not include entries in the static header table.</p>
     */
    public int entryCount;
    /**
     * <p>A dynamic table storing in the most recently added headers (newest) to less recently added headers (eldest).</p>
     */
    public HeaderEntry[] dynamicTable;
    /**
     * <p>The next free slot in the table; the <strong>newest</strong> entry is at {@link #nextSlot} + 1.</p>
     */
    public int nextSlot;
    
    /**
     * <p>Create a new HPACK Writer initializing the sink.</p>
     */
    public HpackWriter(@NonNull final Buffer2 sink){
        super();
        
        // MAX_VALUE means no shrink of the limit is pending.
        this.smallestTableSize=Integer.MAX_VALUE;
        this.tableSizeLimit=4096;
        // Entries fill from the end of the array: the newest is at nextSlot+1 and the eldest at
        // length-1. nextSlot of length-1 means the table is empty.
        this.dynamicTable=new HeaderEntry[8];
        this.nextSlot=this.dynamicTable.length-1;
        this.sink=sink;
    }//Constructor
    
    /**
     * <p>Remove space from the table based on the new dynamic size size setting.</p>
     *
     * @param bytesMustRemove
     *         number of bytes that the table should shrink by.
     */
    public final void evictEntries(final int bytesMustRemove){
        if(bytesMustRemove>0){
            int entriesToEvict=0;
            int bytesMoved=bytesMustRemove; // bytes still to remove
            
            // Entries are evicted from the eldest end until enough bytes are freed. Whole entries
            // go, so needing 10 bytes from 40-byte entries frees 40.
            for(int index=this.dynamicTable.length-1;index>=this.nextSlot&&bytesMoved>0;index--){
                final HeaderEntry headerEntry=this.dynamicTable[index];
                bytesMoved-=headerEntry.size; //remove entry bytes from total
                final int tableSize=this.dynamicTableSize;
                final HeaderEntry evicted=this.dynamicTable[index];
                this.dynamicTableSize=tableSize-evicted.size;
                this.entryCount--;
                entriesToEvict++;
            }//for
            
            final HeaderEntry[] table=this.dynamicTable;
            final int oldestSlot=this.nextSlot+1;
            // The surviving entries shift toward the end over the evicted slots, and the vacated
            // front slots are nulled. With length 8, entries at 5–7 and one eviction, the entries
            // move to 6–7, slot 5 is nulled and nextSlot becomes 5.
            System.arraycopy(table, oldestSlot, table, oldestSlot+entriesToEvict, this.entryCount);
            final HeaderEntry[] cleared=this.dynamicTable;
            final int firstSlot=this.nextSlot+1;
            
            Arrays.fill(cleared, firstSlot, firstSlot+entriesToEvict, null);
            this.nextSlot+=entriesToEvict;
        }else{
            return;
        }//if
    }//evictEntries
    
    /**
     * <p>Store a header entry in the dynamic table. This method will add the header entry and move older entries to make space for it.</p>
     *
     * @param entry
     *         is the header entry to be added.
     */
    public final void insertEntry(@NonNull final HeaderEntry entry){
        final int entryByteSize=entry.size;
        
        /*
         * if the new entry's byte size is larger than the max size limit, clear the table and drop the entry.
         * An entry of 32 bytes is added to a maxTableSize of 29. Remove all entries and discard entry.
         */
        if(entryByteSize>this.tableSizeLimit){
            // An entry larger than the whole limit empties the table and is not stored.
            final HeaderEntry[] table=this.dynamicTable;
            Arrays.fill(table, 0, table.length, null);
            this.nextSlot=this.dynamicTable.length-1;
            this.entryCount=0;
            this.dynamicTableSize=0;
            return;
        }//if
        
        final int newDynamicTableSize=this.dynamicTableSize+entryByteSize;
        final int overflow=newDynamicTableSize-this.tableSizeLimit; // bytes the table exceeds its limit by after adding the entry
        
        // An overflow of zero or less means the entry fits, and evictEntries changes nothing.
        evictEntries(overflow);//remove eldest entries so that the table can add the new entry
        
        final int newEntryCount=this.entryCount+1; // number of entries after adding new entry
        final int tableLength=this.dynamicTable.length; // size of the dynamic table
        
        // check if table needs to be resized
        if(newEntryCount>tableLength){// dynamic table is small increase its size
            // The array doubles and the old entries are copied into the upper half, keeping their
            // distance from the end. Growing 8 to 16 puts entries in 8–15 with nextSlot 7.
            final HeaderEntry[] headerEntries=new HeaderEntry[this.dynamicTable.length<<1];
            final HeaderEntry[] src=this.dynamicTable;
            final int dstPos=this.dynamicTable.length;
            System.arraycopy(src, 0, headerEntries, dstPos, this.dynamicTable.length);
            this.nextSlot=this.dynamicTable.length-1;
            this.dynamicTable=headerEntries;
        }//if
        
        // insert new entry into dynamic table
        final HeaderEntry[] table=this.dynamicTable;
        final int slot=this.nextSlot;
        // Writing at nextSlot and then moving it down keeps the newest entry at nextSlot+1.
        this.nextSlot=slot-1;
        table[slot]=entry;
        this.entryCount++;
        this.dynamicTableSize+=entryByteSize;
    }//insertEntry
    
    /**
     * <p>Encode {@code data} in Huffman when that is shorter and write it out with its length.</p>
     */
    public final void writeByteString(@NonNull final ByteSequence data) throws EOFException{
        final Buffer2 huffmanBuffer;
        int byteCount=0;
        long accumulator=0L;
        
        // calculate the length
        final int[] codes=HuffmanTable.codes;
        final int dataLength=data.size();
        long length=0L;
        for(int index=0;index<dataLength;index++){
            final byte b=data.getByte(index);
            final byte[] defaultBytes=ByteUtils.DEFAULT_BYTES;
            // This sums the Huffman bit lengths to compare against the raw size.
            length+=(long)HuffmanTable.lengths[b&0xff];
        }//for
        
        @SuppressWarnings("UnnecessaryLocalVariable") final long l=length;
        // Bits are rounded up to whole bytes: 13 bits give 2. Huffman is used only when strictly
        // shorter.
        final int byteLength=(int)(l+7L>>3);
        final int rawLength=data.size();
        final Buffer2 sink=this.sink;
        final boolean shouldHuffman=(byteLength<rawLength);
        
        if(shouldHuffman){
            huffmanBuffer=new Buffer2();
            final int[] huffmanCodes=HuffmanTable.codes;
            final int dataLength2=data.size();
            for(int index=0;index<dataLength2;index++){
                final byte currentByte=data.getByte(index);
                final byte[] defaultBytes=ByteUtils.DEFAULT_BYTES;
                final int currentCode=huffmanCodes[currentByte&0xff];
                final byte currentLength=HuffmanTable.lengths[currentByte&0xff];
                accumulator=accumulator<<currentLength|currentCode;
                byteCount+=currentLength;
                
                while(byteCount>=8){
                    byteCount-=8;
                    // Every complete top byte is emitted, leaving fewer than 8 pending bits.
                    huffmanBuffer.writeByte((int)(accumulator>>byteCount));
                }//while
            }//for
            
            if(byteCount>0){
                // The last partial byte is padded with one-bits. With 3 bits left, they shift up 5
                // and 0x1F fills the rest.
                huffmanBuffer.writeByte((int)(accumulator<<8-byteCount|0xFFL>>>byteCount));
            }//if
            
            final ByteSequence encodedData=huffmanBuffer.readByteString(huffmanBuffer.size);
            // The 0x80 bit in the 7-bit length prefix marks Huffman data; the raw form below
            // leaves it clear.
            writeInt(encodedData.size(), 127, 128);
            sink.write(encodedData);
        }else{
            writeInt(data.size(), 127, 0);
            sink.write(data);
        }//if
    }//writeByteString
    
    /**
     * <p>This does not use "never indexed" semantics for sensitive headers.</p>
     */
    public final void writeHeaders(@NonNull final ArrayList<HeaderEntry> headerBlock) throws EOFException{
        // A pending update is written before any header. First comes the smallest limit seen, if
        // lower than the current one, then the current limit, each as 001 plus a 5-bit prefix.
        if(this.emitSizeUpdate){
            if(this.smallestTableSize<this.tableSizeLimit){
                writeInt(this.smallestTableSize, 31, 32);
            }//if
            
            this.emitSizeUpdate=false;
            this.smallestTableSize=Integer.MAX_VALUE;
            writeInt(this.tableSizeLimit, 31, 32);
        }//if
        
        final int headerBlockSize=headerBlock.size();
        for(int index=0;index<headerBlockSize;index++){
            final HeaderEntry headerEntry=headerBlock.get(index);
            final ByteSequence name=headerEntry.name.toAsciiLowercase();
            final ByteSequence value=headerEntry.value;
            
            // get index of name in static table
            final Integer staticNameIndex=StaticTable.STATIC_NAME_TO_INDEX.get(name);
            
            int h2Index;
            int nameIndex=-1;
            
            if(staticNameIndex!=null){
                final int i=staticNameIndex;
                // h2Index is the 1-based HPACK index.
                h2Index=i+1;
                
                // Full name and value matches are checked only for static indices 2 through 7.
                // Other static names give only a name index.
                if(2<=h2Index&&h2Index<8){
                    // check name and value in static table
                    final int staticNameInt=i;
                    final HeaderEntry headerAtStaticIndex=StaticTable.STATIC_HEADER_TABLE[staticNameInt];
                    if(ObjectUtils.equal(headerAtStaticIndex.value, value)){
                        nameIndex=h2Index;
                    }//if
                    
                    // check the next static entry with the same name
                    else if(ObjectUtils.equal(StaticTable.STATIC_HEADER_TABLE[h2Index].value, value)){
                        nameIndex=h2Index+1;
                    }//else if
                }else{
                    nameIndex=-1;
                }//else
            }else{
                h2Index=-1;
            }//else
            
            if(nameIndex==-1){
                for(int k=this.nextSlot+1;k<this.dynamicTable.length;k++){
                    final HeaderEntry headerEntry1=this.dynamicTable[k];
                    if(ObjectUtils.equal(headerEntry1.name, name)){
                        final HeaderEntry headerAtDynamicIndex=this.dynamicTable[k];
                        if(ObjectUtils.equal(headerAtDynamicIndex.value, value)){
                            // The newest dynamic entry, at nextSlot+1, gets the static table
                            // length plus 1.
                            nameIndex=k-this.nextSlot+StaticTable.STATIC_HEADER_TABLE.length;
                            break;
                        }//if
                        
                        if(h2Index==-1){
                            // A name-only dynamic match is kept only when the static table had no
                            // such name.
                            h2Index=k-this.nextSlot+StaticTable.STATIC_HEADER_TABLE.length;
                        }//if
                    }//if
                }//for
            }//if
            
            // name and value in table
            if(nameIndex!=-1){
                // The pattern 1xxxxxxx with a 7-bit prefix is a fully indexed field.
                writeInt(nameIndex, 127, 128); // write nameIndex
            }
            
            // name not in table: literal name and value, added to the table
            else if(h2Index==-1){
                // 0x40 with index 0 is a literal with a new name, added to the table.
                this.sink.writeByte(64);
                writeByteString(name);
                writeByteString(value);
                insertEntry(headerEntry);
            }
            
            // name in table: indexed name, literal value
            else{
                final ByteSequence prefix=HeaderEntry.PSEUDO_PREFIX;
                
                // Names matching PSEUDO_PREFIX, except TE_HEADER_NAME, go out as a literal without
                // indexing on a 4-bit prefix and are not stored. All other names use 01 with a
                // 6-bit prefix and are stored.
                if( !(name.startsWith(prefix, prefix.size())&&!ObjectUtils.equal(HeaderEntry.TE_HEADER_NAME, name))){
                    writeInt(h2Index, 63, 64);
                    writeByteString(value);
                    insertEntry(headerEntry);
                }else{
                    writeInt(h2Index, 15, 0);
                    writeByteString(value);
                }//else
            }//else
        }//for
    }//writeHeaders
    
    /**
     * Write an integer using HPACK varint encoding.
     */
    public final void writeInt(int value, final int prefixMask, final int bits){
        
        // write the tag as a prefixMask
        final Buffer2 sink=this.sink;
        // A value below the prefix mask fits in one byte.
        if(value<prefixMask){
            sink.writeByte(bits|value);
            return;
        }//if
        
        // write the tag as blank prefixMask + integer as the rest
        sink.writeByte(bits|prefixMask);
        // The remainder follows in 7-bit groups, low group first, with 0x80 on every byte but the
        // last. For 1337 on a 5-bit prefix the bytes are 31, 154 and 10.
        value-=prefixMask;
        while(value>=128){
            sink.writeByte((value&127)|128);
            value>>>=7;
        }//while
        
        sink.writeByte(value);
    }//writeInt
}//class HpackWriter
