/*
 * Wraps a PermissionSetting as a SiteKeyInterface key, equal to another wrapper only when both
 * hold the very same setting by reference.
 */
package com.jp.adblock.obfuscated;

public final class PermissionWrapper implements SiteKeyInterface {
  public final PermissionSetting permission;

  public PermissionWrapper(PermissionSetting permission) {
    this.permission = permission;
  }

  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof PermissionWrapper) {
        PermissionWrapper that = (PermissionWrapper) other;
        return this.permission == that.permission;
      } else {
        return false;
      }
    } else {
      return true;
    }
  }

  public int hashCode() {
    // A null permission makes hashCode throw NullPointerException, though equals and toString
    // accept it.
    return this.permission.hashCode();
  }

  public String toString() {
    return "Permission(permission=" + this.permission + ")";
  }
}
