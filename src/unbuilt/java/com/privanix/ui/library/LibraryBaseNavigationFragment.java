/*
 * Navigation host fragment that also shows a small player bar for the book and track saved as JSON
 * in preferences under TAG_BOOK and TAG_TRACK. onViewCreated fills the bar from those saved values
 * and wires the close, bar and play/pause clicks. It also observes the media service's track and
 * book LiveData to update the play button, loading view and page count. Close clears both saved
 * values and sends a finish broadcast, the bar opens the player screen, and play/pause sends a
 * broadcast with the saved ids. Layout and host ids arrive through newInstance arguments, and up
 * navigation uses the NavController under the host id.
 */
package com.privanix.ui.library;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.navigation.ActivityKt;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;

import bindings.LibraryNavigationBinding;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.gson.Gson;
import com.privanix.R;
import com.privanix.player.MediaPlayerService;
import com.privanix.ui.player.PlayerActivity;

import destinations.NavDestinations;

import extensions.PlayerIntents;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import models.Book;
import models.PlayState;
import models.Track;

import navigation.NavigateUpListener;

import prefs.Prefs;

import views.NavigationHost;

public final class LibraryBaseNavigationFragment extends Fragment implements NavigationHost {

  public static final LibraryBaseNavigationFragment.Companion Companion =
      new LibraryBaseNavigationFragment.Companion((DefaultConstructorMarker)null);

  /**
   * Non-null only between onCreateView and onDestroyView; getBinding throws outside that window.
   */
  private LibraryNavigationBinding binding;

  private int layoutId;

  private int navHostId;

  private final int unsetId;

  public static final class Companion {
    private Companion() {}

    public Companion(DefaultConstructorMarker constructorMarker) {
      this();
    }

    public final LibraryBaseNavigationFragment newInstance(int layoutId, int navHostId) {
      LibraryBaseNavigationFragment fragment = new LibraryBaseNavigationFragment();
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
    public static final LibraryBaseNavigationFragment.UpNavigationListener INSTANCE = new LibraryBaseNavigationFragment.UpNavigationListener();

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

  public LibraryBaseNavigationFragment() {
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

  /**
   * Builds a shape whose four corners are all rounded by the border_radius_hug dimension (corner
   * family 0 is Material's rounded family) and sets it as the player container's background.
   */
  private final void setupCornerRadius() {
    float radius = getResources().getDimension(R.dimen.border_radius_hug);
    ShapeAppearanceModel shapeAppearanceModel = (new ShapeAppearanceModel()).toBuilder().setAllCorners(0, radius).build();
    MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
    ViewCompat.setBackground(this.getBinding().playerContainer, shapeDrawable);
  }

  /**
   * checkNotNull throws a NullPointerException once the view has been destroyed, so callers must
   * run within the view lifecycle.
   */
  private final LibraryNavigationBinding getBinding() {
    LibraryNavigationBinding binding = this.binding;
    Intrinsics.checkNotNull(binding);
    return binding;
  }

  private static final void onCloseClick(LibraryBaseNavigationFragment fragment, View it) {
    // Sends the FINISH broadcast action before the saved book and track are cleared.
    PlayerIntents.sendBroadcastAction$default(fragment.requireContext(), "com.privanix.musicplayer.action.FINISH", null, 2, null);
    SharedPreferences bookPreferences = Prefs.getPreferences(fragment.requireContext());
    // Gson serialises null as the string "null", so the stored entry later reads back through
    // fromJson as a null Book.
    String bookJson = (new Gson()).toJson((Object)null);
    SharedPreferences.Editor bookEditor = bookPreferences.edit();
    // The type being tested is String, so only the putString branch below can run; the other
    // branches never match.
    KClass<?> kClass = Reflection.getOrCreateKotlinClass(String.class);
    if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE)))
      bookEditor.putBoolean("TAG_BOOK", (Boolean)(Object)bookJson);
    else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE)))
      bookEditor.putFloat("TAG_BOOK", (Float)(Object)bookJson);
    else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE)))
      bookEditor.putInt("TAG_BOOK", (Integer)(Object)bookJson);
    else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE)))
      bookEditor.putLong("TAG_BOOK", (Long)(Object)bookJson);
    else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class)))
      bookEditor.putString("TAG_BOOK", bookJson);
    else if ((Object)bookJson instanceof Set)
      bookEditor.putStringSet("TAG_BOOK", (Set<String>)(Object)bookJson);
    // commit writes synchronously, so the cleared book is saved before the track is cleared and
    // the bar is hidden.
    bookEditor.commit();
    SharedPreferences trackPreferences = Prefs.getPreferences(fragment.requireContext());
    String trackJson = (new Gson()).toJson((Object)null);
    SharedPreferences.Editor trackEditor = trackPreferences.edit();
    KClass<?> trackClass = Reflection.getOrCreateKotlinClass(String.class);
    if (Intrinsics.areEqual(trackClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE)))
      trackEditor.putBoolean("TAG_TRACK", (Boolean)(Object)trackJson);
    else if (Intrinsics.areEqual(trackClass, Reflection.getOrCreateKotlinClass(Float.TYPE)))
      trackEditor.putFloat("TAG_TRACK", (Float)(Object)trackJson);
    else if (Intrinsics.areEqual(trackClass, Reflection.getOrCreateKotlinClass(Integer.TYPE)))
      trackEditor.putInt("TAG_TRACK", (Integer)(Object)trackJson);
    else if (Intrinsics.areEqual(trackClass, Reflection.getOrCreateKotlinClass(Long.TYPE)))
      trackEditor.putLong("TAG_TRACK", (Long)(Object)trackJson);
    else if (Intrinsics.areEqual(trackClass, Reflection.getOrCreateKotlinClass(String.class)))
      trackEditor.putString("TAG_TRACK", trackJson);
    else if ((Object)trackJson instanceof Set)
      trackEditor.putStringSet("TAG_TRACK", (Set<String>)(Object)trackJson);
    trackEditor.commit();
    // From here on, onViewCreated and onPlayerClick read both entries back as null.
    fragment.getBinding().playerContainer.setVisibility(View.GONE);
  }

  /**
   * Starts the player screen only when both a book and a track are saved; if either is missing,
   * the click does nothing.
   */
  private static final void onPlayerClick(LibraryBaseNavigationFragment fragment, View it) {
    SharedPreferences bookPreferences = Prefs.getPreferences(fragment.requireContext());
    Book book = (new Gson()).fromJson(bookPreferences.getString("TAG_BOOK", null), Book.class);
    SharedPreferences trackPreferences = Prefs.getPreferences(fragment.requireContext());
    Track track = (new Gson()).fromJson(trackPreferences.getString("TAG_TRACK", null), Track.class);
    if (book != null && track != null) {
      PlayerActivity.Companion.start(fragment.requireContext(), book.getId(), track.getId());
    }
  }

  /**
   * Sends the play/pause broadcast even when nothing is saved. BOOK_ID and TRACK_ID are added only
   * for the values present, so a receiver can get a bundle missing either key.
   */
  private static final void onPlayPauseClick(LibraryBaseNavigationFragment fragment, View it) {
    SharedPreferences bookPreferences = Prefs.getPreferences(fragment.requireContext());
    Book book = (new Gson()).fromJson(bookPreferences.getString("TAG_BOOK", null), Book.class);
    SharedPreferences trackPreferences = Prefs.getPreferences(fragment.requireContext());
    Track track = (new Gson()).fromJson(trackPreferences.getString("TAG_TRACK", null), Track.class);
    Bundle bundle = new Bundle();
    if (book != null)
      bundle.putInt("BOOK_ID", book.getId());

    if (track != null)
      bundle.putString("TRACK_ID", track.getId());

    PlayerIntents.sendBroadcastWithBundle(fragment.requireContext(), "com.privanix.musicplayer.action.PLAY_PAUSE", bundle);
  }

  /**
   * The container becomes visible for null and non-null books alike; only a non-null book also
   * sets the page text, so a book with 320 pages shows "320".
   */
  private final void updateBook(Book book) {
    Unit result;
    if (book != null) {
      getBinding().playerContainer.setVisibility(View.VISIBLE);
      getBinding().pagesText.setText(String.valueOf(book.getPages()));
      result = Unit.INSTANCE;
    } else {
      result = null;
    }

    if (result == null)
      getBinding().playerContainer.setVisibility(View.VISIBLE);
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  @SuppressLint("SetTextI18n")
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    SharedPreferences bookPreferences = Prefs.getPreferences(this.requireContext());
    Book book = (new Gson()).fromJson(bookPreferences.getString("TAG_BOOK", null), Book.class);
    SharedPreferences trackPreferences = Prefs.getPreferences(this.requireContext());
    Track track = (new Gson()).fromJson(trackPreferences.getString("TAG_TRACK", null), Track.class);
    // The bar is filled from saved data only when both book and track are stored; otherwise it
    // keeps its layout state until the book LiveData emits.
    if (book != null && track != null)
      updateBook(book);

    this.getBinding().closeButton.setOnClickListener(v -> onCloseClick(this, v));
    this.getBinding().playerContainer.setOnClickListener(v -> onPlayerClick(this, v));
    this.getBinding().playPauseButton.setOnClickListener(v -> onPlayPauseClick(this, v));
    // These observers use the view lifecycle owner, so they stop before onDestroyView clears the
    // binding they write to.
    MediaPlayerService.Companion.getTrackLiveData().observe(getViewLifecycleOwner(), new Observer<Object>() {
      @Override
      public void onChanged(Object value) {
        Track playingTrack = (Track) value;
        // Each update first shows the button and hides the loading view, so a null track or state
        // leaves that default; IS_LOADING then swaps the two.
        getBinding().playPauseButton.setVisibility(View.VISIBLE);
        getBinding().loadingView.setVisibility(View.GONE);
        PlayState playState = playingTrack == null ? null : playingTrack.getPlayState();
        if (playState == null)
          return;
        switch (playState) {
          case IS_PLAYING:
            getBinding().playPauseButton.setImageResource(R.drawable.ic_pause_button);
            break;
          case IS_NOT_PLAYING:
            getBinding().playPauseButton.setImageResource(R.drawable.ic_play_button);
            break;
          case IS_LOADING:
            getBinding().playPauseButton.setVisibility(View.GONE);
            getBinding().loadingView.setVisibility(View.VISIBLE);
            break;
          default:
            break;
        }
      }
    });
    // Every book value, null included, goes through updateBook, which shows the player container
    // either way.
    MediaPlayerService.Companion.getBookLiveData().observe(getViewLifecycleOwner(), new Observer<Object>() {
      @Override
      public final void onChanged(Object value) {
        updateBook((Book) value);
      }
    });
    // Runs after the view exists because it reads playerContainer through getBinding.
    this.setupCornerRadius();
  }

  @Override
  public void navigateUp() {
    NavController navController = ActivityKt.findNavController(this.requireActivity(), this.navHostId);
    // Pops back to the start destination of the graph under navHostId and keeps that destination
    // on the stack.
    navController.popBackStack(navController.getGraph().getStartDestination(), false);
  }

  @Override
  public boolean canNavigateUp() {
    // Performs the up navigation and returns whether the controller moved.
    return Navigation.findNavController(this.requireActivity(), this.navHostId).navigateUp();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = this.getArguments();
    // Missing arguments leave both ids at -1.
    if (args != null) {
      this.layoutId = args.getInt("layout_key");
      this.navHostId = args.getInt("nav_host_key");
      Unit unit = Unit.INSTANCE;
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The binding is inflated every time, but its root is returned only when a layout id was
    // supplied; with -1 the fragment has no view and onViewCreated is not called.
    this.binding = LibraryNavigationBinding.inflate(inflater, container, false);
    return this.layoutId == this.unsetId ? null : this.getBinding().getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cleared so the fragment does not hold the destroyed view hierarchy; getBinding throws after
    // this.
    this.binding = null;
  }
}
