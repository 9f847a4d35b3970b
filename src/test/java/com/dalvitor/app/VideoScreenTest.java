/*
 * Robolectric tests of the course video screen. setUp starts the stub course server on the
 * generated catalogue, has a SearchActivity launch PsVideoDetailsActivity2 for one course, and
 * builds the screen from the intent that launch started, so every test begins from the same screen
 * and its shop list. The tests then check the player against what the server returned, the two
 * kinds of shop click, and back handling. Where the course detail arrives over HTTP, they idle the
 * main looper until it has landed.
 */
package com.dalvitor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalvitor.app.activity.PsVideoDetailsActivity2;
import com.dalvitor.app.activity.SearchActivity;
import com.dalvitor.common.base.H5Activity;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

@RunWith(RobolectricTestRunner.class)
public class VideoScreenTest {
    private PsVideoDetailsActivity2 activity;
    private RecyclerView shopList;

    @Before
    public void setUp() throws Exception {
        // startServer starts the server only once per JVM and later calls just repoint
        // Constant.PS_URL, while testCatalogue rewrites the same file on each setUp.
        TestSupport.startServer(TestSupport.testCatalogue());
        SearchActivity caller = Robolectric.buildActivity(SearchActivity.class).setup().get();
        PsVideoDetailsActivity2.launch(caller, "1002");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // Building from the intent that launch() started gives the screen exactly the extras
        // launch wrote.
        activity = Robolectric.buildActivity(PsVideoDetailsActivity2.class, intent).setup().get();
        shopList = activity.findViewById(org.devio.hi.ui.R.id.mRecyclerView);
    }

    @Test
    public void opensTheCourseAndPlaysItsFirstVideo() throws Exception {
        JzvdStd player = activity.findViewById(com.liufengllypszxjc.app.R.id.mJzVideoPlayer);
        // The detail comes back from the stub server's cid 006 answer and is applied on the main
        // thread, so the test idles the looper until the player has a data source.
        TestSupport.idleUntil(() -> player.jzDataSource != null);
        assertEquals("http://video.test/1002.mp4", player.jzDataSource.getCurrentUrl());
        assertEquals("MANICURE 2", player.jzDataSource.title);
        assertEquals(Jzvd.STATE_PREPARING, player.state);
    }

    @Test
    public void courseTheServerDoesNotKnowLeavesThePlayerUnset() throws Exception {
        // 9999 lies outside the catalogue's ids (1 to 3, 1001 to 1210, 2001 to 2210), so the
        // server answers with an empty detail list.
        Intent intent = new Intent().putExtra("Courseid", "9999");
        PsVideoDetailsActivity2 unknown = Robolectric.buildActivity(PsVideoDetailsActivity2.class, intent).setup().get();
        // A log line under tag jsonlly that contains "Exception" is taken as the sign that the
        // empty answer has been handled.
        TestSupport.idleUntil(() -> ShadowLog.getLogsForTag("jsonlly").stream().anyMatch(log -> log.msg.contains("Exception")));
        JzvdStd player = unknown.findViewById(com.liufengllypszxjc.app.R.id.mJzVideoPlayer);
        assertEquals(null, player.jzDataSource);
        assertFalse(unknown.isFinishing());
    }

    @Test
    public void shopListShowsFourItemsInTwoColumns() {
        assertEquals(4, shopList.getAdapter().getItemCount());
        assertEquals(2, ((StaggeredGridLayoutManager) shopList.getLayoutManager()).getSpanCount());
    }

    @Test
    public void shopItemWithoutTheAppCopiesItsTextAndOpensItsWebPage() {
        // The package manager has no shop app installed here, so clicking the second item takes
        // the no-app path: copy the text, show the toast, then start an H5Activity. That activity
        // is built from the started intent so the test can check its WebView's URL.
        shopList.getChildAt(1).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("1￥HPqjX5B7s1B￥"));
        assertEquals("您还没有安装淘宝客户端！", ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        H5Activity page = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.mWebView);
        assertEquals("https://m.tb.cn/h.4uQgoIq", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void shopItemWithTheAppLaunchesIt() {
        // Installing the shop app's package with a MAIN/LAUNCHER activity gives the package
        // manager a launch intent for it, so the first item's click starts that component.
        PackageInfo shop = new PackageInfo();
        shop.packageName = "com.taobao.taobao";
        shadowOf(activity.getPackageManager()).installPackage(shop);
        ComponentName main = new ComponentName(shop.packageName, shop.packageName + ".Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
        shopList.getChildAt(0).performClick();
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void backLeavesFullScreenFirstAndTheTitleBarButtonCloses() {
        JzvdStd player = activity.findViewById(com.liufengllypszxjc.app.R.id.mJzVideoPlayer);
        // The first back press should only leave full screen, returning the player to
        // SCREEN_NORMAL. It is the title bar's left button that finishes the activity.
        player.gotoFullscreen();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(Jzvd.SCREEN_NORMAL, player.screen);

        ((CommonTitleBar) activity.findViewById(org.devio.hi.ui.R.id.titleBar)).getLeftImageButton().performClick();
        assertTrue(activity.isFinishing());
    }
}
