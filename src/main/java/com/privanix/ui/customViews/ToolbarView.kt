/*
 * A toolbar that inflates its own layout with a title, back button, search icon and search field,
 * set up from the ToolbarView XML attributes. Clicks on those children go through onClick. Back
 * finishes the hosting Activity found by unwrapping the context. The search icon opens the search
 * bar and keyboard, and the clear icon empties or closes it. Inside a CollapsingToolbarLayout
 * within an AppBarLayout, it follows the app bar offset to fade its background and switch color
 * scheme. The binding is released on detach or when a child is removed.
 */
package com.privanix.ui.customViews

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import helpers.KeyboardUtils
import app.binding.ToolbarViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.privanix.R
import kotlin.math.abs
import kotlin.math.absoluteValue

@Suppress("CallbackWrongFunctionName", "TooManyFunctions")
class ToolbarView : Toolbar, View.OnClickListener {
    private var showSearchButton = false
    private var showBackButton: Boolean = false
    private var titleText: String? = null
    /**
     * Guards onLayout so the offset listener is added only once across repeated layouts.
     */
    private var attachedToAppBar = false
    /**
     * When false, app bar offset changes leave the background and colors untouched.
     */
    var alphaForActionBar = true

    /**
     * Inflated at construction with this view as parent. It is set to null on detach or child
     * removal.
     */
    private var _binding: ToolbarViewBinding? =
        ToolbarViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * After _binding is released, any access through this getter fails with a NullPointerException
     * from !!.
     */
    private val binding: ToolbarViewBinding
        get() = _binding!!

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(
            context,
            attrs,
            0
        )
    }

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        _binding = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        _binding = null
    }

    /**
     * The check runs after layout, so both heights are measured. scroll is computed once at attach
     * time. For an app bar of 560 and a toolbar of 140 it is 420.
     */
    @Suppress("MagicNumber")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!attachedToAppBar && parent != null && parent.parent != null &&
            parent is CollapsingToolbarLayout &&
            parent.parent is AppBarLayout
        ) {
            attachedToAppBar = true
            val appBar = parent.parent as AppBarLayout
            val scroll = appBar.height - height
            appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                onAppBarOffsetChanged(
                    this, scroll, appBarLayout, verticalOffset
                )
            })
        }
    }

    /**
     * A fully collapsed bar selects the white scheme and an expanded one (offset 0) selects the
     * black one. Offsets in between keep the last choice.
     */
    private fun updateTitleColor(offset: Int, scroll: Int) {
        if (abs(offset) >= scroll) {
            setColorScheme(R.color.white)
        } else if (offset >= 0) {
            setColorScheme(R.color.black)
        }
    }

    @Suppress("MagicNumber")
    private fun updateBackgroundAlpha(offset: Int, scroll: Int) {
        if (offset >= scroll) {
            background.alpha = 255
        } else if (offset < 0) {
            background.alpha = (255.0 / scroll * offset).toInt().absoluteValue
        } else {
            setTitle("")
            background.alpha = 0
        }
    }

    @Suppress(
        "MagicNumber",
        "SpreadOperator",
        "LongMethod"
    )
    /**
     * The styled attributes are read and recycled before the binding is configured. A missing
     * titleText gives null, which setTitle ignores.
     */
    private fun initAttributes(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) {

        elevation = 10f
        setPadding(0, 0, 0, 0)
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
        setContentInsetsAbsolute(0, 0)
        setContentInsetsRelative(0, 0)
        val styledAttributes =
            getContext().obtainStyledAttributes(
                attrs,
                R.styleable.ToolbarView,
                defStyle,
                0
            )

        titleText = styledAttributes.getString(R.styleable.ToolbarView_titleText)
        showBackButton = styledAttributes.getBoolean(R.styleable.ToolbarView_showBackButton, false)
        showSearchButton = styledAttributes.getBoolean(R.styleable.ToolbarView_showSearchButton, false)

        styledAttributes.recycle()

        binding.apply {
            backButton.visibility = if (showBackButton) View.VISIBLE else View.GONE
            searchIcon.visibility = if (showSearchButton) View.VISIBLE else View.GONE
            searchIcon.setOnClickListener(this@ToolbarView)
            backButton.setOnClickListener(this@ToolbarView)
            removeSearchButton.setOnClickListener(this@ToolbarView)
        }

        setTitle(titleText)
    }

    /**
     * Walks the ContextWrapper chain recursively. It returns null when the chain ends in a context
     * that is neither an Activity nor a wrapper.
     */
    private fun findActivity(
        context: Context?
    ): Activity? {
        if (context == null) {
            return null
        } else if (context is Activity) {
            return context
        } else if (context is ContextWrapper) {
            return findActivity(
                context.baseContext
            )
        }
        return null
    }

    /**
     * A null title is ignored and the previous text stays. Blank text uses INVISIBLE, so the title
     * keeps its space in the layout.
     */
    fun setTitle(newTitle: String?) {
        newTitle?.let {
            binding.titleView.text = it
            binding.titleView.visibility = if (it.isBlank()) View.INVISIBLE else View.VISIBLE
        }
    }

    fun isSearchVisible(): Boolean {
        return searchView.visibility == View.VISIBLE
    }


    fun hideSearchView() {
        binding.lntSearch.visibility = View.GONE
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
    }

    /**
     * Two steps. With text present, the click clears it and hides the keyboard, and the search bar
     * stays open. With the field empty, the click closes the bar. In both cases the listener gets
     * the text as it was before clearing.
     */
    fun onClearSearchClicked() {
        binding.edtSearch.text.toString().let {
            if (!it.isBlank()) {
                binding.edtSearch.let { searchEdit ->
                    KeyboardUtils.hideKeyboard(context, searchEdit)
                }
                binding.edtSearch.setText("")
            } else {
                binding.edtSearch.setText("")
                binding.edtSearch.requestFocus()
                binding.edtSearch.let { searchEdit -> KeyboardUtils.hideKeyboard(context, searchEdit) }
                hideSearchView()
            }
            clearSearchListener?.invoke(it)
        }
    }

    fun setColorScheme(colorID: Int) {
    }

    private fun onAppBarOffsetChanged(view: ToolbarView, scroll: Int, appBarLayout: AppBarLayout, offset: Int) {
        if (this.alphaForActionBar) {
            this.updateBackgroundAlpha(offset, scroll)
            this.updateTitleColor(offset, scroll)
        }
    }

    /**
     * Focus is posted 100 ms after the bar becomes visible.
     */
    fun showSearchView() {
        binding.lntSearch.visibility = View.VISIBLE
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        binding.lntSearch.postDelayed(
            {
                this.focusSearchEdit(this) }, 100L
        )
    }

    private fun focusSearchEdit(view: ToolbarView) {
        // The view may have been detached, and its binding dropped, before the focus runs.
        view._binding?.edtSearch?.requestFocus()
    }

    var clearSearchListener: ((String) -> Unit)? = null

    /**
     * Ids not matching the back, search or clear views are ignored.
     */
    override fun onClick(v: View?) {
        v?.let {
            when(it.id) {
                R.id.img_back -> {
                    val activity = findActivity(context)
                    activity?.let {
                        activity.finish()
                    }
                }
                R.id.ic_search -> {
                    showSearchView()
                    KeyboardUtils.showKeyboard(context, binding.edtSearch)
                }
                R.id.img_toolbar_remove_search_text -> {
                    onClearSearchClicked()
                }
            }
        }
    }

    /**
     * Both accessors go through binding, so they fail once the binding has been released.
     */
    val edtSearch: EditText
        get() = binding.edtSearch

    val searchView: LinearLayout
        get() = binding.lntSearch
}
