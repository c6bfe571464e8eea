/*
 * Shows a two-column grid of books and opens a detail screen with the tapped book's id. The
 * `books` list is shared by the adapter and two LiveData observers. The full-list observer fills
 * it only while the search box is empty. The search-result observer replaces it with matches, so
 * whichever result arrives last is what the grid shows. onResume sends a logged-out user to
 * authentication and otherwise loads the list once while it is still empty, and pull to refresh
 * reloads it. Back first clears a visible search before handing the press on, and a login event
 * pops the library navigation back to its start.
 */
package com.privanix.ui.library

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import com.privanix.R
import com.privanix.model.Book
import app.binding.RecycleListBinding
import app.event.LoginSuccessEvent
import items.ItemViewModel
import library.BookAdapter
import app.library.LibraryViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import resource.Resource

class LibraryFragment : BaseFragment<RecycleListBinding, LibraryViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_library
    override fun getViewModelClass(): Class<LibraryViewModel> = LibraryViewModel::class.java

    /**
     * The adapter receives this same list object, so every change made here must be followed by a
     * notify call for the grid to match. The list is a field, so it outlives view recreation,
     * which is why onResume only reloads when it is empty.
     */
    private var books: ArrayList<Book> = ArrayList()

    /**
     * نمایش جزئیات کتاب انتخاب‌شده
     */
    private fun onItemClick(position: Int, view: View) {
        // The position indexes into `books`, the list the adapter draws from, so the tapped cell
        // and the book id refer to the same entry.
        val bundle = bundleOf("BOOK_DETAIL_ID" to books[position].bookID)
        findNavController().navigate(R.id.action_library_to_book_detail, bundle)
    }

    /**
     * فراخوانی وقتی لاگین با موفقیت انجام شده
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(@Suppress("UNUSED_PARAMETER") event: LoginSuccessEvent) {
        // The reset is posted to the main looper with a 200 ms delay instead of popping the back
        // stack inside the subscriber itself.
        Handler(Looper.getMainLooper()).postDelayed({ resetNavigation() }, 200L)
    }

    /**
     * بازگشت به صفحه‌ی اصلی
     */
    private fun resetNavigation() {
        val navController =
            Navigation.findNavController(requireActivity(), R.id.nav_host_library)
        // The pop uses the activity's nav_host_library controller, not this fragment's own.
        // Passing false keeps the start destination on the stack and removes everything above it.
        navController.popBackStack(navController.graph.startDestination, false)
    }

    /**
     * پیاده سازی Lifecycle Fragment
     */
    override fun onResume() {
        super.onResume()
        // This check runs on every resume, so coming back from authentication while still logged
        // out navigates there again.
        if (!viewModel.isLoggedIn()) {
            findNavController().navigate(R.id.action_library_to_fragmentAuthentication)
        } else {
            if (books.isEmpty()) viewModel.getBookList()
        }
    }

    /**
     * پیاده سازی فراخوانی Fragment
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Two spans gives two books per row.
        binding.recycleView.setGridLayoutManager(2)
        
        val bookAdapter = BookAdapter(requireContext(), R.layout.item_book, books, ::onItemClick)

        // RecyclerView only accepts setHasStableIds before the adapter has observers, so this call
        // must come before the adapter is assigned on the next line.
        bookAdapter.setHasStableIds(true)
        binding.recycleView.adapter = bookAdapter
        
        // Both observers are tied to viewLifecycleOwner, so they stop with the view and are not
        // stacked up when a new view is created.
        viewModel.getBookListState().observe(viewLifecycleOwner) { onBooksChanged(bookAdapter, it) }
        binding.refresh.setOnRefreshListener { reloadBooks() }

        viewModel.searchBookListLiveData.observe(viewLifecycleOwner) { onBookSearchResult(bookAdapter, it) }
        binding.toolbar.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                // Every edit is forwarded as a query string, including clearing the box to an
                // empty string.
                viewModel.setSearchQuery(text.toString())
            }

            override fun beforeTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.toolbar.isSearchVisible()) {
                    binding.toolbar.onClearSearchClicked()
                } else {
                    // The callback disables itself before re-dispatching back, so the dispatcher
                    // skips it and runs the next handler instead of looping back into this method.
                    isEnabled = false
                    requireActivity().onBackPressed()
                }
            }
        }

         requireActivity().onBackPressedDispatcher.addCallback(
             viewLifecycleOwner,
             onBackPressedCallback
         )
        
        val xlPadding = resources.getDimension(R.dimen._50dp).toInt()
        binding.recycleView.setSpacing(xlPadding)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onBooksChanged(
        bookAdapter: BookAdapter,
        listState: Resource<List<Book>>
    ) {
        when (listState) {
            is Resource.Success -> {
                hideLoading()
                binding.refresh.isRefreshing = false

                val query = binding.toolbar.edtSearch.text
                // While a query is typed, `books` holds search results. A full list that arrives
                // then, for example from pull to refresh, only stops the spinners and is dropped
                // instead of overwriting the matches.
                if (query.isNotEmpty()) return

                books.clear()
                books.addAll(listState.data)
                bookAdapter.notifyDataSetChanged()
            }
            is Resource.Error -> {
                binding.refresh.isRefreshing = false
                hideLoading()
            }
            else -> {}
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onBookSearchResult(
        bookAdapter: BookAdapter,
        listState: Resource<List<Book>>
    ) {
        when (listState) {
            is Resource.Success -> {
                books.clear()
                books.addAll(listState.data)
                bookAdapter.notifyDataSetChanged()
            }
            is Resource.Error -> {
                // On a search error the grid is emptied and the error message is handed to
                // viewModel.items as ItemViewModel.Error.
                books.clear()
                bookAdapter.notifyDataSetChanged()
                viewModel.items.set(ItemViewModel.Error(listState.errorDetails.message))
            }
            else -> {}
        }
    }

    /**
     * بارگذاری مجدد کتابها
     */
    private fun reloadBooks() = viewModel.getBookList()

    /**
     * پیاده سازی inject کردن
     */
    override fun onCreate(bundle: Bundle?) {
        // Injection runs before super.onCreate, so injected fields are already set when the base
        // class uses them.
        appComponent.inject(this)
        super.onCreate(bundle)
    }

    /**
     * ساخت viewdatabinding
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        super.onCreateView(inflater, container, bundle)
        createBinding(inflater, container, 4)
        return binding.root
    }
}
