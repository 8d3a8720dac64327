package androidx.databinding;

/**
 * The component interface the data binding compiler writes for an app: it has one getter per
 * instance binding adapter. The app's layouts use no instance binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}
