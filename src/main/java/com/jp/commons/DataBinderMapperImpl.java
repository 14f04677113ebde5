/*
 * Answers id lookups from three static tables (layout tags to ids, layout ids to binders, and BR
 * ids to names), and lists the androidx base-adapters DataBinderMapperImpl as its single
 * dependency. Nothing in the shown code fills either layout table, so tag and layout lookups fall
 * through to 0 or null, while the BR table holds only id 0.
 */
package com.jp.commons;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.jp.adblock.obfuscated.IE;
import com.jp.adblock.obfuscated.g8;
import com.jp.commons.obfuscated.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends g8 {

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public List<g8> collectDependencies() {
    ArrayList<g8> result = new ArrayList<g8>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public String convertBrIdToString(int id) {
    // Only id 0 is stored, mapping to "_all"; SparseArray.get returns null for any other id.
    return InnerBrLookup.sKeys.get(id);
  }

  public IE getDataBinder(a mapper, View view,
      int layoutId) {
    // SparseIntArray.get yields 0 for an absent key, so an unlisted layout returns null before the
    // view's tag is read.
    if (!(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0)) {
      return null;
    }
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  public IE getDataBinder(a mapper, View[] view,
      int layoutId) {
    // A null or empty array returns null before view[0] is read, so the index below cannot go out
    // of bounds.
    if (view == null || view.length == 0) {
      return null;
    }
    if (!(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0)) {
      return null;
    }
    Object tag = view[0].getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A tag absent from the map yields 0, the same result as a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);

    private InnerLayoutIdLookup() {
    }
  }

  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {
    }
  }
}
