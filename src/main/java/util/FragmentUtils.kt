package util

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

object FragmentUtils {

    /**
     * Puts fragment into the container through the activity's manager. The commit runs later on
     * the main thread, when the container (which may sit inside another fragment's view) is in
     * the activity's views; state loss is allowed because event handlers call this too.
     */
    fun replaceFragment(activity: AppCompatActivity, containerId: Int, fragment: Fragment) {
        activity.supportFragmentManager
            .beginTransaction()
            .replace(containerId, fragment)
            .commitAllowingStateLoss()
    }
}
