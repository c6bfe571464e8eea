// Stand-in for the Permissions library (com.nabinbhandari.android:permissions, not served by the
// registry), written from the app's callers: check one permission, ask for it when missing, and
// call the handler once it is granted.
package com.nabinbhandari.android.permissions

import android.content.Context
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

object Permissions {

    /**
     * A held permission answers at once. Otherwise an activity asks the user, and a refusal
     * shows the rationale; from any other context a missing permission only shows the rationale.
     */
    fun check(context: Context, permission: String, rationale: String?, handler: PermissionHandler) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            handler.onGranted()
            return
        }
        val activity = context as? ComponentActivity
        if (activity == null) {
            showRationale(context, rationale)
            return
        }
        var launcher: ActivityResultLauncher<String>? = null
        launcher = activity.activityResultRegistry.register(
            "permissions_$permission",
            ActivityResultContracts.RequestPermission()
        ) { granted ->
            launcher?.unregister()
            if (granted) handler.onGranted() else showRationale(context, rationale)
        }
        launcher.launch(permission)
    }

    private fun showRationale(context: Context, rationale: String?) {
        if (!rationale.isNullOrEmpty()) Toast.makeText(context, rationale, Toast.LENGTH_LONG).show()
    }
}
