package com.oh.bro.backup

import android.net.Uri
import android.util.Log
import com.jp.adblock.obfuscated.Preconditions2
import com.jp.commons.activity.MyActivityResult
import com.jp.commons.preference.MyPrefMgr
import com.oh.bro.activity.MainActivity
import com.oh.bro.utils.file.MyFileUtils
import kotlin.coroutines.resume
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Suspends until the picker reports a Uri, which may be null and is returned as is, or fails.
 * Cancelling the calling coroutine cancels the picker job.
 */
suspend fun MyActivityResult?.selectOrCreateFileSuspend(
    mimeType: String?,
    fileName: String?
): Uri? = suspendCancellableCoroutine { continuation ->
    try {
        val job: Job = MyFileUtils.selectOrCreateFile(
            this,
            mimeType,
            fileName,
            { uri ->
                try {
                    // The isActive check stops a late callback from resuming a continuation that
                    // was already cancelled or resumed.
                    if (continuation.isActive) {
                        continuation.resume(uri)
                    }
                } catch (e: Exception) {
                    Log.e("AutoBackupManager", "Error resuming continuation for file selection", e)
                }
            },
            { throwable ->
                try {
                    Log.e("AutoBackupManager", "File selection error", throwable)
                    if (continuation.isActive) {
                        // Преобразуем Throwable в Exception если нужно
                        val exception = throwable as? Exception ?: Exception(throwable)
                        // A picker error reaches the caller as the cancellation cause.
                        continuation.cancel(exception)
                    }
                } catch (e: Exception) {
                    Log.e("AutoBackupManager", "Error handling file selection error", e)
                }
            }
        )

        // Обработка отмены корутины
        continuation.invokeOnCancellation {
            job.cancel()
        }
    } catch (e: Exception) {
        // Обрабатываем любые исключения при запуске selectOrCreateFile
        Log.e("AutoBackupManager", "Failed to start file selection", e)
        // This covers selectOrCreateFile itself throwing before any callback is registered.
        if (continuation.isActive) {
            continuation.cancel(e)
        }
    }
}

/**
 * Coroutine-based manager for auto backup functionality with proper exception handling.
 * Uses SimpleBackupRestoreManager for backup operations.
 */
object AutoBackupManager {
    
    /**
     * Updates the auto backup UI components based on current preferences.
     * This is a UI helper function that updates checkbox, info layout, time display, and location.
     *
     * @param cbAutoBackup The checkbox for auto backup
     * @param autoBackupInfoLayout The layout showing auto backup info
     * @param tvLastBackupTime The text view for last backup time
     * @param btnBackupLocation The button for selecting backup location
     */
    fun updateAutoBackupUI(
        cbAutoBackup: android.widget.CheckBox,
        autoBackupInfoLayout: android.widget.LinearLayout,
        tvLastBackupTime: android.widget.TextView,
        btnBackupLocation: android.widget.Button
    ) {
        val context = cbAutoBackup.context
        // Exceptions are swallowed, so a failure partway through can leave some views updated and
        // others not.
        try {
            // Update checkbox state without triggering listener
            val isEnabled = com.jp.commons.preference.MyPrefMgr.isAutoBackupData()
            setCheckboxWithoutTriggeringListener(cbAutoBackup, isEnabled)
            
            // Update info layout visibility
            autoBackupInfoLayout.visibility = if (isEnabled) android.view.View.VISIBLE else android.view.View.GONE
            
            // When auto backup is off, the layout is only hidden; the time text and button label
            // keep whatever they showed before.
            if (isEnabled) {
                // Update last backup time
                val lastBackupTime = com.jp.commons.preference.MyPrefMgr.getLastSuccessfulBackupTime()
                // A value of 0 or less means no successful backup has been recorded. This method
                // formats the time on a 12-hour clock with AM/PM.
                val timeText = if (lastBackupTime > 0) {
                    context.getString(com.oh.bro.R.string.last_backup, 
                        android.text.format.DateFormat.format("dd MMM yyyy, hh:mm a", lastBackupTime))
                } else {
                    context.getString(com.oh.bro.R.string.last_backup, " - ")
                }
                tvLastBackupTime.text = timeText
                
                // Update backup location
                val backupLocationUri = com.jp.commons.preference.MyPrefMgr.getBookmarksAutoBackupFolder()
                // The button label is left unchanged when no folder is stored.
                if (!android.text.TextUtils.isEmpty(backupLocationUri)) {
                    try {
                        val uri = android.net.Uri.parse(backupLocationUri)
                        val fileName = com.jp.commons.utils.MyUrlUtils.getNameFromSingleFileUri(context, uri)
                        // When the display name cannot be resolved, or resolving it throws, the
                        // raw URI string is shown instead.
                        btnBackupLocation.text = if (!android.text.TextUtils.isEmpty(fileName)) fileName else backupLocationUri
                    } catch (e: Exception) {
                        btnBackupLocation.text = backupLocationUri
                    }
                }
            }
            
        } catch (e: Exception) {
            // Handle exceptions silently for UI updates
        }
    }

    /**
     * Updates the auto backup info layout, time display, and location, leaving the checkbox untouched.
     *
     * @param autoBackupInfoLayout The layout showing auto backup info
     * @param tvLastBackupTime The text view for last backup time
     * @param btnBackupLocation The button for selecting backup location
     */
    fun updateAutoBackupUIWithoutCheckbox(
        autoBackupInfoLayout: android.widget.LinearLayout,
        tvLastBackupTime: android.widget.TextView,
        btnBackupLocation: android.widget.Button
    ) {
        try {
            val context = autoBackupInfoLayout.context
            val isEnabled = com.jp.commons.preference.MyPrefMgr.isAutoBackupData()

            // Update info layout visibility
            autoBackupInfoLayout.visibility = if (isEnabled) android.view.View.VISIBLE else android.view.View.GONE

            if (isEnabled) {
                // Update last backup time
                val lastBackupTime = com.jp.commons.preference.MyPrefMgr.getLastSuccessfulBackupTime()
                // This variant formats the time on a 24-hour clock with numeric year, month and
                // day, unlike updateAutoBackupUI.
                val timeText = if (lastBackupTime > 0) {
                    context.getString(com.oh.bro.R.string.last_backup,
                        android.text.format.DateFormat.format("yyyy-MM-dd HH:mm", lastBackupTime))
                } else {
                    context.getString(com.oh.bro.R.string.last_backup, " - ")
                }
                tvLastBackupTime.text = timeText

                // Update backup location
                val backupLocationUri = com.jp.commons.preference.MyPrefMgr.getBookmarksAutoBackupFolder()
                if (!android.text.TextUtils.isEmpty(backupLocationUri)) {
                    try {
                        val uri = android.net.Uri.parse(backupLocationUri)
                        val fileName = com.jp.commons.utils.MyUrlUtils.getNameFromSingleFileUri(context, uri)
                        btnBackupLocation.text = if (!android.text.TextUtils.isEmpty(fileName)) fileName else backupLocationUri
                    } catch (e: Exception) {
                        btnBackupLocation.text = backupLocationUri
                    }
                }
            }

        } catch (e: Exception) {
            // Handle exceptions silently for UI updates
        }
    }
    
    /**
     * Sets the auto backup checkbox state without triggering the listener.
     * The listener is expected to be stored in the checkbox tag.
     *
     * @param checkBox The checkbox to update
     * @param checked The new checked state
     */
    fun setCheckboxWithoutTriggeringListener(checkBox: android.widget.CheckBox, checked: Boolean) {
        // The listener is read from the checkbox tag, so whoever sets up the checkbox must store
        // its OnCheckedChangeListener there. If the tag holds anything else, the checkbox is left
        // with no listener at all after this call.
        val listener = checkBox.tag as? android.widget.CompoundButton.OnCheckedChangeListener
        // The listener is removed before isChecked is set, so changing the state from preferences
        // does not run the user-toggle handler.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = checked
        if (listener != null) {
            checkBox.setOnCheckedChangeListener(listener)
        }
    }

    /**
     * Performs a manual backup operation using SimpleBackupRestoreManager.
     *
     * @param activity The MainActivity instance
     * @param preSelectedItems Pre-selected backup items from general settings
     * @return ManualBackupResult indicating success, cancellation, or error
     */
    suspend fun performManualBackup(
        activity: MainActivity,
        preSelectedItems: Set<SimpleBackupRestoreManager.BackupItemType>
    ): ManualBackupResult = withContext(Dispatchers.Main) {
        try {
            // Select backup file
            val fileResult = selectBackupFile(activity)
            // After this check fileResult is smart-cast to Success. The else branch only satisfies
            // exhaustiveness and is never reached.
            if (fileResult !is FileSelectionResult.Success) {
                return@withContext when (fileResult) {
                    is FileSelectionResult.Cancelled -> ManualBackupResult.Cancelled
                    is FileSelectionResult.Error -> ManualBackupResult.Error(fileResult.exception)
                    else -> ManualBackupResult.Error(Exception("Unknown error"))
                }
            }
            
            // Show backup items selection dialog with pre-selected items
            val selectedItems = showManualBackupItemsSelectionDialog(activity, preSelectedItems)
            // An empty selection is treated the same as closing the dialog: nothing is written and
            // Cancelled is returned.
            if (selectedItems.isNullOrEmpty()) {
                return@withContext ManualBackupResult.Cancelled
            }
            
            // Create backup options
            val backupOptions = SimpleBackupRestoreManager.BackupOptions(
                selectedItems = selectedItems
            )

            val success = performInitialBackup(activity, fileResult.fileUri, backupOptions)
            if (!success) {
                return@withContext ManualBackupResult.Error(Exception("Manual backup failed"))
            }
            
            return@withContext ManualBackupResult.Success(fileResult.fileUri)
            
        } catch (e: Exception) {
            android.util.Log.e("AutoBackupManager", "Manual backup failed", e)
            return@withContext ManualBackupResult.Error(e)
        }
    }
    
    /**
     * Shows file chooser for backup location selection.
     */
    suspend fun selectBackupFile(activity: MainActivity): FileSelectionResult = withContext(Dispatchers.Main) {
        return@withContext suspendCancellableCoroutine<FileSelectionResult> { continuation ->
            try {
                // Register a one-shot launcher so the picker can be started at any lifecycle state
                lateinit var launcher: androidx.activity.result.ActivityResultLauncher<String>
                // The launcher is registered on activityResultRegistry directly rather than
                // through registerForActivityResult, so it can be created after the activity has
                // started. The callback unregisters it under the fixed key before resuming, so
                // each later call can register the same key again.
                launcher = activity.activityResultRegistry.register(
                    "auto_backup_select_file",
                    androidx.activity.result.contract.ActivityResultContracts.CreateDocument("application/octet-stream")
                ) { uri: Uri? ->
                    launcher.unregister()
                    // The isActive check keeps a result that arrives after cancellation, or after
                    // an earlier resume, from resuming the continuation a second time, which would
                    // throw.
                    if (continuation.isActive) {
                        continuation.resume(
                            if (uri != null) FileSelectionResult.Success(uri) else FileSelectionResult.Cancelled
                        )
                    }
                }
                // "backup.db" is only the suggested file name shown in the document picker; the
                // user can change it, and the URI that comes back is what gets used.
                launcher.launch("backup.db")
                
                // If the waiting coroutine is cancelled while the picker is open, the launcher is
                // unregistered so the registry does not keep this callback.
                continuation.invokeOnCancellation {
                    launcher.unregister()
                }
                
            } catch (e: Exception) {
                // A failure to register or launch is returned as FileSelectionResult.Error instead
                // of being thrown to the caller.
                if (continuation.isActive) {
                    continuation.resume(FileSelectionResult.Error(e))
                }
            }
        }
    }
    
    /**
     * Shows backup items selection dialog for a manual backup.
     */
    suspend fun showManualBackupItemsSelectionDialog(
        activity: MainActivity,
        preSelectedItems: Set<SimpleBackupRestoreManager.BackupItemType>
    ): Set<SimpleBackupRestoreManager.BackupItemType>? = suspendCancellableCoroutine { continuation ->
        try {
            val manualBackupItemsSelectionCallback = object : BackupDataSelectionCallback {
                override fun onBackupDataSelected(selectedDataTypes: Set<SimpleBackupRestoreManager.BackupItemType>) {
                    // Only the first of the two callbacks to fire resumes the continuation; any
                    // later call is ignored.
                    if (continuation.isActive) {
                        continuation.resume(selectedDataTypes)
                    }
                }
                
                override fun onBackupDataSelectionCancelled() {
                    if (continuation.isActive) {
                        continuation.resume(null)
                    }
                }
            }
            
            // Backup mode: start from the given preSelectedItems
            BackupDataSelectionDialog.showForBackup(activity, preSelectedItems, manualBackupItemsSelectionCallback)
            
            continuation.invokeOnCancellation {
                // Cleanup if needed
            }
        } catch (e: Exception) {
            if (continuation.isActive) {
                // A failure while showing the dialog cancels only this continuation, so the
                // caller's await throws CancellationException.
                continuation.cancel()
            }
        }
    }
    
    /**
     * Sets up auto-backup using SimpleBackupRestoreManager.
     *
     * @param activity The MainActivity instance
     * @param preSelectedItems Pre-selected backup items from general settings
     * @return AutoBackupSetupResult indicating success, cancellation, or error
     */
    suspend fun setupAutoBackup(
        activity: MainActivity,
        preSelectedItems: Set<SimpleBackupRestoreManager.BackupItemType>
    ): AutoBackupSetupResult = withContext(Dispatchers.Main) {
        try {
                    // Select backup file
        val fileResult = selectBackupFile(activity)
        if (fileResult !is FileSelectionResult.Success) {
            return@withContext when (fileResult) {
                is FileSelectionResult.Cancelled -> AutoBackupSetupResult.Cancelled
                is FileSelectionResult.Error -> AutoBackupSetupResult.Error(fileResult.exception)
                else -> AutoBackupSetupResult.Error(Exception("Unknown error"))
            }
        }
            
            // Show backup items selection dialog with pre-selected items
            val selectedItems = showBackupItemsSelectionDialog(activity, preSelectedItems)
            // An empty selection counts as a cancel, so auto backup is never turned on with
            // nothing to back up.
            if (selectedItems.isNullOrEmpty()) {
                return@withContext AutoBackupSetupResult.Cancelled
            }

            val success = performInitialBackup(activity, fileResult.fileUri, SimpleBackupRestoreManager.BackupOptions(
                selectedItems = selectedItems
            ))
            
            // Preferences change only after the initial backup succeeds. On failure or
            // cancellation the previous auto-backup state stays as it was.
            if (success) {
                // Save settings
                MyPrefMgr.setAutoBackupSelectedItems(selectedItems.map { it.name }.toSet())
                MyPrefMgr.setAutoBackupData(true)
                
                // Reset auto backup date to trigger immediate first backup
                MyPrefMgr.setLastSuccessfulBackupTime(0)
                
                return@withContext AutoBackupSetupResult.Success(fileResult.fileUri)
            } else {
                return@withContext AutoBackupSetupResult.Error(Exception("Initial backup failed"))
            }
            
        } catch (e: Exception) {
            return@withContext AutoBackupSetupResult.Error(e)
        }
    }

    /**
     * Performs an immediate backup using SimpleBackupRestoreManager.
     * Used when enabling auto backup for the first time.
     *
     * @param activity The MainActivity instance
     * @param fileUri The target file URI
     * @param backupOptions The backup options
     * @return Boolean indicating success or failure
     */
    suspend fun performInitialBackup(activity: MainActivity, fileUri: Uri, backupOptions: SimpleBackupRestoreManager.BackupOptions): Boolean =
        withContext(Dispatchers.IO) {
            // performBackup runs on the IO dispatcher. Any exception is logged and turned into
            // false, so callers only see success or failure and never the cause.
            return@withContext try {
                // Use SimpleBackupRestoreManager for initial backup
                com.oh.bro.backup.SimpleBackupRestoreManager.instance.createSelectiveBackup(activity, fileUri, backupOptions)
            } catch (e: Exception) {
                Log.e("AutoBackupManager", "Initial backup failed", e)
                false
            }
        }

    /**
     * Shows backup items selection dialog for the auto backup configuration.
     */
    suspend fun showBackupItemsSelectionDialog(
        activity: MainActivity,
        preSelectedItems: Set<SimpleBackupRestoreManager.BackupItemType>?
    ): Set<SimpleBackupRestoreManager.BackupItemType>? =
        suspendCancellableCoroutine { continuation ->
            try {
                BackupDataSelectionDialog.showForAutoBackupConfig(
                    activity,
                    preSelectedItems ?: emptySet(),
                    object : BackupDataSelectionCallback {
                        override fun onBackupDataSelected(selectedDataTypes: Set<SimpleBackupRestoreManager.BackupItemType>) {
                            if (continuation.isActive) {
                                continuation.resume(selectedDataTypes)
                            }
                        }

                        override fun onBackupDataSelectionCancelled() {
                            if (continuation.isActive) {
                                continuation.resume(null)
                            }
                        }
                    }
                )

                continuation.invokeOnCancellation {
                    // Cleanup if needed
                }

            } catch (e: Exception) {
                if (continuation.isActive) {
                    continuation.cancel()
                }
            }
        }
    
    /**
     * Performs an immediate backup without showing dialogs.
     *
     * @param activity The MainActivity instance
     * @return BackupNowResult indicating success or error
     */
    suspend fun performBackupNow(activity: MainActivity): BackupNowResult = withContext(Dispatchers.Main) {
            try {
                // Get backup settings
                val backupLocationUri = MyPrefMgr.getBookmarksAutoBackupFolder()
                val selectedItems = savedBackupItems()
                
                // The location is checked before the items, so if both are missing, the location
                // error is the one reported.
                if (backupLocationUri.isNullOrEmpty()) {
                    return@withContext BackupNowResult.Error("Backup location not configured")
                }
                
                if (selectedItems.isNullOrEmpty()) {
                    return@withContext BackupNowResult.Error("Backup items not configured")
                }
                
                // Parse backup location URI
                val fileUri = Uri.parse(backupLocationUri)
                
                // Create backup options
                val backupOptions = SimpleBackupRestoreManager.BackupOptions(
                    selectedItems = selectedItems
                )
                
                // Perform backup using SimpleBackupRestoreManager
                val backupResult = com.oh.bro.backup.SimpleBackupRestoreManager.instance.createSelectiveBackup(activity, fileUri, backupOptions)
                
                if (backupResult) {
                    return@withContext BackupNowResult.Success
                } else {
                    // A failed result without an error message falls back to "Backup failed".
                    return@withContext BackupNowResult.Error("Backup failed")
                }
                
            } catch (e: Exception) {
                Log.e("AutoBackupManager", "performBackupNow failed", e)
                // An exception with no message is reported as "Failed to perform backup".
                return@withContext BackupNowResult.Error(e.message ?: "Failed to perform backup")
            }
        }

    /**
     * Shows backup items selection dialog and handles the result.
     *
     * @param activity The MainActivity instance
     * @return BackupOptionsEditResult indicating success, cancellation, or error
     */
    suspend fun editBackupOptions(activity: MainActivity): BackupOptionsEditResult = withContext(Dispatchers.Main) {
            try {
                // Get current backup settings
                val currentItems = savedBackupItems()
                
                // The dialog opens with the currently saved items, which may be null if none have
                // been stored yet.
                val selectedItems = showBackupItemsSelectionDialog(activity, currentItems)
                
                // Closing the dialog or choosing no items leaves the saved selection unchanged.
                if (selectedItems.isNullOrEmpty()) {
                    return@withContext BackupOptionsEditResult.Cancelled
                }
                
                            // Save the selected items
            MyPrefMgr.setAutoBackupSelectedItems(selectedItems.map { it.name }.toSet())
                
                return@withContext BackupOptionsEditResult.Success(selectedItems)
                    
                } catch (e: Exception) {
                    return@withContext BackupOptionsEditResult.Error(e)
            }
        }
    
    /**
     * Shows file chooser for backup location selection and handles the result.
     *
     * @param activity The MainActivity instance
     * @return FileSelectionResult indicating success, cancellation, or error
     */
    suspend fun updateBackupLocation(activity: MainActivity): FileSelectionResult = withContext(Dispatchers.Main) {
        return@withContext selectBackupFile(activity)
    }

    /**
     * Coroutine-based method to update backup location with callback.
     *
     * @param activity The MainActivity instance
     * @param onResult Callback to handle the result
     */
    @JvmStatic
    fun updateBackupLocationWithCallback(
        activity: MainActivity,
        onResult: (FileSelectionResult) -> Unit
    ) {
        Preconditions2.lifecycleScope(activity).launch {
            try {
                val result = updateBackupLocation(activity)
                // onResult always runs on the main dispatcher, whether the result is a success or
                // a caught exception.
                withContext(Dispatchers.Main) {
                    onResult(result)
                }
            } catch (e: Exception) {
                android.util.Log.e("AutoBackupManager", "Coroutine error in updateBackupLocationWithCallback", e)
                withContext(Dispatchers.Main) {
                    onResult(FileSelectionResult.Error(e))
                }
            }
        }
    }
    
    /**
     * Coroutine-based method to edit backup options with callback.
     *
     * @param activity The MainActivity instance
     * @param onResult Callback to handle the result
     * @param uiComponents Optional UI components to update
     */
    @JvmStatic
    fun editBackupOptionsWithCallback(
        activity: MainActivity,
        onResult: (BackupOptionsEditResult) -> Unit,
        uiComponents: AutoBackupUIComponents? = null
    ) {
        Preconditions2.lifecycleScope(activity).launch {
            try {
                val result = editBackupOptions(activity)
                withContext(Dispatchers.Main) {
                    // The UI is refreshed before onResult runs, and only when the edit succeeded
                    // and components were passed in.
                    if (result is BackupOptionsEditResult.Success && uiComponents != null) {
                        updateAutoBackupUI(
                            uiComponents.cbAutoBackup,
                            uiComponents.autoBackupInfoLayout,
                            uiComponents.tvLastBackupTime,
                            uiComponents.btnBackupLocation
                        )
                    }
                    onResult(result)
                }
            } catch (e: Exception) {
                android.util.Log.e("AutoBackupManager", "Coroutine error in editBackupOptionsWithCallback", e)
                withContext(Dispatchers.Main) {
                    onResult(BackupOptionsEditResult.Error(e))
                }
            }
        }
    }
    
    /**
     * Coroutine-based method to perform backup now with callback.
     *
     * @param activity The MainActivity instance
     * @param onResult Callback to handle the result
     */
    @JvmStatic
    fun performBackupNowWithCallback(
        activity: MainActivity,
        onResult: (BackupNowResult) -> Unit
    ) {
        Preconditions2.lifecycleScope(activity).launch {
            try {
                val result = performBackupNow(activity)
                withContext(Dispatchers.Main) {
                    onResult(result)
                }
            } catch (e: Exception) {
                android.util.Log.e("AutoBackupManager", "Coroutine error in performBackupNowWithCallback", e)
                withContext(Dispatchers.Main) {
                    // The exception is logged, but the callback only gets the platform's generic
                    // unknownName string, not the exception message.
                    onResult(BackupNowResult.Error(activity.getString(android.R.string.unknownName)))
                }
            }
        }
    }
    
    /**
     * Coroutine-based method to perform manual backup with callback.
     *
     * @param activity The MainActivity instance
     * @param preSelectedItems Pre-selected backup items from calling activity
     * @param onResult Callback to handle the result
     */
    @JvmStatic
    fun performManualBackupWithCallback(
        activity: MainActivity,
        preSelectedItems: kotlin.collections.Set<com.oh.bro.backup.SimpleBackupRestoreManager.BackupItemType>,
        onResult: (ManualBackupResult) -> Unit
    ) {
        Preconditions2.lifecycleScope(activity).launch {
            try {
                val result = performManualBackup(activity, preSelectedItems)
                withContext(Dispatchers.Main) {
                    onResult(result)
                }
            } catch (e: Exception) {
                android.util.Log.e("AutoBackupManager", "Coroutine error in performManualBackupWithCallback", e)
                withContext(Dispatchers.Main) {
                    onResult(ManualBackupResult.Error(e))
                }
            }
        }
    }
    
    /**
     * Coroutine-based method to setup auto backup with callback.
     *
     * @param activity The MainActivity instance
     * @param preSelectedItems Pre-selected backup items from calling activity
     * @param onResult Callback to handle the result
     */
    @JvmStatic
    fun setupAutoBackupWithCallback(
        activity: MainActivity,
        preSelectedItems: kotlin.collections.Set<com.oh.bro.backup.SimpleBackupRestoreManager.BackupItemType>,
        onResult: (AutoBackupSetupResult) -> Unit
    ) {
        Preconditions2.lifecycleScope(activity).launch {
            try {
                val result = setupAutoBackup(activity, preSelectedItems)
                withContext(Dispatchers.Main) {
                    onResult(result)
                }
            } catch (e: Exception) {
                android.util.Log.e("AutoBackupManager", "Coroutine error in setupAutoBackupWithCallback", e)
                withContext(Dispatchers.Main) {
                    onResult(AutoBackupSetupResult.Error(e))
                }
            }
        }
    }
    
    /**
     * The item selection of the automatic backup, kept by name in MyPrefMgr where the automatic
     * run reads it. Names of no known type are dropped.
     */
    private fun savedBackupItems(): Set<SimpleBackupRestoreManager.BackupItemType> =
        MyPrefMgr.getAutoBackupSelectedItems().mapNotNull { name ->
            SimpleBackupRestoreManager.BackupItemType.entries.firstOrNull { it.name == name }
        }.toSet()

    /**
     * Disables auto backup.
     *
     * @param activity The MainActivity instance
     */
    fun disableAutoBackup(activity: MainActivity) {
        // Only the flag is cleared. The stored location and item selection are kept for the next
        // time auto backup is turned on.
        MyPrefMgr.setAutoBackupData(false)
    }
    
    /**
     * Data class to hold references to auto backup UI components.
     */
    data class AutoBackupUIComponents(
        val cbAutoBackup: android.widget.CheckBox,
        val autoBackupInfoLayout: android.widget.LinearLayout,
        val tvLastBackupTime: android.widget.TextView,
        val btnBackupLocation: android.widget.Button
    )
    
    // Result classes for different operations
    sealed class ManualBackupResult {
        data class Success(val fileUri: Uri) : ManualBackupResult()
        object Cancelled : ManualBackupResult()
        data class Error(val exception: Exception) : ManualBackupResult()
    }
    
    sealed class AutoBackupSetupResult {
        data class Success(val fileUri: Uri) : AutoBackupSetupResult()
        object Cancelled : AutoBackupSetupResult()
        data class Error(val exception: Exception) : AutoBackupSetupResult()
    }
    
    sealed class BackupOptionsEditResult {
        data class Success(val selectedItems: kotlin.collections.Set<com.oh.bro.backup.SimpleBackupRestoreManager.BackupItemType>) : BackupOptionsEditResult()
        object Cancelled : BackupOptionsEditResult()
        data class Error(val exception: Exception) : BackupOptionsEditResult()
    }
    
    /**
     * Error is used only when the picker could not be registered or launched. If the user closes
     * the picker without choosing a file, the result is Cancelled.
     */
    sealed class FileSelectionResult {
        data class Success(val fileUri: Uri) : FileSelectionResult()
        object Cancelled : FileSelectionResult()
        data class Error(val exception: Exception) : FileSelectionResult()
    }
    
    /**
     * Unlike the other result types, the error here carries a message string instead of an
     * exception, so the callback can show it directly.
     */
    sealed class BackupNowResult {
        object Success : BackupNowResult()
        data class Error(val message: String) : BackupNowResult()
    }
}
