/*
 * A single Function2 whose behaviour is chosen by the opcode byte. Opcodes 0 to 4, 12, 13 and the
 * default branch work on coroutine context elements. Opcodes 6 to 10 take site preferences, and
 * opcode 11 builds a billing gateway. Any opcode not listed, including 5, falls into the default
 * branch and must be given a CollectorState and a Keyed.
 */
package com.jp.adblock.obfuscated;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.CoroutineContext;
import android.content.Context;

import com.oh.bro.db.domain_settings.SitePrefs;

public final class OpDispatcher implements Function2 {
  public final byte opcode;
  public OpDispatcher(byte opcode) {
    this.opcode = opcode;
  }
  @Override
  public final Object invoke(Object p1, Object p2) {
    byte opcode = this.opcode;
    switch (opcode) {
      case 0: {
        String acc = (String) p1;
        Keyed element = (Keyed) p2;
        acc.getClass();
        element.getClass();
        // Joins element strings with ", "; for example, "" and A give "A", then "A" and B give "A,
        // B".
        return acc.length() == 0 ? element.toString() : new StringBuilder(acc).append(", ").append(element).toString();
      }
      case 1: {
        CoroutineContext acc = (CoroutineContext) p1;
        Keyed element = (Keyed) p2;
        acc.getClass();
        element.getClass();
        // Removes the element's key, then adds the element back; a continuation interceptor is
        // kept outermost so it is found first. This is the library's own plus.
        return acc.plus(element);
      }
      case 2: {
        CoroutineContext acc = (CoroutineContext) p1;
        Keyed element = (Keyed) p2;
        // Same result as opcode 1, but without the explicit null checks.
        return acc.plus(element);
      }
      case 3: {
        CoroutineContext acc = (CoroutineContext) p1;
        Keyed element = (Keyed) p2;
        return acc.plus(element);
      }
      case 4: {
        boolean value = (Boolean) p1;
        Keyed element = (Keyed) p2;
        // Returns the first argument unchanged and ignores the element.
        return value;
      }
      case 6: {
        Context context = (Context) p1;
        SitePrefs sitePrefs = (SitePrefs) p2;
        context.getClass();
        sitePrefs.getClass();
        // Checks both arguments for null and returns null.
        return null;
      }
      case 7: {
        Context context = (Context) p1;
        SitePrefs sitePrefs = (SitePrefs) p2;
        context.getClass();
        sitePrefs.getClass();
        return null;
      }
      case 8: {
        Context context = (Context) p1;
        SitePrefs sitePrefs = (SitePrefs) p2;
        context.getClass();
        sitePrefs.getClass();
        // Formats the zoom as a percentage; for example, a zoom of 125 gives "125%".
        return sitePrefs.zoom + "%";
      }
      case 9: {
        SitePrefs site = (SitePrefs) p1;
        boolean isEnable = (Boolean) p2;
        site.getClass();
        // The flag maps to 2 when enabled and to 0 when disabled.
        return site.withSound(isEnable ? 2 : 0);
      }
      case 10: {
        SitePrefs site = (SitePrefs) p1;
        boolean isEnable = (Boolean) p2;
        site.getClass();
        // Copies the settings through the generated copy helper, putting 2 or 0 in the tenth
        // position. The last argument is the mask that tells that helper which parameters keep
        // their existing values.
        return SitePrefs.copy$default(site, 0, false, 0, false, 0, 0, 0, 0, 0, isEnable ? 2 : 0, 0, 0, 0, 0, 0, 32255);
      }
      case 11: {
        Context context = (Context) p1;
        PurchasesUpdatedCallback request = (PurchasesUpdatedCallback) p2;
        context.getClass();
        request.getClass();
        // The builder gets the purchases listener, a PendingPurchasesOptions built with true, and
        // auto-reconnect before build().
        BillingGatewayBuilder builder = new BillingGatewayBuilder(context);
        builder.listener = request;
        builder.pendingPurchases = new PendingPurchasesOptions(true);
        builder.autoReconnect = true;
        return builder.build();
      }
      case 12: {
        Object acc = (Object) p1;
        Keyed element = (Keyed) p2;
        if (element instanceof ContinuationMarker) {
          // Trace: acc 0 returns the marker element itself, acc 3 returns 4, and a non-Integer acc
          // is treated as 1 and returns 2. Elements that are not markers pass acc through
          // unchanged.
          int index = acc instanceof Integer ? (Integer) acc : 1;

          return index == 0 ? element : (Object) (index + 1);
        } else return acc;
      }
      case 13: {
        ContinuationMarker acc = (ContinuationMarker) p1;
        Keyed element = (Keyed) p2;
        // Keeps the first ContinuationMarker met during a fold; once acc is non-null, later
        // elements are ignored.
        if (acc != null) return acc;
        else {
          return element instanceof ContinuationMarker ? (ContinuationMarker) element : null;
        }
      }
      default: {
        CollectorState state = (CollectorState) p1;
        Keyed element = (Keyed) p2;
        if (element instanceof ContinuationMarker) {
          ContinuationMarker marker = (ContinuationMarker) element;
          CoroutineContext context = state.context;
          Object data = marker.captureState();
          Object[] buffer = state.buffer;
          int size = state.size;
          // Writes the marker's captured state and the marker at the same index, then advances
          // size. buffer and frames must have room for every marker in the context.
          buffer[size] = data;
          ContinuationMarker[] frames = state.frames;
          state.size = size + 1;
          frames[size] = marker;
        }
        return state;
      }
    }
  }
}
