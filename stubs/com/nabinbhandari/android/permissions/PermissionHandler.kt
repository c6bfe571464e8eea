// Stand-in for the Permissions library (com.nabinbhandari.android:permissions, not served by the
// registry), written from the app's callers: the callback Permissions.check answers.
package com.nabinbhandari.android.permissions

abstract class PermissionHandler {
    /**
     * Called once the permission is held.
     */
    abstract fun onGranted()
}
