package com.jp.adblock.obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Map;

/**
 * Reads a TabState in the order TabState.writeToParcel writes it: url, fileName, group, size,
 * headers, tag, identifier, timestamp, extras. Any other order misreads every later value.
 */
public final class TabStateCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      parcel.getClass();
      String url = parcel.readString();
      // A null url or file name becomes an empty string. tag is stored as read and may stay null.
      if (url == null) {
         url = "";
      }

      String fileValue = parcel.readString();
      String fileName = "";
      if (fileValue != null) {
         fileName = fileValue;
      }

      int group = parcel.readInt();
      long size = parcel.readLong();
      Serializable serializable = parcel.readSerializable();
      // Null check: a missing headers map throws NullPointerException instead of being stored as
      // null.
      serializable.getClass();
      Map headers = (Map) serializable;
      String tag = parcel.readString();
      long identifier = parcel.readLong();
      long timestamp = parcel.readLong();
      serializable = parcel.readSerializable();
      // The extras map gets the same check before it is wrapped.
      serializable.getClass();
      Map extrasMap = (Map) serializable;
      TabState tabState = new TabState();
      tabState.url = url;
      tabState.fileName = fileName;
      tabState.group = group;
      tabState.size = size;
      tabState.headers = headers;
      tabState.tag = tag;
      tabState.identifier = identifier;
      tabState.timestamp = timestamp;
      tabState.extras = new DownloadExtras(extrasMap);
      return tabState;
   }

   @Override
   public final Object[] newArray(int size) {
      return new TabState[size];
   }
}
