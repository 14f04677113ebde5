/*
 * Runs the frame-reading loop for a connection and reports how it ended. The first readFrame call
 * passes true and must succeed, or an IOException about the missing SETTINGS preface is raised;
 * frames are then read until readFrame returns false. A clean end closes with NO_ERROR for the
 * connection and CANCEL for streams. An IOException closes with PROTOCOL_ERROR for both and passes
 * the exception on. Any other throwable leaves INTERNAL_ERROR for both codes and then propagates.
 * The finally block calls handler.close and quietly closes the reader in every case.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;
import kotlin.jvm.functions.Function0;

public final class ReadLoopTask implements Function0 {
   public final FrameHandler handler;
   public final FrameReader reader;

   public ReadLoopTask(FrameHandler handler, FrameReader reader) {
      this.handler = handler;
      this.reader = reader;
   }

   @Override
   public final Object invoke() {
      try {
         FrameHandler handler = this.handler;
         FrameReader reader = this.reader;
         ConnectionErrorCode connectionErrorCode = ConnectionErrorCode.INTERNAL_ERROR;
         ConnectionErrorCode streamErrorCode = ConnectionErrorCode.INTERNAL_ERROR;
         IOException errorException = null;

         try {
            if (!reader.readFrame(true, this)) {
               throw new IOException("Required SETTINGS preface not received");
            }

            while (reader.readFrame(false, this)) {
            }

            connectionErrorCode = ConnectionErrorCode.NO_ERROR;
            streamErrorCode = ConnectionErrorCode.CANCEL;
         } catch (IOException e) {
            connectionErrorCode = ConnectionErrorCode.PROTOCOL_ERROR;
            streamErrorCode = ConnectionErrorCode.PROTOCOL_ERROR;
            errorException = e;
         } finally {
            handler.close(connectionErrorCode, streamErrorCode, errorException);
            CloseUtil.closeQuietly(reader);
         }

         return NoResult.INSTANCE;
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
