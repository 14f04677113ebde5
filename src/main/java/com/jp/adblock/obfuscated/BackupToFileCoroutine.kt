package com.jp.adblock.obfuscated

import android.net.Uri
import com.oh.bro.activity.MainActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The write step of a backup as a block for withContext: writes the selected items to uri through
 * BackupRunCoroutine and gives true when the backup succeeded. isAutoBackup marks a run for the
 * automatic backup, which is counted and reported as such.
 */
class BackupToFileCoroutine(
    private val isAutoBackup: Boolean,
    private val activity: MainActivity,
    private val uri: Uri,
    private val selection: BackupSelection,
) : Function2<Any?, Any?, Any?> {

    /** Runs the backup with completion as its continuation; returns the result or COROUTINE_SUSPENDED. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        (suspend { BackupRunCoroutine(isAutoBackup, activity, uri, selection).run() })
            .startCoroutineUninterceptedOrReturn(completion as Continuation<Boolean>)
}
