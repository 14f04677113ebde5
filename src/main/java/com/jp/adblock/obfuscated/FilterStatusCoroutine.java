/*
 * Runs one of two suspend blocks, chosen by kind and started through invoke. Kind 0 treats source
 * as a Context and shows a long error toast about custom filter lists. Any other kind treats
 * source as a PagePreview, picks a new file name under the cache's page_image directory and sizes
 * a byte budget from the free disk space. For that kind, failedCount and staleCount act as a tile
 * count and a minimum size, not as list counts. The second block runs under the TempFileCleaner
 * instance lock so that clearing the directory and registering the new file happen together.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.res.Resources;

import com.oh.bro.R;

import java.io.File;
import java.util.UUID;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FilterStatusCoroutine extends SuspendLambda implements Function2 {
  /**
   * Any value other than 0 takes the PagePreview branch in create and invokeSuspend, so kinds 1
   * and 2 behave alike.
   */
  public final byte kind;

  public final Object source;

  public final int failedCount;

  public final int staleCount;

  public FilterStatusCoroutine(
      Object source, int failedCount, int staleCount, kotlin.coroutines.Continuation completion, byte kind) {
    super(2, completion);
    this.kind = kind;
    this.source = source;
    this.failedCount = failedCount;
    this.staleCount = staleCount;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    byte scopeType = kind;
    Unit unit = Unit.INSTANCE;
    CoroutineScope coroutineScope = (CoroutineScope) p1;
    kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) p2;

    // Kind 0 drops the block's result and returns Unit; other kinds return what invokeSuspend
    // yields, the ObjectPair.
    switch (scopeType) {
      case 0:
        ((FilterStatusCoroutine) create(continuation, coroutineScope)).invokeSuspend(unit);
        return unit;
      default:
        return ((FilterStatusCoroutine) create(continuation, coroutineScope)).invokeSuspend(unit);
    }
  }

  @Override
  public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation completion, Object p2) {
    // Each start gets a new instance carrying the same source, counts and kind with the given
    // completion; the scope argument is not stored.
    byte scopeType = kind;
    Object value = source;

    switch (scopeType) {
      case 0: {
        Context context = (Context) value;
        return new FilterStatusCoroutine(context, failedCount, staleCount, completion, (byte) 0);
      }
      default: {
        PagePreview preview = (PagePreview) value;
        return new FilterStatusCoroutine(preview, failedCount, staleCount, completion, (byte) 1);
      }
    }
  }

  @Override
  public final Object invokeSuspend(Object coroutineSuspended) {
    byte scopeType = kind;

    switch (scopeType) {
      case 0: {
        // Shows how many custom filter lists failed or are stale.
        BrowserUtils2.throwOnFailure(coroutineSuspended);
        Context context = (Context) source;
        Resources resources = context.getResources();
        String messageText;
        // A failure count takes priority: the stale message is used only when failedCount is 0 or
        // negative, even if staleCount is also 0.
        if (failedCount > 0) {
          messageText = resources.getQuantityString(R.plurals.custom_filter_lists_failed,
                  failedCount, new Integer(failedCount));
        } else {
          messageText = resources.getQuantityString(R.plurals.custom_filter_lists_stale,
                  staleCount, new Integer(staleCount), new Integer(30));
        }
        BrowserUtils2.makeErrorToastText(context, messageText, 1, 8).show();
        return Unit.INSTANCE;
      }
      default: {
        // Creates a new file in the page image cache and computes a count that fits the
        // free space, or 0 when it would fall below staleCount.
        BrowserUtils2.throwOnFailure(coroutineSuspended);
        TempFileCleaner cleaner = TempFileCleaner.INSTANCE;
        Context context = ((PagePreview) source).activity;
        ObjectPair pair;
        synchronized (cleaner) {
          File imageDir = new File(context.getCacheDir(), "page_image");
          // The directory must exist before getUsableSpace, which returns 0 for a missing path and
          // would make budget negative, leaving ram at 0.
          imageDir.mkdirs();
          cleaner.clearDirectory(imageDir);
          File temp = new File(imageDir, UUID.randomUUID().toString());
          PageMetrics metrics = new PageMetrics(temp, failedCount);
          TempFileCleaner.retainedFiles.add(temp);
          // Free space after keeping 200 MiB in reserve.
          long budget = imageDir.getUsableSpace() - 209715200L;
          int ram = 0;
          // The failedCount check avoids dividing by zero, and size is a long so size * 3 cannot
          // overflow int; for example 4 tiles and a budget of 60000000 give min(8640000, 5000000)
          // = 5000000.
          if (failedCount > 0 && budget > 0L) {
            long size = failedCount;
            long perTile = Math.min(34560000L / size, budget / (size * 3L));
            // A per-tile value below staleCount is rejected rather than shrunk, so ram stays 0.
            if (perTile >= staleCount) {
              ram = (int) perTile;
            }
          }
          pair = new ObjectPair(metrics, ram);
        }
        return pair;
      }
    }
  }
}
