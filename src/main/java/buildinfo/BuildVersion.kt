/*
 * Tells whether the device runs Android Oreo (API 26) or newer.
 */
package buildinfo

import android.os.Build

object BuildVersion {
    val isOreo: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
