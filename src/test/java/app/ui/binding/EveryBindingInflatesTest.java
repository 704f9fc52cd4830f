/*
 * Runs once for each binding class compiled into the build's output folder. If a static inflate
 * exists with three or two arguments, it is called; otherwise the layout named after the class is
 * inflated and passed to bind. Afterwards every public instance field of the binding must be
 * non-null. An exception thrown inside the binding is reported with the binding's name and its own
 * cause.
 */
package app.ui.binding;

import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evsatec.soundtest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each binding class in this package inflates its layout (or, for a binding that only binds, the
 * layout named after it) and finds every view it requires, of the type it casts to.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class EveryBindingInflatesTest {

    @Parameters(name = "{0}")
    public static List<Object[]> bindings() {
        // Maven runs the tests in the project's folder.
        File dir = new File("target/classes/app/ui/binding");
        // Keeps top-level binding classes, including those ending in one digit such as
        // SingleButtonBinding2, and skips every other class file in the folder.
        String[] names = dir.list((d, n) -> n.endsWith("Binding.class") || n.matches(".*Binding\\d\\.class"));
        // File.list gives no set order; sorting keeps the run order and the test names stable.
        Arrays.sort(names);
        List<Object[]> out = new ArrayList<>();
        for (String n : names) {
            // The parameter is the simple class name without .class; it also names each test
            // through the name pattern above.
            out.add(new Object[] {n.substring(0, n.length() - ".class".length())});
        }
        return out;
    }

    private final String name;

    public EveryBindingInflatesTest(String name) {
        this.name = name;
    }

    /** ButtonSpinnerBinding -> button_spinner, SingleButtonBinding2 -> single_button_2. */
    private static String layoutName(String binding) {
        // Drops the Binding suffix but keeps one trailing digit: SingleButtonBinding2 becomes
        // SingleButton2.
        String base = binding.replaceFirst("Binding(\\d?)$", "$1");
        // Puts an underscore before each capital or digit that follows a lowercase letter, then
        // lowers everything: SingleButton2 becomes single_button_2. A digit after a capital or
        // after another digit gets no underscore.
        return base.replaceAll("([a-z])([A-Z0-9])", "$1_$2").toLowerCase();
    }

    @Test
    public void inflatesAndBinds() throws Exception {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_SoundTest);
        LayoutInflater inflater = LayoutInflater.from(context);
        FrameLayout parent = new FrameLayout(context);
        Class<?> type = Class.forName("app.ui.binding." + name);
        Object binding;
        try {
            Method inflate = findInflate(type);
            if (inflate != null) {
                // The three-argument form is called with attachToParent false, so the parent stays
                // empty; otherwise the two-argument form is called.
                binding = inflate.getParameterCount() == 3
                        ? inflate.invoke(null, inflater, parent, false)
                        : inflate.invoke(null, inflater, parent);
            } else {
                // getIdentifier gives 0 when no layout has that name, and inflating 0 then fails
                // the test.
                int layout = context.getResources().getIdentifier(layoutName(name), "layout", context.getPackageName());
                View root = inflater.inflate(layout, parent, false);
                binding = type.getMethod("bind", View.class).invoke(null, root);
            }
        } catch (InvocationTargetException e) {
            // Reflection wraps whatever the binding throws; unwrapping it puts the binding's own
            // error in the failure message.
            throw new AssertionError(name + ": " + e.getCause(), e.getCause());
        }
        // getFields lists public fields, inherited ones included; static fields are skipped
        // because they belong to no instance.
        for (Field f : type.getFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                assertNotNull(name + "." + f.getName(), f.get(binding));
            }
        }
    }

    private static Method findInflate(Class<?> type) {
        // The three-argument form is tried first, so a class that has both is inflated through it.
        for (Class<?>[] params : new Class<?>[][] {
                {LayoutInflater.class, ViewGroup.class, boolean.class}, {LayoutInflater.class, ViewGroup.class}}) {
            try {
                return type.getMethod("inflate", params);
            } catch (NoSuchMethodException ignored) {
            }
        }
        // Null sends the caller to the path that inflates the layout by name and calls bind.
        return null;
    }
}
