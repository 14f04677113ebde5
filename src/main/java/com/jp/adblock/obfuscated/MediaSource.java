/*
 * Immutable record of one media item: type, url, label, name, width, height, loaded flag, duration
 * and poster. It has a field-by-field equals, a hash that folds in all nine fields, and a toString
 * labelled "Raw(".
 */
package com.jp.adblock.obfuscated;

public final class MediaSource {
  public final String type;
  public final String url;
  public final String label;
  public final String name;
  public final int width;
  public final int height;
  public final boolean loaded;
  public final int duration;
  public final String poster;
  public MediaSource(String type, String url, String label, String name, int width, int height, boolean loaded, int duration, String poster) {
    // Throws NullPointerException at construction when url is null.
    url.getClass();
    this.type = type;
    this.url = url;
    this.label = label;
    this.name = name;
    this.width = width;
    this.height = height;
    this.loaded = loaded;
    this.duration = duration;
    this.poster = poster;
  }
  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (other instanceof MediaSource) {
      MediaSource o = (MediaSource) other;
      // type, label, name and poster are dereferenced directly here and in hashCode, so those
      // fields are expected to be non-null. The url comparison goes through ObjectUtils.areEqual
      // instead.
      if (!this.type.equals(o.type)) return false;
      if (!ObjectUtils.areEqual(this.url, o.url)) return false;
      if (!this.label.equals(o.label)) return false;
      if (!this.name.equals(o.name)) return false;
      if (this.width != o.width) return false;
      if (this.height != o.height) return false;
      if (this.loaded != o.loaded) return false;
      if (this.duration != o.duration) return false;
      return this.poster.equals(o.poster);
    } else return false;
  }
  @Override
  public final int hashCode() {
    // Fields are folded in declaration order with factor 31 through the BitUtils mix helpers,
    // starting from type's hash times 31. Poster's hash is added last.
    int hash = BitUtils.mixObject(BitUtils.mixObject(BitUtils.mixObject(this.type.hashCode() * 31, this.url, 31), this.label, 31), this.name, 31);
    hash = BitUtils.mixInt(this.width, hash, 31);
    hash = BitUtils.mixBoolean(BitUtils.mixInt(this.height, hash, 31), 31, this.loaded);
    hash = BitUtils.mixInt(this.duration, hash, 31);
    return this.poster.hashCode() + hash;
  }
  @Override
  public final String toString() {
    // Output lists every field in declaration order, as in "Raw(type=…, url=…, label=…, …,
    // poster=…)".
    StringBuilder builder = StringBuilderUtils.start("Raw(type=", this.type, ", url=", this.url, ", label=");
    builder.append(this.label);
    builder.append(", name=");
    builder.append(this.name);
    builder.append(", width=");
    StringBuilderUtils.appendTwoInts(builder, this.width, ", height=", this.height, ", loaded=");
    return StringBuilderUtils.finish(builder.append(this.loaded).append(", duration=").append(this.duration).append(", poster="), this.poster, ")");
  }
}
