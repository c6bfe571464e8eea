// Stand-in for the Pinview library (com.goodiebag:pinview, not served by the registry), written
// from the app's callers: one numeric field of at most 5 digits with getValue()/setValue().
package com.goodiebag.pinview

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatEditText

class Pinview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(5))
        gravity = Gravity.CENTER
    }

    fun getValue(): String = text?.toString() ?: ""

    /**
     * Digits past the fifth are cut off by the length filter.
     */
    fun setValue(value: String) {
        setText(value)
    }
}
