/*
 * Checks under Robolectric that the app theme resolves AppCompat attributes and that one of the
 * app's own views can lay itself out and draw under that theme.
 */
package com.mideno.deliprint.deliprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ContextThemeWrapper;

import com.mideno.deliprint.deliprint.Utils.view.CenterTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HarnessTest {

    @Test
    public void appViewDrawsInTheAppTheme() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // windowActionBar is an AppCompat attribute, so it only has a value if AppTheme descends
        // from an AppCompat theme.
        TypedArray a = context.obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.windowActionBar});
        assertTrue(a.hasValue(0));
        a.recycle();

        CenterTextView view = new CenterTextView(context, null);
        view.setText("DL-750W");
        // Sizes the view to 200×40 without a parent, matching the bitmap. The draw passes as long
        // as it throws nothing.
        view.layout(0, 0, 200, 40);
        Bitmap bitmap = Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Confirms that the style id resolves back to the entry name.
        assertEquals("AppTheme", context.getResources().getResourceEntryName(R.style.AppTheme));
    }
}
