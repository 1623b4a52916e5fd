package androidx.databinding;

/**
 * What the data-binding compiler generates for an app without binding-adapter instances: an empty
 * component interface.
 */
public interface DataBindingComponent {
}
