/*
 * Supplies data to a listener according to the type byte. Type 0 treats the source as a File and
 * hands over the ByteBuffer from ByteBuffers.mapFile, reporting an IOException through
 * onLoadFailed. Other types pass the source object through unchanged. getTaskClass reports
 * ByteBuffer or the source's runtime class to match, execute and cancel do nothing, and
 * getPriority always returns 1.
 */
package com.jp.adblock.obfuscated;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferDataFetcher implements Task {
   public final Object source;
   public final byte type;

   public ByteBufferDataFetcher(Object source, byte type) {
      this.type = type;
      this.source = source;
   }

   private final void onStartInternal() {
   }

   private final void onStopInternal() {
   }

   private final void onDestroyInternal() {
   }

   private final void onPauseInternal() {
   }

   @Override
   public final Class getTaskClass() {
      switch(this.type) {
      case 0:
         return ByteBuffer.class;
      default:
         return this.source.getClass();
      }
   }

   @Override
   public final void execute() {
      switch(this.type) {
      }

   }

   @Override
   public final void enqueue(LoadPriority priority, Listener listener) {
      Object source = this.source;
      switch(this.type) {
      case 0:
         Throwable failure;
         // The labeled block skips the return only when mapping throws, so onLoadFailed runs once
         // and only after a failure. A successful load returns right after onDataReady.
         loadFailed: {
            try {
               listener.onDataReady(ByteBuffers.mapFile((File)source));
            } catch (IOException e) {
               failure = e;
               // Level 3 is Log.DEBUG, so the failure is written only when debug logging is
               // enabled for this tag.
               if(Log.isLoggable("ByteBufferFileLoader", 3)) {
                  Log.d("ByteBufferFileLoader", "Failed to obtain ByteBuffer for file", failure);
               }
               break loadFailed;
            }

            return;
         }

         listener.onLoadFailed(failure);
         break;
      default:
         listener.onDataReady(source);
      }

   }

   @Override
   public final void cancel() {
      switch(this.type) {
      }

   }

   @Override
   public final int getPriority() {
      byte type = this.type;
      return 1;
   }
}
