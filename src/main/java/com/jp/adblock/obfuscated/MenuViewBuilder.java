/*
 * Builds and refreshes the views of a sectioned menu. buildMenu resolves each group's child keys
 * against the actions map, dropping unknown keys and empty groups. It lays each section out as
 * centred pill rows, rows of up to six icon buttons, or a vertical list of text buttons. Each view
 * is bound through one of three bind methods and recorded in menuViews by item key with its style.
 * updateItem can then rebind that same view when an item's title, checked or enabled state
 * changes. An item must have been built by buildMenu or addListRow before updateItem does anything
 * for it.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oh.bro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.functions.Function0;
import np.NPFog;

public final class MenuViewBuilder {
    public final Activity activity;
    /**
     * Colour for checked items: a colour filter on checked icon buttons, and a tint on the leading
     * icon of checked non-checkable pill and list buttons.
     */
    public final int checkedTint;
    /**
     * Maps an item key to an ObjectPair of the bound view and the MenuItemType it was bound as. A
     * later bind with the same key replaces the earlier entry.
     */
    public final HashMap menuViews;

    public MenuViewBuilder(Activity activity, int checkedTint) {
        this.activity = activity;
        this.checkedTint = checkedTint;
        this.menuViews = new HashMap();
    }

    /**
     * The params are full width and wrap content (-1 and -2). Start and end margins are copied
     * from groupMargins when it is non-null. The top margin is 8dp only for the first visible
     * section, and the bottom margin is 12dp for the last section and 6dp otherwise. For example,
     * a menu with a single section gets 8dp top and 12dp bottom.
     */
    public static LinearLayout.LayoutParams createItemLayoutParams(boolean isFirstSection, boolean isLastSection, ViewGroup.MarginLayoutParams groupMargins) {
        int topMargin = 8;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);

        if (groupMargins != null) {
            layoutParams.setMarginStart(groupMargins.getMarginStart());
            layoutParams.setMarginEnd(groupMargins.getMarginEnd());
        }

        layoutParams.topMargin = isFirstSection ? DimensionUtils.dpToPx(topMargin) : 0;

        float bottomMargin = isLastSection ? 12.0f : 6.0f;
        layoutParams.bottomMargin = DimensionUtils.dpToPx(bottomMargin);

        return layoutParams;
    }

    /**
     * Recording the view and its style here is what lets updateItem find and rebind it later. The
     * long-click listener is attached only when the item has a longClickSupplier.
     */
    public final void bindListeners(View listenerView, MenuItem2 item, MenuItemType style) {
        ObjectPair renderedView = new ObjectPair(listenerView, style);

        this.menuViews.put(item.key, renderedView);

        MenuItemClickListener2 clickListener = new MenuItemClickListener2(item, (byte) 25);
        listenerView.setOnClickListener(clickListener);

        Function0 longClickAction = item.longClickSupplier;
        if (longClickAction != null) {
            LongClickHandler longClickListener = new LongClickHandler(longClickAction, (byte) 5);
            listenerView.setOnLongClickListener(longClickListener);
        }
    }

    /**
     * The title becomes the content description rather than visible text. A checked button gets
     * the selected_menu drawable tinted with the theme's myIconColor plus the checkedTint colour
     * filter. An unchecked button gets the theme's selectableItemBackground, or no background when
     * that attribute resolves to no resource.
     */
    public final void bindIconButton(ImageButton button, MenuItem2 item) {
        Drawable icon = this.getTintedDrawable(item.iconRes);
        button.setImageDrawable(icon);

        CharSequence title = item.title;
        button.setContentDescription(title);

        boolean isChecked = item.checked;
        button.setActivated(isChecked);

        boolean isEnabled = item.enabled;
        Drawable background = null;

        if (isChecked) {
            Activity context = this.activity;
            Drawable selectedDrawable = AppUtils.loadDrawable(context, R.drawable.selected_menu);
            TypedValue colorValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.myIconColor, colorValue, true);

            // loadDrawable may return null; tinting is then skipped and the button ends up with no
            // background.
            if (selectedDrawable != null) {
                selectedDrawable.setTint(colorValue.data);
            }

            background = selectedDrawable;
        } else {
            TypedValue backgroundValue = new TypedValue();
            this.activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, backgroundValue, true);

            if (backgroundValue.resourceId != 0) {
                background = AppUtils.loadDrawable(this.activity, backgroundValue.resourceId);
            }
        }
        button.setBackground(background);


        // The colour filter is cleared explicitly, so a button rebound from checked to unchecked
        // loses its old tint.
        if (isChecked) {
            button.setColorFilter(this.checkedTint);
        } else {
            button.clearColorFilter();
        }
        button.setTag(AnalyticsLogger.listOf("dontTouchTheView"));
        button.setEnabled(isEnabled);
        // Disabled items stay visible but are drawn at 40% opacity.
        float alpha = isEnabled ? 1.0f : 0.4f;
        button.setAlpha(alpha);
        CharSequence longClickTooltip = null;

        // The tooltip shows the title only when the item has no long-click action; otherwise the
        // tooltip is set to null.
        if (item.longClickSupplier == null) {
            longClickTooltip = title;
        }
        button.setTooltipText(longClickTooltip);
    }

    /**
     * Checkable items show a checkbox drawable at the end that reflects checked. Non-checkable
     * checked items instead tint their leading icon with checkedTint, so a checkable item never
     * gets the tint.
     */
    public final void bindPillButton(Button button, MenuItem2 item) {
        CharSequence title = item.title;
        boolean isCheckable = item.checkable;
        button.setText(title);

        Drawable icon = this.getTintedDrawable(item.iconRes);
        boolean isChecked = item.checked;

        if (isChecked && !isCheckable && icon != null) {
            icon.setTint(this.checkedTint);
        }

        Drawable rightIcon = null;
        if (isCheckable) {
            int checkBoxRes = R.drawable.ic_check_box_outline_blank_black_24dp;
            if (isChecked) {
                checkBoxRes = R.drawable.ic_check_box_black_24dp;
            }
            rightIcon = this.getTintedDrawable(checkBoxRes);
        }

        button.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, rightIcon, null);
        button.setActivated(isChecked);

        boolean isEnabled = item.enabled;
        button.setEnabled(isEnabled);
        float alpha = isEnabled ? 1.0f : 0.4f;
        button.setAlpha(alpha);
    }

    /**
     * The binding is the same as bindPillButton. updateItem chooses between the two by the style
     * recorded in menuViews.
     */
    public final void bindTextButton(Button button, MenuItem2 item) {
        CharSequence title = item.title;
        boolean isCheckable  = item.checkable;
        button.setText(title);


        Drawable icon = this.getTintedDrawable(item.iconRes);
        boolean isChecked = item.checked;

        if (isChecked && !isCheckable) {
            if (icon != null) icon.setTint(this.checkedTint);
        }

        Drawable rightIcon = null;
        if (isCheckable) {
            int checkBoxRes = R.drawable.ic_check_box_outline_blank_black_24dp;
            if (isChecked) {
                checkBoxRes = R.drawable.ic_check_box_black_24dp;
            }
            rightIcon = this.getTintedDrawable(checkBoxRes);
        }

        button.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, rightIcon, null);
        button.setActivated(isChecked);

        boolean isEnabled = item.enabled;
        button.setEnabled(isEnabled);
        float alpha = isEnabled ? 1.0f : 0.4f;
        button.setAlpha(alpha);
    }

    /** Adds item to container as one list row, bound like the rows of a LIST section. */
    public final void addListRow(ViewGroup container, MenuItem2 item) {
        // Inflating with the container but attach set to false gives the button layout params from
        // the container without adding it yet. addView below then adds it exactly once.
        Button listButton = (Button) this.activity.getLayoutInflater().inflate(NPFog.d(2140711616), container, false);
        this.bindTextButton(listButton, item);
        this.bindListeners(listButton, item, MenuItemType.LIST);
        container.addView(listButton);
    }

    /**
     * mutate() gives the returned drawable its own state, so tinting one button's icon does not
     * change other drawables loaded from the same resource. Returns null when loading fails.
     */
    public final Drawable getTintedDrawable(int resId) {
        Drawable drawable = AppUtils.loadDrawable(this.activity, resId);
        return drawable != null ? drawable.mutate() : null;
    }

    /**
     * Lookup is by key only, so the caller may pass a fresh MenuItem2 carrying the new state. Keys
     * that were never bound are ignored.
     */
    public final void updateItem(MenuItem2 item) {

        ObjectPair renderedItem = (ObjectPair)this.menuViews.get(item.key);
        if (renderedItem == null) {
            return;
        }

        View view = (View)renderedItem.first;
        MenuItemType menuItemType = (MenuItemType)renderedItem.second;

        switch (menuItemType) {
            case ICONS -> {
                this.bindIconButton((ImageButton)view, item);
            }
            case LIST -> {
                this.bindTextButton((Button)view, item);
            }
            case BUTTONS -> {
                this.bindPillButton((Button)view, item);
            }
            default -> {
                Errors.unreachable();
            }
        }

    }

    /**
     * Sections are appended to container in group order. A BUTTONS section that comes while no
     * section has yet been placed in container goes into secondaryContainer, when one is given.
     * This holds for every such leading BUTTONS section, not just the first.
     */
    public final void buildMenu(IconSpec menu, LinkedHashMap actions, ViewGroup container, ViewGroup secondaryContainer) {
        // Counts the sections added to container but not those added to secondaryContainer. A
        // value of 0 means the next section added to container is the first and gets the top
        // margin.
        int visibleSectionIndex = 0;

        ViewGroup menuRoot = container;

        Iterable allGroups = menu.groups;

        ArrayList resolvedGroups = new ArrayList<>();

        Iterator groupIterator = allGroups.iterator();

        while (groupIterator.hasNext()) {

            MenuGroup currentGroup = (MenuGroup)groupIterator.next();

            List childKeys = currentGroup.getChildKeys();
            ArrayList resolvedItems = new ArrayList<>();

            for (String childKey : (List<String>)childKeys) {
                MenuItem2 resolvedItem = (MenuItem2)actions.get(childKey);

                if (resolvedItem != null) {
                    resolvedItems.add(resolvedItem);
                }
            }

            // Groups whose keys all miss in actions are dropped. The isLast check below therefore
            // refers to the last non-empty group.
            if (resolvedItems.isEmpty()) {
                resolvedItems = null;
            }

            ObjectPair sectionPair = null;

            if (resolvedItems != null) {
                sectionPair = new ObjectPair((Object) currentGroup, (Object) resolvedItems);
            }

            if (sectionPair != null) {
                resolvedGroups.add((Object)sectionPair);
            }

        }

        Iterator sectionIterator = resolvedGroups.iterator();

        int sectionIndex = 0;

        while (sectionIterator.hasNext()) {
            Object nextSection = sectionIterator.next();
            int currentIndex = sectionIndex;
            sectionIndex = sectionIndex + 1;

            // Stops before the int index wraps negative past Integer.MAX_VALUE sections; the throw
            // ensures the loop never continues from here.
            if (currentIndex < 0) {
                CollectionUtils3.throwIndexOverflow();
                throw null;
            }

            ObjectPair groupData = (ObjectPair)nextSection;

            MenuGroup groupInfo = (MenuGroup)groupData.first;
            List groupItems = (List)groupData.second;

            boolean isLast = false;

            // currentIndex counts resolved groups, so the last resolved group gets the larger
            // bottom margin even when it went to secondaryContainer.
            if (currentIndex == resolvedGroups.size() - 1) {
                isLast = true;
            }

            MenuItemType groupStyle = groupInfo.style;
            String groupTitle = groupInfo.title;

            if (groupStyle == MenuItemType.BUTTONS) {

                boolean useSecondaryContainer = false;

                if (visibleSectionIndex == 0 && secondaryContainer != null) {
                    useSecondaryContainer = true;
                }

                LinearLayout buttonContainer = new LinearLayout(this.activity);
                buttonContainer.setOrientation(LinearLayout.VERTICAL);
                buttonContainer.setGravity(Gravity.CENTER_HORIZONTAL);

                ArrayList buttonRows = new ArrayList<>();

                Iterator buttonIterator = groupItems.iterator();

                // Non-checkable pills are paired two per row; checkable ones get their own row
                while (buttonIterator.hasNext()) {
                    MenuItem2 actionItem = (MenuItem2)buttonIterator.next();

                    // Only a row holding exactly one non-checkable item can take a second
                    // non-checkable item. For example, items A and B (plain), C (checkable), then
                    // D, E and F (plain) give the rows [A,B], [C], [D,E] and [F].
                    List currentRow = (List)CollectionUtils2.lastOrNull(buttonRows);
                    boolean canPairInRow = false;
                    boolean hasActiveRow = false;

                    if (!actionItem.checkable) {
                        hasActiveRow = true;
                    }

                    if (hasActiveRow && currentRow != null) {
                        if (currentRow.size() == 1) {
                            MenuItem2 existingItem = (MenuItem2)currentRow.get(0);
                            if (!existingItem.checkable) {
                                canPairInRow = true;
                            }
                        }
                    }

                    if (canPairInRow) {
                        currentRow.add((Object)actionItem);
                    } else {
                        MenuItem2[] newRowItems = new MenuItem2[]{ actionItem };
                        List mutableRow = CollectionUtils3.mutableListOf(newRowItems);
                        buttonRows.add((Object)mutableRow);
                    }
                }

                Iterator rowIterator = buttonRows.iterator();

                while (rowIterator.hasNext()) {
                    List rowItems = (List)rowIterator.next();

                    LinearLayout rowLayout = new LinearLayout(this.activity);
                    rowLayout.setGravity(Gravity.CENTER_HORIZONTAL);

                    // Each row gets 8dp of padding on both the left and the right.
                    int horizontalPadding = DimensionUtils.dpToPx(8.0f);
                    rowLayout.setPadding(horizontalPadding, 0, horizontalPadding, 0);

                    Iterator rowItemIterator = rowItems.iterator();

                    while (rowItemIterator.hasNext()) {
                        MenuItem2 buttonItem = (MenuItem2)rowItemIterator.next();

                        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
                        View pillViewContainer = layoutInflater.inflate(R.layout.menu_pill, rowLayout, false);

                        Button pillButton = (Button)pillViewContainer;

                        // Paired pills share the row equally: width 0 with weight 1, minimum
                        // widths dropped so two can fit, and padding reduced to 16dp start and
                        // 12dp end. A lone pill keeps its inflated size and is centred by the
                        // row's gravity.
                        if (rowItems.size() > 1) {
                            ViewGroup.LayoutParams childParams = pillButton.getLayoutParams();
                            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)childParams;

                            linearParams.width = 0;
                            linearParams.weight = 1.0f;
                            pillButton.setLayoutParams((ViewGroup.LayoutParams)linearParams);

                            pillButton.setMinWidth(0);
                            pillButton.setMinimumWidth(0);

                            int startPadding = DimensionUtils.dpToPx(16.0f);
                            int endPadding = DimensionUtils.dpToPx(12.0f);
                            pillButton.setPaddingRelative(startPadding, 0, endPadding, 0);
                        }

                        this.bindPillButton(pillButton, buttonItem);
                        this.bindListeners((View)pillButton, buttonItem, MenuItemType.BUTTONS);
                        rowLayout.addView((View)pillButton);
                    }

                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);

                    int rowBottomMargin = DimensionUtils.dpToPx(4.0f);
                    rowParams.bottomMargin = rowBottomMargin;

                    buttonContainer.addView((View)rowLayout, (ViewGroup.LayoutParams)rowParams);
                }

                // An empty group title leaves the button section with no content description.
                if (groupTitle.length() > 0) {
                    buttonContainer.setContentDescription(groupTitle);
                }

                // Sections placed in secondaryContainer keep that container's default layout
                // params and do not advance visibleSectionIndex.
                if (useSecondaryContainer) {
                    secondaryContainer.addView((View)buttonContainer);
                } else {
                    boolean isFirstSection = visibleSectionIndex == 0;

                    LinearLayout.LayoutParams finalParams = createItemLayoutParams(isFirstSection, isLast, null);
                    menuRoot.addView((View)buttonContainer, (ViewGroup.LayoutParams)finalParams);
                }

                if (!useSecondaryContainer) {
                    visibleSectionIndex = visibleSectionIndex + 1;
                }

                continue;
            }

            // ICONS and LIST sections, and any style other than BUTTONS, share an inflated section
            // layout that holds a title view.
            LayoutInflater layoutInflater = this.activity.getLayoutInflater();
            int containerLayout = NPFog.d(2140711617);

            View sectionView = layoutInflater.inflate(containerLayout, menuRoot, false);
            LinearLayout menuContainer = (LinearLayout)sectionView;

            TextView titleView = (TextView)menuContainer.findViewById(NPFog.d(2140907683));
            titleView.setText((CharSequence)groupTitle);

            // 0 and 8 are View.VISIBLE and View.GONE, so an empty title takes up no space instead
            // of leaving a blank line.
            int titleVisibility = 0;
            if (groupTitle.length() == 0) {
                titleVisibility = 8;
            }

            titleView.setVisibility(titleVisibility);

            MenuItemType itemLayoutStyle = groupInfo.style;

            if (itemLayoutStyle == MenuItemType.ICONS) {
                // The items are split into rows of six; for example, 14 icons give rows of 6, 6
                // and 2.
                ArrayList iconChunks = CollectionUtils2.chunked(6, groupItems);
                Iterator chunkIterator = iconChunks.iterator();

                while (chunkIterator.hasNext()) {
                    List iconChunk = (List)chunkIterator.next();

                    LayoutInflater rowInflater = this.activity.getLayoutInflater();
                    int rowLayoutRes = NPFog.d(2140711618);

                    View rowContainer = rowInflater.inflate(rowLayoutRes, menuContainer, false);


                    LinearLayout rowLayout;
                    rowLayout = (LinearLayout) rowContainer;

                    Iterator iconItemIterator = iconChunk.iterator();

                    while (iconItemIterator.hasNext()) {
                        MenuItem2 iconItem = (MenuItem2)iconItemIterator.next();

                        LayoutInflater btnInflater = this.activity.getLayoutInflater();
                        View buttonContainerIcon = btnInflater.inflate(R.layout.menu_icon, rowLayout, false);


                        ImageButton buttonIcon;
                        buttonIcon = (ImageButton) buttonContainerIcon;

                        this.bindIconButton(buttonIcon, iconItem);
                        this.bindListeners((View)buttonIcon, iconItem, MenuItemType.ICONS);

                        rowLayout.addView((View)buttonIcon);

                    }

                    // Pad short rows with spacers so icons stay aligned when there is more than one row
                    int emptySlots = 6 - iconChunk.size();
                    int emptySlotCounter = 0;

                    while (emptySlotCounter < emptySlots) {
                        emptySlotCounter = emptySlotCounter + 1;

                        // Spacers are added only when the group has more than six icons. A single
                        // short row gets none, while with 8 icons the second row gets 4 weighted
                        // spacers, filling it to six slots like the first row.
                        boolean hasOverflowItems = false;
                        if (groupItems.size() > 6) {
                            hasOverflowItems = true;
                        }

                        if (hasOverflowItems) {
                            View spacerView = new View(this.activity);
                            LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(0, 1, 1.0f);

                            rowLayout.addView((View)spacerView, (ViewGroup.LayoutParams)spacerParams);
                        }
                    }

                    menuContainer.addView((View)rowLayout);
                }
            } else {
                // Each item becomes one full-width text button, bound the same way as in
                // addListRow.
                List buttonItems = (List)groupItems;
                Iterator listButtonIterator = buttonItems.iterator();



                while (listButtonIterator.hasNext()) {
                    MenuItem2 listItem = (MenuItem2)listButtonIterator.next();

                    LayoutInflater listInflater = this.activity.getLayoutInflater();
                    int listLayoutRes = NPFog.d(2140711616);

                    View listButtonContainer = listInflater.inflate(listLayoutRes, menuContainer, false);


                    Button listButton;
                    listButton = (Button) listButtonContainer;

                    this.bindTextButton(listButton, listItem);
                    this.bindListeners((View)listButton, listItem, MenuItemType.LIST);

                    menuContainer.addView((View)listButton);
                }
            }
            boolean isFirstSection = visibleSectionIndex == 0;

            // Inflating with menuRoot as parent gave the section margin layout params from its
            // layout. Passing them on keeps its start and end margins when the params are replaced
            // below.
            ViewGroup.LayoutParams li = menuContainer.getLayoutParams();

            ViewGroup.MarginLayoutParams menuContainerMarginLayoutParams;
            menuContainerMarginLayoutParams = (ViewGroup.MarginLayoutParams) li;

            LinearLayout.LayoutParams menuParams = createItemLayoutParams(isFirstSection, isLast, menuContainerMarginLayoutParams);

            menuRoot.addView((View)menuContainer, (ViewGroup.LayoutParams)menuParams);
            visibleSectionIndex = visibleSectionIndex + 1;
        }
    }
}
