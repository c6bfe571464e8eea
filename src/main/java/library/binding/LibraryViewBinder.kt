/*
 * Binds a LibraryFragment's views; the nested factory builds a binder from an AppComponent.
 */
package library.binding

import di.AppComponent
import com.privanix.ui.library.LibraryFragment

interface LibraryViewBinder {

    fun bind(fragment: LibraryFragment)

    interface LibraryViewBinderFactory {
        fun create(component: AppComponent): LibraryViewBinder
    }
}
