package com.jp.adblock.obfuscated

import com.oh.bro.activity.MainActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The file picker step of a backup as a block for withContext: lets the user choose the backup
 * file through AutoBackupCoroutine.selectBackupFile and gives its PickResult.
 */
class FilePickerCoroutine(private val activity: MainActivity) : Function2<Any?, Any?, Any?> {

    /** Runs the picker with completion as its continuation; returns the result or COROUTINE_SUSPENDED. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        (suspend { AutoBackupCoroutine(activity).selectBackupFile() })
            .startCoroutineUninterceptedOrReturn(completion as Continuation<PickResult>)
}
