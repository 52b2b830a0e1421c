// Stand-in for the ButterKnife runtime (com.jakewharton:butterknife / butterknife-runtime): no served
// version has the Utils.findOptionalView and DebouncingOnClickListener.isFastClick members that the
// app's committed bindings call, so the runtime is written here from the app's calls.
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.annotation.UiThread;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Binds a target to its views through the class named {@code <Target>_ViewBinding}, which has a
 * constructor taking the target and the source view. A class without a binding uses the nearest
 * superclass that has one; with none at all nothing is bound and {@link Unbinder#EMPTY} comes back.
 */
public final class ButterKnife {

    /** Binding constructor per target class; null when the class chain has no binding. */
    private static final Map<Class<?>, Constructor<? extends Unbinder>> BINDINGS = new LinkedHashMap<>();

    private ButterKnife() {
    }

    @UiThread
    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView());
    }

    @UiThread
    public static Unbinder bind(View target) {
        return bind(target, target);
    }

    @UiThread
    public static Unbinder bind(Object target, Dialog source) {
        return bind(target, source.getWindow().getDecorView());
    }

    @UiThread
    public static Unbinder bind(Object target, View source) {
        Constructor<? extends Unbinder> constructor = findBindingConstructor(target.getClass());
        if (constructor == null) {
            return Unbinder.EMPTY;
        }
        try {
            return constructor.newInstance(target, source);
        } catch (IllegalAccessException | InstantiationException e) {
            throw new RuntimeException("Unable to invoke " + constructor, e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException("Unable to create binding instance.", cause);
        }
    }

    private static synchronized Constructor<? extends Unbinder> findBindingConstructor(Class<?> cls) {
        if (BINDINGS.containsKey(cls)) {
            return BINDINGS.get(cls);
        }
        String clsName = cls.getName();
        Constructor<? extends Unbinder> constructor;
        if (clsName.startsWith("android.") || clsName.startsWith("java.")
                || clsName.startsWith("androidx.")) {
            // Framework classes have no bindings; the search stops here.
            constructor = null;
        } else {
            try {
                ClassLoader loader = cls.getClassLoader();
                Class<?> bindingClass = Class.forName(clsName + "_ViewBinding", true, loader);
                //noinspection unchecked
                constructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(cls, View.class);
            } catch (ClassNotFoundException e) {
                constructor = findBindingConstructor(cls.getSuperclass());
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Unable to find binding constructor for " + clsName, e);
            }
        }
        BINDINGS.put(cls, constructor);
        return constructor;
    }
}
