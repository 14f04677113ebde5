package com.jp.adblock.obfuscated;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Map;

/**
 * Reads fields in a fixed order: title, url, position, id, extras, groupId, createdAt,
 * lastAccessed, state. The writing side must use the same order, or every later value is misread.
 */
public final class TabStateCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      parcel.getClass();
      String title = parcel.readString();
      // A null title or url becomes an empty string. groupId is stored as read and may stay null.
      if (title == null) {
         title = "";
      }

      String urlValue = parcel.readString();
      String url = "";
      if (urlValue != null) {
         url = urlValue;
      }

      int position = parcel.readInt();
      long id = parcel.readLong();
      Serializable serializable = parcel.readSerializable();
      // Null check: a missing extras map throws NullPointerException instead of being stored as
      // null.
      serializable.getClass();
      Map extras = (Map) serializable;
      String groupId = parcel.readString();
      long createdAt = parcel.readLong();
      long lastAccessed = parcel.readLong();
      serializable = parcel.readSerializable();
      // The state map gets the same check before it is wrapped.
      serializable.getClass();
      Map stateMap = (Map) serializable;
      TabState tabState = new TabState();
      tabState.title = title;
      tabState.url = url;
      tabState.position = position;
      tabState.id = id;
      tabState.extras = extras;
      tabState.groupId = groupId;
      tabState.createdAt = createdAt;
      tabState.lastAccessed = lastAccessed;
      tabState.state = new MapWrapper(stateMap);
      return tabState;
   }

   @Override
   public final Object[] newArray(int size) {
      return new TabState[size];
   }
}
