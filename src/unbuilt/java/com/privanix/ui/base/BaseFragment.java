/*
 * Base fragment that connects a data-binding layout to a view model and routes the view model's
 * results to a ViewActions helper, which handles loading, success, navigation and errors. onCreate
 * registers the fragment with EventBus, creates the ViewActions and then gets the view model. It
 * then observes the view model's resource LiveData, so Loading, Success and Event values become
 * showLoading, onSuccess and handleCallEvent calls. Subclasses supply the layout id and view model
 * class and call createBinding when they build their view. onStop unregisters from EventBus and
 * releases the view model.
 */
package com.privanix.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import calls.CallEvent;
import calls.CallType;
import calls.Resource;

import extensions.NavigatorProvider;

import factories.ViewModelFactory;

import kotlin.jvm.internal.Intrinsics;

import navigator.Navigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import payloads.Payload;

import viewmodels.BaseViewModel;

import views.ViewActions;

public abstract class BaseFragment<VDB extends ViewDataBinding, VM extends BaseViewModel>
    extends Fragment {

  /**
   * Public so it can be set from outside before onCreate; getViewModelFactory throws if it is
   * still null when the view model is created.
   */
  public ViewModelFactory viewModelFactory;

  protected VDB binding;

  /**
   * Created in onCreate from the context; each show, hide and result method below throws an
   * uninitialized-property exception if called before then.
   */
  private ViewActions viewActions;

  protected VM viewModel;

  // Gives EventBus a subscriber method to find when this fragment registers.
  @Subscribe(threadMode = ThreadMode.MAIN)
  public final void onDefaultEvent(Object o) {}

  /**
   * The ViewModelProvider is scoped to this fragment, so repeated calls for the same class return
   * the same stored instance. The view model is stored before subscribeLoadingListener runs
   * because that method reads it through getViewModel.
   */
  private final VM initViewModel() {
    ViewModel viewModel = new ViewModelProvider(this, getViewModelFactory()).get(getViewModelClass());
    setViewModel((VM) viewModel);
    subscribeLoadingListener();
    return (VM) viewModel;
  }

  /**
   * Every event hides the loading indicator first and then dispatches on the call type; a type
   * that matches none of the four branches ends after the hide.
   */
  public final void handleCallEvent(CallEvent callEvent) {
    hideLoading();
    CallType type = callEvent.getType();
    if (type instanceof CallType.Success)
      onSuccess(callEvent.getPayload());
    else if (type instanceof CallType.Navigate)
      onNavigate(callEvent.getPayload());
    else if (type instanceof CallType.Failure)
      onFailure(callEvent.getError());
    else if (type instanceof CallType.Crash) onCallError(callEvent.getError());
  }

  protected final void

  finishActivity() {
    requireActivity().finish();
  }

  public final Navigator getNavigator() {
    FragmentActivity activity = requireActivity();
    return NavigatorProvider.getNavigator(activity);
  }

  public void hideLoading() {
    ViewActions viewActions = this.viewActions;
    if (viewActions == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewActions");
      throw null;
    }
    viewActions.hideLoading();
  }

  public void onCallError(Throwable error) {
    ViewActions viewActions = this.viewActions;
    if (viewActions == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewActions");
      throw null;
    }
    viewActions.onCallError(error);
  }

  public void onFailure(Throwable error) {
    ViewActions viewActions = this.viewActions;
    if (viewActions == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewActions");
      throw null;
    }
    viewActions.onFailure(error);
  }

  public void onNavigate(Payload payload) {
    ViewActions viewActions = this.viewActions;
    if (viewActions == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewActions");
      throw null;
    }
    viewActions.onNavigate(payload);
  }

  public void onSuccess(Payload payload) {
    ViewActions viewActions = this.viewActions;
    if (viewActions == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewActions");
      throw null;
    }
    viewActions.onSuccess(payload);
  }

  public void showLoading() {
    ViewActions viewActions = this.viewActions;
    if (viewActions == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewActions");
      throw null;
    }
    viewActions.showLoading();
  }

  private final void subscribeLoadingListener() {
    BaseFragment<VDB, VM> fragment = this;
    // The fragment is the lifecycle owner, so values arrive only while it is at least started, and
    // the observer is dropped when the fragment is destroyed.
    getViewModel().getResourceLiveData().observe(this,
        resource -> onResourceChanged(fragment, (Resource) resource));
  }

  /**
   * Success calls hideLoading itself because it goes straight to onSuccess, while Event reaches
   * hideLoading through handleCallEvent; any other resource type is ignored.
   */
  private static final void onResourceChanged(BaseFragment<?, ?> fragment, Resource resource) {
    if (resource instanceof Resource.Loading) {
      fragment.showLoading();
    } else if (resource instanceof Resource.Success) {
      fragment.hideLoading();
      fragment.onSuccess((Payload) ((Resource.Success) resource).getData());
    } else if (resource instanceof Resource.Event) {
      fragment.handleCallEvent(((Resource.Event) resource).getEvent());
    }
  }

  // Default-argument bridge: bit 4 of the mask means variableId was left out.
  public static ViewDataBinding createBinding$default(BaseFragment fragment, LayoutInflater inflater,
      ViewGroup parentFragment, Integer variableId, int mask, Object marker) {
    // A non-null marker means a super call with default arguments, which this bridge refuses.
    if (marker != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: bind");
    }
    // When that mask bit is set, the caller's variableId is dropped and null is passed, so the
    // binding gets no variable.
    return fragment.createBinding(inflater, parentFragment, (mask & 4) != 0 ? null : variableId);
  }

  protected abstract int getLayoutId();

  protected final VDB getBinding() {
    VDB binding = this.binding;
    if (binding != null)
      return binding;
    else {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
  }

  protected final VM getViewModel() {
    VM viewModel = this.viewModel;
    if (viewModel != null)
      return viewModel;
    else {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw null;
    }
  }

  protected abstract Class<VM> getViewModelClass();

  public final ViewModelFactory getViewModelFactory() {
    ViewModelFactory viewModelFactory = this.viewModelFactory;
    if (viewModelFactory != null)
      return viewModelFactory;
    else {
      Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
      throw null;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
    Context context = requireContext();
    // viewActions must be assigned before initViewModel, because the resource observer set up
    // there calls showLoading and the other ViewActions-backed methods.
    this.viewActions = ViewActions.companion.create(context);
    initViewModel();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onStop() {
    super.onStop();
    // Unregisters the EventBus subscription made in onCreate and calls release on the view model
    // each time the fragment stops.
    EventBus.getDefault().unregister(this);
    getViewModel().release();
  }

  protected final void setBinding(VDB binding) {
    this.binding = binding;
  }

  protected final void setViewModel(VM viewModel) {
    this.viewModel = viewModel;
  }

  /**
   * Inflates getLayoutId without attaching it to parentFragment and stores the result in binding.
   * A null variableId only inflates. A non-null id also sets the view model on that binding
   * variable, and executePendingBindings applies it at once instead of on the next frame. The view
   * model must already exist, which holds once onCreate has run.
   */
  protected final VDB createBinding(LayoutInflater inflater, ViewGroup parentFragment, Integer variableId) {
    ViewDataBinding inflate = DataBindingUtil.inflate(inflater, this.getLayoutId(), parentFragment, false);
    this.setBinding((VDB) inflate);
    if (variableId == null)
      return this.getBinding();
    else {
      int intValue = variableId;
      this.getBinding().setVariable(intValue, this.getViewModel());
      this.getBinding().executePendingBindings();
      return this.getBinding();
    }
  }
}
