/*
 * Implements one TextWatcher that does two different jobs, chosen by the constructor that built
 * it. The colour job reads the typed text as a hex code or a colour name and pushes a recognised
 * value into the HSV colour and its views. The search job reruns the tab search after every edit.
 * Each constructor packs its arguments into the same untyped fields, and afterTextChanged casts
 * them back by kind. The casts must therefore match the field order each constructor uses. The
 * before and on callbacks do nothing.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.internal.Ref;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.colorpicker.ColorSliderView;
import com.oh.bro.view.colorpicker.ColorSwatchView;
import com.oh.bro.view.colorpicker.ColorWheelView;

import java.util.Locale;
import java.util.Map;

// Kind 0 watches the colour picker's text field, any other kind the tab search field.
public final class EditTextWatcher implements TextWatcher {
    /**
     * Selects the afterTextChanged branch: the colour constructor stores 0 and the tab-search
     * constructor stores 1.
     */
    public final byte classId;
    public final EditText editText;
    public final KeyEvent.Callback callback;
    /**
     * What primary, secondary, view, firstExtra, secondExtra and callback hold depends on classId.
     * For example, primary is the isChanging flag for kind 0 but the TabsAdapter for kind 1.
     */
    public final Object primary;
    public final View view;
    public final Object secondary;
    public final Object firstExtra;
    public final Object secondExtra;

    /**
     * The swatch view can sit in the KeyEvent.Callback field because every View implements that
     * interface. In the other constructor, MainActivity fits there as an Activity.
     */
    public EditTextWatcher(EditText editText, HsvColor color, Ref.BooleanRef isChanging, ColorSliderView hueSlider, ColorSliderView opacitySlider, ColorSwatchView swatchView, ColorWheelView wheelView) {
        this.classId = 0;
        this.primary = isChanging;
        this.secondary = color;
        this.view = wheelView;
        this.firstExtra = hueSlider;
        this.secondExtra = opacitySlider;
        this.callback = swatchView;
        this.editText = editText;
    }

    /**
     * The two Ref holders are shared objects, so updateTabSearch sees their current contents on
     * each edit rather than copies taken at construction.
     */
    public EditTextWatcher(TabsAdapter adapter, EditText searchInput, RecyclerView searchList, TextView searchTabCount, Ref.ObjectRef selectedCount, Ref.ObjectRef localEmptySelection, MainActivity context) {
        this.classId = 1;
        this.primary = adapter;
        this.editText = searchInput;
        this.secondary = searchList;
        this.view = searchTabCount;
        this.firstExtra = selectedCount;
        this.secondExtra = localEmptySelection;
        this.callback = context;
    }

    private final void acknowledgeEdit(int start, int count, int after, CharSequence s) {}

    private final void acknowledgeSelection(int start, int count, int after, CharSequence s) {}

    private final void acknowledgeLength(int start, int count, int after, CharSequence s) {}

    private final void acknowledgeCount(int start, int count, int after, CharSequence s) {}

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.classId) {
            case 0:
                Ref.BooleanRef isChanging = (Ref.BooleanRef) this.primary;
                HsvColor color = (HsvColor) this.secondary;
                ColorWheelView wheelView = (ColorWheelView) this.view;
                ColorSliderView hueSlider = (ColorSliderView) this.firstExtra;
                ColorSliderView opacitySlider = (ColorSliderView) this.secondExtra;
                ColorSwatchView swatchView = (ColorSwatchView) this.callback;
                // Nothing happens while isChanging.element is true or the text is null; the same
                // flag is passed to syncColorViews.
                if (!isChanging.element && editable != null) {
                    Map map = NamedColors.NAMED_COLORS;
                    // Surrounding whitespace is dropped first, so " #ff0000 " is read as a hex
                    // code.
                    String str = StringUtils.trim(editable).toString();
                    Number number = null;
                    Integer num = null;
                    if (StringUtils.startsWith(str, '#')) {
                        String substring = str.substring(1);
                        // Only 6 or 8 digits after '#' are accepted. For example, "#abc" leaves
                        // number null and the colour is left unchanged.
                        if (substring.length() == 6 || substring.length() == 8) {
                            // The digits are parsed in radix 16. A null result leaves num, and
                            // therefore number, null.
                            Long parsed = NumberParser2.parseLongOrNull(16, substring);
                            if (parsed != null) {
                                // For example, "#ff8800" parses to 0xff8800, which becomes
                                // 0xffff8800. "#80ff8800" keeps its 0x80 alpha in the top byte
                                // when narrowed to int.
                                long longValue = parsed.longValue();
                                // Six hex digits carry no alpha, so make the colour opaque.
                                num = (int) (substring.length() == 6 ? longValue | 0xff000000L : longValue);
                            }
                            number = num;
                        }
                    } else {
                        // Lowercasing with Locale.ROOT keeps the lookup key independent of the
                        // device language. A name that is not in the map gives null.
                        String lowerCase = str.toLowerCase(Locale.ROOT);
                        number = (Integer) NamedColors.NAMED_COLORS.get(lowerCase);
                    }
                    // Only a recognised value changes the colour. syncColorViews then refreshes
                    // the wheel, sliders, swatch and this text field, and receives the same
                    // isChanging flag.
                    if (number != null) {
                        color.setColor(number.intValue());
                        AtomicHelper.syncColorViews(wheelView, color, hueSlider, opacitySlider, swatchView, isChanging, this.editText, true);
                        return;
                    }
                    return;
                }
                return;
            default:
                // This branch ignores the text content: every edit reruns updateTabSearch with the
                // stored adapter, views and holders.
                TabsAdapter tabsAdapter = (TabsAdapter) this.primary;
                EditText editText = this.editText;
                RecyclerView recyclerView = (RecyclerView) this.secondary;
                TextView textView = (TextView) this.view;
                Ref.ObjectRef selectedCount = (Ref.ObjectRef) this.firstExtra;
                Ref.ObjectRef emptySelection = (Ref.ObjectRef) this.secondExtra;
                MainActivity mainActivity = (MainActivity) this.callback;
                ObjectUtils.updateTabSearch(tabsAdapter, editText, recyclerView, textView, selectedCount, emptySelection, mainActivity);
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
