/*
 * Holds up to three untyped slots (first, second, third) plus a kind byte, and each constructor
 * fills them with different objects that only its matching methods cast back. The no-argument form
 * allocates 2-, 4- and 8-byte scratch buffers that the little-endian read and write helpers reuse.
 * The Context and TypedArray form backs the resolve methods and is released with recycleArray. The
 * MainActivity form keeps a list in third of views whose Z translation showAnchored lowers and
 * resetElevated restores. Calling a method on an instance built by a different constructor fails
 * with a ClassCastException.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.MyD.QuickLookTabContainer;
import com.oh.bro.view.dialog.mySnackBar.SnackBar;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function0;
import np.NPFog;

/**
 * flushQueue and onCancel read the slots as the four-argument constructor filled them, so each
 * needs an instance built with the matching slot types.
 */
public final class ObjectBundle implements PendingAction, CancelCallback {
    public static ObjectBundle instance;
    public Object second;
    /**
     * Fixed at construction. toString changes its output only for 20, and the MainActivity
     * constructor copies its byte argument here.
     */
    public final byte kind;
    public final Object first;
    public Object third;
    /** For a quick look tab (kind 8), its web view, the same as first. */
    public Object webView;

    /**
     * Slot sizes match the helpers: first (2 bytes) for writeShortLE, second (4) for the int read
     * and write, third (8) for the long read and write. Every call overwrites the same buffer.
     */
    public ObjectBundle() {
        kind = 9;
        first = new byte[2];
        second = new byte[4];
        third = new byte[8];
    }

    public ObjectBundle(Context context) {
        kind = 13;
        // getClass() is a null check: a null context throws NullPointerException before it is
        // stored.
        context.getClass();
        first = context;
    }

    /**
     * The TypedArray is held until recycleArray is called, and the resolve methods must run before
     * that.
     */
    public ObjectBundle(Context context, TypedArray typedArray) {
        kind = 14;
        first = context;
        second = typedArray;
    }

    /**
     * flushQueue expects first as ClosedTabEvent, second as List and third as ClosedTabList.
     * onCancel expects FocusBox, RequestBuilder and Function0.
     */
    public ObjectBundle(Object obj, Object second, Object third, byte kind) {
        this.kind = kind;
        first = obj;
        this.second = second;
        this.third = third;
    }

    /**
     * Keeps the inflated button bar in first, the dialog built around the layout in second and the
     * controller in third. addButton appends buttons to that bar.
     */
    public ObjectBundle(TabStripController tabsManager, String str) {
        kind = 12;
        third = tabsManager;
        View inflated = LayoutInflater.from((MainActivity) tabsManager.owner)
                .inflate(NPFog.d(2140711596), null);
        View found = inflated.findViewById(NPFog.d(2140908059));
        found.getClass();
        LinearLayout bar = (LinearLayout) found;
        first = bar;
        second = AppUtils2.createDialogForView(inflated, (MainActivity) tabsManager.owner);
        ((TextView) inflated.findViewById(NPFog.d(2140908056))).setText(str);
    }

    public ObjectBundle(TabWebView webView, QuickLookTabContainer quickTab, Runnable close) {
        kind = 8;
        webView.getClass();
        first = webView;
        this.webView = webView;
        second = quickTab;
        third = close;
    }

    public ObjectBundle(Context context, LocationManager manager) {
        kind = 19;
        third = new TimedFlag();
        first = context;
        second = manager;
    }

    /**
     * Any type other than 15 only stores the activity and the empty list in third that
     * showAnchored and resetElevated share.
     */
    public ObjectBundle(MainActivity activity, byte type) {
        kind = type;
        switch (type) {
            default:
                first = activity;
                third = new ArrayList<>();
                return;
            case 15:
                first = activity;
                View iconView = activity.findViewById(NPFog.d(2140907547));
                iconView.getClass();
                ImageView icon = (ImageView) iconView;
                second = icon;
                // Kept in third so the same listener object is the one registered with the
                // preferences below.
                PrefChangeListener prefListener = new PrefChangeListener(this, (byte) 1);
                third = prefListener;
                View anchor = activity.findViewById(NPFog.d(2140909086));
                anchor.getClass();
                attachListener(anchor, new OverviewAction((byte) 1));
                View popupAnchor = activity.findViewById(NPFog.d(2140909372));
                popupAnchor.getClass();
                attachListener(popupAnchor, new OverviewAction((byte) 4));
                View urlView = activity.findViewById(NPFog.d(2140908172));
                urlView.setContentDescription(activity.getString(NPFog.d(2139269176)));
                attachListener(urlView, new OverviewAction((byte) 2));
                attachListener(icon, new OverviewAction((byte) 3));
                // Runs before the preference listener is registered, so the icon shows the current
                // entry right away. With no preferences available, no listener is registered.
                updateIcon();
                SharedPreferences prefs = MyPrefMgr.INSTANCE.getMPrefs();
                if (prefs != null) {
                    prefs.registerOnSharedPreferenceChangeListener(prefListener);
                }
        }
    }

    /**
     * second and third both point at the same head node. toString starts from the head's
     * secondary, so the head's own value is never printed.
     */
    public ObjectBundle(String label) {
        kind = 20;
        StorageHolder holder = new StorageHolder((byte) 21, false);
        third = holder;
        second = holder;
        first = label;
    }

    /**
     * getClass() rejects a null parent before the layout is inflated into it.
     */
    public ObjectBundle(LayoutInflater inflater, ViewGroup parent, MainActivityAction action) {
        kind = 6;
        parent.getClass();
        first = action;
        View inflated = inflater.inflate(NPFog.d(2140711438), parent, false);
        inflated.getClass();
        second = inflated;
        third = new SectionHeaderAdapter(inflated);
        View button = inflated.findViewById(NPFog.d(2140907583));
        button.setOnClickListener(new MenuItemClickListener2(this, (byte) 22));
    }

    public final void recycleArray() {
        ((TypedArray) second).recycle();
    }

    /**
     * A reference attribute is loaded through AppUtils.loadDrawable. An absent attribute, or a
     * non-reference value whose resource ID reads as 0, falls back to TypedArray.getDrawable.
     */
    public final Drawable resolveDrawable(int i) {
        TypedArray array = (TypedArray) second;
        if (array.hasValue(i)) {
            int resId = array.getResourceId(i, 0);
            if (resId != 0) {
                return AppUtils.loadDrawable((Context) first, resId);
            }
        }
        return array.getDrawable(i);
    }

    /**
     * Same order as resolveDrawable, and it also falls back to getColorStateList when ColorMath
     * returns null for the resource.
     */
    public final ColorStateList resolveColorStateList(int i) {
        TypedArray array = (TypedArray) second;
        if (array.hasValue(i)) {
            int resId = array.getResourceId(i, 0);
            if (resId != 0) {
                ColorStateList list = ColorMath.getColorStateList((Context) first, resId);
                if (list != null) {
                    return list;
                }
            }
        }
        return array.getColorStateList(i);
    }

    /**
     * Fills bytes[0..i) from the stream. A short read is passed to Logger3.reportError, and what
     * follows depends on that call.
     */
    public static void readFully(InputStream inputStream, byte[] bytes, int i) {
        int copied = AdFilterStore.readIntoRange(inputStream, bytes, 0, i);
        if (copied != i) {
            Logger3.reportError("Could not fill buffer");
        }
    }

    /**
     * Assembles four bytes low first. For 78 56 34 12, the low half is 0x5678, the high half
     * 0x1234 is shifted by 16, and the result is 0x12345678.
     */
    public final int readIntLE(InputStream inputStream) {
        byte[] array = (byte[]) second;
        readFully(inputStream, array, 4);
        return (array[0] & 255)
                | ((array[1] & 255) << 8)
                | (((array[2] & 255) | ((array[3] & 255) << 8)) << 16);
    }

    /**
     * Reads eight bytes at offset i, low first. With fewer than eight left, the buffer is zeroed
     * first so missing high bytes read as 0: remaining 01 02 03 gives 0x030201. If i is past the
     * end, the negative length makes arraycopy throw.
     */
    public final long readLongLE(int i, byte[] bytes) {
        byte[] array = (byte[]) third;
        if (bytes.length - i < 8) {
            Arrays.fill(array, (byte) 0);
        }
        System.arraycopy(bytes, i, array, 0, Math.min(bytes.length - i, 8));
        return ((((((((((((((long) (array[7] & 255)) << 8) | (array[6] & 255)) << 8)
                | (array[5] & 255)) << 8)
                | (array[4] & 255)) << 8)
                | (array[3] & 255)) << 8)
                | (array[2] & 255)) << 8)
                | (array[1] & 255)) << 8
                | (array[0] & 255);
    }

    /**
     * The result always lies in 0..65535: bytes 34 12 give 0x1234.
     */
    public static int readShortLE(int i, byte[] bytes) {
        return (bytes[i] & 255) | ((bytes[i + 1] & 255) << 8);
    }

    /**
     * ByteArrayOutputStream.write(byte[]) inherits a declared IOException, and sneakyThrow passes
     * any throwable on unchanged.
     */
    public final void writeIntLE(ByteArrayOutputStream stream, int i) {
        try {
            byte[] buf = (byte[]) second;
            packIntLE(i, buf);
            stream.write(buf);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Needs at least four bytes. 0x12345678 becomes 78 56 34 12.
     */
    public static void packIntLE(int i, byte[] bytes) {
        bytes[3] = (byte) (i >>> 24);
        bytes[2] = (byte) (i >>> 16);
        bytes[1] = (byte) (i >>> 8);
        bytes[0] = (byte) i;
    }

    public final void writeLongLE(ByteArrayOutputStream stream, long l) {
        try {
            byte[] buf = (byte[]) third;
            packLongLE(buf, l);
            stream.write(buf);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same layout as packIntLE across eight bytes, lowest byte at index 0.
     */
    public static void packLongLE(byte[] bytes, long value) {
        bytes[7] = (byte) (value >>> 56);
        bytes[6] = (byte) (value >>> 48);
        bytes[5] = (byte) (value >>> 40);
        bytes[4] = (byte) (value >>> 32);
        bytes[3] = (byte) (value >>> 24);
        bytes[2] = (byte) (value >>> 16);
        bytes[1] = (byte) (value >>> 8);
        bytes[0] = (byte) value;
    }

    /**
     * Only the low 16 bits are written: 0x12345 becomes 45 23.
     */
    public final void writeShortLE(ByteArrayOutputStream stream, int i) {
        try {
            byte[] buf = (byte[]) first;
            buf[1] = (byte) (i >>> 8);
            buf[0] = (byte) i;
            stream.write(buf);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void flushQueue() {
        // Builds a new list from a copy of the entries, merges the tab into it, then assigns it
        // before notifying. The old list object is never mutated in place. The enqueue step runs
        // only when appContext is set.
        ClosedTabList owner = (ClosedTabList) third;
        ClosedTabGroup tab = ((ClosedTabEvent) first).tab;
        List newItems = (List) second;
        if (RecentlyClosedTabs.appContext != null) {
            RecentlyClosedTabs.enqueue(new DownloadCardCallback(tab, newItems, (byte) 13));
        }
        ArrayList current = CollectionUtils2.toArrayList(owner.entries);
        RecentlyClosedTabs.mergeClosedTab(current, tab, newItems);
        owner.entries = current;
        owner.notifyChanged();
    }

    public final void showAnchored(ObjectBundle target, String text) {
        target.getClass();
        MainActivity activity = (MainActivity) first;
        TabManager manager = activity.tabsManager;
        // Returns before touching any state, so no views are lowered without a tab manager.
        if (manager == null) return;
        // Restores views lowered by an earlier call first, so third holds only this call's views.
        resetElevated();
        second = target;
        ViewGroup anchor = activity.snackBarAnchor;
        if (anchor != null) {
            float zThreshold = DimensionUtils.dpToPx(6.0f);
            int childCount = anchor.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = anchor.getChildAt(i);
                if (!(child instanceof DialogLayout)) {
                    continue;
                }
                View sheet = (DialogLayout) child;
                if (sheet.getZ() <= zThreshold) {
                    continue;
                }
                // Z is elevation plus translationZ, so this caps the sheet at the threshold:
                // elevation 16dp with a 6dp threshold gives translationZ of -10dp.
                sheet.setTranslationZ(zThreshold - sheet.getElevation());
                ((ArrayList) third).add(child);
            }
        }
        // Without text, the target's first slot is taken as the tab to edit. With text, the URL
        // view handles it on a later post.
        if (text == null) {
            Object tabRef = target.first;
            manager.scheduleEditorShow(false, (TabWebView) tabRef);
        } else {
            View urlView = manager.activity.urlEditText;
            urlView.post(new Action(manager, urlView, text, (byte) 22));
        }
    }

    /**
     * The touch listener is not stored here. It gets the view, the callback, and three state
     * callbacks bound to this instance.
     */
    public final void attachListener(View view, Provider callback) {
        new GestureTouchListener(view, callback,
                new GestureStateCallback(this, (byte) 0),
                new GestureStateCallback(this, (byte) 1),
                new GestureCallback(this, (byte) 28));
    }

    /**
     * Searches second before third, so a key present in both returns the second-slot entry.
     * Returns null when no key matches, and a null s throws first.
     */
    public final MenuItem3 findEntry(String s) {
        s.getClass();
        ArrayList<MenuItem3> entries = (ArrayList<MenuItem3>) second;
        for (MenuItem3 entry : entries) {
            if (ObjectUtils.areEqual(entry.key, s)) return entry;
        }
        ArrayList<MenuItem3> extras = (ArrayList<MenuItem3>) third;
        for (MenuItem3 extra : extras) {
            if (ObjectUtils.areEqual(extra.key, s)) return extra;
        }
        return null;
    }

    /** Shows the current state again, as when the activity resumes. */
    public final void refresh() {
        updateIcon();
    }

    public final void updateIcon() {
        MainActivity activity = (MainActivity) first;
        ImageView iconView = (ImageView) second;
        TabKey entry = LayoutHelper.currentEntry();
        int resolvedVisibility;
        if (entry == null) {
            // 8 is View.GONE and 0 below is View.VISIBLE.
            resolvedVisibility = 8;
        } else {
            Preconditions2.applyIcon(iconView, entry.iconRes);
            iconView.setContentDescription(activity.getString(entry.labelRes));
            resolvedVisibility = 0;
        }
        // The bottom bar is refreshed only when visibility actually changes, not on every icon
        // update.
        if (iconView.getVisibility() != resolvedVisibility) {
            iconView.setVisibility(resolvedVisibility);
            MainActivity.refreshBottomBar(activity);
        }
    }

    /**
     * Clearing after resetting means each lowered view is restored once, and a second call does
     * nothing.
     */
    public final void resetElevated() {
        ArrayList<Object> list = (ArrayList<Object>) third;
        Iterator<Object> it = list.iterator();
        it.getClass();
        while (it.hasNext()) {
            Object next = it.next();
            next.getClass();
            View view = (View) next;
            view.setTranslationZ(0.0f);
        }
        list.clear();
    }

    public final void addButton(int drawableRes, String label, Function0 cb) {
        Object ownerRef = third;
        TabStripController ctrl = (TabStripController) ownerRef;
        MainActivity activity = (MainActivity) ctrl.owner;

        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout parent = (LinearLayout) first;

        // Inflating with attachToRoot false applies the parent's layout params, and addView then
        // attaches the button exactly once.
        View v = inflater.inflate(NPFog.d(2140711473), parent, false);
        v.getClass();
        Button btn = (Button) v;
        btn.setText(label);
        btn.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0);
        btn.setOnClickListener(new MenuButtonClickListener(this, cb, (byte) 0));
        parent.addView(btn);
    }

    @Override
    public final String toString() {
        if (kind != 20) {
            return super.toString();
        }
        // Label "a" with chain values 1 and int[]{2,3} prints "a{1, [2, 3]}". Wrapping the value
        // in Object[] lets deepToString handle primitive and nested arrays, and the outer brackets
        // are cut off.
        StringBuilder sb = new StringBuilder(32);
        sb.append((String) first);
        sb.append('{');
        StorageHolder node = (StorageHolder) second;
        String separator = "";
        while (true) {
            node = (StorageHolder) node.secondary;
            if (node == null) {
                return sb.append('}').toString();
            }
            Object value = node.primary;
            sb.append(separator);
            if (value != null && value.getClass().isArray()) {
                String array = Arrays.deepToString(new Object[]{value});
                sb.append(array, 1, array.length() - 1);
            } else {
                sb.append(value);
            }
            separator = ", ";
        }
    }

    /**
     * i1 and i2 are passed as defStyleAttr and defStyleRes. The caller must call recycleArray on
     * the result.
     */
    public static ObjectBundle obtainHolder(int i1, int i2, Context context,
                                            AttributeSet attrs, int[] styleable) {
        int[] array = styleable;
        TypedArray styled = context.obtainStyledAttributes(attrs, array, i1, i2);
        return new ObjectBundle(context, styled);
    }

    @Override
    public final void onCancel() {
        RequestBuilder builder = (RequestBuilder) second;
        FocusBox box = (FocusBox) first;
        // Acts only while the builder's weakly held snackbar is still the box's current one. A
        // cleared reference yields null, which never equals a non-null snackBar.
        if (box.snackBar != null) {
            Reference snackRef = (WeakReference) builder.snackBarRef;
            if ((snackRef != null ? (SnackBar) snackRef.get() : null) == box.snackBar) {
                builder.dismiss();
                ((Function0) third).invoke();
            }
        }
    }

    public static final ResultEntry buildEntry(Context context, Resources resources,
                                               MenuItem3 item, boolean wide) {
        String primary = Objects.requireNonNull(context.getString(item.titleRes));
        // secondary is null when no Resources are given, and missing aliases become an empty
        // string.
        String secondary = resources != null ? resources.getString(item.titleRes) : null;
        String aliases = (String) MenuItems.searchAliases.get(item.key);
        return new ResultEntry(item.key, primary, secondary, aliases != null ? aliases : "", wide);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so any throwable, checked or not, leaves unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
