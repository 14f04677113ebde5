/*
 * Builds and runs a bottom-sheet editor for two page backdrops, home and theme, which can be a
 * plain color, a gradient, an image or nothing. The constructor inflates the sheet, looks up its
 * views, snapshots the starting backdrops and builds the swatch, endpoint and shape controls.
 * Edits funnel through setBackdrop2, which stores the new value for the active tab, publishes it
 * in static ClampUtils fields, refreshes the activity theme and then redraws everything with
 * updateView. updateView reads only the current state, so it can be called after any change.
 * hasChanges compares that state with the snapshot before the sheet is allowed to close.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jp.commons.preference.MyPrefMgr;
import com.jp.commons.view.MyHeader;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.backdrop.BackdropSwatch;
import com.oh.bro.view.AutoDismissScrollView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import np.NPFog;

/**
 * Holds the editing state for one dialog session: which tab is active, the working backdrop for
 * each tab, editable copies of the saved color and gradient presets, and flags that record what
 * the user has touched.
 */
public final class BackdropEditor implements ThemeListener {
    public final MainActivity activity;
    /**
     * Chooses whether getCurrentBackdrop and setBackdrop2 act on homeBackdrop or themeBackdrop.
     */
    public PageTarget mode;
    public Backdrop homeBackdrop;
    public Backdrop themeBackdrop;
    public final boolean initialDarkMode;
    public final DispatchRunnable2 listener;
    public final AutoDismissScrollView scrollView;
    public final TextView messageView;
    public final TextView homeTab;
    public final TextView themeTab;
    public final LinearLayout typeContainer;
    public final LinearLayout colorPanel;
    public final View gradientPanel;
    public final LinearLayout gradientSwatches;
    public final View gradientSettings;
    public final LinearLayout gradientEndpoints;
    public final View opacityRow;
    public final SeekBar opacitySeekBar;
    public final TextView opacityLabel;
    public final LinearLayout shapeOptions;
    public final View angleRow;
    public final BackdropSwatch gradientPreview;
    public final SeekBar angleSeekBar;
    public final TextView angleLabel;
    public final View imagePanel;
    public final BackdropSwatch imagePreview;
    public final View imageChooser;
    public final CheckBox darkModeCheckBox;
    public final SeekBar alphaSeekBar;
    public final float density;
    public final DialogLayout dialog;
    public final View rootView;
    /**
     * Working copy of the saved color presets. Its indexes line up with the children of
     * colorPanel, and updateView relies on that alignment when it marks the selected swatch.
     */
    public final ArrayList colorValues;
    /**
     * Working copy of the saved gradient presets, index-aligned with the children of
     * gradientSwatches. Entries are stored at opacity 100, so opacity is never part of a preset.
     */
    public final ArrayList gradientValues;
    /**
     * Index into gradientValues of the preset being edited, or null when none is being edited. The
     * gradient settings block is shown only when this is set and the current backdrop is a
     * gradient.
     */
    public Integer selectedGradientIndex;
    /**
     * The three *Edited flags only make hasChanges compare the value. A change that is reverted to
     * its starting value does not count as a change.
     */
    public boolean homeEdited;
    public boolean themeEdited;
    public boolean darkModeEdited;
    public boolean homeDirty;
    public boolean gradientsDirty;
    /**
     * While set, hasChanges always reports false, so the close path does not ask for confirmation
     * during a save.
     */
    public boolean saving;
    /**
     * While set, updateView returns at once. This lets several changes be made in a row without
     * repeated redraws.
     */
    public boolean suspendRefresh;
    /**
     * Set while the user drags a bar. updateView then leaves that bar's progress alone and does
     * not fight the thumb.
     */
    public boolean opacityDragging;
    public boolean alphaDragging;
    public boolean imagePickerBusy;
    /**
     * Records the latest backdrop chosen for each BackdropType on each tab, keyed by the value
     * that typeOf returns.
     */
    public final HashMap homeBackdropsByKey;
    public final HashMap themeBackdropsByKey;
    /**
     * Starting values that hasChanges compares against. They are captured before any edit can run.
     */
    public final Backdrop initialHomeBackdrop;
    public final Backdrop initialThemeBackdrop;

    /**
     * The sheet must be fully built here before open shows it, because updateView and the
     * listeners assume every view field is non-null and every list has been populated.
     */
    public BackdropEditor(MainActivity activity, PageTarget mode, DispatchRunnable2 listener) {
        this.activity = activity;
        this.mode = mode;
        this.listener = listener;

        View root = activity.getLayoutInflater().inflate(
                NPFog.d(2140711539),
                (ViewGroup) null
        );

        this.rootView = root;
        // closeOnTouch is switched off so that a touch outside the sheet cannot throw away unsaved
        // edits without going through the confirm path.
        DialogLayout sheet = AppUtils2.createDialogForView(this.rootView, activity);
        sheet.closeOnTouch = false;
        this.dialog = sheet;
        this.density = activity.getResources().getDisplayMetrics().density;

        View scrollViewCast = rootView.findViewById(NPFog.d(2140908260));
        this.scrollView = (AutoDismissScrollView) scrollViewCast;

        View messageCast = rootView.findViewById(NPFog.d(2140908283));
        this.messageView = (TextView) messageCast;

        View homeTabCast = rootView.findViewById(NPFog.d(2140908261));
        this.homeTab = (TextView) homeTabCast;

        View themeTabCast = rootView.findViewById(NPFog.d(2140908258));
        this.themeTab = (TextView) themeTabCast;

        View typeContainerCast = rootView.findViewById(NPFog.d(2140908282));
        this.typeContainer = (LinearLayout) typeContainerCast;

        View colorPanelCast = rootView.findViewById(NPFog.d(2140908233));
        this.colorPanel = (LinearLayout) colorPanelCast;

        this.gradientPanel = rootView.findViewById(NPFog.d(2140908272));

        View gradientSwatchesCast = rootView.findViewById(NPFog.d(2140908286));
        this.gradientSwatches = (LinearLayout) gradientSwatchesCast;

        this.gradientSettings = rootView.findViewById(NPFog.d(2140908275));

        View gradientEndpointsCast = rootView.findViewById(NPFog.d(2140908274));
        this.gradientEndpoints = (LinearLayout) gradientEndpointsCast;

        this.opacityRow = rootView.findViewById(NPFog.d(2140908281));

        View opacitySeekBarCast = rootView.findViewById(NPFog.d(2140908280));
        this.opacitySeekBar = (SeekBar) opacitySeekBarCast;

        View opacityLabelCast = rootView.findViewById(NPFog.d(2140908262));
        this.opacityLabel = (TextView) opacityLabelCast;

        View shapeOptionsCast = rootView.findViewById(NPFog.d(2140908273));
        this.shapeOptions = (LinearLayout) shapeOptionsCast;

        this.angleRow = rootView.findViewById(NPFog.d(2140908238));

        View gradientPreviewCast = rootView.findViewById(NPFog.d(2140908225));
        this.gradientPreview = (BackdropSwatch) gradientPreviewCast;

        View angleSeekBarCast = rootView.findViewById(NPFog.d(2140908224));
        this.angleSeekBar = (SeekBar) angleSeekBarCast;

        View angleLabelCast = rootView.findViewById(NPFog.d(2140908239));
        this.angleLabel = (TextView) angleLabelCast;

        this.imagePanel = rootView.findViewById(NPFog.d(2140908287));

        View imagePreviewCast = rootView.findViewById(NPFog.d(2140908284));
        this.imagePreview = (BackdropSwatch) imagePreviewCast;

        this.imageChooser = rootView.findViewById(NPFog.d(2140908232));

        View darkModeCheckBoxCast = rootView.findViewById(NPFog.d(2140908285));
        this.darkModeCheckBox = (CheckBox) darkModeCheckBoxCast;

        View alphaSeekBarCast = rootView.findViewById(NPFog.d(2140908237));
        this.alphaSeekBar = (SeekBar) alphaSeekBarCast;

        this.homeBackdrop = MyPrefMgr.getHomeBackdrop();
        // The theme backdrop only exists in custom theme mode; it falls back to the custom theme color.
        Backdrop currentThemeBackdrop;
        // A theme mode value of 2 is the only case that gets a theme backdrop. For every other
        // mode themeBackdrop stays null, which getBackdropAlpha and the dark-mode message treat as
        // having no backdrop.
        if (MyPrefMgr.getThemeMode() == 2) {
            currentThemeBackdrop = MyPrefMgr.getThemeBackdrop();
            if (currentThemeBackdrop == null) {
                currentThemeBackdrop = new ColorBackdrop(MyPrefMgr.getCustomThemeColor());
            }
        } else {
            currentThemeBackdrop = null;
        }
        this.themeBackdrop = currentThemeBackdrop;

        this.initialHomeBackdrop = this.homeBackdrop;
        this.initialThemeBackdrop = this.themeBackdrop;
        // A session override in ClampUtils takes precedence over the saved preference. The
        // checkbox below uses the same rule, so its initial state equals initialDarkMode.
        Boolean darkModeOverride = ClampUtils.backdropDarkModeOverride;

        this.initialDarkMode = darkModeOverride != null ? darkModeOverride : MyPrefMgr.isThemeBackdropInDarkMode();

        this.homeBackdropsByKey = new HashMap();
        this.themeBackdropsByKey = new HashMap();

        // The preset lists are copied so that edits made in the editor change only these lists
        // until they are saved.
        this.colorValues = CollectionUtils2.copyList(MyPrefMgr.getBackdropColors());
        this.gradientValues = CollectionUtils2.copyList(MyPrefMgr.getBackdropGradients());

        // Seeds the per-type maps with the starting backdrops. A null backdrop is never put in a
        // map.
        if (this.homeBackdrop != null) {
            BackdropType type = BackdropTypeCompanion.typeOf(this.homeBackdrop);
            this.homeBackdropsByKey.put(type, this.homeBackdrop);
        }

        if (this.themeBackdrop != null) {
            BackdropType type = BackdropTypeCompanion.typeOf(this.themeBackdrop);
            this.themeBackdropsByKey.put(type, this.themeBackdrop);
        }

        this.scrollView.setDismissOnOverscroll(false);
        int headerId = NPFog.d(2140908537);
        ((MyHeader) rootView.findViewById(headerId)).setCallback(new HeaderCallback(this, (byte) 2));
        this.homeTab.setOnClickListener(new ThemeOptionClickListener(this, (byte) 1));
        this.themeTab.setOnClickListener(new ThemeOptionClickListener(this, (byte) 2));
        populateColors();

        // Builds one swatch-plus-edit-button column per gradient preset. Labels are numbered from
        // 1, so index 0 shows as preset 1. The swatch click and the edit click both capture the
        // 0-based index.
        this.gradientSwatches.removeAllViews();
        int position = 0;
        for (Object obj : this.gradientValues) {
            int position2 = position + 1;
            if (position < 0) {
                CollectionUtils2.throwIndexOverflow();
                throw null;
            }
            BackdropGradient gradient = (BackdropGradient) obj;
            Object[] objArr = {position2};
            String label = activity.getString(NPFog.d(2139269855), objArr);
            BackdropSwatch swatch = createSwatch(this, gradient, label, new SwatchClickListener(this, position, (byte) 2));
            String editLabel = activity.getString(NPFog.d(2139269840));
            this.gradientSwatches.addView(createSwatchWithEdit(swatch, editLabel, new SwatchClickListener(this, position, (byte) 3)));
            position = position2;
        }

        rootView.findViewById(NPFog.d(2140908263)).setOnClickListener(new ThemeOptionClickListener(this, (byte) 0));

        // Start color, arrow, end color.
        this.gradientEndpoints.addView(createLabeledOption(com.oh.bro.R.string.backdrop_from, new EndpointClickListener(this, (byte) 0)));
        ImageView arrow = new ImageView(activity);
        arrow.setImageResource(com.oh.bro.R.drawable.ic_arrow_forward_black_24dp);
        arrow.setAlpha(0.6f);
        // A value of 2 means "no": the arrow is decorative and is hidden from accessibility
        // services.
        arrow.setImportantForAccessibility(2);
        int arrowSize = (int) (20.0f * this.density);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(arrowSize, arrowSize);
        int arrowMargin = (int) (6.0f * this.density);
        arrowParams.setMarginStart(arrowMargin);
        arrowParams.setMarginEnd(arrowMargin);
        arrow.setLayoutParams(arrowParams);
        this.gradientEndpoints.addView(arrow);
        this.gradientEndpoints.addView(createLabeledOption(com.oh.bro.R.string.backdrop_to, new EndpointClickListener(this, (byte) 1)));

        // Each shape chip is tagged with its Boolean. updateView finds the selected chip by
        // comparing that tag with gradient.radial using equality, not identity.
        for (Boolean radial : (List<Boolean>) CollectionUtils2.listOf(new Boolean[]{Boolean.FALSE, Boolean.TRUE})) {
            boolean isRadial = radial;
            String shapeLabel = activity.getString(isRadial ? com.oh.bro.R.string.backdrop_radial : NPFog.d(2139269848));
            this.shapeOptions.addView(createTextOption(shapeLabel, radial, new ShapeClickListener(this, isRadial, (byte) 0)));
        }

        // The angle is stored in steps of 5 degrees (0..355).
        this.angleSeekBar.setMax(71);
        this.angleSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this, (byte) 1));

        // Opacity is edited as a whole percentage, 0..100. getOpacityPercent and setOpacity
        // convert between this percentage and each backdrop kind.
        this.opacitySeekBar.setMax(100);
        this.opacitySeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this, (byte) 2));

        this.imagePreview.setCornerRadiusPx(10.0f * this.density);
        this.imageChooser.setOnClickListener(new ThemeOptionClickListener(this, (byte) 3));

        Boolean overrideInsideTheme = ClampUtils.backdropDarkModeOverride;
        this.darkModeCheckBox.setChecked(overrideInsideTheme != null ? overrideInsideTheme : MyPrefMgr.isThemeBackdropInDarkMode());
        this.darkModeCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this, (byte) 0));

        // This bar shows and sets the image backdrop's blur value on a 0..25 scale. updateView
        // syncs it from ImageStyle.blur.
        this.alphaSeekBar.setMax(25);
        this.alphaSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this, (byte) 0));

        View defaultButton = rootView.findViewById(NPFog.d(2140908235));
        defaultButton.setOnClickListener(new ThemeOptionClickListener(this, (byte) 4));

        View headerView = rootView.findViewById(headerId);
        headerView.setOnClickListener(new ThemeOptionClickListener(this, (byte) 5));

        // The back key and the open event each get an UploadDialogCallback bound to this editor.
        this.dialog.onBackKeyListener = new UploadDialogCallback(this);

        View applyButton = rootView.findViewById(NPFog.d(2140908236));
        applyButton.setOnClickListener(new ThemeOptionClickListener(this, (byte) 6));

        this.dialog.onOpenListener = new UploadDialogCallback(this);
    }

    /** Opens the backdrop editor on the given backdrop (home or theme) and shows it. */
    public static void open(MainActivity activity, PageTarget mode, DispatchRunnable2 listener) {
        // The editor is referenced only by its dialog and the dialog's listeners. No handle is
        // returned to the caller.
        new BackdropEditor(activity, mode, listener).dialog.show(true);
    }

    /**
     * Both gradients are copied with opacity set to 100 before comparing, so two gradients that
     * differ only in opacity count as the same preset. A null on either side always gives false.
     */
    public static boolean isSameGradient(BackdropGradient backdropGradient, BackdropGradient backdropGradient2) {
        return backdropGradient != null && backdropGradient2 != null &&
                BackdropGradient.copy(backdropGradient, null, 0, false, 100, 7).equals(BackdropGradient.copy(backdropGradient2, null, 0, false, 100, 7)
        );
    }

    /**
     * Static, but needs an editor for its activity. Each swatch is one minimum touch target square
     * and is centered vertically (gravity 16).
     */
    public static BackdropSwatch createSwatch(BackdropEditor editor, Backdrop backdrop, String label, Function0 doAction) {
        MainActivity activity = editor.activity;
        int size = activity.getResources().getDimensionPixelSize(com.oh.bro.R.dimen.minimum_touch_size);
        BackdropSwatch swatch = new BackdropSwatch(activity, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.gravity = 16;
        swatch.setLayoutParams(params);
        swatch.setBackdrop(backdrop);
        swatch.setContentDescription(label);
        swatch.setClickable(true);
        swatch.setFocusable(true);
        swatch.setOnClickListener(new ActionClickListener3(doAction, (byte) 2));
        return swatch;
    }

    @Override
    public final void applyPalette(ThemePalette themeState) {
        updateView();
    }

    /**
     * Returns the backdrop's alpha as a fraction from 0 to 1. Theme mode reads the palette's panel
     * scrim, and only when a panel exists. Home mode counts only in dark mode and reads the
     * backdrop tinted over the palette background. For example, an alpha of 64 gives 64 / 255 ≈
     * 0.25. A null backdrop gives 0.
     */
    public final float getBackdropAlpha(ThemePalette theme) {
        Backdrop backdrop = getCurrentBackdrop();
        if (backdrop == null) {
            return 0.0f;
        }
        int alpha;
        if (this.mode == PageTarget.THEME) {
            if (theme.panel == null) {
                return 0.0f;
            }
            alpha = Color.alpha(theme.panelScrim);
        } else {
            if (!MyPrefMgr.isInDarkMode()) {
                return 0.0f;
            }
            alpha = Color.alpha(backdrop.tint(theme.bg).color());
        }
        return alpha / 255.0f;
    }

    /**
     * Rebuilds every visual from current state: tab styling, type chips, panel visibility,
     * selection marks, gradient controls, the opacity and blur bars, the image preview and the
     * hint message. It only reads fields, apart from the view updates themselves, so calling it
     * repeatedly is harmless.
     */
    public final void updateView() {
        String string;
        if (this.suspendRefresh) {
            return;
        }

        MainActivity activity = this.activity;
        ThemeTinter tinterFor = Codec.tinterFor(activity);
        ThemePalette palette = tinterFor != null ? tinterFor.getPalette() : null;

        styleTab(this.homeTab, this.mode == PageTarget.HOME);
        styleTab(this.themeTab, this.mode == PageTarget.THEME);

        Backdrop current = getCurrentBackdrop();
        BackdropType type = BackdropTypeCompanion.typeOf(current);
        EnumEntries entries = BackdropType.ENTRIES;

        // Rebuild the type chips only when they no longer match the enum entries.
        boolean rebuildTypeMenu = true;
        // The chips are kept only if there is one chip per enum entry and each chip's tag is that
        // entry, in the same order. Otherwise the whole row is recreated.
        if (this.typeContainer.getChildCount() == entries.size()) {
            int i = 0;
            while (true) {
                if (i >= this.typeContainer.getChildCount()) {
                    rebuildTypeMenu = false;
                    break;
                } else if (this.typeContainer.getChildAt(i).getTag() != entries.get(i)) {
                    break;
                } else {
                    i++;
                }
            }
        }
        if (rebuildTypeMenu) {
            this.typeContainer.removeAllViews();
            EnumEntriesIterator it = new EnumEntriesIterator(entries, (byte) 0);
            while (it.hasNext()) {
                BackdropType backdropType = (BackdropType) it.next();
                String string2 = activity.getString(backdropType.labelRes);
                this.typeContainer.addView(createTextOption(string2, backdropType, new ImageMenuAction(this, backdropType, (byte) 5)));
            }
        }
        int childCount = this.typeContainer.getChildCount();
        for (int i2 = 0; i2 < childCount; i2++) {
            View childAt = this.typeContainer.getChildAt(i2);
            styleOption((TextView) childAt, this.typeContainer.getChildAt(i2).getTag() == type);
        }
        // Visibility 0 is VISIBLE and 8 is GONE. Exactly one of the color, gradient and image
        // panels shows for those types, and none shows for DEFAULT.
        this.colorPanel.setVisibility(type == BackdropType.COLOR ? 0 : 8);
        this.gradientPanel.setVisibility(type == BackdropType.GRADIENT ? 0 : 8);
        this.imagePanel.setVisibility(type == BackdropType.IMAGE ? 0 : 8);
        this.opacityRow.setVisibility(type != BackdropType.DEFAULT ? 0 : 8);
        // The dark-mode checkbox appears only on the theme tab and only for gradient or image
        // backdrops.
        this.darkModeCheckBox.setVisibility((this.mode != PageTarget.THEME || !(type == BackdropType.GRADIENT || type == BackdropType.IMAGE)) ? 8 : 0);

        Backdrop currentColor = getCurrentBackdrop();
        ColorBackdrop selectedColor = currentColor instanceof ColorBackdrop ? (ColorBackdrop) currentColor : null;
        int childCount2 = this.colorPanel.getChildCount();
        for (int i3 = 0; i3 < childCount2; i3++) {
            View childAt2 = this.colorPanel.getChildAt(i3);
            // Each child of colorPanel is a column whose first child is the swatch, as built by
            // createSwatchWithEdit.
            View childAt3 = ((ViewGroup) childAt2).getChildAt(0);
            // Colors are compared without their alpha channel.
            ((BackdropSwatch) childAt3).setSelected(selectedColor != null && (((Number) this.colorValues.get(i3)).intValue() & 0xffffff) == (selectedColor.color & 0xffffff));
        }

        Backdrop current2 = getCurrentBackdrop();
        BackdropGradient gradient = current2 instanceof BackdropGradient ? (BackdropGradient) current2 : null;

        int childCount3 = this.gradientSwatches.getChildCount();
        for (int i4 = 0; i4 < childCount3; i4++) {
            View childAt4 = this.gradientSwatches.getChildAt(i4);
            View childAt5 = ((ViewGroup) childAt4).getChildAt(0);
            ((BackdropSwatch) childAt5).setSelected(isSameGradient(gradient, (BackdropGradient) this.gradientValues.get(i4)));
        }

        // The settings block needs both a gradient backdrop and a preset chosen for editing.
        this.gradientSettings.setVisibility((gradient == null || this.selectedGradientIndex == null) ? 8 : 0);

        if (gradient != null) {
            boolean isRadial = gradient.radial;
            int[] gradientColors = gradient.colors;
            View endPoint = this.gradientEndpoints.getChildAt(0);
            if (gradientColors.length == 0) {
                throw new NoSuchElementException("Array is empty.");
            }
            styleGradientStop(endPoint, gradientColors[0]);
            View endPointLast = this.gradientEndpoints.getChildAt(2);
            if (gradientColors.length == 0) {
                throw new NoSuchElementException("Array is empty.");
            }
            styleGradientStop(endPointLast, gradientColors[gradientColors.length - 1]);

            int shapeChildCount = this.shapeOptions.getChildCount();
            for (int s = 0; s < shapeChildCount; s++) {
                View shapeChildAt = this.shapeOptions.getChildAt(s);
                styleOption((TextView) shapeChildAt, ObjectUtils.equal(this.shapeOptions.getChildAt(s).getTag(), isRadial));
            }

            this.angleRow.setVisibility(isRadial ? 8 : 0);
            this.gradientPreview.setCornerRadiusPx(8.0f * this.density);
            this.gradientPreview.setBackdrop(BackdropGradient.copy(gradient, null, 0, false, 100, 7));

            // Integer division snaps the bar to the 5-degree step below. For example, angle 47
            // sets progress 9, while the label still shows 47°. The progress is written only when
            // it differs, which avoids a needless change callback.
            if (this.angleSeekBar.getProgress() != gradient.getAngle() / 5) {
                this.angleSeekBar.setProgress(gradient.getAngle() / 5);
            }
            TextView textView = this.angleLabel;
            String format = String.format(Locale.getDefault(), "%d\u00b0", Arrays.copyOf(new Object[]{Integer.valueOf(gradient.getAngle())}, 1));
            textView.setText(format);
        }

        if (type != BackdropType.DEFAULT) {
            int opacity = getOpacityPercent();
            if (!this.opacityDragging) {
                if (this.opacitySeekBar.getProgress() != opacity) {
                    this.opacitySeekBar.setProgress(opacity);
                }
            }
            // The percent formatter expects a fraction, so 50 is passed as 0.5 and is shown in the
            // locale's percent form.
            String format2 = NumberFormat.getPercentInstance().format(opacity / 100.0);
            this.opacityLabel.setText(format2);
        }

        Backdrop current3 = getCurrentBackdrop();
        ImageStyle tintGradientBlend = current3 instanceof ImageStyle ? (ImageStyle) current3 : null;
        // The preview shows the image at full opacity, with 100 in the opacity slot as in
        // setOpacity, so the thumbnail stays readable whatever opacity the user picks.
        ImageStyle nextGradient = tintGradientBlend != null ? ImageStyle.copy(tintGradientBlend, 0, 0, 0, 0, 100, 0, 0, 223) : null;
        this.imagePreview.setBackdrop(nextGradient);

        Backdrop current4 = getCurrentBackdrop();
        ImageStyle imageStyle2 = current4 instanceof ImageStyle ? (ImageStyle) current4 : null;
        if (imageStyle2 != null && !this.alphaDragging) {
            if (this.alphaSeekBar.getProgress() != imageStyle2.blur) {
                this.alphaSeekBar.setProgress(imageStyle2.blur);
            }
        }

        TabManager tabsManager = activity.tabsManager;
        // The hint is chosen by priority and only the first match is shown. A colored private mode
        // comes first. Next is the theme tab with a backdrop in dark mode when the dark-mode
        // checkbox is hidden or unchecked. After that, for either tab, comes an alpha of at least
        // 0.15, which is about 39 of 255. No match hides the message.
        if (tabsManager != null && tabsManager.isPrivateMode() && MyPrefMgr.isPrivateModeColored()) {
            string = activity.getString(NPFog.d(2139269830));
        } else if (this.mode == PageTarget.THEME && this.themeBackdrop != null && MyPrefMgr.isInDarkMode() && (this.darkModeCheckBox.getVisibility() != 0 || !this.darkModeCheckBox.isChecked())) {
            string = activity.getString(NPFog.d(2139269847));
        } else if (this.mode == PageTarget.HOME && palette != null && getBackdropAlpha(palette) >= 0.15f) {
            string = activity.getString(NPFog.d(2139269844));
        } else if (palette != null && getBackdropAlpha(palette) >= 0.15f) {
            string = activity.getString(NPFog.d(2139269828));
        } else {
            string = null;
        }
        this.messageView.setVisibility(string != null ? 0 : 8);
        this.messageView.setText(string);
    }

    /**
     * Rebuilds colorPanel from colorValues so that child i always shows preset i. It must be
     * called again after colorValues changes, or the selection marks in updateView would index the
     * wrong color.
     */
    public final void populateColors() {
        String string;
        this.colorPanel.removeAllViews();
        int position = 0;
        for (Object obj : this.colorValues) {
            int position2 = position + 1;
            if (position < 0) {
                CollectionUtils2.throwIndexOverflow();
                throw null;
            }
            int color = ((Number) obj).intValue();
            int pos = position;
            LinearLayout container = this.colorPanel;
            ColorBackdrop colorBackdrop = new ColorBackdrop(color);
            Object[] objArr = new Object[1];
            objArr[0] = Integer.valueOf(position2);
            String string2 = this.activity.getString(NPFog.d(2139269675), objArr);
            BackdropSwatch swatch = createSwatch(this, colorBackdrop, string2, new SwatchClickListener(this, pos, (byte) 0));
            string = this.activity.getString(NPFog.d(2139269843));
            LinearLayout swatchWithEdit = createSwatchWithEdit(swatch, string, new SwatchClickListener(this, pos, (byte) 1));
            container.addView(swatchWithEdit);
            position = position2;
        }
    }

    /**
     * Returns a vertical column whose child 0 is the swatch and child 1 is a pencil button.
     * Callers read getChildAt(0) as a BackdropSwatch, so this order must stay.
     */
    public final LinearLayout createSwatchWithEdit(BackdropSwatch backdropSwatch, String label, Function0 doAction) {
        MainActivity activity = this.activity;
        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(1);
        container.setGravity(1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        float density = this.density;
        int margin = (int) (density * 2.0f);
        params.setMarginStart(margin);
        params.setMarginEnd(margin);
        container.setLayoutParams(params);
        container.addView(backdropSwatch);

        ImageButton editButton = new ImageButton(activity);
        editButton.setImageResource(com.oh.bro.R.drawable.ic_edit_pencil);
        editButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int horizontal = (int) (density * 8.0f);
        int vertical = (int) (density * 6.0f);
        editButton.setPadding(horizontal, vertical, horizontal, vertical);
        editButton.setBackground(null);
        editButton.setContentDescription(label);
        editButton.setTooltipText(label);
        editButton.setAlpha(0.75f);
        editButton.setOnClickListener(new ActionClickListener3(doAction, (byte) 1));
        editButton.setLayoutParams(new LinearLayout.LayoutParams((int) (density * 40.0f), (int) (density * 32.0f)));
        container.addView(editButton);
        return container;
    }

    /**
     * Builds a clickable row with a swatch at child 0, the label at child 1 and a pencil icon.
     * styleGradientStop depends on that order. The swatch is hidden from accessibility because the
     * row carries the label as its content description.
     */
    public final LinearLayout createLabeledOption(int labelRes, Function0 doAction) {
        MainActivity activity = this.activity;
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        linearLayout.setMinimumHeight(activity.getResources().getDimensionPixelSize(com.oh.bro.R.dimen.minimum_touch_size));
        float density = this.density;
        int horizontal = (int) (density * 4.0f);
        linearLayout.setPadding(horizontal, 0, (int) (density * 10.0f), 0);
        linearLayout.setClickable(true);
        linearLayout.setFocusable(true);
        linearLayout.setContentDescription(activity.getString(labelRes));
        linearLayout.setOnClickListener(new ActionClickListener3(doAction, (byte) 3));

        BackdropSwatch backdropSwatch = new BackdropSwatch(activity, null);
        backdropSwatch.setImportantForAccessibility(2);
        backdropSwatch.setLayoutParams(new LinearLayout.LayoutParams((int) (density * 36.0f), (int) (density * 36.0f)));
        linearLayout.addView(backdropSwatch);

        TextView textView = new TextView(activity);
        textView.setText(activity.getString(labelRes));
        textView.setTextSize(14.0f);
        textView.setPadding(horizontal, 0, horizontal, 0);
        linearLayout.addView(textView);

        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(com.oh.bro.R.drawable.ic_edit_pencil);
        imageView.setAlpha(0.7f);
        imageView.setLayoutParams(new LinearLayout.LayoutParams((int) (density * 16.0f), (int) (density * 16.0f)));
        linearLayout.addView(imageView);
        return linearLayout;
    }

    /**
     * Any view that is not a LinearLayout is ignored. The stroke width is the density truncated to
     * whole pixels with a minimum of 1, so a density of 0.75 still draws a 1px border.
     */
    public final void styleGradientStop(View view, int color) {
        LinearLayout linearLayout = view instanceof LinearLayout ? (LinearLayout) view : null;
        if (linearLayout == null) {
            return;
        }
        BackdropSwatch backdropSwatch = (BackdropSwatch) linearLayout.getChildAt(0);
        backdropSwatch.setBackdrop(new ColorBackdrop(color));
        TextView textView = (TextView) linearLayout.getChildAt(1);
        textView.setTextColor(getThemeColor(com.oh.bro.R.attr.myTextColor));
        GradientDrawable gradientDrawable = new GradientDrawable();
        float f = this.density;
        gradientDrawable.setCornerRadius(24.0f * f);
        gradientDrawable.setColor(getThemeColor(com.oh.bro.R.attr.myCardColor));
        int i = (int) f;
        if (i < 1) {
            i = 1;
        }
        gradientDrawable.setStroke(i, getThemeColor(com.oh.bro.R.attr.myBorderColor));
        linearLayout.setBackground(gradientDrawable);
    }

    /**
     * Reports true for a real change to either backdrop or to the dark-mode box, and for any edit
     * to the color or gradient presets. Setting a backdrop back to its starting value does not
     * count.
     */
    public final boolean hasChanges() {
        return !this.saving && ((this.homeEdited && !ObjectUtils.equal(this.homeBackdrop, this.initialHomeBackdrop)) || ((this.themeEdited && !ObjectUtils.equal(this.themeBackdrop, this.initialThemeBackdrop)) || ((this.darkModeEdited && this.darkModeCheckBox.isChecked() != this.initialDarkMode) || this.homeDirty || this.gradientsDirty)));
    }

    /**
     * Does nothing if the dialog is already dismissed. Without changes it closes directly.
     * Otherwise it shows a discard confirmation instead of closing.
     */
    public final void confirmClose() {
        if (this.dialog.dismissed) {
            return;
        }
        if (!hasChanges()) {
            this.dialog.dismiss(false);
        } else {
            MainActivity activity = this.activity;
            AppUtils2.createSimpleDialog(activity, activity.getString(com.oh.bro.R.string.backdrop_discard_confirm), com.oh.bro.R.drawable.ic_delete_black_24dp, activity.getString(NPFog.d(2139269845)), new UploadDialogCallback(this)).show(false);
        }
    }

    /**
     * The listener is attached before requestLayout so that it sees the layout pass this call
     * triggers. Nothing happens if the scroll view has no content child yet.
     */
    public final void observeLayout() {
        View childAt = this.scrollView.getChildAt(0);
        if (childAt != null) {
            childAt.addOnLayoutChangeListener(new LayoutChangeListener(this, (byte) 0));
            childAt.requestLayout();
        }
    }

    /**
     * For a color, the alpha byte becomes a percentage, so alpha 128 gives round(50.2) = 50.
     * Gradient and image opacity are clamped to 0..100. No backdrop counts as 100. Any other
     * backdrop kind fails.
     */
    public final int getOpacityPercent() {
        Backdrop backdrop = getCurrentBackdrop();
        if (backdrop instanceof ColorBackdrop) {
            return Math.round(Color.alpha(((ColorBackdrop) backdrop).color) * 100 / 255.0f);
        } else if (backdrop instanceof BackdropGradient) {
            return ClampUtils.clamp(((BackdropGradient) backdrop).opacity, 0, 100);
        } else if (backdrop instanceof ImageStyle) {
            return ClampUtils.clamp(((ImageStyle) backdrop).opacity, 0, 100);
        } else if (backdrop == null) {
            return 100;
        }
        Errors.fail();
        return 0;
    }

    public final void setGradientAngle(int blur) {
        Backdrop backdrop = getCurrentBackdrop();
        ImageStyle imageStyle = backdrop instanceof ImageStyle ? (ImageStyle) backdrop : null;
        if (imageStyle != null && imageStyle.blur != blur) {
            setBackdrop2(ImageStyle.copy(imageStyle, 0, 0, 0, blur, 0, 0, 0, 239));
        }
    }

    /**
     * Returns early when the value would not change, which keeps bar callbacks from re-marking an
     * edit. For a color, the alpha is first forced to 255 and then scaled. For example, 50% gives
     * round(127.5) = 128. Gradient and image backdrops store the percentage directly.
     */
    public final void setOpacity(int opacity) {
        if (opacity == getOpacityPercent()) {
            return;
        }
        Backdrop backdrop = getCurrentBackdrop();
        if (backdrop instanceof ColorBackdrop) {
            int color = ((ColorBackdrop) backdrop).color | 0xff000000;
            int alpha = Color.alpha(color);
            setBackdrop2(new ColorBackdrop(ColorUtils.changeAlpha(color, Math.round(ClampUtils.clamp(opacity, 0, 100) * alpha / 100.0f))));
            return;
        }
        if (backdrop instanceof BackdropGradient) {
            setBackdrop2(BackdropGradient.copy((BackdropGradient) backdrop, null, 0, false, opacity, 7));
            return;
        }
        if (backdrop instanceof ImageStyle) {
            setBackdrop2(ImageStyle.copy((ImageStyle) backdrop, 0, 0, 0, 0, opacity, 0, 0, 223));
        } else if (backdrop != null) {
            Errors.fail();
        }
    }

    /**
     * The busy flag blocks a second picker launch. A RuntimeException from the launch is turned
     * into a short toast and is not passed on.
     */
    public final void pickImage() {
        if (this.imagePickerBusy) {
            return;
        }
        // A backdrop is an image, so the picker is narrowed to images.
        PickItems pickImages = new PickItems();
        pickImages.mediaType = PickImageType.INSTANCE;

        try {
            this.activity.launchForResult(new RoleResultCallback((byte) 2), pickImages, new UploadDialogCallback(this));
        } catch (RuntimeException error) {
            Toast.makeText(this.activity, com.oh.bro.R.string.backdrop_image_failed, 0).show();
        }
    }

    /**
     * Resolves a theme color attribute against the activity, passing a fixed fallback color.
     */
    public final int getThemeColor(int attr) {
        MainActivity activity = this.activity;
        return Codec.resolveColorAttr(activity, attr, 1434484864);
    }

    /**
     * The value is stored as the view tag. updateView and the shape loop find the selected option
     * by comparing against that tag.
     */
    public final TextView createTextOption(String text, Object value, Function0 doAction) {
        MainActivity activity = this.activity;
        TextView textView = new TextView(activity);
        textView.setTag(value);
        textView.setText(text);
        textView.setGravity(17);
        textView.setTextSize(14.0f);
        textView.setMinWidth((int) (this.density * 56.0f));
        int padding = (int) (this.density * 14.0f);
        textView.setPadding(padding, 0, padding, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, (int) (this.density * 36.0f));
        params.setMarginEnd((int) (this.density * 6.0f));
        params.bottomMargin = (int) (this.density * 4.0f);
        params.topMargin = params.bottomMargin;
        textView.setLayoutParams(params);
        textView.setClickable(true);
        textView.setFocusable(true);
        textView.setOnClickListener(new ActionClickListener3(doAction, (byte) 0));
        return textView;
    }

    /**
     * The active tab gets a stroke twice as thick in a fixed accent color and fake-bold text. An
     * inactive tab uses a 1× density stroke in the theme border color.
     */
    public final void styleTab(TextView textView, boolean active) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(this.density * 12.0f);
        gradientDrawable.setColor(getThemeColor(com.oh.bro.R.attr.myCardColor));
        gradientDrawable.setStroke((int) (active ? this.density * 2.0f : this.density), active ? -13664019 : getThemeColor(com.oh.bro.R.attr.myBorderColor));
        textView.setBackground(gradientDrawable);
        textView.setSelected(active);
        textView.setTextColor(getThemeColor(com.oh.bro.R.attr.myTextColor));
        textView.getPaint().setFakeBoldText(active);
        textView.invalidate();
    }

    /**
     * The active option is filled with the accent color and shows white text. An inactive option
     * gets a card fill and a border of at least 1px.
     */
    public final void styleOption(TextView textView, boolean active) {
        textView.setSelected(active);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(this.density * 18.0f);
        if (active) {
            gradientDrawable.setColor(-13664019);
        } else {
            gradientDrawable.setColor(getThemeColor(com.oh.bro.R.attr.myCardColor));
            int i = (int) this.density;
            if (i < 1) {
                i = 1;
            }
            gradientDrawable.setStroke(i, getThemeColor(com.oh.bro.R.attr.myBorderColor));
        }
        textView.setBackground(gradientDrawable);
        textView.setTextColor(active ? -1 : getThemeColor(com.oh.bro.R.attr.myTextColor));
    }

    /**
     * Runs only when the current backdrop is a gradient and the transform actually changes it. The
     * preset copy keeps opacity at 100, like every other preset entry, while the live backdrop
     * keeps its own opacity.
     */
    public final void applyPickedColor(Function1 transform) {
        Backdrop backdrop = getCurrentBackdrop();
        BackdropGradient backdropGradient = backdrop instanceof BackdropGradient ? (BackdropGradient) backdrop : null;
        if (backdropGradient == null) {
            return;
        }
        BackdropGradient gradient = (BackdropGradient) transform.invoke(backdropGradient);
        if (ObjectUtils.equal(gradient, backdropGradient)) {
            return;
        }
        // Keep the edited preset in sync with the swatch list.
        if (this.selectedGradientIndex != null) {
            int index = this.selectedGradientIndex.intValue();
            this.gradientValues.set(index, BackdropGradient.copy(gradient, null, 0, false, 100, 7));
            this.gradientsDirty = true;
            // Only the swatch is redrawn here. setBackdrop2 below then redraws the rest through
            // updateView.
            View childAt = this.gradientSwatches.getChildAt(index);
            ViewGroup viewGroup = childAt instanceof ViewGroup ? (ViewGroup) childAt : null;
            if (viewGroup != null) {
                View childAt2 = viewGroup.getChildAt(0);
                ((BackdropSwatch) childAt2).setBackdrop((Backdrop) this.gradientValues.get(index));
            }
        }
        setBackdrop2(gradient);
    }

    /**
     * Every read of "the backdrop being edited" goes through here, so changing mode switches all
     * panels to the other tab's value.
     */
    public final Backdrop getCurrentBackdrop() {
        return this.mode == PageTarget.HOME ? this.homeBackdrop : this.themeBackdrop;
    }

    /**
     * The order matters. The value is stored and flagged, the per-type map is updated, the static
     * ClampUtils copy is set so refreshTheme can show the live value, and only then does
     * updateView redraw. Passing null clears the backdrop but leaves the per-type map unchanged.
     */
    public final void setBackdrop2(Backdrop backdrop) {
        if (this.mode == PageTarget.HOME) {
            this.homeBackdrop = backdrop;
            this.homeEdited = true;
            if (backdrop != null) {
                BackdropType type = BackdropTypeCompanion.typeOf(backdrop);
                this.homeBackdropsByKey.put(type, backdrop);
            }
            ClampUtils.homeBackdropChanged = true;
            ClampUtils.homeBackdropValue = backdrop;
        } else {
            this.themeBackdrop = backdrop;
            this.themeEdited = true;
            if (backdrop != null) {
                BackdropType type = BackdropTypeCompanion.typeOf(backdrop);
                this.themeBackdropsByKey.put(type, backdrop);
            }
            ClampUtils.themeBackdropChanged = true;
            ClampUtils.themeBackdropValue = backdrop;
        }
        this.activity.refreshTheme();
        updateView();
    }

}
