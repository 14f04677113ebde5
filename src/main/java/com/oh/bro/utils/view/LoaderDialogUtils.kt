/*
 * Inflates a loader layout, puts the caller's message into it, and shows it at once as a
 * non-cancelable 280dp-wide alert that slides in from the bottom. The alert is returned so the
 * caller keeps a handle to it.
 */
package com.oh.bro.utils.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.jp.commons.utils.ScreenUtils
import com.oh.bro.R
import com.oh.bro.activity.MainActivity
import com.oh.bro.view.dialog.custom_alert.MyAlert

object LoaderDialogUtils {

    @JvmStatic
    fun showBlockingLoaderDialog(activity: MainActivity, message: String): MyAlert {
        val view = LayoutInflater.from(activity)
                .inflate(R.layout.loader_dialog, null)

        // The !! throws if the inflated layout has no loader_message TextView.
        view.findViewById<TextView>(R.id.loader_message)!!
                .text = message

        // The 5dp margin m goes on the first three sides, and the fourth gets zero.
        val m = ScreenUtils.toPx(5f)
        val alert = MyAlert(view).setWidth(ScreenUtils.toPx(280f)).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setMargin(m, m, m, 0).setCancelable(false)
                .setShowAnimRes(R.anim.show_slide_from_bottom)
                .setHideAnimRes(R.anim.hide_slide_to_bottom)
        // Shown before returning, so callers always receive an alert that is already on screen.
        alert.show()
        return alert
    }

}
