package app.navigation

import com.privanix.R

/**
 * The start screens of the three tabs, where no Up button is shown.
 */
class TopLevelDestinations : HashSet<Int>(getIDs()) {
    companion object {
        fun getIDs(): Set<Int> = setOf(R.id.profile_dest, R.id.home_dest, R.id.library_dest)
    }
}
