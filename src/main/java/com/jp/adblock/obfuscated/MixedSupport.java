/*
 * Holds six untyped fields whose meaning depends on how the instance was set up, and each method
 * casts them to the types of its own setup. Built with mode 1, it loads a public suffix file from
 * the app's assets. loadDatabase reads two length-prefixed byte blocks into payloadOrRules and
 * eventTimeOrExceptions, then releases the latch in codeOrLatch. Built with any other byte, it
 * fills drawable id tables that getTintList uses to pick a color state list. Built with no
 * arguments, the fields act as a builder: putMetadata and build produce a LoggedEvent, and
 * createMasterTable reads codeOrLatch as schema info.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;

import com.oh.bro.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import okio.Timeout;

public final class MixedSupport {
    /**
     * Mode 1 stores an AtomicBoolean here; the tint setup stores an id table; build reads it as
     * the transport name String.
     */
    public Object nameOrFlag;
    /**
     * Mode 1 stores the latch released by loadDatabase. The tint setup stores the ids tinted with
     * colorControlNormal. Build reads the event code, and createMasterTable reads schema info.
     */
    public Object codeOrLatch;
    /**
     * Holds the rules block after loadDatabase, an id table in the tint setup, or the encoded
     * payload for build.
     */
    public Object payloadOrRules;
    /**
     * Holds the exceptions block after loadDatabase, an id table in the tint setup, or the event
     * time for build.
     */
    public Object eventTimeOrExceptions;
    /**
     * Holds the ids that get the default tint list in the tint setup, or the uptime for build.
     */
    public Object uptimeOrTints;
    /**
     * Holds the asset file name opened by openAsset in mode 1, the ids that get the
     * checkable-button tint in the tint setup, or the metadata HashMap for putMetadata and build.
     */
    public Object metadataOrPath;

    // Mode 1 prepares loading of the public suffix list; any other mode fills the tint resource id tables.
    public MixedSupport(byte b) {
        switch (b) {
            case 1:
                this.nameOrFlag = new AtomicBoolean(false);
                this.codeOrLatch = new CountDownLatch(1);
                this.metadataOrPath = "PublicSuffixDatabase.list";
                return;
            default:
                this.nameOrFlag = new int[]{R.drawable.abc_textfield_search_default_mtrl_alpha, R.drawable.abc_textfield_default_mtrl_alpha, R.drawable.abc_ab_share_pack_mtrl_alpha};
                this.codeOrLatch = new int[]{R.drawable.abc_ic_commit_search_api_mtrl_alpha, R.drawable.abc_seekbar_tick_mark_material, R.drawable.abc_ic_menu_share_mtrl_alpha, R.drawable.abc_ic_menu_copy_mtrl_am_alpha, R.drawable.abc_ic_menu_cut_mtrl_alpha, R.drawable.abc_ic_menu_selectall_mtrl_alpha, R.drawable.abc_ic_menu_paste_mtrl_am_alpha};
                this.payloadOrRules = new int[]{R.drawable.abc_textfield_activated_mtrl_alpha, R.drawable.abc_textfield_search_activated_mtrl_alpha, R.drawable.abc_cab_background_top_mtrl_alpha, R.drawable.abc_text_cursor_material, R.drawable.abc_text_select_handle_left_mtrl, R.drawable.abc_text_select_handle_middle_mtrl, R.drawable.abc_text_select_handle_right_mtrl};
                this.eventTimeOrExceptions = new int[]{R.drawable.abc_popup_background_mtrl_mult, R.drawable.abc_cab_background_internal_bg, R.drawable.abc_menu_hardkey_panel_mtrl_mult};
                this.uptimeOrTints = new int[]{R.drawable.abc_tab_indicator_material, R.drawable.abc_textfield_search_material};
                this.metadataOrPath = new int[]{R.drawable.abc_btn_check_material, R.drawable.abc_btn_radio_material, R.drawable.abc_btn_check_material_anim, R.drawable.abc_btn_radio_material_anim};
                return;
        }
    }

    /**
     * Every field starts null; build reports each required one still unset.
     */
    public MixedSupport() {
    }

    /**
     * Linear scan over the array; an empty array gives false.
     */
    public static boolean containsId(int[] iArr, int i) {
        for (int i2 : iArr) {
            if (i2 == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * ColorStateList uses the first state set that matches, so the empty set must stay last as the
     * catch-all. Disabled gets the disabled colorButtonNormal. The two middle sets get the control
     * highlight composited over the button color. Every other state gets the plain button color.
     */
    public static ColorStateList createButtonTint(Context context, int buttonColor) {
        int highlight = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlHighlight);
        return new ColorStateList(new int[][]{ThemeUtils.DISABLED_STATE_SET, ThemeUtils.d, ThemeUtils.c, ThemeUtils.EMPTY_STATE_SET}, new int[]{ThemeUtils.getDisabledThemeAttrColor(context, R.attr.colorButtonNormal), ColorUtils.compositeColors(highlight, buttonColor), ColorUtils.compositeColors(highlight, buttonColor), buttonColor});
    }

    /**
     * Builds a three-layer drawable for a rating bar. The background and progress layers use the
     * full star, and the secondary layer uses the half star, all sized to the square dimension
     * resource i. A star that is not a BitmapDrawable of exactly that size is first drawn into a
     * new ARGB_8888 bitmap of that size.
     */
    public static LayerDrawable createRatingStars(DrawableSource drawableSource, Context context, int i) {
        BitmapDrawable bitmapDrawable;
        BitmapDrawable bitmapDrawable2;
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(i);
        Drawable starDrawable = drawableSource.getDrawable(context, R.drawable.abc_star_black_48dp);
        Drawable halfStarDrawable = drawableSource.getDrawable(context, R.drawable.abc_star_half_black_48dp);
        if (!(starDrawable instanceof BitmapDrawable) || starDrawable.getIntrinsicWidth() != dimensionPixelSize || starDrawable.getIntrinsicHeight() != dimensionPixelSize) {
            Bitmap createBitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            starDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            starDrawable.draw(canvas);
            bitmapDrawable = new BitmapDrawable(createBitmap);
            bitmapDrawable2 = new BitmapDrawable(createBitmap);
        } else {
            BitmapDrawable bitmapDrawable3 = (BitmapDrawable) starDrawable;
            bitmapDrawable = bitmapDrawable3;
            bitmapDrawable2 = new BitmapDrawable(bitmapDrawable3.getBitmap());
        }
        // bitmapDrawable2 is always a separate drawable from the background layer, so only the
        // progress layer repeats the star horizontally.
        bitmapDrawable2.setTileModeX(Shader.TileMode.REPEAT);
        if (!(halfStarDrawable instanceof BitmapDrawable) || halfStarDrawable.getIntrinsicWidth() != dimensionPixelSize || halfStarDrawable.getIntrinsicHeight() != dimensionPixelSize) {
            Bitmap createBitmap2 = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(createBitmap2);
            halfStarDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            halfStarDrawable.draw(canvas2);
            halfStarDrawable = new BitmapDrawable(createBitmap2);
        }
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{bitmapDrawable, halfStarDrawable, bitmapDrawable2});
        // These ids let a progress bar find its background, secondary progress and progress
        // layers.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        return layerDrawable;
    }

    /**
     * A null mode falls back to TintFilters.defaultMode. mutate() keeps the filter from spreading
     * to other drawables that share the same constant state.
     */
    public static void setTint(Drawable drawable, int color, PorterDuff.Mode mode) {
        if (mode == null) {
            mode = TintFilters.defaultMode;
        }
        drawable.mutate().setColorFilter(TintFilters.colorFilter(color, mode));
    }

    /**
     * metadataOrPath must already hold a HashMap; otherwise Checks.fail is called and nothing is
     * stored.
     */
    public final void putMetadata(String str, String str2) {
        HashMap hashMap = (HashMap) this.metadataOrPath;
        if (hashMap != null) {
            hashMap.put(str, str2);
            return;
        }
        Checks.fail("Property \"autoMetadata\" has not been set");
    }

    public final LoggedEvent build() {
        // Each unset required field appends its name after a space, so an empty string means all
        // are set. Example: with the name and payload unset, the message ends in " transportName
        // encodedPayload". The code is the only field not checked.
        String str = ((String) this.nameOrFlag) == null ? " transportName" : "";
        if (((EncodedData) this.payloadOrRules) == null) {
            str = str.concat(" encodedPayload");
        }
        if (((Long) this.eventTimeOrExceptions) == null) {
            str = str.concat(" eventMillis");
        }
        if (((Long) this.uptimeOrTints) == null) {
            str = str.concat(" uptimeMillis");
        }
        if (((HashMap) this.metadataOrPath) == null) {
            str = str.concat(" autoMetadata");
        }
        if (str.isEmpty()) {
            return new LoggedEvent((String) this.nameOrFlag, (Integer) this.codeOrLatch, (EncodedData) this.payloadOrRules, (Long) this.eventTimeOrExceptions, (Long) this.uptimeOrTints, (HashMap) this.metadataOrPath);
        }
        Checks.fail("Missing required properties:".concat(str));
        return null;
    }

    /**
     * Checks single drawable ids first, then the id tables, then the seek bar thumb. Any other id
     * gives null, meaning no tint list. The tables are cast to int[], so this needs the instance
     * built by the tint-table constructor.
     */
    public final ColorStateList getTintList(Context context, int drawableId) {
        if (drawableId == R.drawable.abc_edit_text_material) {
            return ColorMath.getColorStateList(context, R.color.abc_tint_edittext);
        }
        if (drawableId == R.drawable.abc_switch_track_mtrl_alpha) {
            return ColorMath.getColorStateList(context, R.color.abc_tint_switch_track);
        }
        if (drawableId == R.drawable.abc_switch_thumb_material) {
            ColorStateList thumbColors = ThemeUtils.getThemeAttrColorStateList(context, R.attr.colorSwitchThumbNormal);
            // A stateful thumb list supplies its own disabled and default colors. Otherwise both
            // come from the theme attribute, with the disabled one from getDisabledThemeAttrColor.
            if (thumbColors != null && thumbColors.isStateful()) {
                return new ColorStateList(new int[][]{ThemeUtils.DISABLED_STATE_SET, ThemeUtils.e, ThemeUtils.EMPTY_STATE_SET}, new int[]{thumbColors.getColorForState(ThemeUtils.DISABLED_STATE_SET, 0), ThemeUtils.getThemeAttrColor(context, R.attr.colorControlActivated), thumbColors.getDefaultColor()});
            }
            return new ColorStateList(new int[][]{ThemeUtils.DISABLED_STATE_SET, ThemeUtils.e, ThemeUtils.EMPTY_STATE_SET}, new int[]{ThemeUtils.getDisabledThemeAttrColor(context, R.attr.colorSwitchThumbNormal), ThemeUtils.getThemeAttrColor(context, R.attr.colorControlActivated), ThemeUtils.getThemeAttrColor(context, R.attr.colorSwitchThumbNormal)});
        }
        if (drawableId == R.drawable.abc_btn_default_mtrl_shape) {
            return createButtonTint(context, ThemeUtils.getThemeAttrColor(context, R.attr.colorButtonNormal));
        }
        if (drawableId == R.drawable.abc_btn_borderless_material) {
            // A base color of 0 is fully transparent, so borderless buttons show only the
            // highlight in the non-default states.
            return createButtonTint(context, 0);
        }
        if (drawableId == R.drawable.abc_btn_colored_material) {
            return createButtonTint(context, ThemeUtils.getThemeAttrColor(context, R.attr.colorAccent));
        }
        if (drawableId == R.drawable.abc_spinner_mtrl_am_alpha || drawableId == R.drawable.abc_spinner_textfield_background_material) {
            return ColorMath.getColorStateList(context, R.color.abc_tint_spinner);
        }
        if (containsId((int[]) this.codeOrLatch, drawableId)) {
            return ThemeUtils.getThemeAttrColorStateList(context, R.attr.colorControlNormal);
        }
        if (containsId((int[]) this.uptimeOrTints, drawableId)) {
            return ColorMath.getColorStateList(context, R.color.abc_tint_default);
        }
        if (containsId((int[]) this.metadataOrPath, drawableId)) {
            return ColorMath.getColorStateList(context, R.color.abc_tint_btn_checkable);
        }
        if (drawableId == R.drawable.abc_seekbar_thumb_material) {
            return ColorMath.getColorStateList(context, R.color.abc_tint_seek_thumb);
        }
        return null;
    }

    /**
     * Takes the Context from ContextRegistry.current and opens metadataOrPath from its assets as a
     * StreamSource with a new Timeout. With no context, it raises an error whose message depends
     * on whether Build.FINGERPRINT is null.
     */
    public final StreamSource openAsset() throws IOException {
        ContextHolder holder = ContextRegistry.current;
        Context context;
        if (holder != null) {
            context = holder.context;
        } else {
            context = null;
        }

        AssetManager k;
        if (context != null) {
            k = context.getAssets();
        } else {
            k = null;
        }

        if (k == null) {
            if (Build.FINGERPRINT == null) {
                Errors.raise("Platform applicationContext not initialized. Possibly running Android unit test without Robolectric. Android tests should run with Robolectric and call OkHttp.initialize before test");
                return null;
            }
            Errors.raise("Platform applicationContext not initialized. Startup Initializer possibly disabled, call OkHttp.initialize before test.");
            return null;
        }
        InputStream open = k.open((String) this.metadataOrPath);
        return new StreamSource(open, new Timeout());
    }

    /**
     * Reads two blocks, each an int length followed by that many bytes: rules first, then
     * exceptions. The latch is counted down on success and on every failure path, so threads
     * waiting on it are not left blocked. Any failure is rethrown unchanged.
     */
    public final void loadDatabase() throws IOException {
        try {
            SourceReader reader;
            try {
                reader = new SourceReader(openAsset());
            } catch (Throwable th) {
                ((CountDownLatch) this.codeOrLatch).countDown();
                throw th;
            }
            ByteBlock rules;
            ByteBlock exceptions;
            try {
                // The rules block comes before the exceptions block in the file, so the order of
                // these reads matters.
                rules = reader.readBytes(reader.readInt());
                exceptions = reader.readBytes(reader.readInt());
            } catch (Throwable th) {
                try {
                    BrowserUtils2.closeWithSuppressed(reader, th);
                    throw th;
                } catch (Throwable th2) {
                    ((CountDownLatch) this.codeOrLatch).countDown();
                    throw th2;
                }
            }
            try {
                reader.close();
                // Both blocks are assigned under the instance lock, so code that reads them while
                // synchronized on this instance sees both new values together.
                synchronized (this) {
                    this.payloadOrRules = rules;
                    this.eventTimeOrExceptions = exceptions;
                }
            } catch (Throwable th) {
                ((CountDownLatch) this.codeOrLatch).countDown();
                throw th;
            }
            ((CountDownLatch) this.codeOrLatch).countDown();
        } catch (Throwable th) {
            // rethrow passes checked and unchecked throwables through without wrapping them.
            throw rethrow(th);
        }
    }

    /**
     * Creates the master table if it is absent and writes the schema identity hash into the row
     * with id 42. INSERT OR REPLACE overwrites any existing row with that id, so the table keeps a
     * single row. codeOrLatch must hold a SchemaInfo here.
     */
    public final void createMasterTable(SqlConnection connection) {
        SqlUtils.ExecSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SchemaInfo schemaInfo = (SchemaInfo) this.codeOrLatch;
        SqlUtils.ExecSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + ((String) schemaInfo.identityHash) + "')");
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown as is. Callers write
        // throw rethrow(th) only to satisfy the compiler.
        throw (T) thrown;
    }
}
