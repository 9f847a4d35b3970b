/*
 * Robolectric tests for the course screen's second and third tabs. listOf selects a tab, then a
 * sub-tab, and waits until the list's adapter has been replaced by the sub-tab's own. row scrolls
 * to a position, lays the list out and reads that row's label and name. Each test expects a fixed
 * range of the test catalogue.
 */
package com.dalvitor.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitor.app.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The lists of the second and third tab, whose sub-tabs ask the course server for ranges.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseListsTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Runs before the activity is built so the lists created during setup have a server to
        // ask.
        TestSupport.startServer(TestSupport.testCatalogue());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Chooses the course screen's tab, then the list's sub-tab, and gives the list once the
     * sub-tab's rows have come.
     */
    private RecyclerView listOf(int tab, int subTab) throws InterruptedException {
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(tab).select();
        // Draining the main looper lets the tab's list fragment be committed and get a view before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View list = CourseScreenTest.shownList(activity).requireView();
        RecyclerView recyclerView = list.findViewById(R.id.mRecyclerView_right);
        // The first adapter to arrive belongs to the default sub-tab. It is kept so the next wait
        // can tell when the chosen sub-tab's answer has replaced it.
        TestSupport.idleUntil(() -> recyclerView.getAdapter() != null);
        RecyclerView.Adapter<?> firstRange = recyclerView.getAdapter();
        ((TabLayout) list.findViewById(R.id.tablayout)).getTabAt(subTab).select();
        TestSupport.idleUntil(() -> recyclerView.getAdapter() != firstRange);
        return recyclerView;
    }

    /**
     * The label and name of the list's row at that position.
     */
    private static String row(RecyclerView recyclerView, int position) {
        recyclerView.scrollToPosition(position);
        // Measuring and laying out at a fixed 480 by 800 makes the list bind the scrolled-to row;
        // otherwise findViewByPosition would return null for it.
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 480, 800);
        View row = recyclerView.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(R.id.tv_page)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_title)).getText();
    }

    @Test
    public void advancedSubTabsShowTheirHundredOf264() throws Exception {
        // Second tab, third sub-tab: the list should hold 10 rows, labelled 201 through 210 of
        // 264.
        RecyclerView list = listOf(1, 2);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("PS高级进阶（201/264） MANICURE 201", row(list, 0));
        assertEquals("PS高级进阶（210/264） MANICURE 210", row(list, 9));
    }

    @Test
    public void exampleSubTabsShowTheirHundredOf904() throws Exception {
        RecyclerView list = listOf(2, 1);
        // Third tab, second sub-tab: 100 rows, with item 101 at position 0 and item 200 at
        // position 99.
        assertEquals(100, list.getAdapter().getItemCount());
        assertEquals("PS实例讲解（101/904） MAKEUP 101", row(list, 0));
        assertEquals("PS实例讲解（200/904） MAKEUP 200", row(list, 99));
    }
}
