/*
 * Fills a popup's LinearLayout with menu entries through PopupMenuHelper.addEntry, grouping
 * actions by their section field and giving each non-empty group a styled TextView marked as a
 * heading. All six constructor values and one FocusBox pass unchanged into every addEntry call, so
 * every entry in the menu sees the same box.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oh.bro.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;
import kotlin.jvm.functions.Function2;
import kotlin.enums.EnumEntries;

/**
 * Builds the popup menu body: the AccessResult.NONE entry first, then one headed group per
 * ActionSection in enum order. Returns the view that addEntry recorded in focusBox.
 */
public final class MenuSectionBuilder implements Function2 {
   /**
    * Fixed at construction and handed unchanged to each addEntry call on every run.
    */
   public final AccessResult primaryAction;
   public final AccessResult secondaryAction;
   public final boolean showHidden;
   public final TabKey state;
   public final GestureType swipe;
   public final PopupMenuHelper toolbarBuilder;

   public MenuSectionBuilder(PopupMenuHelper toolbarBuilder, boolean showHidden, TabKey state, GestureType swipe, AccessResult primaryAction, AccessResult secondaryAction) {
      this.toolbarBuilder = toolbarBuilder;
      this.showHidden = showHidden;
      this.state = state;
      this.swipe = swipe;
      this.primaryAction = primaryAction;
      this.secondaryAction = secondaryAction;
   }

   @Override
   public final Object invoke(Object layoutArg, Object windowArg) {
      return apply(layoutArg, windowArg);
   }

   public final Object apply(Object layoutArg, Object windowArg) {
      LinearLayout layout = (LinearLayout) layoutArg;
      PopupWindow window = (PopupWindow) windowArg;
      // getClass() throws NullPointerException for a null argument before anything is added to the
      // layout.
      layout.getClass();
      window.getClass();
      FocusBox focusBox = new FocusBox();
      boolean showHidden = this.showHidden;
      TabKey state = this.state;
      GestureType swipe = this.swipe;
      PopupMenuHelper toolbarBuilder = this.toolbarBuilder;
      AccessResult primaryAction = this.primaryAction;
      AccessResult secondaryAction = this.secondaryAction;
      PopupMenuHelper.addEntry(showHidden, state, swipe, toolbarBuilder, layout, primaryAction, secondaryAction, focusBox, window, AccessResult.NONE);
      Context context = toolbarBuilder.context;
      EnumEntries sections = ActionSection.entries;
      sections.getClass();
      // Sections are visited in enum declaration order, and for each one the whole AccessResult
      // list is scanned again, so entries inside a group keep AccessResult's declaration order.
      Iterator sectionIterator = new EnumEntriesIterator(sections, (byte) 0);

      while (sectionIterator.hasNext()) {
         ActionSection section = (ActionSection) sectionIterator.next();
         EnumEntries actions = AccessResult.entries;
         ArrayList sectionActions = new ArrayList();
         Iterator actionIterator = actions.iterator();

         while (true) {
            Iterator entriesIterator = actionIterator;
            if (!entriesIterator.hasNext()) {
               // A section with no matching actions gets no header; a section whose only action is
               // MOVE_TOOLBAR, for example, vanishes when swipe is SWIPE_UP.
               if (!sectionActions.isEmpty()) {
                  // Section header shown above the section's entries
                  TextView header = new TextView(context);
                  header.setText(context.getString(section.titleRes));
                  header.setTextSize(2, 12.0F);
                  header.setAlpha(0.6F);
                  header.setTypeface(header.getTypeface(), 1);
                  // Start, top, end and bottom padding of 16, 12, 16 and 4 dp are converted to
                  // pixels.
                  header.setPaddingRelative(DimensionUtils.dpToPx(16.0F), DimensionUtils.dpToPx(12.0F), DimensionUtils.dpToPx(16.0F), DimensionUtils.dpToPx(4.0F));
                  WeakHashMap tags = AccessibilityUtils.tags;
                  TagSetter headingSetter = new TagSetter(R.id.tag_accessibility_heading, Boolean.class, 0, 28, (byte) 2);
                  headingSetter.set(header, true);
                  ViewExtensionsKt.markAsHeading(header);
                  layout.addView(header);
                  int count = sectionActions.size();

                  for (int index = 0; index < count; ++index) {
                     PopupMenuHelper.addEntry(showHidden, state, swipe, toolbarBuilder, layout, primaryAction, secondaryAction, focusBox, window, (AccessResult) sectionActions.get(index));
                  }
               }
               break;
            }

            Object next = entriesIterator.next();
            AccessResult action = (AccessResult) next;
            // The move-toolbar entry is left out when the swipe gesture is vertical
            if (action.section == section && (action != AccessResult.MOVE_TOOLBAR || swipe != GestureType.SWIPE_UP && swipe != GestureType.SWIPE_DOWN)) {
               sectionActions.add(next);
            }
         }
      }

      return (View) focusBox.view;
   }
}
