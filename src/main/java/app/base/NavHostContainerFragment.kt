/*
 * Fragment that inflates a layout given by argument and acts as NavigationControl for a NavHost
 * named by an id. It reaches that NavController through the host activity. newInstance packs both
 * ids into the arguments and onCreate reads them back, so until onCreate runs navHostId stays -1.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import app.navigation.TopLevelDestinations

class NavHostContainerFragment : Fragment(), NavigationControl {
    /**
     * Sentinel for "no layout". With it, onCreateView returns null and the fragment has no view.
     */
    private val noLayoutId = -1
    private var layoutId = noLayoutId
    private var navHostId = -1

    companion object {
        /**
         * The keys must match those read in onCreate.
         */
        fun newInstance(layoutId: Int, navHostId: Int): NavHostContainerFragment {
            val args = Bundle()
            args.putInt("layout_key", layoutId)
            args.putInt("nav_host_key", navHostId)
            val fragment = NavHostContainerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private object FalseSupplier : () -> Boolean {
        override fun invoke(): Boolean {
            return false
        }
    }

    /**
     * Destinations from TopLevelDestinations get no Up arrow. No openable layout is set, and the
     * fallback listener reports that Up was not handled.
     */
    private val appBarConfiguration =
        AppBarConfiguration.Builder(
            TopLevelDestinations
                .getIDs()
        ).setOpenableLayout(null)
            .setFallbackOnNavigateUpListener(FalseSupplier).build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If arguments exist but lack a key, getInt yields 0 rather than the -1 defaults.
        arguments?.let {
            layoutId = it.getInt("layout_key")
            navHostId = it.getInt("nav_host_key")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return if (layoutId == noLayoutId) {
            null
        } else {
            inflater.inflate(layoutId, container, false)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun navigateUp(): Boolean {
        // Returns false when the back stack has nothing to pop.
        return requireActivity().findNavController(navHostId).navigateUp()
    }

    override fun navigateToStart() {
        val navController = requireActivity().findNavController(navHostId)
        // Pops everything above the start destination but keeps that destination, so the stack
        // start→A→B becomes start.
        navController.popBackStack(
            navController.graph.startDestination,
            false
        )
    }
}
