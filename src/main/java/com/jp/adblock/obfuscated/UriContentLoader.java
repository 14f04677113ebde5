/*
 * Runs as a coroutine body whose byte mode picks one of two jobs on the same content Uri, reaching
 * its ContentResolver through the downloader's activity. Mode 0 returns the content's size in
 * bytes: the file length for file Uris, or the provider's _size column otherwise, and 0 on any
 * error. Any other mode reads the content as text, picks the charset from a byte order mark and
 * stops at SuggestionRecyclerView.MAX_CHARS characters. It returns a ContentLines of pieces of at
 * most 8000 characters, plus a flag telling whether the text was cut short. invoke always runs a
 * fresh copy made by create.
 */
package com.jp.adblock.obfuscated;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import java.util.Objects;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class UriContentLoader extends SuspendLambda implements Function2 {

  /**
   * Mode selector: 0 means size lookup, and every other value means text loading.
   */
  public final byte camera;
  public final FileDownloader context;
  public final Uri uri;

  public UriContentLoader(FileDownloader downloader, Uri uri, Continuation continuation, byte mode) {
    super(2, continuation);
    this.camera = mode;
    this.context = downloader;
    this.uri = uri;
  }

  /**
   * Both branches do the same thing: bind a new instance to the completion through create, then
   * start it with Unit.
   */
  @Override
  public final Object invoke(final Object scope, final Object completion) {
    final byte camera = this.camera;
    final Unit unit = Unit.INSTANCE;
    final CoroutineScope coroutineScope = (CoroutineScope) scope;
    final Continuation continuation = (Continuation) completion;
    switch (camera) {
      case 0: return ((UriContentLoader) create(continuation, coroutineScope)).invokeSuspend(unit);
      default: return ((UriContentLoader) create(continuation, coroutineScope)).invokeSuspend(unit);
    }
  }

  /**
   * Copies the downloader and Uri and folds any non-zero mode into 1, so the copy takes the same
   * invokeSuspend branch.
   */
  @Override
  public final Continuation create(final Continuation continuation, final Object value) {
    switch (camera) {
      case 0: return new UriContentLoader(this.context, this.uri, continuation, (byte) 0);
      default: return new UriContentLoader(this.context, this.uri, continuation, (byte) 1);
    }
  }

  /**
   * Any checked exception from I/O leaves unchanged through sneakyThrow, because this override
   * declares none.
   */
  @Override
  public final Object invokeSuspend(final Object o) {
    try {
      switch (camera) {
        default: {
          BrowserUtils2.throwOnFailure(o);
          final int maxChars = SuggestionRecyclerView.MAX_CHARS;
          final ContentResolver contentResolver = this.context.activity.getContentResolver();
          final InputStream openInputStream = contentResolver.openInputStream(this.uri);
          // ContentResolver.openInputStream may return null, and that case is reported as a
          // FileNotFoundException carrying the Uri text.
          if (openInputStream == null) {
            final String string = this.uri.toString();
            throw new FileNotFoundException(string);
          }
          final BufferedInputStream bufferedInputStream = new BufferedInputStream(openInputStream);
          ContentLines contentLines;
          try {
            // detect a byte order mark and pick the charset from it
            bufferedInputStream.mark(4);
            // mark(4) lets three bytes be peeked and reset rewinds them, so skip drops only the
            // BOM. For example, EF BB BF skips 3 bytes and reads UTF-8, while no BOM skips nothing
            // and defaults to UTF-8.
            final int firstByte = bufferedInputStream.read();
            final int secondByte = bufferedInputStream.read();
            final int thirdByte = bufferedInputStream.read();
            bufferedInputStream.reset();
            Charset utf8;
            if (firstByte == 239 && secondByte == 187 && thirdByte == 191) {
              bufferedInputStream.skip(3L);
              utf8 = StandardCharsets.UTF_8;
            } else if (firstByte == 254 && secondByte == 255) {
              bufferedInputStream.skip(2L);
              utf8 = StandardCharsets.UTF_16BE;
            } else if (firstByte == 255 && secondByte == 254) {
              bufferedInputStream.skip(2L);
              utf8 = StandardCharsets.UTF_16LE;
            } else {
              utf8 = StandardCharsets.UTF_8;
            }
            final InputStreamReader inputStreamReader = new InputStreamReader(bufferedInputStream, utf8);
            final ArrayList list = new ArrayList();
            final char[] array = new char[8000];
            final StringBuilder sb = new StringBuilder();
            int total = 0;
            boolean truncated = false;
            while (true) {
              final int chunkLength = inputStreamReader.read(array);
              if (chunkLength < 0) {
                break;
              }
              // Once the total would pass the cap, only MAX_CHARS - total chars of this chunk are
              // kept, so the text ends exactly at the cap.
              final int newTotal = total + chunkLength;
              if (newTotal > SuggestionRecyclerView.MAX_CHARS) {
                sb.append(array, 0, SuggestionRecyclerView.MAX_CHARS - total);
                truncated = true;
                break;
              }
              sb.append(array, 0, chunkLength);
              total = newTotal;
              // split into pieces of at most 8000 chars, preferably after a line break
              while (sb.length() >= 8000) {
                // The cut falls just after the last newline at or before index 8000 when it lies
                // past index 4000. For example, a newline at 6000 gives a 6001-char piece with its
                // CRLF stripped, while a newline at 3000, or none, gives a hard cut at 8000.
                int lastIndex = sb.lastIndexOf("\n", 8000);
                if (lastIndex <= 8000 / 2) {
                  lastIndex = 8000;
                } else {
                  ++lastIndex;
                }
                final String substring = sb.substring(0, lastIndex);
                list.add(StringsKt.removeSuffix(StringsKt.removeSuffix(substring, "\n"), "\r"));
                sb.delete(0, lastIndex);
              }
            }
            // An empty input still yields one empty piece, so the list is never empty.
            if (sb.length() > 0 || list.isEmpty()) {
              list.add(StringsKt.removeSuffix(StringsKt.removeSuffix(sb.toString(), "\n"), "\r"));
            }
            contentLines = new ContentLines(list, truncated);
          } catch (Throwable t) {
            BrowserUtils2.closeWithSuppressed(bufferedInputStream, t);
            throw t;
          }
          bufferedInputStream.close();
          return contentLines;
        }
        case 0: {
          BrowserUtils2.throwOnFailure(o);
          long size = 0L;
          try {
            // File.length gives 0 for a missing file, and a null path throws inside the try, so
            // the size stays 0.
            if (Checks.areEqual(this.uri.getScheme(), "file")) {
              final String path = this.uri.getPath();
              size = new File(Objects.requireNonNull(path)).length();
            } else {
              // A null cursor, a missing row or a null column all leave the size at 0.
              final Cursor cursor = this.context.activity.getContentResolver().query(this.uri, new String[] { "_size" }, null, null, null);
              if (cursor != null) {
                long cursorSize;
                try {
                  cursorSize = cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : 0L;
                } catch (Throwable t) {
                  BrowserUtils2.closeWithSuppressed(cursor, t);
                  throw t;
                }
                cursor.close();
                size = cursorSize;
              }
            }
          } catch (Exception e) {
            // the size stays 0 when it cannot be determined
          }
          return size;
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Casting to the erased type parameter rethrows any Throwable unchecked, and the
   * RuntimeException return type lets callers write throw.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
