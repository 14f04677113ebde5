/*
 * Models a reference to a named property of an owner class, identified by its name and signature.
 * getReflected returns this object when isTopLevel is set; otherwise it computes a reflected form
 * once and caches it in cachedReflected. toString, equals and hashCode are all built on that name,
 * signature and owner data.
 */
package com.jp.adblock.obfuscated;

public abstract class PropertyReference2 extends PropertyBase implements KPropertyLike {
  public final boolean isTopLevel;

  public PropertyReference2(Object receiver, Class owner, String name, String signature, int i) {
    // Only the lowest bit of i becomes the boolean passed to PropertyBase, so i = 3 passes true
    // and i = 2 passes false.
    super(receiver, owner, name, signature, (i & 1) == 1);
    this.isTopLevel = false;
  }

  public final ReflectedProperty getReflected() {
    if (this.isTopLevel) {
      return this;
    }
    ReflectedProperty reflectedProperty = this.cachedReflected;
    if (reflectedProperty == null) {
      reflectedProperty = computeReflection();
      this.cachedReflected = reflectedProperty;
    }
    return reflectedProperty;
  }

  @Override
  public final String toString() {
    ReflectedProperty reflected = getReflected();
    if (reflected != this) {
      return reflected.toString();
    }
    return StringBuilderUtils.appendParts(new StringBuilder("property "), this.name,
        " (Kotlin reflection is not available)");
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // Two references of this class are equal when owner class, name, signature and the owner field
    // all match.
    if (obj instanceof PropertyReference2) {
      PropertyReference2 propertyReference2 = (PropertyReference2) obj;
      return getOwnerClass().equals(propertyReference2.getOwnerClass())
          && this.name.equals(propertyReference2.name)
          && this.signature.equals(propertyReference2.signature)
          && ObjectUtils.areEqual(this.owner, propertyReference2.owner);
    }
    // Any other property-like object is compared against the reflected form, so equality does not
    // depend on which class the other side is.
    if (obj instanceof KPropertyLike) {
      return obj.equals(getReflected());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Uses owner class, name and signature only; equal references always share those three, so the
    // hash stays consistent with equals.
    return this.signature.hashCode()
        + BitUtils.combineHash(getOwnerClass().hashCode() * 31, this.name, 31);
  }
}
