/*
 * Retints an activity's views, drawables and listeners when the app switches between its light and
 * dark styles or gets a panel backdrop. collectViewAttrs, reached directly or through
 * applyThemeRecursively, and installTint record in view tags which view properties follow a theme
 * attribute or a theme-dependent resource. Each record is a triple of property index, type code
 * and resource id, kept next to a snapshot of the property's current value. updateTheme restyles
 * the activity theme, builds a ThemePalette and, when the palette differs, walks the weakly held
 * registries so applyTintEntry re-resolves every recorded entry, skipping properties whose value
 * no longer matches its snapshot. Under a customized palette, resources are resolved against a
 * separate probe theme and their placeholder colors are swapped for palette colors, and
 * per-resource caches remember which resources use them.
 */
package com.jp.adblock.obfuscated;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSeekBar;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jp.commons.MyScreen;
import com.jp.commons.activity.MyActivityResult;
import com.oh.bro.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import kotlin.collections.IntIterator;
import org.xmlpull.v1.XmlPullParserException;

public final class ThemeTinter {

    /**
     * Supplies the resources and the live theme; updateTheme overwrites this theme in place, so
     * every later resolution through activity.getTheme() sees the new style.
     */
    public final MyActivityResult activity;
    /**
     * Used as a weak set of views that carry recorded entries, with Boolean.TRUE as every value;
     * keys are held weakly, so a view that is garbage collected drops out without being removed.
     */
    public final WeakHashMap themedViews;
    /**
     * Weak set of RecyclerViews whose adapters are told to rebind all items after a palette
     * change.
     */
    public final WeakHashMap themedRecyclerViews;
    /**
     * Weak set of ThemeListener objects that receive each new palette; registerListener also hands
     * over the current one right away.
     */
    public final WeakHashMap themedListeners;
    /**
     * Maps each registered icon drawable to the theme attribute whose resolved color tints it;
     * updateTheme re-tints these only when more than the background changed.
     */
    public final WeakHashMap tintedDrawables;

    public final HashMap colorListCache;
    /** Light (false) and dark (true) themes built on demand, keyed by the dark flag. */
    public final HashMap themeCache;
    // Per resource: 0 = not checked yet, 1 = not theme dependent, 2 = theme dependent
    public final SparseIntArray drawableTypeCache;

    // Per resource: 0 = not checked yet, 1 = no placeholder colors, 2 = uses placeholder colors
    public final SparseIntArray colorTypeCache;
    /**
     * Scratch buffer shared by every resolve method; each method reads the fields it needs before
     * calling another method that refills it.
     */
    public final TypedValue typedValue;
    /**
     * Copy of the activity theme taken on the first updateTheme call and used as the base that
     * each later call restores before applying the light or dark style.
     */
    public Resources.Theme lightTheme;
    /**
     * Lazily built copy of the activity theme with ThemeChromeProbe applied; null after any
     * palette change until getProbeTheme rebuilds it.
     */
    public Resources.Theme probeTheme;
    /**
     * Current palette; null until getPalette creates a default one or updateTheme installs one.
     */
    public ThemePalette palette;
    /**
     * Colors resolved from primaryTextAttrs in the same order, built lazily by findAttrForColor
     * and dropped when a palette change touches more than the background.
     */
    public int[] themeColorCache;
    /**
     * Colors resolved from hintTextAttrs in the same order, with the same lifetime as
     * themeColorCache.
     */
    public int[] themeColorCacheAlt;

    /**
     * Only stores the activity and creates empty registries and caches; no theme is read until a
     * palette is needed.
     */
    public ThemeTinter(MyActivityResult activity) {
        // Throws NullPointerException for a null activity before any field is set.
        activity.getClass();
        this.activity = activity;
        this.themedViews = new WeakHashMap();
        this.themedRecyclerViews = new WeakHashMap();
        this.themedListeners = new WeakHashMap();
        this.tintedDrawables = new WeakHashMap();
        this.colorListCache = new HashMap();
        this.themeCache = new HashMap();
        this.drawableTypeCache = new SparseIntArray();
        this.colorTypeCache = new SparseIntArray();
        this.typedValue = new TypedValue();
    }

    // Maps a view attribute to the index of the property it controls
    public static final SparseIntArray attrIndexMap;

    static {
        // Index values run from 0 to 20, so each fits as one bit in the int mask built by
        // collectViewAttrs. Platform and compat spellings of the same attribute share an index, so
        // either one in XML lands on the same property. Indices 0 to 8, 19 and 20 are drawable
        // properties and 9 to 18 color lists, the split that applyTintEntry relies on.
        SparseIntArray m = new SparseIntArray();
        m.put(android.R.attr.background, 0);
        m.put(android.R.attr.foreground, 1);
        m.put(android.R.attr.src, 2);
        m.put(R.attr.srcCompat, 2);
        m.put(android.R.attr.drawableStart, 3);
        m.put(R.attr.drawableStartCompat, 3);
        m.put(android.R.attr.drawableTop, 4);
        m.put(R.attr.drawableTopCompat, 4);
        m.put(android.R.attr.drawableEnd, 5);
        m.put(R.attr.drawableEndCompat, 5);
        m.put(android.R.attr.drawableBottom, 6);
        m.put(R.attr.drawableBottomCompat, 6);
        m.put(android.R.attr.drawableLeft, 7);
        m.put(R.attr.drawableLeftCompat, 7);
        m.put(android.R.attr.drawableRight, 8);
        m.put(R.attr.drawableRightCompat, 8);
        m.put(android.R.attr.tint, 9);
        m.put(R.attr.tint, 9);
        m.put(android.R.attr.backgroundTint, 10);
        m.put(R.attr.backgroundTint, 10);
        m.put(android.R.attr.textColor, 11);
        m.put(android.R.attr.textColorHint, 12);
        m.put(android.R.attr.drawableTint, 13);
        m.put(R.attr.drawableTint, 13);
        m.put(R.attr.cardBackgroundColor, 14);
        m.put(android.R.attr.progressTint, 15);
        m.put(android.R.attr.progressBackgroundTint, 16);
        m.put(android.R.attr.thumbTint, 17);
        m.put(android.R.attr.buttonTint, 18);
        m.put(R.attr.buttonTint, 18);
        m.put(android.R.attr.popupBackground, 19);
        m.put(android.R.attr.textCursorDrawable, 20);
        attrIndexMap = m;
    }

    /**
     * Tests one bit of a mask built with 1 << index; for example a mask of 0x800 has bit 11 set,
     * so hasFlag(mask, 11) is true and the text color counts as already covered.
     */
    public static final boolean hasFlag(int flagBits, int attrIndex) {
        return (flagBits & (1 << attrIndex)) != 0;
    }

    /**
     * Finds the first solid color inside a drawable: the fill of a gradient, a plain color or a
     * color-state-list drawable directly, wrappers through their inner drawable, and layer lists
     * layer by layer; anything else, including null, gives null.
     */
    public static ColorStateList extractTint(Drawable drawable) {
        if (drawable instanceof GradientDrawable) return ((GradientDrawable) drawable).getColor();
        if (drawable instanceof ColorDrawable) return ColorStateList.valueOf(((ColorDrawable) drawable).getColor());
        if (drawable instanceof ColorStateListDrawable) return ((ColorStateListDrawable) drawable).getColorStateList();
        if (drawable instanceof DrawableWrapper) return extractTint(((DrawableWrapper) drawable).getDrawable());
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            // Stops at the first layer whose extractTint result is non-null and returns null once
            // the layer indices run out, so an empty layer list gives null.
            Iterator layers = ClampUtils.until(0, layerDrawable.getNumberOfLayers()).iterator();
            ColorStateList found;
            do {
                IntIterator layerIndices = (IntIterator) layers;
                if (!layerIndices.hasNext()) return null;
                found = extractTint(layerDrawable.getDrawable(layerIndices.nextInt()));
            } while (found == null);
            return found;
        }
        return null;
    }

    /**
     * Reads the live object behind a property index so callers can compare it by identity with the
     * snapshot in the themed_installed tag; when the view is not of the type the index needs, it
     * returns null instead of failing.
     */
    public static Object getCurrentValue(View view, int attrIndex) {
        switch (attrIndex) {
            case 0: return view.getBackground();
            case 1: return view.getForeground();
            case 2: {
                ImageView target$iv = view instanceof ImageView ? (ImageView) view : null;

                return target$iv != null ? target$iv.getDrawable() : null;
            }
            // Relative compound drawables come back as start, top, end, bottom, so indices 3 to 6
            // map to slots 0 to 3; for example index 5 (drawableEnd) reads slot 2.
            case 3: case 4: case 5: case 6: {
                TextView target$iv = view instanceof TextView ? (TextView) view : null;
                Drawable[] compoundDrawablesRelative = target$iv != null ? target$iv.getCompoundDrawablesRelative() : null;

                if (compoundDrawablesRelative == null) return null;
                return compoundDrawablesRelative[attrIndex - 3];
            }
            // The absolute array is ordered left, top, right, bottom, so index 7 reads slot 0 and
            // index 8 reads slot 2.
            case 7: {
                TextView target$iv = view instanceof TextView ? (TextView) view : null;
                Drawable[] compoundDrawables = target$iv != null ? target$iv.getCompoundDrawables() : null;

                return compoundDrawables != null ? compoundDrawables[0] : null;
            }
            case 8: {
                TextView target$iv = view instanceof TextView ? (TextView) view : null;
                Drawable[] compoundDrawables = target$iv != null ? target$iv.getCompoundDrawables() : null;

                return compoundDrawables != null ? compoundDrawables[2] : null;
            }
            case 9: {
                ImageView target$iv = view instanceof ImageView ? (ImageView) view : null;

                return target$iv != null ? target$iv.getImageTintList() : null;
            }
            case 10: return view.getBackgroundTintList();
            case 11: {
                TextView target$iv = view instanceof TextView ? (TextView) view : null;

                return target$iv != null ? target$iv.getTextColors() : null;
            }
            case 12: {
                TextView target$iv = view instanceof TextView ? (TextView) view : null;

                return target$iv != null ? target$iv.getHintTextColors() : null;
            }
            case 13: {
                TextView target$iv = view instanceof TextView ? (TextView) view : null;

                return target$iv != null ? target$iv.getCompoundDrawableTintList() : null;
            }
            case 14: {
                CardView target$iv = view instanceof CardView ? (CardView) view : null;

                return target$iv != null ? target$iv.getCardBackgroundColor() : null;
            }
            case 15: {
                ProgressBar target$iv = view instanceof ProgressBar ? (ProgressBar) view : null;

                return target$iv != null ? target$iv.getProgressTintList() : null;
            }
            case 16: {
                ProgressBar target$iv = view instanceof ProgressBar ? (ProgressBar) view : null;

                return target$iv != null ? target$iv.getProgressBackgroundTintList() : null;
            }
            case 17: {
                AbsSeekBar target$iv = view instanceof AbsSeekBar ? (AbsSeekBar) view : null;

                return target$iv != null ? target$iv.getThumbTintList() : null;
            }
            case 18: {
                CompoundButton target$iv = view instanceof CompoundButton ? (CompoundButton) view : null;

                return target$iv != null ? target$iv.getButtonTintList() : null;
            }
            case 19: {
                Spinner target$iv = view instanceof Spinner ? (Spinner) view : null;

                return target$iv != null ? target$iv.getPopupBackground() : null;
            }
            case 20: {
                TextView target$iv = view instanceof TextView ? (TextView) view : null;

                return target$iv != null ? target$iv.getTextCursorDrawable() : null;
            }
            default: return null;
        }
    }

    // Entries are stored as triples: attribute index, type code (0 = resource, 1 = theme attribute), resource id
    public static int[] appendEntry(int[] arr, int attrIndex, int typeCode, int resId) {
        // Returns a new array three ints longer instead of growing one in place, so an array
        // already stored in a view tag is left as it was; appending (11, 1, id) to an empty array
        // gives {11, 1, id}.
        int[] newArr = Arrays.copyOf(arr, arr.length + 3);
        newArr[arr.length] = attrIndex;
        newArr[arr.length + 1] = typeCode;
        newArr[arr.length + 2] = resId;
        return newArr;
    }

    /**
     * Sets the color-list properties 9 to 18; any other index does nothing. Each cast throws
     * ClassCastException for a view of the wrong type, and applyTintEntry catches it.
     */
    public static void applyTint(View view, int attrIndex, ColorStateList tint) {
        switch (attrIndex) {
            case 9: view.getClass(); ((ImageView) view).setImageTintList(tint); break;
            case 10: view.setBackgroundTintList(tint); break;
            case 11: view.getClass(); ((TextView) view).setTextColor(tint); break;
            case 12: view.getClass(); ((TextView) view).setHintTextColor(tint); break;
            case 13: view.getClass(); ((TextView) view).setCompoundDrawableTintList(tint); break;
            case 14: view.getClass(); ((CardView) view).setCardBackgroundColor(tint); break;
            case 15: view.getClass(); ((ProgressBar) view).setProgressTintList(tint); break;
            case 16: view.getClass(); ((ProgressBar) view).setProgressBackgroundTintList(tint); break;
            case 17: view.getClass(); ((AbsSeekBar) view).setThumbTintList(tint); break;
            // Jumps the button drawable to its current state so the new tint shows without a
            // state-change animation.
            case 18: view.getClass(); CompoundButton cb = (CompoundButton) view; cb.setButtonTintList(tint); cb.jumpDrawablesToCurrentState(); break;
            default: break;
        }
    }

    /**
     * Sets the drawable properties 0 to 8, 19 and 20; color-list indices fall to the default
     * branch and are ignored.
     */
    public static void applyDrawable(View view, int attrIndex, Drawable drawable) {
        switch (attrIndex) {
            case 0: {
                // Padding is saved and restored because setting a background can replace the
                // view's padding with the drawable's own, which would shift the content on every
                // theme change.
                int savedStart = view.getPaddingStart();
                int savedTop = view.getPaddingTop();
                int savedEnd = view.getPaddingEnd();
                int savedBottom = view.getPaddingBottom();
                view.setBackground(drawable);
                view.setPaddingRelative(savedStart, savedTop, savedEnd, savedBottom);
                break;
            }
            case 1: view.setForeground(drawable); break;
            case 2: view.getClass(); ((ImageView) view).setImageDrawable(drawable); break;
            case 3: case 4: case 5: case 6: {
                view.getClass(); TextView tv = (TextView) view;
                // The other three slots are read back and passed again so only the targeted
                // drawable changes; bounds come from each drawable's intrinsic size.
                Drawable[] cds = tv.getCompoundDrawablesRelative(); cds.getClass();
                cds[attrIndex - 3] = drawable;
                tv.setCompoundDrawablesRelativeWithIntrinsicBounds(cds[0], cds[1], cds[2], cds[3]);
                break;
            }
            case 7: case 8: {
                view.getClass(); TextView tv = (TextView) view;
                Drawable[] cds = tv.getCompoundDrawables(); cds.getClass();
                // Index 7 writes the left slot 0 and index 8 the right slot 2, keeping top and
                // bottom as they were.
                cds[attrIndex == 7 ? 0 : 2] = drawable;
                tv.setCompoundDrawablesWithIntrinsicBounds(cds[0], cds[1], cds[2], cds[3]);
                break;
            }
            case 19: view.getClass(); ((Spinner) view).setPopupBackgroundDrawable(drawable); break;
            // An existing cursor drawable is kept and only recolored with the tint that
            // extractTint finds in the new drawable, mutated first so other users of the same
            // drawable state keep their color. A new drawable is installed only when the field has
            // none, and nothing changes when no tint can be extracted.
            case 20: view.getClass(); TextView tv20 = (TextView) view; Drawable current = tv20.getTextCursorDrawable();
                if (current == null) { tv20.setTextCursorDrawable(drawable); break; }
                ColorStateList cursorTint = extractTint(drawable);
                if (cursorTint == null) break;
                current.mutate().setTintList(cursorTint);
                tv20.invalidate();
                break;
            default: break;
        }
    }

    /**
     * Reports whether an entry depends on the palette. A theme attribute (type 1) does when
     * getPresetColor covers it or when it resolves to a resource that does. A resource (type 0)
     * does when its color or drawable, resolved under the probe theme, contains a placeholder
     * color. Inline attribute values and attributes that do not resolve count as not dependent.
     */
    public final boolean canResolveAttr(int typeCode, int resId) {
        MyActivityResult ctx = activity;
        if (typeCode == 1) {
            Integer pc = getPresetColor(resId);
            if (pc == null) {
                if (ctx.getTheme().resolveAttribute(resId, typedValue, true)) {
                    // The nested resource id is read out before recursing because the recursive
                    // call refills the shared typedValue.
                    int nested = typedValue.resourceId;
                    if (nested != 0) return canResolveAttr(0, nested);
                }
                return false;
            }
            return true;
        }
        // Resource results are cached as 1 (not dependent) or 2 (dependent), with 0 meaning not
        // checked yet; attribute lookups are not cached because they follow the live theme.
        int cached = colorTypeCache.get(resId, 0);
        if (cached != 0) return cached == 2;
        int cached2;
        try {
            String typeName = ctx.getResources().getResourceTypeName(resId);
            if (ObjectUtils.equal(typeName, "color")) {
                // A color resource is judged only by its default color, so a placeholder used only
                // for another state is not seen.
                int color = resolveColorStateList(resId, getProbeTheme()).getDefaultColor();
                cached2 = remapPlaceholderColor(color) != null ? 2 : 1;
            } else {
                Drawable d = resolveDrawableRes(resId, getProbeTheme());
                // With apply false the drawable is only inspected, so nothing is recolored while
                // checking.
                cached2 = applyColorToDrawable(d, false) ? 2 : 1;
            }
        } catch (Exception e) {
            // Any failure to load or parse marks the resource as not dependent, and that result is
            // cached like any other.
            cached2 = 1;
        }
        colorTypeCache.put(resId, cached2);
        return cached2 == 2;
    }

    /**
     * Replaces each GradientDrawable whose fill is the 0xFE01FE05 placeholder with a
     * TintedGradientDrawable built from the panel backdrop and the palette's panel scrim. Layer
     * lists and wrappers are updated in place and returned as themselves, and other drawables are
     * returned unchanged.
     */
    public final Drawable applyThemeToDrawable(Drawable drawable, Backdrop panelBg) {
        if (drawable instanceof GradientDrawable) {
            GradientDrawable gradDrawable = (GradientDrawable) drawable;
            ColorStateList tint = gradDrawable.getColor();
            if (tint != null) {
                if (tint.getDefaultColor() == 0xFE01FE05) {
                    int paletteScrim = getPalette().panelScrim;
                    return new TintedGradientDrawable(activity, gradDrawable, panelBg, paletteScrim);
                }
            }
            return drawable;
        }
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            for (int i = 0; i < layerDrawable.getNumberOfLayers(); i++) {
                Drawable layer = layerDrawable.getDrawable(i);
                if (layer == null) continue;
                Drawable processed = applyThemeToDrawable(layer, panelBg);
                // A layer that comes back as the same object is not set again, so only replaced
                // layers are written.
                if (processed == layer) continue;
                layerDrawable.setDrawable(i, processed);
            }
            return drawable;
        }
        if (drawable instanceof DrawableWrapper) {
            DrawableWrapper wrapper = (DrawableWrapper) drawable;
            Drawable inner = wrapper.getDrawable();
            if (inner == null) return drawable;
            Drawable processed = applyThemeToDrawable(inner, panelBg);
            if (processed == inner) return drawable;
            wrapper.setDrawable(processed);
            return drawable;
        }
        return drawable;
    }

    /**
     * Collects each view of a subtree, parent before children, with no AttributeSet, so only
     * entries already in the tags plus the type-based defaults of collectViewAttrs apply.
     */
    public final void applyThemeRecursively(View root) {
        collectViewAttrs(root, null);
        if (root instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) root;
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                // Throws NullPointerException if a child slot is empty.
                View child = parent.getChildAt(i); child.getClass();
                applyThemeRecursively(child);
            }
        }
    }

    /**
     * Rebuilds the activity theme and palette for a default background, an optional panel backdrop
     * and a wallpaper flag, then retints everything registered. A wallpaper panel forces the dark
     * style; otherwise darkness follows the effective background color.
     */
    public final void updateTheme(int defaultBg, Backdrop panelBg, boolean isWallpaper) {
        // The backdrop gets opaque black as its contrast color when its own color is too dark and
        // opaque white otherwise, and its resulting color becomes the background.
        Backdrop effectivePanelBg = panelBg != null ? panelBg.withContrast(MyScreen.isTooDark(panelBg.color()) ? -16777216 : -1) : null;
        int bgColor = effectivePanelBg != null ? effectivePanelBg.color() : defaultBg;
        boolean isTransparent = effectivePanelBg != null && isWallpaper;
        boolean isDark = isTransparent || MyScreen.isTooDark(bgColor);
        // The first call keeps a copy of the activity theme as it was then, and every call resets
        // the live theme to that copy before applying MyDarkTheme or MyLightTheme, so styles from
        // earlier calls never pile up.
        Resources.Theme newTheme = lightTheme;
        if (newTheme == null) {
            MyActivityResult ctx = activity;
            newTheme = ctx.getResources().newTheme();
            newTheme.setTo(ctx.getTheme());
            lightTheme = newTheme;
        }
        MyActivityResult ctx = activity;
        ctx.getTheme().setTo(newTheme);
        ctx.getTheme().applyStyle(isDark ? R.style.MyDarkTheme : R.style.MyLightTheme, true);
        ThemePalette oldPalette = getPalette();
        ThemePalette newPalette = createPalette(bgColor, effectivePanelBg, isDark, effectivePanelBg != null && isWallpaper);
        // An equal palette ends the call here with views, caches and listeners untouched, although
        // the activity theme has already been restyled by the lines above.
        if (newPalette.equals(oldPalette)) return;
        palette = newPalette;
        // The probe theme was copied from the old activity theme, so it is dropped and rebuilt on
        // next use.
        probeTheme = null;
        // True when darkness and the bg, icon, text, border, card and input colors all match the
        // old palette, so only other palette fields changed. Then the theme color caches stay
        // valid, icon drawables keep their tint, and views reapply only their palette-dependent
        // entries.
        boolean onlyBgChanged = newPalette.isDark == oldPalette.isDark && newPalette.bg == oldPalette.bg && newPalette.icon == oldPalette.icon && newPalette.text == oldPalette.text && newPalette.border == oldPalette.border && newPalette.card == oldPalette.card && newPalette.input == oldPalette.input;
        if (!onlyBgChanged) {
            themeColorCache = null;
            themeColorCacheAlt = null;
        }
        Set themedViewKeys = themedViews.keySet(); themedViewKeys.getClass();
        // Each themed view is reapplied; with onlyBgChanged true, reapplyTints skips entries that
        // canResolveAttr reports as not palette dependent.
        for (View view : (List<View>) CollectionUtils2.toList(themedViewKeys)) { view.getClass(); reapplyTints(view, onlyBgChanged); }
        Set recyclerViewKeys = themedRecyclerViews.keySet(); recyclerViewKeys.getClass();
        for (RecyclerView rv : (List<RecyclerView>) CollectionUtils2.toList(recyclerViewKeys)) { rv.getClass(); refreshRecyclerView(rv); }
        if (!onlyBgChanged) {
            // Each drawable is tinted with the default color its stored attribute now resolves to,
            // or 0 if it does not resolve.
            for (Map.Entry entry : (Set<Map.Entry>) tintedDrawables.entrySet()) {
                Drawable drawable = (Drawable) entry.getKey(); int attrResId = ((Integer) entry.getValue());
                drawable.setTint(resolveColor(attrResId, 0));
            }
        }
        Set listenerKeys = themedListeners.keySet(); listenerKeys.getClass();
        // Listeners get the new palette last, after views, recycler views and drawables have been
        // updated.
        for (ThemeListener listener : (List<ThemeListener>) CollectionUtils2.toList(listenerKeys)) {
            listener.applyPalette(newPalette);
        }
    }

    /**
     * Records one property of a view as following a theme attribute (typeCode 1) or a
     * theme-dependent resource (typeCode 0), then applies it at once. Calling again with the same
     * triple does nothing while the property still holds the object this class last set.
     */
    public final void installTint(int targetAttr, int typeCode, int resId, View view) {
        view.getClass();
        Object tag = view.getTag(R.id.themed_attrs);
        int[] attrs = tag instanceof int[] ? (int[]) tag : null;
        if (attrs == null) attrs = new int[0];
        Object tag2 = view.getTag(R.id.themed_installed);
        Object[] installed = tag2 instanceof Object[] ? (Object[]) tag2 : null;

        int i = 0;
        for (int lastI = BrowserUtils.floorToStep(0, attrs.length - 1, 3); i <= lastI; i += 3) {
            if (attrs[i] != targetAttr) continue;
            if (attrs[i + 1] != typeCode) continue;
            if (attrs[i + 2] != resId) continue;
            Object saved = installed != null ? ArrayUtils.getOrNull(i / 3, installed) : null;
            // An identical entry whose property still holds the snapshotted object means the tint
            // is already in place, so nothing is rebuilt.
            if (saved == getCurrentValue(view, targetAttr)) return;
        }

        int[] result = new int[0];
        // Any older entry for the same property is dropped, so each property has at most one
        // entry, and the new entry goes last.
        for (int j = 0, lastJ = BrowserUtils.floorToStep(0, attrs.length - 1, 3); j <= lastJ; j += 3) {
            int ta = attrs[j];
            if (ta != targetAttr) result = appendEntry(result, ta, attrs[j + 1], attrs[j + 2]);
        }
        result = appendEntry(result, targetAttr, typeCode, resId);
        view.setTag(R.id.themed_attrs, result);
        // Snapshots are taken afresh for every kept entry, so a property changed elsewhere since
        // the last pass becomes eligible for retinting again.
        Object[] newInstalled = new Object[result.length / 3];
        for (int k = 0; k < newInstalled.length; k++) {
            newInstalled[k] = getCurrentValue(view, result[k * 3]);
        }
        view.setTag(R.id.themed_installed, newInstalled);
        themedViews.put(view, Boolean.TRUE);
        // The new entry is last, so its index is result.length / 3 - 1; with two kept entries plus
        // the new one, result holds 9 ints and the index is 2.
        applyTintEntry(view, targetAttr, typeCode, resId, result.length / 3 - 1);
    }

    /**
     * Resolves a color attribute to one int: palette presets win, then the live theme with
     * references followed, where a color resource gives its default color. An unresolved attribute
     * or any failure returns defaultColor.
     */
    public final int resolveColor(int attrResId, int defaultColor) {
        TypedValue tv = typedValue; MyActivityResult ctx = activity;
        Integer preset = getPresetColor(attrResId);
        if (preset != null) return preset;
        try {
            if (ctx.getTheme().resolveAttribute(attrResId, tv, true)) {
                int resId = tv.resourceId;
                // A zero resourceId means the attribute held an inline value, which is used
                // directly as the color.
                if (resId == 0) return tv.data;
                Resources.Theme theme = ctx.getTheme(); theme.getClass();
                return resolveColorStateList(resId, theme).getDefaultColor();
            }
            return defaultColor;
        } catch (Exception e) { return defaultColor; }
    }

    /**
     * Returns the raw data of an attribute in the live activity theme with references followed;
     * createPalette reads its colors this way, so they come from whichever light or dark style is
     * applied.
     */
    public final int resolveDataAttr(int attrResId) {
        MyActivityResult ctx = activity;
        ctx.getTheme().resolveAttribute(attrResId, typedValue, true);
        return typedValue.data;
    }

    /**
     * Builds a drawable from a resource (typeCode 0) or a theme attribute (typeCode 1) under the
     * given theme; an attribute holding an inline color becomes a ColorDrawable and anything else
     * that does not resolve gives null. With remapColor the result is mutated and its placeholder
     * colors are replaced from the palette.
     */
    public final Drawable resolveDrawable(int typeCode, int resId, Resources.Theme theme, boolean remapColor) {
        Drawable drawable;
        if (typeCode == 0) {
            drawable = resolveDrawableRes(resId, theme);
        } else {
            TypedValue tv = typedValue;
            if (theme.resolveAttribute(resId, tv, true)) {
                int ref = tv.resourceId;
                if (ref != 0) {
                    drawable = resolveDrawableRes(ref, theme);
                } else if (28 <= tv.type && tv.type < 32) {
                    drawable = new ColorDrawable(tv.data);
                } else {
                    drawable = null;
                }
            } else {
                drawable = null;
            }
        }
        if (drawable == null) return null;
        if (!remapColor) return drawable;
        Backdrop tintWallpaper = getPalette().panel;
        // Mutating first keeps the recoloring off the constant state shared with other drawables
        // loaded from the same resource.
        Drawable mutated = drawable.mutate();
        // Gradient placeholders are wrapped before applyColorToDrawable runs, because that call
        // turns the same 0xFE01FE05 placeholder into the chrome color, after which it would no
        // longer be recognized.
        if (tintWallpaper != null) mutated = applyThemeToDrawable(mutated, tintWallpaper);
        applyColorToDrawable(mutated, true);
        return mutated;
    }

    // Placeholder colors in resources are replaced by the current palette's colors
    public final Integer remapPlaceholderColor(Integer color) {
        // Maps the placeholders to palette colors: 0xFE01FE02 and 0xFE01FE05 give chrome,
        // 0xFE01FE03 the card color and 0xFE01FE04 the input color, the last two picked through
        // pickTextColor when the palette is customized. Null or any other color gives null, which
        // callers read as no placeholder.
        if ((color != null && color == 0xFE01FE02) || (color != null && color == 0xFE01FE05)) return getPalette().chrome;
        if (color != null && color == 0xFE01FE03) {
            ThemePalette pal = getPalette();
            return pal.isCustomized() ? pal.pickTextColor(0.12f, 0.03f) : pal.card;
        }
        if (color != null && color == 0xFE01FE04) {
            ThemePalette pal = getPalette();
            return pal.isCustomized() ? pal.pickTextColor(0.17f, 0.07f) : pal.input;
        }
        return null;
    }

    /**
     * Creates the palette lazily from the live theme alone, with no backdrop and darkness judged
     * from myBgColor, until updateTheme installs one.
     */
    public final ThemePalette getPalette() {
        ThemePalette cached = palette;
        if (cached == null) {
            cached = createPalette(null, null, null, false);
            palette = cached;
        }
        return cached;
    }

    /**
     * Produces a ColorStateList for a color resource: a plain color value becomes a single-color
     * list, otherwise the resource is parsed as XML against the given theme so theme attributes
     * inside the selector resolve. Parse errors reach the caller.
     */
    public final ColorStateList resolveColorStateList(int resId, Resources.Theme theme) throws IOException, XmlPullParserException {
        MyActivityResult ctx = activity;
        Resources resources = ctx.getResources();
        TypedValue tv = typedValue;
        resources.getValue(resId, tv, true);
        if (28 <= tv.type && tv.type < 32) {
            ColorStateList csl = ColorStateList.valueOf(tv.data); csl.getClass();
            return csl;
        }
        XmlResourceParser xmlParser = resources.getXml(resId);
        Throwable primaryError = null;
        ColorStateList result;
        try {
            result = ColorStateList.createFromXml(resources, xmlParser, theme);
        } catch (Throwable t) {
            primaryError = t;
            throw t;
        } finally {
            // The parser is closed whether or not parsing failed, and any parse error is handed to
            // closeWithException along with it.
            BrowserUtils.closeWithException(xmlParser, primaryError);
        }
        result.getClass();
        return result;
    }

    /**
     * Loads a drawable without a theme and, only when it has theme attributes to resolve, mutates
     * it and applies the given theme; other drawables are returned as loaded.
     */
    public final Drawable resolveDrawableRes(int resId, Resources.Theme theme) {
        MyActivityResult ctx = activity;
        Drawable base = ctx.getResources().getDrawable(resId, null);
        if (base == null) return null;
        if (!base.canApplyTheme()) return base;
        Drawable mutable = base.mutate();
        mutable.applyTheme(theme);
        return mutable;
    }

    /**
     * Finds which candidate theme attribute currently resolves to exactly this color, returning
     * the first match in candidate order or null. Resolved colors are cached per category,
     * themeColorCache for textCategory true and themeColorCacheAlt for false, in candidate order,
     * so each category has to be queried with the same array each time; collectViewAttrs passes
     * primaryTextAttrs and hintTextAttrs.
     */
    public final Integer findAttrForColor(int color, boolean textCategory, int[] candidates) {
        int[] cache = textCategory ? themeColorCache : themeColorCacheAlt;
        if (cache == null) {
            int count = candidates.length;
            int[] newCache = new int[count];
            for (int i = 0; i < count; i++) {
                int attr = candidates[i];
                TypedValue tv = typedValue; MyActivityResult ctx = activity;
                int resolved;
                try {
                    if (ctx.getTheme().resolveAttribute(attr, tv, true)) {
                        int ref = tv.resourceId;
                        if (ref == 0) {
                            resolved = tv.data;
                        } else {
                            Resources.Theme currentTheme = ctx.getTheme(); currentTheme.getClass();
                            resolved = resolveColorStateList(ref, currentTheme).getDefaultColor();
                        }
                    } else {
                        // Attributes that do not resolve, or fail while resolving, are cached as
                        // 0.
                        resolved = 0;
                    }
                } catch (Exception e) { resolved = 0; }
                newCache[i] = resolved;
            }
            if (textCategory) { themeColorCache = newCache; } else { themeColorCacheAlt = newCache; }
            cache = newCache;
        }
        int len = candidates.length;
        for (int i = 0; i < len; i++) {
            // For example, when the text color equals what myIconColor resolves to, index 1
            // matches and R.attr.myIconColor is returned, unless myTextColor at index 0 resolves
            // to the same color first.
            if (cache[i] == color) return candidates[i];
        }
        return null;
    }

    /**
     * Returns a copy of the live activity theme with ThemeChromeProbe applied on top, built at
     * most once per palette because updateTheme clears it on every change; canResolveAttr and
     * applyTintEntry resolve palette-dependent resources against it instead of the activity theme.
     */
    public final Resources.Theme getProbeTheme() {
        Resources.Theme pt = probeTheme;
        if (pt != null) return pt;
        MyActivityResult ctx = activity;
        pt = ctx.getResources().newTheme();
        pt.setTo(ctx.getTheme());
        pt.applyStyle(R.style.ThemeChromeProbe, true);
        probeTheme = pt;
        return pt;
    }

    /**
     * Rebinds every adapter item so view holders pick up the new colors; a RecyclerView without an
     * adapter is skipped.
     */
    public final void refreshRecyclerView(RecyclerView rv) {
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        if (adapter == null) return;
        // Retry later while a layout pass or an item drag is in progress
        if (!rv.isComputingLayout()) {
            int childCount = rv.getChildCount();
            for (int i = 0; i < childCount; i++) {
                // ItemTouchHelper stores this tag on a child while it is lifted for a drag or
                // swipe, so rebinding is postponed by 250 ms instead.
                if (rv.getChildAt(i).getTag(R.id.item_touch_helper_previous_elevation) != null) {
                    rv.postDelayed(new PendingTask(this, rv, (byte) 23), 250L);
                    return;
                }
            }
            // A range change over all items rebinds them in place instead of invalidating the
            // whole data set.
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            return;
        }
        rv.postDelayed(new PendingTask(this, rv, (byte) 23), 250L);
    }

    /**
     * Builds or extends a view's entry list from its inflation attributes and its type, snapshots
     * the current property values, registers the view, and applies the entries at once under a
     * customized palette. It can run more than once on a view; the mask keeps type-based defaults
     * from being added twice, while entries from attrs are appended as found.
     */
    public final void collectViewAttrs(View view, AttributeSet attrs) {
        Object tag = view.getTag(R.id.themed_attrs);
        int[] viewAttrs = tag instanceof int[] ? (int[]) tag : null;
        if (viewAttrs == null) viewAttrs = new int[0];

        // Bit n of the mask is set for each property index n that already has an entry or is named
        // in the XML, even when that XML value is not recorded, so a property set explicitly never
        // gets a type-based default.
        int mask = 0;
        for (int l = 0, last = BrowserUtils.floorToStep(0, viewAttrs.length - 1, 3); l <= last; l += 3) {
            mask |= 1 << viewAttrs[l];
        }

        if (attrs != null) {
            int attrCount = attrs.getAttributeCount();
            for (int idx = 0; idx < attrCount; idx++) {
                int attrRes = attrs.getAttributeNameResource(idx);
                int typeCode = attrIndexMap.get(attrRes, -1);
                if (typeCode < 0) continue;
                mask |= 1 << typeCode;
                String rawValue = attrs.getAttributeValue(idx);
                if (rawValue == null) continue;
                // In compiled layouts an attribute reference reads back as '?' followed by the
                // decimal attribute id and a resource reference as '@' followed by its id; literal
                // values match neither prefix and are not recorded.
                Character prefix = rawValue.length() == 0 ? null : rawValue.charAt(0);
                if (prefix != null && prefix == '?') {
                    String suffix = rawValue.substring(1);
                    Number parsedId = NumberParser2.toIntOrNull(10, suffix);
                    // A suffix that is not a number is skipped.
                    if (parsedId == null) continue;
                    int resId = parsedId.intValue(); Integer categorized = resId;
                    viewAttrs = appendEntry(viewAttrs, typeCode, 1, categorized);
                } else if (prefix != null && prefix == '@') {
                    int resId = attrs.getAttributeResourceValue(idx, 0);
                    if (resId == 0) continue;
                    TypedValue tv = typedValue;
                    boolean isDynamic;
                    // Whether a resource is theme dependent is cached per id: 2 for an XML file
                    // that is a color resource or a drawable that can apply a theme, 1 for a plain
                    // color value or a non-XML file, and a failed lookup counts as dependent.
                    int cached = drawableTypeCache.get(resId, 0);
                    boolean categorized;
                    if (cached != 0) {
                        categorized = cached == 2;
                    } else {
                        try {
                            Resources res = activity.getResources();
                            res.getValue(resId, tv, true);
                            if ((28 > tv.type || tv.type >= 32) && tv.string != null && StringUtils.endsWith(tv.string, ".xml")) {
                                if (ObjectUtils.equal(res.getResourceTypeName(resId), "color")) {
                                    isDynamic = true;
                                } else {
                                    Drawable resDrawable = res.getDrawable(resId, null);
                                    isDynamic = resDrawable != null && resDrawable.canApplyTheme();
                                }
                            } else {
                                isDynamic = false;
                            }
                        } catch (Exception e) { isDynamic = true; }
                        drawableTypeCache.put(resId, isDynamic ? 2 : 1);
                        categorized = isDynamic;
                    }
                    // Only theme-dependent resources are recorded, since fixed ones resolve the
                    // same under any theme.
                    if (categorized) viewAttrs = appendEntry(viewAttrs, typeCode, 0, resId);
                }
            }
        }

        // Type-based defaults: text color is matched back to a text attribute by value, hint color
        // likewise for edit fields, edit fields also follow the theme cursor, and compound
        // buttons, spinner backgrounds and seek bar progress and thumb follow myIconColor while
        // the seek bar track follows myBorderColor.
        if (view instanceof TextView) {
            if (!hasFlag(mask, 11)) {
                // For example, a TextView whose default text color equals what myTextColor
                // resolves to gets the entry (11, 1, myTextColor) and follows that attribute from
                // then on.
                int textColor = ((TextView) view).getTextColors().getDefaultColor();
                Integer matchId = findAttrForColor(textColor, true, primaryTextAttrs);
                if (matchId != null) viewAttrs = appendEntry(viewAttrs, 11, 1, matchId);
            }
            if (view instanceof EditText && !hasFlag(mask, 12)) {
                ColorStateList hintColors = ((EditText) view).getHintTextColors();
                if (hintColors != null) {
                    int hintColor = hintColors.getDefaultColor();
                    Integer matchId = findAttrForColor(hintColor, false, hintTextAttrs);
                    if (matchId != null) viewAttrs = appendEntry(viewAttrs, 12, 1, matchId);
                }
            }
            if (view instanceof EditText && !hasFlag(mask, 20)) {
                viewAttrs = appendEntry(viewAttrs, 20, 1, android.R.attr.textCursorDrawable);
            }
            if (view instanceof CompoundButton && !hasFlag(mask, 18)) {
                viewAttrs = appendEntry(viewAttrs, 18, 1, R.attr.myIconColor);
            }
        }

        if (view instanceof Spinner && !hasFlag(mask, 10))
            viewAttrs = appendEntry(viewAttrs, 10, 1, R.attr.myIconColor);

        if (view instanceof SeekBar) {
            if (!hasFlag(mask, 15)) viewAttrs = appendEntry(viewAttrs, 15, 1, R.attr.myIconColor);
            if (!hasFlag(mask, 17)) viewAttrs = appendEntry(viewAttrs, 17, 1, R.attr.myIconColor);
            if (!hasFlag(mask, 16)) viewAttrs = appendEntry(viewAttrs, 16, 1, R.attr.myBorderColor);
        }

        // A view that ends up with no entries gets no tags and is not registered in themedViews.
        if (viewAttrs.length != 0) {
            view.setTag(R.id.themed_attrs, viewAttrs);
            Object[] presetValues = new Object[viewAttrs.length / 3];
            // Every entry's snapshot is taken now, replacing older ones, so applyTintEntry treats
            // all current values as ones it may replace.
            for (int x = 0; x < presetValues.length; x++) presetValues[x] = getCurrentValue(view, viewAttrs[x * 3]);
            view.setTag(R.id.themed_installed, presetValues);
            themedViews.put(view, Boolean.TRUE);
            // Under a customized palette the newly collected view is brought in line at once,
            // limited to palette-dependent entries.
            if (getPalette().isCustomized()) reapplyTints(view, true);
        }

        if (view instanceof ThemeListener) registerListener((ThemeListener) view);
        if (view instanceof RecyclerView) themedRecyclerViews.put(view, Boolean.TRUE);
    }

    /**
     * Re-resolves a view's recorded entries in order, skipping the whole view when its list tag
     * holds "dontTouchTheView" and single entries named by an ignore tag; with pickValues only
     * entries that canResolveAttr reports as palette dependent are applied.
     */
    public final void reapplyTints(View view, boolean pickValues) {
        Object tag = view.getTag(R.id.themed_attrs);
        int[] entries = tag instanceof int[] ? (int[]) tag : null;
        if (entries == null) return;

        // String tags on the view can exclude it, or single properties, from theming
        Object exemptions = view.getTag(); List<String> exemptionList;
        if (exemptions instanceof List) {
            Iterable iter = (Iterable) exemptions; ArrayList<String> filtered = new ArrayList<>();
            for (Object item : iter) if (item instanceof String) filtered.add((String) item);
            exemptionList = filtered;
        } else {
            exemptionList = java.util.Collections.emptyList();
        }
        if (exemptionList.contains("dontTouchTheView")) return;

        // Each triple's ordinal (index / 3) is passed on so applyTintEntry finds the matching
        // snapshot slot.
        for (int exemptIdx = 0, lastExempt = BrowserUtils.floorToStep(0, entries.length - 1, 3); exemptIdx <= lastExempt; exemptIdx += 3) {
            int attr = entries[exemptIdx], tc = entries[exemptIdx + 1], ri = entries[exemptIdx + 2];
            if (pickValues && !canResolveAttr(tc, ri)) continue;
            boolean skip = false;
            if (!exemptionList.isEmpty()) {
                String exemptionTag = null;
                // Only color properties have ignore tags; drawables, hint color (12), card color
                // (14), popup background and cursor cannot be exempted one by one.
                switch (attr) {
                    case 9: exemptionTag = "ignoreTint"; break;
                    case 10: exemptionTag = "ignoreBackgroundTint"; break;
                    case 11: exemptionTag = "ignoreTextColor"; break;
                    case 13: exemptionTag = "ignoreDrawableTint"; break;
                    case 15: exemptionTag = "ignoreProgressTint"; break;
                    case 16: exemptionTag = "ignoreProgressBackgroundTint"; break;
                    case 17: exemptionTag = "ignoreThumbTint"; break;
                    case 18: exemptionTag = "ignoreButtonTint"; break;
                    default: break;
                }
                if (exemptionTag != null) skip = exemptionList.contains(exemptionTag);
            }
            if (skip) continue;
            applyTintEntry(view, attr, tc, ri, exemptIdx / 3);
        }
    }

    /**
     * Adds a listener to the weak set and sends it the current palette at once, so it does not
     * wait for the next change.
     */
    public final void registerListener(ThemeListener listener) {
        listener.getClass(); themedListeners.put(listener, Boolean.TRUE);
        listener.applyPalette(getPalette());
    }

    /**
     * Reads theme colors from the live activity theme. Without a panel the palette background is
     * baseBg or else myBgColor, and darkness is forceDark or else judged from that background.
     * With a panel, ColorMath picks a scrim from the panel, darkness, text and icon colors, and
     * the background becomes the panel color blended with that scrim.
     */
    public final ThemePalette createPalette(Integer baseBg, Backdrop panelBg, Boolean forceDark, boolean isWallpaper) {
        int bg = resolveDataAttr(R.attr.myBgColor);
        int rawBg = baseBg != null ? baseBg : bg;
        boolean isDark = forceDark != null ? forceDark : MyScreen.isTooDark(rawBg);
        int icon = resolveDataAttr(R.attr.myIconColor);
        int text = resolveDataAttr(R.attr.myTextColor);
        int scrim = 0;
        if (panelBg != null) {
            scrim = ColorMath.scrimFor(panelBg, isDark, text, icon, isWallpaper);
            rawBg = ColorMath.blend(panelBg.color(), scrim);
        }
        int border = resolveDataAttr(R.attr.myBorderColor);
        int card = resolveDataAttr(R.attr.myCardColor);
        int input = resolveDataAttr(R.attr.myInputColor);
        return new ThemePalette(rawBg, isDark, bg, icon, text, border, card, input, panelBg, scrim);
    }

    /**
     * Re-resolves one entry, sets it on the view and stores the resulting value as the new
     * snapshot. Nothing happens when the snapshot slot is missing, when the property no longer
     * holds the snapshotted object, or when resolution gives null; any exception, including a
     * wrong-type cast in applyTint or applyDrawable, leaves view and snapshot unchanged.
     */
    public final void applyTintEntry(View view, int attrIndex, int typeCode, int resId, int idx) {
        Object tag = view.getTag(R.id.themed_installed);
        Object[] installed = tag instanceof Object[] ? (Object[]) tag : null;
        if (installed == null || idx >= installed.length) return;

        // Leave the property alone if something else changed it since it was installed
        Object saved = installed[idx];
        Object current = getCurrentValue(view, attrIndex);
        // The comparison is by identity, so an equal but newly created object still counts as a
        // change made elsewhere.
        if (current != saved) return;

        // Only palette-dependent entries under a customized palette resolve against the probe
        // theme and get their placeholders remapped; all others use the live activity theme.
        boolean needRemap = getPalette().isCustomized() && canResolveAttr(typeCode, resId);
        Resources.Theme theme = needRemap ? getProbeTheme() : activity.getTheme();

        try {
            // Indices 9 to 18 are color lists; 0 to 8, 19 and 20 are drawables.
            if (attrIndex > 8 && attrIndex != 19 && attrIndex != 20) {
                theme.getClass();
                ColorStateList tint = null;
                TypedValue tv = typedValue;
                if (typeCode == 0) {
                    tint = resolveColorStateList(resId, theme);
                } else if (theme.resolveAttribute(resId, tv, true)) {
                    int ref = tv.resourceId;
                    if (ref == 0) {
                        if (28 <= tv.type && tv.type < 32) tint = ColorStateList.valueOf(tv.data);
                    } else {
                        tint = resolveColorStateList(ref, theme);
                    }
                }
                // Only the default color is checked, and a placeholder default replaces the whole
                // list with one solid color, so other states are not kept.
                if (needRemap) {
                    Integer rawColor = tint != null ? tint.getDefaultColor() : null;
                    Integer remapped = remapPlaceholderColor(rawColor);
                    if (remapped != null) {
                        ColorStateList transformed = ColorStateList.valueOf(remapped);
                        if (transformed != null) tint = transformed;
                    }
                }
                if (tint == null) return;
                applyTint(view, attrIndex, tint);
            } else {
                theme.getClass();
                Drawable drawable = resolveDrawable(typeCode, resId, theme, needRemap);
                if (drawable == null) return;
                applyDrawable(view, attrIndex, drawable);
            }
        } catch (Exception e) {
            return;
        }
        // Reading the value back, rather than storing the tint or drawable, keeps the snapshot
        // equal to what getCurrentValue returns on the next pass, so that pass recognizes its own
        // value.
        installed[idx] = getCurrentValue(view, attrIndex);
    }

    /**
     * Gives palette-computed colors for the attributes the palette owns, background and panel as
     * chrome and card and input as palette or picked values, and null for any other attribute, so
     * resolveColor and canResolveAttr bypass the theme for these four. The card and input values
     * match what remapPlaceholderColor gives for their placeholders.
     */
    public final Integer getPresetColor(int attrResId) {
        if (attrResId == R.attr.myBgColor || attrResId == R.attr.myPanelColor) return getPalette().chrome;
        if (attrResId == R.attr.myCardColor) {
            ThemePalette pal = getPalette();
            return pal.isCustomized() ? pal.pickTextColor(0.12f, 0.03f) : pal.card;
        }
        if (attrResId == R.attr.myInputColor) {
            ThemePalette pal = getPalette();
            return pal.isCustomized() ? pal.pickTextColor(0.17f, 0.07f) : pal.input;
        }
        return null;
    }

    // With apply == false only reports whether the drawable contains placeholder colors
    public final boolean applyColorToDrawable(Drawable drawable, boolean apply) {
        // Walks a drawable tree, replacing placeholder colors in gradient and plain color
        // drawables and recursing through layers, inset drawables and container children; it
        // returns whether any placeholder was found.
        if (drawable instanceof GradientDrawable) {
            GradientDrawable gd = (GradientDrawable) drawable;
            ColorStateList srcTint = gd.getColor();
            Integer srcColor = srcTint != null ? srcTint.getDefaultColor() : null;
            Integer replaced = remapPlaceholderColor(srcColor);
            if (replaced == null) return false;
            int a2 = replaced;
            if (apply) gd.setColor(a2);
            return true;
        }
        if (drawable instanceof ColorDrawable) {
            ColorDrawable cd = (ColorDrawable) drawable;
            Integer colorIn = cd.getColor();
            Integer colorOut = colorIn != null ? colorIn : null;
            Integer mapped = remapPlaceholderColor(colorOut);
            if (mapped == null) return false;
            int a2 = mapped;
            if (apply) cd.setColor(a2);
            return true;
        }
        if (drawable instanceof LayerDrawable) {
            LayerDrawable ld = (LayerDrawable) drawable;
            boolean accumulator = false;
            for (int i = 0; i < ld.getNumberOfLayers(); i++) {
                // Every layer is visited even after a match, so with apply true all of them are
                // recolored.
                if (applyColorToDrawable(ld.getDrawable(i), apply)) accumulator = true;
            }
            return accumulator;
        }
        // InsetDrawable is handled through its inner drawable; other wrappers fall through and
        // report false.
        if (drawable instanceof InsetDrawable) {
            return applyColorToDrawable(((InsetDrawable) drawable).getDrawable(), apply);
        }
        if (drawable instanceof DrawableContainer) {
            // Container drawables such as state lists keep their children in the shared constant
            // state, so recoloring them here reaches every drawable sharing that state unless it
            // was mutated first, as resolveDrawable does.
            Drawable.ConstantState cds = ((DrawableContainer) drawable).getConstantState();
            DrawableContainer.DrawableContainerState dcs = cds instanceof DrawableContainer.DrawableContainerState ? (DrawableContainer.DrawableContainerState) cds : null;
            if (dcs == null) return false;
            Drawable[] children = dcs.getChildren();
            if (children == null) return false;
            boolean accumulator = false;
            for (Drawable child : children) {
                if (applyColorToDrawable(child, apply)) accumulator = true;
            }
            return accumulator;
        }
        return false;
    }

    /**
     * Keeps a drawable tinted with the current myIconColor, holding it weakly; updateTheme
     * re-tints it when more than the background changes.
     */
    public final void registerIconDrawable(Drawable drawable) {
        drawable.getClass();
        tintedDrawables.put(drawable, R.attr.myIconColor);
        drawable.setTint(resolveColor(R.attr.myIconColor, 0));
    }

    /**
     * Candidates for matching a TextView's text color in collectViewAttrs, in priority order: the
     * first whose resolved color equals the text color wins.
     */
    public static final int[] primaryTextAttrs = {R.attr.myTextColor, R.attr.myIconColor, android.R.attr.textColorPrimary, android.R.attr.textColorSecondary, android.R.attr.textColorTertiary};
    /**
     * Candidates for matching an edit field's hint color, searched the same way with their own
     * cache.
     */
    public static final int[] hintTextAttrs = {android.R.attr.textColorHint, android.R.attr.textColorSecondary};
}
