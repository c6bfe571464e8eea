/*
 * Fragment counterpart of the activity base. It registers with EventBus, builds a UiFeedback and
 * the view model in onCreate, and routes the view model's Resource values to the open show/hide
 * methods. The view model exists before onCreateView, so createBinding can bind it into the
 * inflated layout. Unlike in the activity, errors hide loading inside handleCallEvent, and
 * finishActivity closes the host activity.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.privanix.dataSource.response.ApiBaseResponse
import com.privanix.App
import di.AppComponent
import factory.ViewModelFactory
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import resource.ErrorDetails
import resource.ErrorType
import resource.Resource
import viewmodel.BaseViewModel

@Suppress("UNCHECKED_CAST", "PropertyName")
abstract class BaseFragment<VDB : ViewDataBinding, VM : BaseViewModel>() : Fragment() {
    protected lateinit var binding: VDB
    protected lateinit var viewModel: VM

    /**
     * Has to be injected before super.onCreate runs, because onCreate builds the view model from
     * it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var viewActions: UiFeedback
    protected abstract fun getViewModelClass(): Class<VM>

    protected abstract fun getLayoutId(): Int
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // requireContext succeeds here because the fragment is attached by the time onCreate runs.
        viewActions = UiFeedback.create(requireContext())
        initViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // viewModel is always set in onCreate, so this call does not depend on what subclasses do.
        viewModel.measureTime()
    }

    private fun initViewModel(): VM {
        viewModel = ViewModelProvider(this, viewModelFactory).get(getViewModelClass())
        observeViewModel()
        return viewModel
    }

    /**
     * Call from onCreateView. The layout is inflated without being attached to parent, because the
     * fragment manager adds the returned root. When variableId is given, the view model is set as
     * that layout variable and bindings run at once, so the first frame already shows its values.
     */
    protected fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        variableId: Int? = null
    ): VDB {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), parent, false)
        variableId?.let {
            binding.setVariable(it, viewModel)
            binding.executePendingBindings()
        }
        return binding
    }

    fun handleCallEvent(callEvent: ErrorDetails) {
        // Loading is hidden for every error type before the message is chosen.
        hideLoading()
        when (callEvent.errorType) {
            is ErrorType.Response -> {
                showResponse(callEvent.getErrorResponse())
            }
            is ErrorType.ResponseError -> {
                showResponseError(callEvent.getErrorResponse())
            }
            is ErrorType.Error -> {
                showError(callEvent.getThrowable())
            }
            is ErrorType.Exception -> {
                showException(callEvent.getThrowable())
            }
        }
    }

    private fun observeViewModel() {
        // Observing with the fragment as owner starts in onCreate and lasts until onDestroy, so it
        // spans view recreation.
        viewModel.getLiveData().observe(
            this,
            Observer {
                handleEvent(this, it)
            }
        )
    }

    /**
     * A success payload is cast to ApiBaseResponse. Error delegates entirely to handleCallEvent,
     * which also hides loading.
     */
    private fun handleEvent(fragment: BaseFragment<VDB, VM>, event: Resource<*>) {
        when (event) {
            is Resource.Loading -> fragment.showLoading()
            is Resource.Success -> {
                fragment.hideLoading()
                event.data.let { fragment.showResponse(event.data as ApiBaseResponse?) }
            }
            is Resource.Error -> {
                fragment.handleCallEvent(
                    callEvent = event.errorDetails
                )
            }
        }
    }

    /**
     * Gives EventBus the subscriber method it requires. Every posted event arrives on the main
     * thread and is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDefaultEvent(event: Any) {
    }

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached.
     */
    protected fun finishActivity() {
        requireActivity().finish()
    }

    open fun showLoading() {
        viewActions.showLoading()
    }

    open fun hideLoading() {
        viewActions.hideLoading()
    }

    open fun showResponse(response: ApiBaseResponse?) {
        viewActions.showResponse(response)
    }

    open fun showResponseError(response: ApiBaseResponse?) {
        viewActions.showResponseError(response)
    }

    open fun showException(ex: Throwable?) {
        viewActions.showException(ex)
    }

    open fun showError(e: Throwable?) {
        viewActions.showError(e)
    }

    /**
     * Needs an attached fragment and an application of type App.
     */
    val appComponent: AppComponent
        get() = (requireActivity().application as App).component

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
