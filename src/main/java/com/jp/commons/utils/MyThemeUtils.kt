/*
 * Recolours a view tree to suit a theme colour. It picks an icon colour and a border colour from
 * whether MyScreen.isTooDark judges that colour dark, walks every view that
 * ViewUtils.getAllChildrenRecursively returns, and sets text colours, tints or colour filters by
 * widget type. Views opt out through a List of marker strings stored as their tag. Backgrounds
 * carrying the border_overflow_bg layer are replaced by a freshly mutated border drawable built
 * from the same theme colour, while a WebView follows the dark-mode preference instead.
 */
package com.jp.commons.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.jp.commons.MyColors
import com.jp.commons.MyScreen
import com.jp.commons.R
import com.jp.commons.preference.MyPrefMgr
import com.jp.commons.view.MyDivider

@Suppress("SameParameterValue")
object MyThemeUtils {
    /**
     * Marker strings read from a view's List tag; applyTints consults dontTouchTheView,
     * ignoreDrawableTint, ignoreButtonTint, ignoreTextColor and ignoreTint.
     */
    const val dontTouchTheView = "dontTouchTheView"
    const val ignoreButtonTint = "ignoreButtonTint"
    const val ignoreBackgroundTint = "ignoreBackgroundTint"
    const val ignoreDrawableTint = "ignoreDrawableTint"
    const val ignoreTextColor = "ignoreTextColor"
    const val ignoreTint = "ignoreTint"

    const val ignoreThumbTint = "ignoreThumbTint"
    const val ignoreProgressTint = "ignoreProgressTint"
    const val ignoreProgressBackgroundTint = "ignoreProgressBackgroundTint"


    /**
     * Resolves the attribute through the theme, following references, and returns the raw data
     * word, which for a colour attribute is the ARGB value.
     */
    @Suppress("SameParameterValue")
    private fun getColorFromAttrib(ctx: Context, attrRes: Int): Int {
        val ta = TypedValue()
        ctx.theme.resolveAttribute(attrRes, ta, true)
        return ta.data
    }

    fun applyTints(view: View?, currentThemeColor: Int) {
        if (view == null)
            return
        // One try wraps the whole loop, so an exception from any view silently stops tinting for
        // all the views after it.
        try {
            val ctx = view.context
            val myIconColor = getMyIconColor(currentThemeColor)
            val myBorderColor = getMyBorderColor(currentThemeColor)
            val gen = ViewUtils.getAllChildrenRecursively(view)
            for (v in gen) {
                val tintOptions = getTintOptions(v)
                if (tintOptions.contains(dontTouchTheView))
                    continue

                // Runs before the type branch and independently of it, so any kind of view whose
                // background has that layer gets the themed border.
                if (hasBorderOverFlowBgDrawable(v)) {
                    v.background = (getMutatedBorderOverflow(ctx, currentThemeColor))
                }

                // Only the first matching branch runs, so subclasses must come before their
                // parents: EditText, RadioButton, CheckBox and Button before TextView, and
                // ImageButton before ImageView.
                when (v) {

                    is MyDivider -> {
                        v.setBackgroundColor(myBorderColor)
                    }


                    is EditText -> {
                        v.setTextColor(myIconColor)
                    }

                    is Spinner -> {
                        v.backgroundTintList = ColorStateList.valueOf(myIconColor)
                    }

                    is RadioButton, is CheckBox -> {
                        // A branch that matches two types gives no smart cast, so the view is cast
                        // to their common CompoundButton parent to reach buttonTintList.
                        v as CompoundButton
                        if (!tintOptions.contains(ignoreDrawableTint)) {
                            v.compoundDrawablesRelative.forEach { drawable -> drawable?.setTint(myIconColor) }
                        }
                        if (!tintOptions.contains(ignoreButtonTint)) {
                            v.buttonTintList = ColorStateList.valueOf(myIconColor)
                        }
                        if (!tintOptions.contains(ignoreTextColor)) {
                            v.setTextColor(myIconColor)
                        }
                    }

                    is ImageButton -> {
                        if (!tintOptions.contains(ignoreTint)) {
                            v.setColorFilter(myIconColor)
                        }

                    }
                    is ImageView -> {
                        if (!tintOptions.contains(ignoreTint)) {
                            v.setColorFilter(myIconColor)
                        }

                    }
                    is SeekBar -> {
                        v.thumb?.setTint(myIconColor)
                        v.progressDrawable?.setTint(myIconColor)
                        v.progressBackgroundTintList =
                            ColorStateList.valueOf(myBorderColor)
                        v.progressTintList = ColorStateList.valueOf(myIconColor)
                        v.thumbTintList = ColorStateList.valueOf(myIconColor)
                    }
                    is Button -> {
                        v.compoundDrawablesRelative.forEach { drawable -> drawable?.setTint(myIconColor) }
                        v.setTextColor(myIconColor)
                    }

                    is TextView -> {
                        v.compoundDrawablesRelative.forEach { drawable -> drawable?.setTint(myIconColor) }
                        v.setTextColor(myIconColor)
                    }
                    is WebView -> {
                        // The colour comes from the dark-mode preference, not from
                        // currentThemeColor.
                        v.setBackgroundColor(if (MyPrefMgr.isInDarkMode()) Color.BLACK else Color.WHITE)
                        WebViewUtils.toggleDark(v, MyPrefMgr.isInDarkMode())
                    }
                }
            }
        } catch (ignored: Exception) {
        }


    }

    fun hasBorderOverFlowBgDrawable(view: View): Boolean {
        try {
            if (view.background is LayerDrawable) {
                val layerDrawable = view.background as LayerDrawable
                val drawable = layerDrawable.findDrawableByLayerId(R.id.border_overflow_bg)
                return drawable != null
            }
        } catch (ignored: Exception) {
        }
        return false
    }

    fun getTintOptions(v: View): List<String> {
        // Anything but a List tag means no options, so every tint applies. Non-String entries are
        // dropped, so listOf("ignoreTint", 5) gives ["ignoreTint"].
        return if (v.tag == null || v.tag !is List<*>) {
            emptyList()
        } else {
            val tag = v.tag
            (tag as List<*>).mapNotNull { it as? String }
        }
    }

    /**
     * Tints with the theme's myIconColor attribute rather than with a colour computed from a theme
     * colour.
     */
    fun getDrawableCurrentThemeTinted(ctx: Context, drawableResId: Int): Drawable? {
        val drawable = AppCompatResources.getDrawable(ctx, drawableResId)
        val myIconColor = TypedValue()
        ctx.getTheme().resolveAttribute(R.attr.myIconColor, myIconColor, /* resolveRefs= */ true)
        drawable?.setTint(myIconColor.data)
        return drawable
    }

    fun getMutatedBorderOverflow(ctx: Context, currentThemeColor: Int): LayerDrawable {
        // mutate() gives this drawable its own state, so setting colour and stroke does not change
        // other drawables loaded from the same resource. The casts require a layer-list whose two
        // id'd layers are GradientDrawables.
        val layerDrawable =
            (AppCompatResources.getDrawable(ctx, R.drawable.border_overflow_menu) as LayerDrawable).mutate() as LayerDrawable
        val bgDrawable = layerDrawable.findDrawableByLayerId(R.id.border_overflow_bg) as GradientDrawable
        val strokeDrawable = layerDrawable.findDrawableByLayerId(R.id.border_overflow_stroke) as GradientDrawable
        bgDrawable.setColor(currentThemeColor)
        val myBorderColor = getMyBorderColor(currentThemeColor)
        strokeDrawable.setStroke(ScreenUtils.toPx(2f), myBorderColor)
        return layerDrawable
    }

    /**
     * Theme colours judged too dark get the light icon colour, and all others get black.
     */
    fun getMyIconColor(currentThemeColor: Int): Int {
        return if (MyScreen.isTooDark(currentThemeColor)) {
            MyColors.ICON_COLOR_LIGHT
        } else {
            Color.BLACK
        }
    }

    /**
     * Uses the same darkness test as getMyIconColor to choose between the dark-mode and light-mode
     * border colours.
     */
    fun getMyBorderColor(currentThemeColor: Int): Int {
        return if (MyScreen.isTooDark(currentThemeColor)) {
            MyColors.DARK_MODE_BORDER_COLOR
        } else {
            MyColors.LIGHT_MODE_BORDER_COLOR
        }
    }

}
