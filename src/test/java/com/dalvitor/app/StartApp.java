package com.dalvitor.app;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.dalvitor.app.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (see README; not one of the tests): MainActivity under Robolectric with the
 * stub course server on this machine, serving stubs/catalogue.tsv or -Dcatalogue=FILE. Prints the
 * course screen's tabs and the rows of the list it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.startServer(Paths.get(System.getProperty("catalogue", "stubs/catalogue.tsv")));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("tab: " + tabs.getTabAt(i).getText());
        }
        Fragment list = CourseScreenTest.shownList(activity);
        for (String row : CourseScreenTest.rows(list)) {
            System.out.println("row: " + row);
        }
    }
}
