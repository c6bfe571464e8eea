/*
 * Inflates its layout into itself and switches among three states. showLoading shows the load-more
 * layout and the wheel, showMessage hides both and shows the text, and hide hides the whole view
 * and leaves its children as they were.
 */
package com.privanix.ui.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.LoadingProgressBinding

/**
 * The list's state view: a progress wheel while loading, or a message in its place.
 */
class LoadingProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Passing this as the parent attaches the inflated views to this FrameLayout.
     */
    private val binding: LoadingProgressBinding =
        LoadingProgressBinding.inflate(LayoutInflater.from(context), this)

    fun showLoading() {
        visibility = View.VISIBLE
        binding.noItemView.visibility = View.GONE
        binding.loadMoreLayout.visibility = View.VISIBLE
        binding.progressWheel.visibility = View.VISIBLE
    }

    fun showMessage(message: String?) {
        visibility = View.VISIBLE
        binding.loadMoreLayout.visibility = View.GONE
        binding.progressWheel.visibility = View.GONE
        // A null message shows empty text.
        binding.noItemView.text = message
        binding.noItemView.visibility = View.VISIBLE
    }

    fun hide() {
        // Children keep their state; the next show call sets them again.
        visibility = View.GONE
    }
}
