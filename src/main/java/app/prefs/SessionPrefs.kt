/*
 * Opens the app's private session preferences file, named after the package.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

fun Context.getSessionPrefs(): SharedPreferences {
    return getSharedPreferences("${packageName}_session", Context.MODE_PRIVATE)
}
