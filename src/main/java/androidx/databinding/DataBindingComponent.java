package androidx.databinding;

/**
 * What the databinding compiler generates when no binding adapter needs an instance: an empty
 * component.
 */
public interface DataBindingComponent {
}
