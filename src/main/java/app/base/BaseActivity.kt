/*
 * Generic base screen that wires a data-binding layout, a factory-built view model and an EventBus
 * registration, then turns the view model's Resource stream into UI feedback. A subclass calls
 * initBinding to set the content view and initViewModel to get the view model, which starts
 * observing its LiveData. Each Loading, Success or Error value goes through handleEvent to the
 * open show/hide methods, which by default delegate to a UiFeedback built in onCreate. Error
 * values go on to handleCallEvent, which picks a show method by ErrorType.
 */
package app.base

import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.privanix.App
import com.privanix.dataSource.response.ApiBaseResponse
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

@Suppress("UNCHECKED_CAST")
abstract class BaseActivity<VDB : ViewDataBinding, VM : BaseViewModel> : AppCompatActivity() {
    protected lateinit var binding: VDB
    protected lateinit var viewModel: VM

    /**
     * Must be injected, for example through appComponent, before initViewModel is called, since
     * the ViewModelProvider is built from it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var activity: BaseActivity<VDB, VM>

    private var destroyed: Boolean? = null

    /**
     * Created in onCreate, and every default show/hide method delegates to it, so none of them may
     * run before onCreate.
     */
    lateinit var viewActions: UiFeedback

    /**
     * Loading shows the spinner, and Success hides it and passes the payload on. The payload is
     * cast to ApiBaseResponse, so a success value must carry that type or null.
     */
    private fun handleEvent(activity: BaseActivity<VDB, VM>, event: Resource<*>) {
        when (event) {
            is Resource.Loading -> activity.showLoading()
            is Resource.Success -> {
                activity.hideLoading()
                event.data.let { activity.showResponse(event.data as ApiBaseResponse?) }
            }
            is Resource.Error -> {
                // Loading is hidden here because handleCallEvent does not hide it itself.
                activity.hideLoading()
                activity.handleCallEvent(
                    callEvent = event.errorDetails
                )
            }
        }
    }

    /**
     * Call after viewModelFactory is set. ViewModelProvider hands back the instance kept for this
     * activity across configuration changes, and observation starts at once.
     */
    protected fun initViewModel(): VM {
        viewModel = ViewModelProvider(this, viewModelFactory).get(getViewModelClass())
        observeViewModel()
        return viewModel
    }

    fun handleCallEvent(callEvent: ErrorDetails) {
        // A Response error is shown the same way as a success message, and ResponseError goes to
        // showResponseError. Error and Exception both carry a throwable but reach different
        // handlers.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewActions = UiFeedback.create(this)

        // EventBus registration needs at least one @Subscribe method, which onDefaultEvent
        // supplies, and onDestroy undoes it.
        EventBus.getDefault().register(this)
        activity = this

    }


    override fun onDestroy() {
        destroyed = true
        EventBus.getDefault().unregister(this)
        // viewModel must have been set by initViewModel before the activity is destroyed.
        viewModel.measureTime()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button finishes the activity, and the call still falls through to the
        // superclass.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    protected abstract fun getViewModelClass(): Class<VM>

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected fun initBinding(): VDB {
        // Replaces the content view with the layout from getLayoutId. Setting the lifecycle owner
        // lets LiveData bound in the layout update the views.
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        binding.lifecycleOwner = this
        return binding
    }

    private fun observeViewModel() {
        // The observer is tied to the activity lifecycle, so values arrive only while the activity
        // is started, and they stop after it is destroyed.
        viewModel.getLiveData().observe(
            this,
            Observer {
                handleEvent(this, it)
            }
        )
    }

    /**
     * Because the parameter type is Any, every posted event reaches this method on the main
     * thread, and it ignores them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDefaultEvent(event: Any) {
    }

    /**
     * Subclasses can override this and the other show methods below to replace the UiFeedback
     * default.
     */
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
     * Assumes the application object is App, so any other Application type throws
     * ClassCastException.
     */
    val appComponent: AppComponent
        get() = (application as App).component

    override fun onBackPressed() {
        super.onBackPressed()

    }

}
