/*
 * Hosts three tab pages in a ViewPager linked to a bottom navigation bar, each page owning its own
 * navigation host. Page changes and tab selections update each other through tabIdMap, and
 * inequality checks stop each update from re-triggering the other. Back goes first to the current
 * page's navigateUp, then returns to the library tab, and only leaves from there. A book id from
 * the launch extras or a BookIdEvent opens book detail in the library nav host after 200 ms.
 */
package com.privanix.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.navigation.Navigation
import androidx.viewpager.widget.ViewPager
import app.base.NavHostContainerFragment
import app.base.NavigationControl
import app.binding.ActivityMainBinding
import app.event.BookIdEvent
import app.library.PlayerBarFragment
import app.prefs.SessionStore
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.privanix.App
import com.privanix.R
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : AppCompatActivity(),
    ViewPager.OnPageChangeListener, BottomNavigationView.OnNavigationItemReselectedListener,
    BottomNavigationView.OnNavigationItemSelectedListener {

    lateinit var binding: ActivityMainBinding

    /**
     * Created once with the activity; the adapter hands out these same instances, and their order
     * must match the keys of tabIdMap.
     */
    private val pages: List<NavigationControl> = listOf(
        NavHostContainerFragment.newInstance(R.layout.content_profile_base, R.id.nav_host_profile),
        NavHostContainerFragment.newInstance(R.layout.content_home_base, R.id.nav_host_home),
        PlayerBarFragment.newInstance(R.layout.content_library_base, R.id.nav_host_library)
    )

    /**
     * Maps page index to bottom-nav item id; indexOf over values gives the page for a tab, which
     * relies on the map's insertion order.
     */
    val tabIdMap = mapOf(
        0 to R.id.profile,
        1 to R.id.home,
        2 to R.id.library
    )

    inner class MainPagerAdapter :
        FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount() = pages.size
        override fun getItem(position: Int) = pages[position] as Fragment
    }

    @Inject
    lateinit var sessionHelper: SessionStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as App).component.inject(this)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs before EventBus registration and before the pager is set up; onEvent only schedules
        // the navigation 200 ms ahead, so nothing here needs the pager yet.
        handleIntentExtras(intent.extras)

        EventBus.getDefault().register(this)

        binding.mainPager.addOnPageChangeListener(this)
        binding.mainPager.adapter = MainPagerAdapter()
        // A limit equal to the page count keeps every page alive, so each nav host keeps its back
        // stack when the user switches tabs.
        binding.mainPager.offscreenPageLimit = pages.size
        binding.bottomNav.setOnNavigationItemSelectedListener(this)
        binding.bottomNav.setOnNavigationItemReselectedListener(this)
        // Opens on the last page, the library tab, which is also where back presses return to.
        binding.mainPager.currentItem = pages.size - 1
    }

    private fun handleIntentExtras(bundle: Bundle?) {
        bundle?.let {
            // getInt returns 0 when the key is missing, so 0 is treated as no book.
            val bookId = it.getInt("BOOK_ID")
            if (bookId != 0) {
                onEvent(BookIdEvent(bookId))
            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onNavigationItemReselected(item: MenuItem) {
        val index = tabIdMap.values.indexOf(item.itemId)
        // Tapping the tab that is already selected resets that page's navigation to its start.
        pages[index].navigateToStart()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val index = tabIdMap.values.indexOf(item.itemId)
        if (binding.mainPager.currentItem != index) {
            selectPage(index)
        }
        return true
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        val itemId = tabIdMap[position] ?: R.id.home
        if (binding.bottomNav.selectedItemId != itemId) {
            binding.bottomNav.selectedItemId = itemId
        }
    }

    override fun onBackPressed() {
        val currentFragment = pages[binding.mainPager.currentItem]
        if (!currentFragment.navigateUp()) {
            // tabIdMap.size - 1 is 2, the library page: back on profile with nothing to pop moves
            // to library, and back again on library leaves the activity.
            if (binding.mainPager.currentItem != tabIdMap.size - 1) {
                val index = tabIdMap.values.indexOf(R.id.library)
                selectPage(index)
            } else {
                super.onBackPressed()
            }
        }
    }

    fun selectPage(index: Int) {
        binding.mainPager.currentItem = index
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BookIdEvent) {
        val delayMillis: Long = 200

        Handler(Looper.getMainLooper()).postDelayed({
            navigateToBookDetail(event, this)
        }, delayMillis)
    }

    companion object {
        private fun navigateToBookDetail(event: BookIdEvent, activity: MainActivity) {
            val bundle = bundleOf("BOOK_DETAIL_ID" to event.bookId)

            val currentDestination =
                Navigation.findNavController(activity, R.id.nav_host_library).currentDestination

            // Skips navigating when book detail is already showing, so repeated events do not
            // stack duplicate detail screens.
            if (currentDestination?.id != R.id.book_detail_dest) {
                Navigation.findNavController(activity, R.id.nav_host_library)
                    .navigate(R.id.action_library_to_book_detail, bundle)
            }
        }
    }
}
