/*
 * Rebuilds a RequestBuilder2 from a Parcel by reading values in a fixed order: two strings, a
 * long, an int, a header map, priority, network and body codes, a method string, a flag int, an
 * extras map and a maximum attempt count. Since Parcel reads are positional, this order must match
 * the order in which the values were written. Null strings become empty, coded ints go through
 * converters, headers are added one at a time, and extras are wrapped in a MapWrapper. A negative
 * attempt count goes to ArgumentChecks.fail instead of yielding a builder.
 */
package com.jp.adblock.obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

public final class RequestStateParcelCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      parcel.getClass();
      String url = parcel.readString();
      String file = "";
      if(url == null) {
         url = file;
      }

      String param = parcel.readString();
      if(param != null) {
         file = param;
      }

      long timeoutMs = parcel.readLong();
      int groupId = parcel.readInt();
      Serializable mapper = parcel.readSerializable();
      // Throws NullPointerException if the parcel held no serializable header map, before the
      // cast.
      mapper.getClass();
      Map headers = (Map)mapper;
      int priorityValue = parcel.readInt();
      Priority priority = PriorityConverter.fromValue(priorityValue);
      int networkValue = parcel.readInt();
      FetchNamespaceConfig.Companion.getClass();
      FetchNamespaceConfig networkConfig = FetchNamespaceConfig.toNetworkType(networkValue);
      String notificationAccessMessage = parcel.readString();
      int bodyValue = parcel.readInt();
      Body.Companion.getClass();
      Body notificationAccessNamespace = DefaultSupplierFactory.fromValue(bodyValue);
      boolean enabled;
      // Only the exact value 1 gives true; 0, 2 or any other value give false.
      if(parcel.readInt() == 1) {
         enabled = true;
      } else {
         enabled = false;
      }

      Serializable extras = parcel.readSerializable();
      extras.getClass();
      Map extrasMap = (Map)extras;
      int networkType = parcel.readInt();
      RequestBuilder2 builder = new RequestBuilder2(url, file);
      builder.timeout = timeoutMs;
      builder.flags = groupId;
      // Each entry is cast to String keys and values, so a map with other types throws
      // ClassCastException here.
      Iterator iterator = headers.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         builder.addHeader((String)entry.getKey(), (String)entry.getValue());
      }

      builder.priority = priority;
      builder.config = networkConfig;
      builder.method = notificationAccessMessage;
      builder.body = notificationAccessNamespace;
      builder.verifyTls = enabled;
      builder.extras = new MapWrapper(MapFactory.create(extrasMap));
      // Zero is accepted as an attempt count; only values below zero fail.
      if(networkType >= 0) {
         builder.maxAttempts = networkType;
         return builder;
      } else {
         // If fail returns rather than throwing, the creator returns null.
         ArgumentChecks.fail("The maximum number of attempts has to be greater than -1");
         return null;
      }
   }

   @Override
   public final Object[] newArray(int size) {
      // Returns a typed RequestBuilder2 array, so the elements must be builders.
      return new RequestBuilder2[size];
   }
}
