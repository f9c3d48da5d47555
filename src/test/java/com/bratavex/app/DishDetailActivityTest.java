/*
 * Builds DishDetailActivity and then PreviewActivity through Robolectric, and checks that each
 * screen's content root holds one FrameLayout with no children.
 */
package com.bratavex.app;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** X1 DishDetailActivity and X2 PreviewActivity: each opens on its (empty) layout. */
@RunWith(RobolectricTestRunner.class)
public class DishDetailActivityTest {

    @Test
    public void dishDetailAndPreviewOpenOnTheirLayouts() {
        // A raw Class array is used because Java cannot create an array of Class<? extends
        // Activity>, and each element is an Activity subclass.
        for (Class<? extends Activity> screen : new Class[]{DishDetailActivity.class, PreviewActivity.class}) {
            // android.R.id.content is the frame that setContentView fills, so child 0 is the root
            // of the layout the screen set.
            ViewGroup content = Robolectric.buildActivity(screen).setup().get().findViewById(android.R.id.content);
            assertTrue(content.getChildAt(0) instanceof FrameLayout);
            assertEquals(0, ((ViewGroup) content.getChildAt(0)).getChildCount());
        }
    }
}
