package androidx.databinding;

/**
 * The component the bindings are built with; the app's layouts use no binding adapters that need
 * one, so it has no members.
 */
public interface DataBindingComponent {
}
