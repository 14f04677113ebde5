/*
 * An HtmlElement created without a parent that keeps its own items list in step with detachments
 * and matching removals. Every copy and clone call uses the superclass copyAsTabList and casts the
 * result. When the class loads, it registers the comma-joined NameLists.names with TextMatcher.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.Arrays;

public final class RemovableItemList extends HtmlElement {

   public final ArrayList items = new ArrayList();

   // registers the joined names once when the class is loaded
   static {
      String[] names = NameLists.names;
      String[] empty = JoinUtils.EMPTY;
      String joined = JoinUtils.join(", ", Arrays.asList(names));
      char[] chars = TextMatcher.chars;
      TextMatcher.register(joined, TextHelpers.getMode() == 2);
   }


   public RemovableItemList(HtmlTag tag, HtmlAttributes attributes) {
      super(tag, (HtmlElement)null, attributes);
   }

   @Override
   public final void detachItem(HtmlNode node) {
      super.detachItem(node);
      // The node leaves items after the superclass detaches it, and remove drops only its first
      // occurrence.
      this.items.remove(node);
   }

   @Override
   public final HtmlElement copyAsTabList() {
      return (RemovableItemList)super.copyAsTabList();
   }

   @Override
   public final HtmlElement removeMatching() {
      FilterPredicate predicate = new FilterPredicate(this, (byte)3);
      // Items matching the type 3 FilterPredicate are removed before the superclass runs its own
      // pass. finish performs the same removal and returns this list.
      this.items.removeIf(predicate);
      super.removeMatching();
      return this;
   }

   @Override
   public final HtmlNode finish() {
      return this.removeMatching();
   }

   @Override
   public final Object clone() {
      return (RemovableItemList)super.copyAsTabList();
   }

   @Override
   public final HtmlNode copyAsItemList() {
      return (RemovableItemList)super.copyAsTabList();
   }

}
