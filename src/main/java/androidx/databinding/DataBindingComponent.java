package androidx.databinding;

/**
 * Holder of instance binding adapters. The app and its libraries have none, so it is empty.
 */
public interface DataBindingComponent {
}
