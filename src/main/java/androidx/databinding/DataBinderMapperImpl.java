/*
 * Fills three lookup tables once, in the static block, through add, keyed both ways between layout
 * id and root tag. getDataBinder uses the layout id to find a factory, checks the root view's tag
 * against the stored tag, then builds the binding. getLayoutId runs the reverse lookup from tag to
 * id. convertBrIdToString turns a binding variable id into its name by array index.
 */
package androidx.databinding;

import android.util.SparseArray;
import android.view.View;
import app.binding.BookBindingImpl;
import app.binding.BookItemBinding;
import app.binding.DownloadBinding;
import app.binding.FrameBinding;
import app.binding.LoginBindingImpl;
import app.binding.LoginButtonsBindingImpl;
import app.binding.OtpVerificationBinding;
import app.binding.PlayerBinding;
import app.binding.ProfileBinding;
import app.binding.RecoverPasswordBindingImpl;
import app.binding.RecycleListBindingImpl;
import app.binding.RegisterBinding;
import app.binding.TrackItemBinding;
import app.binding.WebViewBindingImpl;
import com.privanix.R;
import java.util.HashMap;
import java.util.Map;

/**
 * The mapper DataBindingUtil loads by this name. It maps each data-binding layout to the app.binding
 * class built from it; the layout's root carries the tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Each entry is a binding class's (component, root) constructor, so one call builds the
     * binding for an inflated root.
     */
    private interface Factory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    /**
     * Keyed by layout resource id; add fills it, TAGS and LAYOUT_IDS together.
     */
    private static final SparseArray<Factory> FACTORIES = new SparseArray<>();
    /**
     * The tag that the root view of each layout must carry.
     */
    private static final SparseArray<String> TAGS = new SparseArray<>();
    /**
     * The reverse of TAGS, used only by getLayoutId.
     */
    private static final Map<String, Integer> LAYOUT_IDS = new HashMap<>();
    /**
     * The array index is the variable id, so 2 gives "track" and 4 gives "viewModel".
     */
    private static final String[] BR_NAMES = {"_all", "book", "track", "user", "viewModel"};

    static {
        // Registering a layout id a second time would overwrite its factory and tag but leave the
        // older tag in LAYOUT_IDS.
        add(R.layout.activity_authentication, "activity_authentication", FrameBinding::new);
        add(R.layout.activity_player, "activity_player", PlayerBinding::new);
        add(R.layout.fragment_authentication, "fragment_authentication", LoginButtonsBindingImpl::new);
        add(R.layout.fragment_book_detail, "fragment_book_detail", BookBindingImpl::new);
        add(R.layout.fragment_forget_password, "fragment_forget_password", RecoverPasswordBindingImpl::new);
        add(R.layout.fragment_home, "fragment_home", WebViewBindingImpl::new);
        add(R.layout.fragment_library, "fragment_library", RecycleListBindingImpl::new);
        add(R.layout.fragment_login, "fragment_login", LoginBindingImpl::new);
        add(R.layout.fragment_mobile_verification, "fragment_mobile_verification", OtpVerificationBinding::new);
        add(R.layout.fragment_profile, "fragment_profile", ProfileBinding::new);
        add(R.layout.fragment_register, "fragment_register", RegisterBinding::new);
        add(R.layout.fragment_track_list, "fragment_track_list", DownloadBinding::new);
        add(R.layout.item_book, "item_book", BookItemBinding::new);
        add(R.layout.item_track, "item_track", TrackItemBinding::new);
    }

    private static void add(int layoutId, String name, Factory factory) {
        // For example, "item_book" gives the tag "layout/item_book_0".
        String tag = "layout/" + name + "_0";
        FACTORIES.put(layoutId, factory);
        TAGS.put(layoutId, tag);
        LAYOUT_IDS.put(tag, layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id missing from the table gives null before the view is looked at.
        Factory factory = FACTORIES.get(layoutId);
        if (factory == null) {
            return null;
        }
        // A found factory means the root must be tagged. An untagged root throws here.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // TAGS has an entry for every id in FACTORIES, since add fills both. A root tagged
        // "layout/item_track_0" with the item_book id fails here.
        if (!TAGS.get(layoutId).equals(tag)) {
            throw new IllegalArgumentException("The tag for " + TAGS.get(layoutId) + " is invalid. Received: " + tag);
        }
        return factory.create(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout here has a merge root, so there is never more than one root view.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag gives 0.
        Integer layoutId = tag == null ? null : LAYOUT_IDS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids outside 0..4, such as -1 or 5, give null.
        return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
    }
}
