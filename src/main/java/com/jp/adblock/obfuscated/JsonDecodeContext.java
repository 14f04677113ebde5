package com.jp.adblock.obfuscated;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds state for a suspending ArchiveSaver.buildDetails call: json, items and flags carry values
 * across a suspension, and value receives the resume result. invokeSuspend stores the result, sets
 * the sign bit of flags and calls buildDetails again with null and this context. JSONException is
 * rethrown unchecked.
 */
public final class JsonDecodeContext extends kotlin.coroutines.jvm.internal.ContinuationImpl {

  public JSONObject json;

  public List items;

  public Object value;

  public int flags;

  public JsonDecodeContext(ArchiveSaver serializer, kotlin.coroutines.Continuation completion) {
    super(completion);
    this.serializer = serializer;
  }

  public final ArchiveSaver serializer;

  @Override
  public final Object invokeSuspend(Object $result) {
    value = $result;
    // ORing in Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of flags as they
    // were.
    flags |= Integer.MIN_VALUE;
    try {
      return this.serializer.buildDetails(null, this);
    } catch (JSONException e) {
      // invokeSuspend cannot declare JSONException, so it is rethrown unchecked.
      throw sneakyThrow(e);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
