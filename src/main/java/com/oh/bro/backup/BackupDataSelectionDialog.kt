/*
 * Builds and shows a popup of checkboxes for picking BackupItemType values. The three public entry
 * points (automatic backup setup, manual backup and restore) differ only in title, which items are
 * enabled, which start checked, and the mode passed on to the label lookup. Each of them delegates
 * to the private show, which stacks a title, one checkbox per enum entry and OK and Cancel buttons
 * in a vertical layout, then opens it in a MyAlert. OK hands the checked types to onConfirm and
 * Cancel hands it an empty set, so a caller cannot tell cancelling apart from confirming with
 * nothing checked.
 */
package com.oh.bro.backup

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.jp.commons.utils.ScreenUtils
import com.oh.bro.R
import com.oh.bro.activity.MainActivity
import com.oh.bro.backup.SimpleBackupRestoreManager.BackupItemType
import com.oh.bro.view.dialog.custom_alert.MyAlert
import kotlin.jvm.JvmStatic

/**
 * Диалог выбора данных для резервного копирования/восстановления
 */
object BackupDataSelectionDialog {

    /**
     * Passed through to getItemLabel; for HISTORY all three branches currently return the same
     * text.
     */
    private enum class BackupMode {
        MANUAL_BACKUP,
        AUTO_BACKUP,
        RESTORE
    }

    private fun getItemLabel(
        mainActivity: MainActivity,
        itemType: BackupItemType,
        backupMode: BackupMode
    ): String {
        // A `when` used as a value must cover every enum entry, so adding a BackupItemType without
        // a label here stops the file from compiling.
        return when (itemType) {
            BackupItemType.PREFERENCES -> mainActivity.getString(R.string.preferences_label)
            BackupItemType.BOOKMARKS -> mainActivity.getString(R.string.bookmarks)
            BackupItemType.HISTORY -> {
                val baseText = mainActivity.getString(R.string.history)
                when (backupMode) {
                    BackupMode.RESTORE -> baseText
                    BackupMode.AUTO_BACKUP -> baseText
                    BackupMode.MANUAL_BACKUP -> baseText
                }
            }
            BackupItemType.SPEED_DIALS -> mainActivity.getString(R.string.speed_dials_label)
            BackupItemType.SITE_SETTINGS -> mainActivity.getString(R.string.site_settings_label)
            BackupItemType.TABS -> mainActivity.getString(R.string.tabs_regular)
        }
    }

    private fun show(
        mainActivity: MainActivity,
        title: String,
        availableItems: Set<BackupItemType>,
        preSelectedItems: Set<BackupItemType>,
        backupMode: BackupMode,
        onConfirm: (Set<BackupItemType>) -> Unit
    ) {
        // The checkbox for each type, kept so the OK handler can read their states. mutableMapOf
        // keeps insertion order, which here is enum order.
        val checkBoxes = mutableMapOf<BackupItemType, CheckBox>()
        val density = mainActivity.resources.displayMetrics.density
        // Converts dp to pixels; at density 2.5 this gives 40 px and 20 px.
        val padding16 = (16 * density).toInt()
        val padding8 = (8 * density).toInt()

        // resolveAttribute fills the TypedValue, and its data field is used directly as the
        // separator colour.
        val borderColor =
            TypedValue().let {
                mainActivity.theme.resolveAttribute(R.attr.myBorderColor, it, true); it.data
            }

        // Only resourceId is used later, as the background of both buttons so that they show
        // pressed feedback.
        val rippleRes = TypedValue().also { tv ->
            mainActivity.theme.resolveAttribute(android.R.attr.selectableItemBackground, tv, true)
        }



        // Root view handed to MyAlert; children appear top to bottom in the order they are added
        // below.
        val dialogLayout = LinearLayout(mainActivity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.border_overflow_menu)
            isFocusable = true
            isFocusableInTouchMode = true
            isClickable = true
        }

        val titleView = TextView(mainActivity).apply {
            text = title
            gravity = Gravity.CENTER
            setPadding(padding16, padding16, padding16, padding8)
            textSize = 18f
        }
        dialogLayout.addView(titleView)

        val topSeparator = View(mainActivity).apply {
            setBackgroundColor(borderColor)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (1 * density).toInt()
            )
        }

        dialogLayout.addView(topSeparator)

        val checkboxContainer = LinearLayout(mainActivity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding16, padding8, padding16, padding8)
        }

        // Every enum entry gets a row, even if it is not available. For example, a restore with
        // available {BOOKMARKS, TABS} shows six rows, and only those two are enabled and checked.
        BackupItemType.entries.forEach { itemType ->
            CheckBox(mainActivity).apply {
                text = getItemLabel(mainActivity, itemType, backupMode)
                isEnabled = availableItems.contains(itemType)
                // Checked only if the item is both pre-selected and available, so a pre-selected
                // item that is unavailable starts unchecked and is never returned.
                isChecked = preSelectedItems.contains(itemType) && availableItems.contains(itemType)
                // Keeps the checkbox's own horizontal padding and only sets the vertical padding.
                setPadding(paddingLeft, padding8, paddingRight, padding8)
                checkBoxes[itemType] = this
                checkboxContainer.addView(this)
            }
        }
        dialogLayout.addView(checkboxContainer)

        val separator = View(mainActivity).apply {
            setBackgroundColor(borderColor)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (1 * density).toInt()
            )
        }

        dialogLayout.addView(separator)

        // lateinit because both click listeners capture the popup before it is built further down.
        // It is assigned before show(), so no click can reach it unassigned.
        lateinit var myAlertPopup: MyAlert
        Button(mainActivity).apply {
            text = mainActivity.getString(android.R.string.ok)
            setBackgroundResource(rippleRes.resourceId)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.toPx(56f)
            )
            setOnClickListener {
                // Disabled boxes cannot be checked here, so only available items are returned, in
                // enum order.
                val selected = checkBoxes
                    .filter { it.value.isChecked }
                    .keys
                    .toSet()
                // The popup is closed before the callback runs, so onConfirm may open another
                // dialog.
                myAlertPopup.dismiss()
                onConfirm(selected)
            }
        }.also { okButton ->
            dialogLayout.addView(okButton)
        }

        val separator2 = View(mainActivity).apply {
            setBackgroundColor(borderColor)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (1 * density).toInt()
            )
        }
        dialogLayout.addView(separator2)

        Button(mainActivity).apply {
            text = mainActivity.getString(android.R.string.cancel)
            setBackgroundResource(rippleRes.resourceId)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.toPx(56f)
            )
            setOnClickListener {
                myAlertPopup.dismiss(true)
                // An empty set is the only cancel signal this dialog gives.
                onConfirm(emptySet())
            }
        }.also { cancelButton ->
            dialogLayout.addView(cancelButton)
        }

        // 5 dp margin on the left, top and right and none at the bottom; the popup is 350 dp wide,
        // its height wraps its content, and it slides in from and out to the bottom.
        val mar = ScreenUtils.toPx(5f)

        myAlertPopup = MyAlert(dialogLayout)
            .setWidth(ScreenUtils.toPx(350f))
            .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setMargin(mar, mar, mar, 0)
            .setShowAnimRes(R.anim.show_slide_from_bottom)
            .setHideAnimRes(R.anim.hide_slide_to_bottom)

        myAlertPopup.show()
    }

    /**
     * Диалог для конфигурации автоматического резервного копирования
     */
    @JvmStatic
    fun showForAutoBackupConfig(
        mainActivity: MainActivity,
        preSelectedItems: Set<BackupItemType>,
        onConfirm: (Set<BackupItemType>) -> Unit
    ) {
        val title = mainActivity.getString(R.string.select_backup_items)
        // Every type is enabled; only the given pre-selection decides which ones start checked.
        val allItems = BackupItemType.entries.toSet()

        show(
            mainActivity = mainActivity,
            title = title,
            availableItems = allItems,
            preSelectedItems = preSelectedItems,
            backupMode = BackupMode.AUTO_BACKUP,
            onConfirm = onConfirm
        )
    }

    /**
     * Диалог для ручного резервного копирования
     */
    @JvmStatic
    fun showForBackup(
        mainActivity: MainActivity,
        preSelectedItems: Set<BackupItemType> = BackupItemType.entries.toSet(),
        onConfirm: (Set<BackupItemType>) -> Unit
    ) {
        // Same setup as the automatic backup config except for the mode. If the caller omits
        // preSelectedItems, every type starts checked.
        val title = mainActivity.getString(R.string.select_backup_items)
        val allItems = BackupItemType.entries.toSet()

        show(
            mainActivity = mainActivity,
            title = title,
            availableItems = allItems,
            preSelectedItems = preSelectedItems,
            backupMode = BackupMode.MANUAL_BACKUP,
            onConfirm = onConfirm
        )
    }

    /**
     * Диалог для восстановления данных
     */
    @JvmStatic
    fun showForRestore(
        mainActivity: MainActivity,
        availableItems: Set<BackupItemType>,
        onConfirm: (Set<BackupItemType>) -> Unit
    ) {
        // Pre-selection equals availability, so everything present starts checked and everything
        // else is disabled.
        val title = mainActivity.getString(R.string.select_restore_items)

        show(
            mainActivity = mainActivity,
            title = title,
            availableItems = availableItems,
            preSelectedItems = availableItems,
            backupMode = BackupMode.RESTORE,
            onConfirm = onConfirm
        )
    }
}
