package androidx.databinding;

/**
 * The app declares no instance binding adapters, so the component DataBindingUtil hands to each
 * binding has no getters.
 */
public interface DataBindingComponent {
}
