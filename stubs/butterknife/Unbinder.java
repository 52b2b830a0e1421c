// Stand-in for the ButterKnife runtime (com.jakewharton:butterknife / butterknife-runtime): no served
// version has the Utils.findOptionalView and DebouncingOnClickListener.isFastClick members that the
// app's committed bindings call, so the runtime is written here from the app's calls.
package butterknife;

import androidx.annotation.UiThread;

/**
 * Undoes what a binding set up: the binding clears its target's fields and listeners.
 */
public interface Unbinder {

    @UiThread
    void unbind();

    /**
     * Returned by {@link ButterKnife} when a class has no binding.
     */
    Unbinder EMPTY = new Unbinder() {
        @Override
        public void unbind() {
        }
    };
}
