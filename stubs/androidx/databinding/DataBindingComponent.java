// Stands in for the interface that the data-binding compiler generates for an app; no binding
// compiler runs in this build. The app's layouts use only static binding adapters, so the
// component declares no adapter getters.
package androidx.databinding;

public interface DataBindingComponent {
}
