/*
 * For one load, Glide calls onLoadStarted, then either onResourceReady or onLoadFailed, and later
 * onLoadCleared when the request is cleared.
 */
package com.jp.adblock.obfuscated

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.Target
import com.oh.bro.R

/**
 * Where the file viewer's picture load ends: the loaded resource, turned into a drawable by
 * toDrawable, is shown in view and the loading layout hidden; a failed load shows the viewer's
 * error. A cleared load (the pictures freed while the app is hidden) takes the image off the view.
 */
class SizedImageTarget<R>(
    @JvmField val owner: FileDownloader,
    @JvmField val view: AnimatedImageView,
    @JvmField val toDrawable: Function1<Any?, Any?>,
) : Target<R> {

    override fun onLoadStarted(placeholder: Drawable?) {
        owner.showProgress(null)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        owner.showError(R.string.file_viewer_cant_show)
    }

    override fun onResourceReady(resource: R) {
        // toDrawable must return a Drawable, or the cast throws a ClassCastException here.
        view.setImage(toDrawable.invoke(resource) as Drawable)
        owner.errorLayout.visibility = View.GONE
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // The callback is unset first so that the old drawable, an animation for example, stops
        // invalidating the view once it is removed.
        view.image?.callback = null
        view.image = null
        view.invalidate()
    }
}
