package android.databinding;

/**
 * The binding component the data-binding compiler writes into the app: empty, as no binding adapter of this app
 * is an instance method.
 */
public interface DataBindingComponent {
}
