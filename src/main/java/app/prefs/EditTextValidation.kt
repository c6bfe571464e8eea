/*
 * Extension helpers validate EditText input and show or clear errors on the field's enclosing
 * TextInputLayout, or on the field itself when there is none. The check functions return false
 * after calling showError, and showError registers a text watcher so that the next edit clears the
 * error again.
 */
package app.prefs

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.widget.EditText
import androidx.annotation.StringRes
import com.google.android.material.textfield.TextInputLayout
import com.privanix.R

/**
 * Looks two parents up, because the field sits inside the layout's inner frame; this is null when
 * the grandparent is not a TextInputLayout.
 */
private val EditText.inputLayout: TextInputLayout?
    get() = (parent?.parent as? TextInputLayout)

val String.isValidEmail: Boolean
    get() = isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * For example, "9123456789" (10 characters) and "09123456789" pass, while "812345678901" fails the
 * prefix check.
 */
val String.isValidPhone: Boolean
    get() = isNotEmpty() && (startsWith("09") || startsWith("9")) && length >= 10

/**
 * Whitespace-only text counts as blank, so "   " shows the message and returns false.
 */
fun EditText.checkNotEmpty(message: String): Boolean {
    val stringCheck = this.text.toString()

    if (stringCheck.isBlank()) {
        this.showError(message)
    }

    return stringCheck.isNotBlank()
}

fun EditText.addTextChangedAction(afterTextChanged: (String) -> Unit) {
    this.addTextChangedListener(object: TextWatcher {
        // This gates onTextChanged so the callback runs once per edit and then waits until
        // afterTextChanged re-arms it.
        var allowCallback = true

        override fun afterTextChanged(editable: Editable?) {
            allowCallback = true
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun onTextChanged(charText: CharSequence?, p1: Int, p2: Int, p3: Int) {
            if (allowCallback) {
                allowCallback = false
                afterTextChanged(charText.toString())
            }
        }
    })
}

fun EditText.clearError() {
    error = null

    this.inputLayout?.let {
        it.error = null
        it.isErrorEnabled = false
        if (it.background!=null) this.background.colorFilter = null
    }
}

fun EditText.showError(errorMsg: String?) {
    this.requestFocus()
    val layout = this.inputLayout
    if (layout!=null) {
        layout.error = errorMsg
    } else {
        error = errorMsg
    }

    // Every showError call adds another watcher, so each error clears on the user's first later
    // edit.
    addTextChangedAction {
        clearError()
    }
}

fun EditText.showErrorRes(@StringRes res: Int) {
    showError(this.context.getString(res))
}

fun EditText.checkEmail(): Boolean {
    val email = text.toString()

    return if (email.isValidEmail) {
        true
    } else {
        showErrorRes(R.string.invalid_email_address)
        false
    }
}

fun EditText.checkPhone(): Boolean {
    val phone = text.toString()

    return if (phone.isValidPhone) {
        true
    } else {
        showErrorRes(R.string.invalid_mobile_address)
        false
    }
}
