/*
 * A ViewPager that ignores all touch input, so pages change only when code selects them. By
 * reflection it swaps its internal scroller for one that finishes every scroll at once.
 */
package com.privanix.ui.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

class NonSwipingViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    init {
        initScroller()
    }

    /**
     * Override the Scroller instance with our own class so we can change the
     * duration
     */
    private fun initScroller() {
        // Replaces the pager's private mScroller field. If that field cannot be found or set, the
        // exception is printed and the default scroller stays.
        try {
            val scrollerField = ViewPager::class.java.getDeclaredField("mScroller")
            scrollerField.isAccessible = true

            val scroller = FixedScroller(context)
            scrollerField.set(this, scroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returning false here and in onTouchEvent means the pager neither intercepts nor consumes
     * touches.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    inner class FixedScroller(context: Context) : Scroller(context, DecelerateInterpolator()) {

        @Suppress("MagicNumber")
        override fun startScroll(
            startX: Int,
            startY: Int,
            dx: Int,
            dy: Int,
            duration: Int
        ) {
            // The requested duration is ignored, and 0 is passed so each page change lands
            // immediately.
            super.startScroll(startX, startY, dx, dy, 0)
        }
    }
}
