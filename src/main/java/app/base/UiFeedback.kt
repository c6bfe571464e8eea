/*
 * Holds a context and uses it to show a loading dialog and toast messages. Instances come only
 * from create, which sets the context the other methods need. showLoading and hideLoading share
 * one dialog reference, so this instance shows at most one spinner at a time.
 */
package app.base

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.ProgressBar
import android.widget.Toast
import com.privanix.R
import com.privanix.dataSource.response.ApiBaseResponse

class UiFeedback private constructor() {

    private lateinit var context: Context
    private var loadingDialog: Dialog? = null
    fun hideLoading() {
        // Does nothing when no dialog has been built or it is already gone, and the reference is
        // kept either way.
        if (this.loadingDialog != null && this.loadingDialog!!.isShowing) {
            this.loadingDialog!!.dismiss()
        }
    }

    fun showLoading() {
        // Each call dismisses the dialog of the previous call and builds a new one.
        hideLoading()
        // The custom theme plus a transparent background leaves only the spinner visible.
        loadingDialog = Dialog(this.context, R.style.CustomLoadingDialogTheme)
        // Window features have to be requested before the content view is set.
        loadingDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        loadingDialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        loadingDialog?.setContentView(
            ProgressBar(
                loadingDialog?.context
            )
        )
        if (this.loadingDialog != null && !this.loadingDialog!!.isShowing) {
            this.loadingDialog!!.show()
        }
    }

    /**
     * The throwable is ignored, so every error shows the same fixed short message.
     */
    fun showError(e: Throwable?) {
        Toast.makeText(
            context,
            "خطا در اتصال به اینترنت!",
            Toast.LENGTH_SHORT
        ).show()
    }


    /**
     * Shows the response's msg for a long duration, and a null response gives null text.
     */
    fun showResponse(response: ApiBaseResponse?) {
        Toast.makeText(
            context,
            response?.msg,
            Toast.LENGTH_LONG
        ).show()

    }

    fun showException(ex: Throwable?) {
    }

    fun showResponseError(response: ApiBaseResponse?) {
    }

    companion object {


        /**
         * This is the only way to build an instance, so context is set before any other method
         * runs.
         */
        fun create(context: Context): UiFeedback {
            val ui = UiFeedback()
            ui.context = context
            return ui
        }
    }

}
