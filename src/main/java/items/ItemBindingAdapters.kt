@file:JvmName("ItemBindingAdapters")

package items

import com.privanix.ui.customViews.recycleview.RecycleViewWidget

/**
 * Fetching shows the loading view, Error its message; anything else shows the list.
 */
fun setItems(view: RecycleViewWidget, items: ItemViewModel?) {
    when (items) {
        is ItemViewModel.Fetching -> view.showLoading()
        is ItemViewModel.Error -> view.showError(items.message)
        else -> view.showContent()
    }
}
