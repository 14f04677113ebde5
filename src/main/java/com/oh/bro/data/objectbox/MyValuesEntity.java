/*
 * Holds one stored record made of an id, an int valueId and an optional String myValue;
 * MyValuesEntityCursor reads it through the getters and writes the stored id back through setId().
 */
package com.oh.bro.data.objectbox;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MyValuesEntity {
  private long id;
  private int valueId;
  private String myValue;

  public MyValuesEntity() {
    // Mask 7 sets bits 1, 2 and 4, so all three arguments take their defaults: id 0, valueId 0 and
    // myValue null.
    this(0L, 0, null, 7, null);
  }


  public MyValuesEntity(final long id, final int valueId, final String myValue) {
    this.id = id;
    this.valueId = valueId;
    this.myValue = myValue;
  }

  // Arguments whose bit is set in $mask take their default value.
  public MyValuesEntity(final long id, final int valueId, final String myValue, int $mask,
      final DefaultConstructorMarker $constructor) {
    // $constructor is never read; only $mask decides which arguments are replaced.
    this((($mask & 1) != 0) ? 0L : id, (($mask & 2) != 0) ? 0 : valueId,
        (($mask & 4) != 0) ? null : myValue);
  }

  public final long getId() {
    return id;
  }

  public final String getMyValue() {
    return myValue;
  }

  public final int getValueId() {
    return valueId;
  }


  public final void setId(long id) {
    this.id = id;
  }

  public final void setMyValue(String myValue) {
    this.myValue = myValue;
  }

  public final void setValueId(int valueId) {
    this.valueId = valueId;
  }
}
