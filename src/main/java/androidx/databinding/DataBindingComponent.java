package androidx.databinding;

/**
 * The component interface the data binding compiler would generate. No binding adapter here is an
 * instance method, so it declares no getters.
 */
public interface DataBindingComponent {
}
