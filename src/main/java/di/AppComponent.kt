/*
 * Holds the app's shared objects as lazy properties, each built on its first read and reused
 * afterwards. Later properties read earlier ones, so reading bookRepository first builds bookDao
 * and apiService. The inject overloads copy these objects into fields of screens and of the media
 * service. The overloads for subclasses call the base overload first, so both the base fields and
 * their own fields are filled.
 */
package di

import app.base.BaseActivity
import app.base.BaseFragment
import app.book.dao.BookDao
import app.prefs.PrefsSessionStore
import app.prefs.SessionStore
import app.prefs.getSessionPrefs
import app.repository.AuthenticationRepository
import app.repository.BookRepository
import app.tracklist.TrackListFragment
import com.privanix.App
import com.privanix.dataSource.local.PrivaNixDatabase
import com.privanix.player.MediaPlayerService
import com.privanix.ui.MainActivity
import com.privanix.ui.authentication.FragmentAuthentication
import com.privanix.ui.player.PlayerActivity
import com.tonyodev.fetch2.FetchConfiguration
import factory.ViewModelFactory
import network.ApiConfig
import network.ApiService

/**
 * The app-wide objects, made once on first use, and the injection of the screens and the
 * service that need them.
 */
class AppComponent(private val app: App) {

    /**
     * by lazy synchronizes by default, so two threads reading at once still get one instance.
     */
    val sessionStore: SessionStore by lazy { PrefsSessionStore(app.getSessionPrefs()) }

    val apiService: ApiService by lazy { ApiConfig.create() }

    /**
     * Opens the database from the app on first read.
     */
    val bookDao: BookDao by lazy { PrivaNixDatabase.getDatabase(app).dao }

    val bookRepository: BookRepository by lazy { BookRepository(bookDao, apiService) }

    val authenticationRepository: AuthenticationRepository by lazy { AuthenticationRepository(apiService) }

    val fetchConfiguration: FetchConfiguration by lazy { FetchConfiguration.Builder(app).build() }

    /**
     * Gets the component itself, so every view model shares these same instances.
     */
    val viewModelFactory: ViewModelFactory by lazy { ViewModelFactory(this) }

    /**
     * Sets only the session store; no view model factory is set here.
     */
    fun inject(activity: MainActivity) {
        activity.sessionHelper = sessionStore
    }

    fun inject(activity: BaseActivity<*, *>) {
        activity.viewModelFactory = viewModelFactory
    }

    fun inject(activity: PlayerActivity) {
        // The cast picks the BaseActivity overload; without it the call would resolve to this
        // method again and recurse.
        inject(activity as BaseActivity<*, *>)
        activity.userSession = sessionStore
    }

    fun inject(fragment: BaseFragment<*, *>) {
        fragment.viewModelFactory = viewModelFactory
    }

    fun inject(fragment: FragmentAuthentication) {
        inject(fragment as BaseFragment<*, *>)
        fragment.userSessionHelper = sessionStore
    }

    fun inject(fragment: TrackListFragment) {
        inject(fragment as BaseFragment<*, *>)
        fragment.fetchConfiguration = fetchConfiguration
    }

    /**
     * The service gets its objects without going through a view model.
     */
    fun inject(service: MediaPlayerService) {
        service.bookRepository = bookRepository
        service.userSession = sessionStore
    }
}
