package android.databinding;

/**
 * What the data-binding compiler generates: one getter per binding-adapter class with instance
 * methods. The app's layouts use only static adapters, so it has none.
 */
public interface DataBindingComponent {
}
