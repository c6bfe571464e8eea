package app.ui.attrs;

import com.privanix.R;

/**
 * Styleable arrays read by the app's custom views. toolbarView is ToolbarView's declare-styleable
 * (res/values/attrs.xml): index 0 showBackButton, 3 showSearchButton, 4 titleText.
 */
public final class StyleableIds {
    public static final int[] toolbarView = R.styleable.ToolbarView;

    private StyleableIds() {
    }
}
