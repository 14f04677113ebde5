/*
 * Answers provider calls and file opens only from this app's own uid, and finds a page connection
 * by id in a shared registry. "attach" ties the caller's "token" binder to that connection so its
 * death is handled, and replaces any earlier link; "close" closes the connection if it is still
 * open. openFile makes a fresh pipe and returns its read end. The write end goes to a writer that
 * either finishes at once with status 410 or is handed to background work picked by the second
 * path segment. The other provider operations return null or zero.
 */
package com.oh.bro.pagemedia;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.RemoteException;

import com.jp.adblock.obfuscated.AnalyticsLogger;
import com.jp.adblock.obfuscated.AppDispatchers;
import com.jp.adblock.obfuscated.BackgroundTaskCoroutine;
import com.jp.adblock.obfuscated.BinderDeathHandler;
import com.jp.adblock.obfuscated.CollectionUtils2;
import com.jp.adblock.obfuscated.ConcurrentRegistry;
import com.jp.adblock.obfuscated.DefaultDispatchers;
import com.jp.adblock.obfuscated.IoDispatcher;
import com.jp.adblock.obfuscated.JsonResponseWriter;
import com.jp.adblock.obfuscated.ObjectPair;
import com.jp.adblock.obfuscated.PageMediaApi;
import com.jp.adblock.obfuscated.SaveCoroutine;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Objects;
import kotlinx.coroutines.CoroutineDispatcher;

/** Lets this app attach to and close a page's media session, and read its media through a pipe. */
public final class PageMediaProvider extends ContentProvider {
   /** Mode the provider's answers are opened with: they are read only. */
   public static final int defaultFlags = ParcelFileDescriptor.MODE_READ_ONLY;

   @Override
   public Bundle call(String method, String arg,
                      Bundle bundle) {

      // Any caller with a different uid gets a SecurityException before the registry is looked up.
      if (Binder.getCallingUid() != Process.myUid())
         throw new SecurityException("Not this app");

      // A null arg or an unknown id leaves connection null: "attach" then answers ok=false, and
      // "close" does nothing but still answers ok=true.
      PageMediaApi connection = arg != null
            ? (PageMediaApi) ConcurrentRegistry.registry.get(arg)
            : null;

      Bundle result = null;
      switch (method) {
         case "attach" -> {
            IBinder client =
                  bundle == null ? null : bundle.getBinder("token");
            // Nothing is linked or unlinked when either the page or the binder is missing.
            if (connection == null || client == null) {
               result = new Bundle();
               result.putBoolean("ok", false);
            } else {
               var recipient = new BinderDeathHandler(connection);
               // Drop any earlier death link before linking the new client.
               synchronized (connection) {
                  ObjectPair previous =
                        connection.deathLink;
                  if (previous != null) {
                     IBinder oldBinder =
                           (IBinder) previous.first;
                     IBinder.DeathRecipient oldRecipient =
                           (IBinder.DeathRecipient) previous.second;
                     // Unlink errors are swallowed, so an earlier token that is already gone
                     // cannot block the new attach.
                     try {
                        oldBinder.unlinkToDeath(oldRecipient, 0);
                     } catch (Throwable ignored) {
                     }
                  }
                  connection.deathLink = null;
               }
               // Linking happens outside the lock, and the pair is stored only once linkToDeath
               // succeeds, so deathLink stays null if linking fails.
               try {
                  client.linkToDeath(recipient, 0);
                  synchronized (connection) {
                     connection.deathLink =
                           new ObjectPair(client, recipient);
                  }
               } catch (RemoteException gone) {
                  // If the client is already dead, linkToDeath throws; a SaveCoroutine for the
                  // connection is launched on the IO dispatcher instead, and the reply is still
                  // ok=true.
                  AnalyticsLogger.launch(AppDispatchers.INSTANCE,
                        IoDispatcher.INSTANCE,
                        new SaveCoroutine(connection, null, (byte) 0),
                        2);
               }
            }
         }
         case "close" -> {
            if (connection != null && !connection.closed)
               connection.close();
         }
         // Unknown method names get null, not a Bundle.
         default -> {
            return null;
         }
      }
      // Any "close" and any "attach" that found both page and token leave result null, so they
      // answer ok=true.
      if (result == null) {
         result = new Bundle();
         result.putBoolean("ok", true);
      }
      return result;
   }

   @Override
   public ParcelFileDescriptor openFile(Uri uri,
                                 String mode)
         throws FileNotFoundException {

      if (Binder.getCallingUid() != Process.myUid())
         throw new SecurityException("Not this app");
      // Only the exact mode "r" is accepted, in line with defaultFlags.
      if (!mode.equals("r"))
         throw new FileNotFoundException("Read only");

      // The first path segment is the page id; a path of /abc/pic gives id "abc" and kind "pic".
      String pageId = (String) CollectionUtils2.firstOrNull(uri.getPathSegments());
      PageMediaApi connection = pageId != null
            ? (PageMediaApi) ConcurrentRegistry.registry.get(pageId)
            : null;

      ParcelFileDescriptor[] pipe;
      try {
         // createPipe gives [read, write]. Its IOException is rethrown unchecked because openFile
         // may only declare FileNotFoundException.
         pipe = ParcelFileDescriptor.createPipe();
      } catch (IOException e) {
         throw sneakyThrow(e);
      }
      var caller = Objects.requireNonNull(pipe[1]);
      var stream = new JsonResponseWriter(caller);
      // An unknown or closed page still gets a pipe; the reader sees the 410 answer written at
      // once.
      if (connection == null) {
         stream.finishWithStatus(410);
      } else if (connection.closed) {
         stream.finishWithStatus(410);
      } else {
         String segment =
               (String) CollectionUtils2.getOrNull(1, uri.getPathSegments());
         // A missing second segment becomes "", so kind is never null for the check or the task.
         String kind = segment == null ? "" : segment;
         // Pictures run on the page's own dispatcher, everything else on the shared one.
         CoroutineDispatcher runOn = kind.equals("pic")
               ? connection.dispatcher
               : DefaultDispatchers.dispatcher;
         AnalyticsLogger.launch(AppDispatchers.INSTANCE, runOn,
               new BackgroundTaskCoroutine(connection, kind, uri, stream,
                     null, (byte) 9),
               2);
      }
      // The caller receives the read end, and the writer keeps the write end.
      return Objects.requireNonNull(pipe[0]);
   }

   @Override
   public boolean onCreate() {
      return true;
   }

   @Override
   public String getType(Uri uri) {
      return null;
   }

   @Override
   public Cursor query(Uri uri,
                            String[] projection,
                            String selection,
                            String[] selectionArgs,
                            String sortOrder) {
      return null;
   }

   @Override
   public Uri insert(Uri uri,
                          ContentValues values) {
      return null;
   }

   @Override
   public int delete(Uri uri, String selection,
                     String[] selectionArgs) {
      return 0;
   }

   @Override
   public int update(Uri uri, ContentValues values,
                     String selection,
                     String[] selectionArgs) {
      return 0;
   }

   /** Rethrows a checked exception without declaring it. */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is erased, so the checked exception escapes undeclared; the RuntimeException return type
      // only lets callers write throw sneakyThrow(e).
      throw (T) thrown;
   }
}
