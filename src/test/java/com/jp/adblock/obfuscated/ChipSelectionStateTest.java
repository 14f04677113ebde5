/*
 * Runs under Robolectric with a plain Application. The test puts two chips with ids 11 and 22 into
 * a ChipGroup and turns on single selection. It records every list of checked ids the group
 * reports, checks the chips in turn, and expects one report per check.
 */
package com.jp.adblock.obfuscated;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A ChipGroup's checked chips and the listener set on the group. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChipSelectionStateTest {

    @Test
    public void checkingAChipInSingleSelectionTellsTheGroupListenerTheCheckedIds() {
        Context context = RuntimeEnvironment.getApplication();
        ChipGroup group = new ChipGroup(context);
        Chip first = new Chip(context, null);
        // The ids 11 and 22 are the values the assertion looks for in the recorded lists.
        first.setId(11);
        Chip second = new Chip(context, null);
        second.setId(22);
        group.addView(first);
        group.addView(second);
        group.k.singleSelection = true;
        group.k.checkedListener = new ChipGroupListener(group);
        List<List> told = new ArrayList<>();
        // Each reported list is copied, so the recorded entries stay fixed even if the group
        // reuses the list it passes.
        group.j = (g, checkedIds) -> told.add(new ArrayList(checkedIds));

        // The order matters: checking first and then second gives the expected reports [11] and
        // then [22].
        first.setChecked(true);
        second.setChecked(true);

        // Checking the second chip unchecks the first, so each change leaves one id checked.
        assertEquals(List.of(List.of(11), List.of(22)), told);
    }
}
