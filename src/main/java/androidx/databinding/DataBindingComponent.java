package androidx.databinding;

/**
 * The app's binding component, the type the runtime passes to every binding. The app's binding
 * adapters are all static, so it has no members.
 */
public interface DataBindingComponent {
}
