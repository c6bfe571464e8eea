/*
 * Holds the three views of the download layout as public final fields. The constructor assigns
 * them once, after ViewDataBinding's own setup, so a subclass only has to resolve the views and
 * pass them up.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.privanix.ui.customViews.recycleview.RecycleViewWidget;

public abstract class DownloadBindingBase extends ViewDataBinding {
    public final Button btnDownloadAll;
    public final LinearLayout rootLayout;
    public final RecycleViewWidget recycleView;

    protected DownloadBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                  Button btnDownloadAll, LinearLayout rootLayout, RecycleViewWidget recycleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDownloadAll = btnDownloadAll;
        this.rootLayout = rootLayout;
        this.recycleView = recycleView;
    }
}
