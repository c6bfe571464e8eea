@file:JvmName("ImageBindingAdapters")

package utils

import android.widget.ImageView
import com.squareup.picasso.Picasso

/**
 * Loads the image at url into view; a blank url leaves the view as it is.
 */
fun loadImage(view: ImageView, url: String?) {
    if (url.isNullOrBlank()) return
    Picasso.get().load(url).into(view)
}
