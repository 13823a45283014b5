package androidx.databinding;

/**
 * The component the bindings are given. Every binding adapter of this app is static, so no
 * instance adapter needs a getter here.
 */
public interface DataBindingComponent {
}
