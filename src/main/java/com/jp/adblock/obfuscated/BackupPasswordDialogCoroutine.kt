package com.jp.adblock.obfuscated

import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.oh.bro.R
import com.oh.bro.activity.MainActivity
import java.util.ArrayList
import java.util.Arrays
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import np.NPFog

/**
 * Coroutine-based implementation for BackupPasswordDialog
 */
class BackupPasswordDialogCoroutine(private val activity: MainActivity) {

    /**
     * Handle password submission with coroutine
     */
    suspend fun submitPassword(
        handler: PasswordSubmitHandler,
        pwd: CharArray,
        passwordInput: EditText,
        passwordSaved: Ref.BooleanRef,
        listener: PasswordResultListener,
        onFinished: Runnable,
        applyButton: Button,
        cancelButton: Button,
        confirmInput: EditText,
    ) {
        // pwd is zero-filled in the finally block whether submit returns or throws, so callers
        // must not read it afterwards.
        val message: String? = try {
            handler.submit(pwd)
        } catch (e: Exception) {
            Log.e("BackupPasswordDialog", "Password submit failed", e)
            // A thrown exception becomes a localized message, so the result is still shown.
            activity.getString(NPFog.d(2139270037))
        } finally {
            // Wipe the password from memory
            Arrays.fill(pwd, '\u0000')
        }

        // Views are only touched on Dispatchers.Main.
        withContext(Dispatchers.Main) {
            showSubmitResult(
                message,
                activity,
                passwordInput,
                passwordSaved,
                listener,
                onFinished,
                applyButton,
                cancelButton,
                confirmInput
            )
        }
    }

    /**
     * Save the submitted password with coroutine
     */
    suspend fun onSubmitResult(
        password: String,
        progressBar: ProgressBar,
        delete: ImageButton,
        passwordInput: EditText,
        pwdList: ArrayList<PasswordEntry>,
        dismissOnSave: Ref.BooleanRef,
        dismisser: DialogDismisser,
        passwordSaved: Ref.BooleanRef,
        dialogView: LinearLayout,
    ) {
        // Hashing runs on Dispatchers.IO, and a null result means it failed.
        val newPassword = withContext(Dispatchers.IO) {
            hashPassword(password)
        }
        // The spinner is hidden and delete is shown whether or not hashing succeeded.
        delete.visibility = View.VISIBLE
        progressBar.visibility = View.GONE

        // On failure the error is shown on the input and the stored list is left unchanged.
        if (newPassword == null) {
            passwordInput.error = activity.getString(NPFog.d(2139269245))
        } else {
            // 保存到密码列表
            val updatedList = pwdList.filterNot { it.password == password }
            val additional = PasswordEntry(password, newPassword, true)
            savePasswordEntries(
                updatedList + additional
            )
            // When the dialog closes on save, the input reset, toast and view refresh are skipped.
            if (dismissOnSave.element) {
                dismisser.dismiss()
                return
            }
            // The flag is set before updatePasswordViews, which is passed it.
            passwordSaved.element = true
            passwordInput.setText("")
            hideKeyboard(activity)
            makeToast(activity, R.string.done)
                .show()
            updatePasswordViews(
                dialogView,
                activity,
                passwordSaved
            )
        }
    }

}
