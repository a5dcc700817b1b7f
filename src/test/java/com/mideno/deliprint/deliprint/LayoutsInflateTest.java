/*
 * Inflates each layout of the app's own src/main/res/layout folder under AppTheme and gathers each
 * failure's innermost cause. It fails if any layout fails, or if the count inflated differs from
 * the number of entries in that folder.
 */
package com.mideno.deliprint.deliprint;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflatesInTheAppTheme() throws Exception {
        // Theme attributes that the layouts reference resolve against AppTheme through this
        // wrapper.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        int inflated = 0;
        for (Field field : R.layout.class.getFields()) {
            // R.layout also holds the libraries' layouts: only the app's own are inflated here
            if (!new File("src/main/res/layout", field.getName() + ".xml").exists()) continue;
            FrameLayout parent = new FrameLayout(context);
            try {
                // Each layout gets a new parent, and attachToRoot is false, so its root gets
                // layout params without being added anywhere.
                inflater.inflate(field.getInt(null), parent, false);
                inflated++;
            } catch (RuntimeException e) {
                // The deepest cause is reported, not the exception that wraps it.
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                failed.add(field.getName() + ": " + cause);
            }
        }
        // The counts match only when every entry of the folder was inflated. An entry with no R
        // field, or one that failed, lowers the count.
        assertTrue("inflated " + inflated, inflated == new File("src/main/res/layout").list().length);
        assertTrue(failed.size() + " layouts fail:\n" + String.join("\n", failed), failed.isEmpty());
    }
}
