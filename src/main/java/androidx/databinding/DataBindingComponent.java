package androidx.databinding;

/**
 * The component type the data-binding runtime passes to bindings. Every binding adapter the app's
 * bindings call is static, so it has no getters.
 */
public interface DataBindingComponent {
}
