package com.privanix.ui.customViews.recycleview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RecyclerViewBinding;

/**
 * A list with its loading view on top. Written in Java so Kotlin callers can use both
 * setAdapter(...) and the adapter property.
 */
public class RecycleViewWidget extends FrameLayout {
  private final RecyclerViewBinding binding;

  public RecycleViewWidget(@NonNull Context context) {
    this(context, null);
  }

  public RecycleViewWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    binding = RecyclerViewBinding.inflate(LayoutInflater.from(context), this);
    showContent();
  }

  /**
   * A vertical list, for screens that set no grid.
   */
  public void prepare() {
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
  }

  public void setGridLayoutManager(int spanCount) {
    binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
  }

  /**
   * Equal gaps of the given size between the items and around them, column by column.
   */
  public void setSpacing(final int spacing) {
    binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
          @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanCount = layoutManager instanceof GridLayoutManager
            ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
        int position = parent.getChildLayoutPosition(view);
        int column = position % spanCount;
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        outRect.top = position < spanCount ? spacing : 0;
        outRect.bottom = spacing;
      }
    });
  }

  /**
   * Room below the last item; the list still scrolls under the padding.
   */
  public void setListPadding(int padding) {
    binding.recyclerView.setClipToPadding(false);
    binding.recyclerView.setPadding(0, 0, 0, padding);
  }

  /**
   * Answers for the list, so a SwipeRefreshLayout around this widget refreshes only at its top.
   */
  @Override
  public boolean canScrollVertically(int direction) {
    return binding.recyclerView.canScrollVertically(direction);
  }

  @Nullable
  public RecyclerView.Adapter<?> getAdapter() {
    return binding.recyclerView.getAdapter();
  }

  public void setAdapter(@Nullable RecyclerView.Adapter<?> adapter) {
    binding.recyclerView.setAdapter(adapter);
  }

  public void showLoading() {
    binding.recyclerView.setVisibility(View.GONE);
    binding.loadingProgress.showLoading();
  }

  public void showError(@Nullable String message) {
    binding.recyclerView.setVisibility(View.GONE);
    binding.loadingProgress.showMessage(message);
  }

  public void showContent() {
    binding.loadingProgress.hide();
    binding.recyclerView.setVisibility(View.VISIBLE);
  }
}
