/*
 * create matches the requested class exactly and builds that view model with its dependencies
 * taken from the component. Every view model therefore shares the component's one repository and
 * session store. The result is cast to T unchecked. A class that is not listed, including a
 * subclass of a listed one, throws IllegalArgumentException.
 */
package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.authentication.viewmodel.ForgetPasswordViewModel
import app.authentication.viewmodel.LoginViewModel
import app.authentication.viewmodel.MobileVerifyViewModel
import app.authentication.viewmodel.RegisterViewModel
import app.library.LibraryViewModel
import app.tracklist.TrackViewModel
import di.AppComponent
import player.viewmodel.PlayerViewModel
import viewmodel.BaseViewModel
import viewmodel.BookDetailViewModel
import viewmodel.HomeViewModel
import viewmodel.ProfileViewModel

/**
 * Creates each screen's view model with its repository from the component.
 */
@Suppress("UNCHECKED_CAST")
class ViewModelFactory(private val component: AppComponent) : ViewModelProvider.Factory {

    /**
     * with(component) lets each branch name the component's properties directly; a dependency read
     * here for the first time is built then.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = with(component) {
        // Branches compare Class objects by equality, so only the exact listed classes match.
        when (modelClass) {
            LibraryViewModel::class.java -> LibraryViewModel(bookRepository, sessionStore)
            TrackViewModel::class.java -> TrackViewModel(bookRepository)
            PlayerViewModel::class.java -> PlayerViewModel(bookRepository)
            BookDetailViewModel::class.java -> BookDetailViewModel(bookRepository)
            ProfileViewModel::class.java -> ProfileViewModel(bookRepository, sessionStore)
            HomeViewModel::class.java -> HomeViewModel(sessionStore)
            LoginViewModel::class.java -> LoginViewModel(authenticationRepository, sessionStore)
            RegisterViewModel::class.java -> RegisterViewModel(authenticationRepository)
            MobileVerifyViewModel::class.java -> MobileVerifyViewModel(authenticationRepository)
            ForgetPasswordViewModel::class.java -> ForgetPasswordViewModel(authenticationRepository)
            // BaseViewModel takes no dependencies.
            BaseViewModel::class.java -> BaseViewModel()
            else -> throw IllegalArgumentException("Unknown view model $modelClass")
        } as T
    }
}
