/*
 * Host fragment that receives a layout id and a navigation host id through its arguments, inflates
 * that layout, and handles up navigation through the NavController found under the host id.
 */
package com.privanix.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.ActivityKt;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;

import destinations.NavDestinations;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import views.NavigateUpListener;
import views.NavigationHost;

public final class BaseNavigationFragment extends Fragment implements NavigationHost {

  public static final BaseNavigationFragment.Companion Companion =
      new BaseNavigationFragment.Companion((DefaultConstructorMarker)null);

  private int layoutId;

  private int navHostId;

  private final int unsetId;

  public static final class Companion {
    private Companion() {}

    public Companion(DefaultConstructorMarker constructorMarker) {
      this();
    }

    /**
     * Both ids go into the argument bundle so they survive recreation; onCreate reads them back
     * under the same keys.
     */
    public final BaseNavigationFragment newInstance(int layoutId, int navHostId) {
      BaseNavigationFragment fragment = new BaseNavigationFragment();
      Bundle args = new Bundle();
      args.putInt("layout_key", layoutId);
      args.putInt("nav_host_key", navHostId);
      Unit unit = Unit.INSTANCE;
      fragment.setArguments(args);
      return fragment;
    }
  }

  // Fallback for navigating up: never handles it.
  public static final class UpNavigationListener extends Lambda implements Function0 {
    /**
     * Shared single instance; invoke returns the boxed result of isEnabled, which is false.
     */
    public static final BaseNavigationFragment.UpNavigationListener INSTANCE = new BaseNavigationFragment.UpNavigationListener();

    public UpNavigationListener() {
      super(0);
    }

    public final boolean isEnabled() {
      return false;
    }

    @Override
    public Object invoke() {
      return this.isEnabled();
    }
  }

  public BaseNavigationFragment() {
    // -1 marks an id that was never supplied; both ids keep it until onCreate finds arguments.
    this.unsetId = -1;
    this.layoutId = -1;
    this.navHostId = -1;
    Set<Integer> topLevelIds = NavDestinations.topLevelIds();
    UpNavigationListener fallback = UpNavigationListener.INSTANCE;
    new AppBarConfiguration.Builder(topLevelIds)
        .setOpenableLayout(null)
        .setFallbackOnNavigateUpListener(new NavigateUpListener(fallback))
        .build();
  }

  @Override
  public void navigateUp() {
    NavController navController = ActivityKt.findNavController(this.requireActivity(), this.navHostId);
    // Pops back to the graph's start destination; passing false keeps the start destination itself
    // on the stack.
    navController.popBackStack(navController.getGraph().getStartDestination(), false);
  }

  @Override
  public boolean canNavigateUp() {
    // Performs the up navigation on the controller and returns whether it moved to another
    // destination.
    return Navigation.findNavController(this.requireActivity(), this.navHostId).navigateUp();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = this.getArguments();
    // Without arguments both ids stay at -1, so onCreateView returns no view.
    if (args != null) {
      this.layoutId = args.getInt("layout_key");
      this.navHostId = args.getInt("nav_host_key");
      Unit unit = Unit.INSTANCE;
    }

  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A null view means the fragment shows no UI of its own.
    return this.layoutId == this.unsetId ? null : inflater.inflate(this.layoutId, container, false);
  }

  @Override
  public void onStart() {
    super.onStart();
  }
}
