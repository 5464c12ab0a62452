// Stand-in for the data-binding runtime's DataBindingComponent: the type of the optional component
// that the app's bindings take in their constructors and hand on to ViewDataBinding. The app
// declares no binding adapters on it, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
