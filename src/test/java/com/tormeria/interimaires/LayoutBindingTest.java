/*
 * Checks that every generated view-binding class can inflate its layout and bind its views under
 * the app theme. The class files are listed from the compiled binding package and loaded one by
 * one. Each is inflated through its static three-argument inflate, or, when that is absent, its
 * layout is found by name and passed to bind. Each failure is reduced to its root cause and
 * collected, so one run reports every broken layout at once.
 */
package com.tormeria.interimaires;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Every layout is inflated through its binding class: a missing view or a view of the wrong type fails. */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    @Test
    public void everyBindingFindsItsViews() throws Exception {
        // The theme wrapper lets views resolve theme attributes. Inflating with the bare
        // application context would fail on any layout that needs AppTheme's attributes.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The path is relative to the working directory. list() returns null when the directory is
        // missing, which the next assertion turns into a failure.
        String[] names = new File("target/classes/com/tormeria/interimaires/databinding").list();
        assertNotNull(names);
        List<String> failures = new ArrayList<>();
        int checked = 0;
        for (String file : names) {
            // Only top-level binding classes pass. Inner-class files such as FooBinding$1.class do
            // not end in "Binding.class".
            if (!file.endsWith("Binding.class")) {
                continue;
            }
            Class<?> type = Class.forName("com.tormeria.interimaires.databinding." + file.replace(".class", ""));
            try {
                ViewBinding binding;
                Method inflate = findInflate(type);
                if (inflate != null) {
                    // A fresh FrameLayout is the parent so that layout params are generated, and
                    // false keeps the root unattached.
                    binding = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(context), false);
                } else {
                    // Turns the class name into a layout name, e.g. ActivityMainBinding →
                    // ActivityMain → Activity_Main → activity_main. The (?<!^) lookbehind keeps
                    // the leading capital from gaining an underscore.
                    String layout = type.getSimpleName().replace("Binding", "")
                            .replaceAll("(?<!^)([A-Z])", "_$1").toLowerCase();
                    // getIdentifier returns 0 when no such layout exists, and inflating id 0
                    // throws, which is recorded as that binding's failure.
                    int id = context.getResources().getIdentifier(layout, "layout", context.getPackageName());
                    View root = inflater.inflate(id, new FrameLayout(context), false);
                    binding = (ViewBinding) type.getMethod("bind", View.class).invoke(null, root);
                }
                assertNotNull(binding.getRoot());
                checked++;
            } catch (Throwable e) {
                // invoke wraps the binding's own exception in an InvocationTargetException, so the
                // chain is walked to its deepest cause to report the real error.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(type.getSimpleName() + ": " + cause + " at " + cause.getStackTrace()[0]);
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
        // Requires more than 150 bindings to have inflated, so a nearly empty or wrong directory
        // cannot pass with no failures.
        assertTrue(checked > 150);
    }

    /**
     * Returns null instead of throwing when the class has no inflate(LayoutInflater, ViewGroup,
     * boolean), which sends the caller to the name-based bind path.
     */
    private static Method findInflate(Class<?> type) {
        try {
            return type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
