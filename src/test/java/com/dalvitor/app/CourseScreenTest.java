/*
 * Robolectric tests of the course screen that MainActivity shows. They cover its three tabs and
 * the list each tab puts into the course frame, rows loaded from the server, lists left empty on
 * failing answers, the search and VIP entries, opening a course, and the toast shown when a
 * pull-down happens offline. open builds a fresh activity and drains the main looper. The static
 * shownList, rows and pullDown helpers are shared with the other test classes.
 */
package com.dalvitor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitor.app.activity.C;
import com.dalvitor.app.activity.MainActivity;
import com.dalvitor.app.activity.PsVideoDetailsActivity2;
import com.dalvitor.app.activity.SearchActivity;
import com.dalvitor.app.activity.VipDetailActivity;
import com.dalvitor.app.fragment.CourseFragment_01;
import com.dalvitor.app.fragment.CourseFragment_02;
import com.dalvitor.app.fragment.CourseFragment_03;
import com.dalvitor.app.net.Constant;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CourseScreenTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer(TestSupport.testCatalogue());
    }

    @After
    public void tearDown() {
        // C.VIP is static and outlives each test, so it is reset here to keep other tests from
        // seeing the VIP entry.
        C.VIP = false;
    }

    private void open() {
        // Each call creates a new activity; idling afterwards runs the fragment commits and other
        // work it posted.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shownList() {
        return shownList(activity);
    }

    /**
     * The list that the course screen's tab put into its frame.
     */
    static Fragment shownList(MainActivity activity) {
        // Two levels are involved: the course fragment sits in the activity's main frame, and its
        // child fragment manager holds the current list in the course frame.
        Fragment courseScreen = activity.getSupportFragmentManager().findFragmentById(R.id.mFrameLayout_main);
        return courseScreen.getChildFragmentManager().findFragmentById(R.id.mFrameLayout_course);
    }

    /**
     * The rows of the list in the course frame once they have come, as "label name".
     */
    static String[] rows(Fragment list) throws InterruptedException {
        RecyclerView recyclerView = list.requireView().findViewById(R.id.mRecyclerView_right);
        // Waits until the answer has produced at least one row. Only attached child views are
        // read, so a long list yields only the rows laid out on screen.
        TestSupport.idleUntil(() -> recyclerView.getChildCount() > 0);
        String[] rows = new String[recyclerView.getChildCount()];
        for (int i = 0; i < rows.length; i++) {
            View row = recyclerView.getChildAt(i);
            rows[i] = ((TextView) row.findViewById(R.id.tv_page)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_title)).getText();
        }
        return rows;
    }

    @Test
    public void startShowsTheThreeTabsAndTheFirstList() throws Exception {
        open();
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        // The tab labels and the first list's three rows, numbered 1 to 3 of 3, come from the test
        // catalogue.
        assertEquals(3, tabs.getTabCount());
        assertEquals("PS基础入门", tabs.getTabAt(0).getText());
        assertEquals("PS高级进阶", tabs.getTabAt(1).getText());
        assertEquals("PS实例讲解", tabs.getTabAt(2).getText());
        String[] rows = rows(shownList());
        assertEquals(3, rows.length);
        assertEquals("PS基础入门（1/3） SALON 1", rows[0]);
        assertEquals("PS基础入门（3/3） SALON 3", rows[2]);
    }

    @Test
    public void eachTabPutsItsListIntoTheCourseFrame() {
        open();
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        Class<?>[] lists = {CourseFragment_02.class, CourseFragment_03.class, CourseFragment_01.class};
        for (int i = 0; i < 3; i++) {
            // (i + 1) % 3 visits tabs 1, 2 and then 0, so the first tab's list is checked after it
            // was replaced, not just at start; lists is in the same order.
            tabs.getTabAt((i + 1) % 3).select();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(lists[i], shownList().getClass());
        }
    }

    @Test
    public void listsStayEmptyWhenTheServerAnswersWithAnErrorOrNotJson() throws Exception {
        // Port 0 lets the system choose a free port. One path answers 500 with no body, and the
        // other answers 200 with a 4-byte body that is not JSON.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/error/api", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.createContext("/text/api", exchange -> {
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("text".getBytes());
            exchange.close();
        });
        server.start();
        for (String path : new String[] {"error/", "text/"}) {
            // Constant.PS_URL is static and read when requests are made, so setting it before open
            // points the new activity at the failing path.
            Constant.PS_URL = "http://localhost:" + server.getAddress().getPort() + "/" + path;
            open();
            TabLayout tabs = activity.findViewById(R.id.tablayout);
            for (int i = 0; i < 3; i++) {
                tabs.getTabAt(i).select();
                // Nothing arrives to wait for, so the loop idles for one second of wall time
                // before checking.
                long end = System.currentTimeMillis() + 1000;
                TestSupport.idleUntil(() -> System.currentTimeMillis() > end);
                RecyclerView list = shownList().requireView().findViewById(R.id.mRecyclerView_right);
                // A null adapter shows that no answer was turned into rows.
                assertNull(list.getAdapter());
            }
        }
        server.stop(0);
    }

    @Test
    public void searchControlOpensSearch() {
        open();
        activity.findViewById(R.id.ll_sousuo).performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vipEntryShowsOnlyWithVipAndOpensTheVipScreen() {
        open();
        // The title bar comes from a library layout, so its id is in that library's R class.
        CommonTitleBar titleBar = activity.findViewById(org.devio.hi.ui.R.id.titleBar);
        // With C.VIP false, the right-hand entry is hidden.
        assertEquals(View.GONE, titleBar.getRightTextView().getVisibility());

        // A second activity is opened after the switch changes, so the title bar is built with VIP
        // on.
        C.VIP = true;
        open();
        titleBar = activity.findViewById(org.devio.hi.ui.R.id.titleBar);
        assertEquals(View.VISIBLE, titleBar.getRightTextView().getVisibility());
        assertEquals("开通VIP", titleBar.getRightTextView().getText());
        titleBar.getRightTextView().performClick();
        assertEquals(VipDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingARowOpensTheVideoScreenForItsCourse() throws Exception {
        open();
        rows(shownList());
        RecyclerView recyclerView = shownList().requireView().findViewById(R.id.mRecyclerView_right);
        // Taps the second row, so the started intent should carry Courseid "2".
        recyclerView.getChildAt(1).findViewById(R.id.ll_item).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PsVideoDetailsActivity2.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("Courseid"));
    }

    @Test
    public void pullingDownOfflineShowsTheNetworkError() throws Exception {
        open();
        rows(shownList());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pullDown(shownList().requireView().findViewById(R.id.mRefreshLayout));
        // Advances the looper clock by 500 ms so delayed work after the refresh gesture runs
        // before the toast is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sends a drag at x 50: down at y 10, a move to y 300 at 50 ms, and up at 100 ms, a pull of
     * 290 px. Every event has to be consumed.
     */
    static void pullDown(View view) {
        long time = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {10, 300, 300};
        for (int i = 0; i < 3; i++) {
            MotionEvent event = MotionEvent.obtain(time, time + i * 50, actions[i], 50, ys[i], 0);
            assertTrue(view.dispatchTouchEvent(event));
            event.recycle();
        }
    }
}
