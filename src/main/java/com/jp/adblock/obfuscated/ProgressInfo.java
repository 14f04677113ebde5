/*
 * Immutable snapshot of a page's load progress, URL, title, back and forward availability and
 * secure-connection flag, with value equality and a readable toString over all six fields.
 */
package com.jp.adblock.obfuscated;

public final class ProgressInfo {
   public final int newProgress;
   public final String url;
   public final String title;
   public final boolean canGoBack;
   public final boolean canGoForward;
   public final boolean isSecureConnection;

   public ProgressInfo(int newProgress, String url, String title, boolean canGoBack, boolean canGoForward, boolean isSecureConnection) {
      this.newProgress = newProgress;
      this.url = url;
      this.title = title;
      this.canGoBack = canGoBack;
      this.canGoForward = canGoForward;
      this.isSecureConnection = isSecureConnection;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ProgressInfo)) {
         return false;
      } else {
         ProgressInfo that = (ProgressInfo)other;
         // Fields are compared in declaration order, returning at the first difference; url and
         // title are compared null-safely, so two null values count as equal.
         if (this.newProgress != that.newProgress) {
            return false;
         } else if (!ObjectUtils.nullSafeEquals(this.url, that.url)) {
            return false;
         } else if (!ObjectUtils.nullSafeEquals(this.title, that.title)) {
            return false;
         } else if (this.canGoBack != that.canGoBack) {
            return false;
         } else if (this.canGoForward != that.canGoForward) {
            return false;
         } else {
            return this.isSecureConnection == that.isSecureConnection;
         }
      }
   }

   @Override
   public int hashCode() {
      // Folds the fields in declaration order, multiplying by 31 after each one, with a null
      // string contributing 0 and the booleans mixed in through BitUtils.mixBoolean. It uses the
      // same fields as equals, so equal objects hash equally. Example: newProgress 5 gives 155,
      // and a null url then gives (155 + 0) × 31 = 4805.
      int result = Integer.hashCode(this.newProgress) * 31;
      String url = this.url;
      result = (result + (url == null ? 0 : url.hashCode())) * 31;
      String title = this.title;
      int combined = BitUtils.mixBoolean(BitUtils.mixBoolean((result + (title != null ? title.hashCode() : 0)) * 31, 31, this.canGoBack), 31, this.canGoForward);
      return Boolean.hashCode(this.isSecureConnection) + combined;
   }

   @Override
   public String toString() {
      return "ProgressInfo(newProgress=" + this.newProgress + ", url=" + this.url + ", title=" + this.title + ", canGoBack=" + this.canGoBack + ", canGoForward=" + this.canGoForward + ", isSecureConnection=" + this.isSecureConnection + ')';
   }
}
