// Stand-in for the ShapeOfView library's ArcView (com.github.florent37:shapeofview, not served by
// the registry), written from the app's callers: the profile layout only uses it as a container.
package com.github.florent37.shapeofview.shapes

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ArcView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
