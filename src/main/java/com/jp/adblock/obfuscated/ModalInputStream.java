package com.jp.adblock.obfuscated;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * The mode is fixed by the constructor, and the fields change meaning with it. In mode 0, source,
 * offset and currentStream must be set before reading. With offset left at 0, every read returns
 * -1.
 */
public final class ModalInputStream extends InputStream{
    
    public final byte mode;
    // mode 0: the MediaRangeOpener; mode 1: the PushbackInputStream
    public Object source;
    // mode 0: read position; mode 1: byte limit, or -1 for none
    public long offset;
    // mode 0: byte limit; mode 1: bytes read so far
    public long size;
    // mode 0: the open InputStream; mode 1: the buffer used by read()
    public Object currentStream;
    
    /**
     * Creates a stream in mode 1, reading from the {@link PushbackInputStream} held in {@link #source}.
     */
    public ModalInputStream(){
        super();
        
        this.mode=1;
    }//Constructor
    
    /**
     * Questo costruttore istanzia un InputStream length-limited e chiuso-aware<br/>
     * Creates the input stream, backed by the given source.
     *
     * @param size
     *         the maximum length of the stream, in bytes.
     * @param source
     *         the source of the input streams
     */
    public ModalInputStream(final long size, @NonNull final MediaRangeOpener source){
        super();
        
        this.mode=0;
        
        // Mode 0 initialization
        this.size=size;
        this.source=source;
    }//Constructor
    
    /**
     * Returns an estimate of the number of bytes that can be read (or
     * skipped over) from this offset stream without blocking by the next
     * invocation of a method for this offset stream.  The next invocation
     * might be the same thread or another thread.  A single read or skip of this
     * many bytes will not block, but may read or skip fewer bytes.
     *
     * @return the number of bytes that can be read from this offset stream without blocking.
     */
    @Override
    public int available() throws IOException{
        final int result;
        
        switch(mode){
            
            case 0:{ // Mode 0
                // The remaining byte count is clamped into int range: 0 once offset passes size,
                // and Integer.MAX_VALUE for ranges over 2 GiB.
                result=(int)ClampUtils.clamp(size-offset, 0L, Integer.MAX_VALUE);
                break;
            }
            
            default:{
                // InputStream's default always reports 0.
                result=super.available();
                break;
            }
        }//switch
                
        return result;
    }//available
    
    @Override
    public void close() throws IOException{
        
        switch(mode){
            
            case 0:{ // Mode 0
                final InputStream currentStream=(InputStream)this.currentStream;
                
                if(currentStream!=null){
                    // Close failures on the inner stream are swallowed. The reference is cleared
                    // regardless, so a later read reopens at the current offset.
                    try{
                        currentStream.close();
                    }catch(final Throwable ignore){
                    }//catch
                }//if
                
                this.currentStream=null;
                break;
            }
            
            default:{ // Mode 1
                ((PushbackInputStream)source).close();
                break;
            }
        }//switch
    }//close
    
    /**
     * Reads the next byte of data from this offset stream.
     * If no byte is available because the end of the stream has been reached,
     * the value {@code -1} is returned.
     *
     * @return the next byte of data, or {@code -1} if the end of the stream is reached.
     */
    @Override
    public int read() throws IOException{
        final int result;
        
        switch(mode){
            
            case 0:{ // Mode 0
                final byte[] buf=new byte[1];
                // The byte is masked so 0xFF comes back as 255, not the end-of-stream value -1.
                result=(read(buf, 0, 1)==1)?(int)buf[0]&0x000000ff:-1;
                break;
            }
            
            default:{ // Mode 1
                final byte[] bytes=(byte[])currentStream;
                final int performedOperation=read(bytes, 0, bytes.length);
                result=(performedOperation!=-1)?(int)bytes[0]&0x000000ff:-1;
                break;
            }
        }//switch
        
        return result;
    }//read
    
    /**
     * Reads some bytes from this offset stream into the specified byte array
     */
    @Override
    public int read(@NonNull final byte[] bytes) throws IOException{
        final int result;
        
        switch(mode){
            
            case 1:{ // Mode 1
                result=read(bytes, 0, bytes.length);
                break;
            }
            
            default:{ // Mode 0
                // InputStream.read(byte[]) calls read(bytes, 0, length), so the mode 0 limit still
                // applies.
                result=super.read(bytes);
                break;
            }
        }//switch
        
        return result;
    }//read
    
    /**
     * Tries to read {@code len} bytes from this offset stream into the byte array, starting at the <strong>offset</strong> {@code off}.<br>
     * Returns the number of bytes read or -1 if it reached the end of the stream.
     *
     * @param bytes
     *         the byte array
     * @param off
     *         the starting offset in {@code bytes} to hold the data.
     * @param len
     *         the number of bytes to read
     *
     * @return the number of bytes read or -1 if it reached the end of the
     * stream.
     */
    @Override
    public int read(@NonNull final byte[] bytes, final int off, int len) throws IOException{
        int result=-1;
        
        switch(mode){
            
            case 0:{ // Mode 0
                if(offset<size){
                    InputStream currentStream=(InputStream)this.currentStream;
                    
                    // The stream is opened lazily at the current offset. skip() drops it so the
                    // next read reopens at the new position.
                    if(currentStream==null){
                        final MediaRangeOpener source=(MediaRangeOpener)this.source;
                        currentStream=(InputStream)source.openStream(this.offset);
                        this.currentStream=currentStream;
                    }//if
                    
                    //Limits len to the bytes left
                    len=(int)Math.min(len, size-offset);
                    
                    // len was cut to the bytes left, so a read never passes size. For example,
                    // size 100, offset 90 and len 64 read at most 10 bytes.
                    result=currentStream.read(bytes, off, len);
                    
                    //Increments the offset        
                    if(result>0){
                        // Only positive counts advance the offset. An inner -1 leaves it
                        // unchanged, so available() still reports the remainder.
                        offset+=result;
                    }//if
                }//if
                
                break;
            }
            
            default:{ // Mode 1
                
                final long offset=this.offset;
                // In mode 1, offset -1 means no limit. Otherwise reading continues only while the
                // bytes read so far, in size, stay below the limit.
                if(offset==-1||size<offset){
                    
                    if(offset!=-1){
                        // The request is capped to what is left: limit 100, 95 read and len 64
                        // give 5.
                        len=(int)Math.min((long)len, offset-size);
                    }//if
                    
                    result=((PushbackInputStream)source).read(bytes, off, len);
                    
                    if(result>0){
                        size+=(long)result;
                    }//if
                }//if
                
                break;
            }
        }//switch
                
        return result;
    }//read
    
    /**
     * Skips over and discards <strong>n</strong> bytes of data from this
     * offset stream. The <DFN>skip</DFN> method may, for a variety
     * of reasons, end up skipping over some smaller number of bytes,
     * including {@code 0}. The actual number of bytes skipped is returned.
     * If {@code n} is not positive, nothing is skipped.<br>
     *
     * @param n
     *         the number of bytes to be skipped.
     *
     * @return the actual number of bytes skipped.
     *
     * @throws IOException
     *         if an I/O error occurs.
     */
    @Override
    public long skip(long n) throws IOException{
        final long result;
        
        switch(mode){
            
            case 0:{ // Mode 0
                long skippedCount=0;
                
                // When n is zero or negative, nothing is skipped and the open stream is kept.
                if(n>0){
                    final InputStream currentStream=(InputStream)this.currentStream;
                    
                    if(currentStream!=null){
                        try{
                            currentStream.close();
                        }catch(@NonNull final Throwable ignore){
                        }
                    }//if
                    
                    this.currentStream=null;
                    
                    // Skipping only moves the offset and is clamped to the bytes left: skipping 50
                    // with 10 left advances 10. A negative remainder skips 0.
                    n=Math.min(n, size-offset);
                    skippedCount=(n>=0)?n:0;
                    offset+=skippedCount;
                }//if
                
                result=skippedCount;
                break;
            }
            
            default:{ // Mode 1
                // InputStream.skip reads and discards through read(byte[], int, int), so skipped
                // bytes count toward the limit.
                result=super.skip(n);
                break;
            }
        }//switch
                
        return result;
    }//skip
}//class ModalInputStream
