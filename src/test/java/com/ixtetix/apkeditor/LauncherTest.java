/*
 * Checks that the app starts as EditorApplication with its app context set, that work.xml and
 * work.db exist in the files directory, and that Koin can supply a ServiceHolder. Then each row of
 * MainActivity's menu must show a title and start an activity when tapped.
 */
package com.ixtetix.apkeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtetix.apkeditor.activities.MainActivity;
import com.ixtetix.apkeditor.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.res2.ThemeApplication;
import app.ui.filelist.ServiceHolder;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void appStartsAndEachMenuRowOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof EditorApplication);
        assertEquals(app, ThemeApplication.getAppContext());
        assertTrue(new File(app.getFilesDir(), "work.xml").isFile());
        assertTrue(new File(app.getFilesDir(), "work.db").isFile());
        // Koin holds the modules of app/network/modules.
        assertNotNull(GlobalContext.INSTANCE.get().get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(ServiceHolder.class), null, null));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView menu = activity.findViewById(R.id.menu_recycler);
        // Zero specs measure without limits, and a 1080 by 4000 layout gives room for every row,
        // so the RecyclerView binds one child per item; the next assertion fails if some rows
        // would be off screen.
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 4000);
        int rows = menu.getAdapter().getItemCount();
        assertEquals(menu.getChildCount(), rows);
        for (int i = 0; i < rows; i++) {
            View row = menu.getChildAt(i);
            TextView title = row.findViewById(R.id.menu_title);
            assertTrue(title.getText().length() > 0);
            row.performClick();
            // getNextStartedActivity removes the intent it returns, so each row is checked against
            // what its own click started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertNotNull("row " + title.getText() + " opens a screen", started);
        }
    }
}
