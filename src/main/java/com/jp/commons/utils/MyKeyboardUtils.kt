/*
 * Shows or hides the soft keyboard and decides whether an editor action or key event counts as
 * confirming input. Showing and hiding both post their work to the UI thread, so the keyboard
 * changes after the call returns. Exceptions during setup are swallowed, so failures are silent.
 */
package com.jp.commons.utils

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

object MyKeyboardUtils {
    @JvmStatic
    fun hideKeyboardFrom(activity: Activity) {
        try {
            val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hiding runs later on the main looper, after work already queued there.
            Handler(
                activity.getMainLooper()
            ).post {
                // Grab the window token from the root view of the activity's content
                val view = activity.findViewById<View>(android.R.id.content)!!.rootView

                // Flag 0 asks for the keyboard to be hidden however it was shown.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
            }
        } catch (ignored: Exception) {
        }
    }

    @JvmStatic
    fun isActionOk(actionId: Int, event: KeyEvent?): Boolean {
        // Returns true for any listed action id. When an event exists, it also returns true for
        // the Enter, Search and numpad Enter key codes, or for any key-up event whatever the key.
        return actionId == EditorInfo.IME_ACTION_GO ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_NEXT ||
                actionId == EditorInfo.IME_ACTION_SEND ||
                actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_FLAG_NAVIGATE_NEXT ||
                (event != null &&
                        (event.getKeyCode() == KeyEvent.KEYCODE_ENTER ||
                                event.getKeyCode() == KeyEvent.KEYCODE_SEARCH ||
                                event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_ENTER ||
                                event.getAction() == KeyEvent.KEYCODE_ENTER ||
                                event.getAction() == KeyEvent.ACTION_UP))
    }

    @JvmStatic
    fun showKeyboardFor(context: Context, view: View) {
        try {
            val imm = context.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            // Posting defers the request until the view's queue runs, and the keyboard is
            // requested only if the view actually takes focus.
            view.post(Runnable {
                if (view.requestFocus()) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                    view.requestFocus()
                }
            }
            )
        } catch (ignored: Exception) {
        }
    }
}
