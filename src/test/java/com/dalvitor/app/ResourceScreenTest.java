/*
 * Robolectric tests of the resource screen. open reaches it the way the first list does: it calls
 * startAct with an asset name and builds the activity from the intent that call started. The tests
 * then check the fields filled from that JSON, the copy dialog when ads are off, and the banner
 * and ad offer when C.isStartAD is on.
 */
package com.dalvitor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.banner.api.ATBannerView;
import com.dalvitor.app.activity.C;
import com.dalvitor.app.activity.MainActivity;
import com.dalvitor.app.activity.ResourceDetailActivity;
import com.dalvitor.app.fragment.CourseFragment_01;
import com.dalvitor.app.fragment.CourseFragment_03;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResourceScreenTest {
    /**
     * The download address expected from the sample asset's fileurl; the dialogs and the clipboard
     * are compared against it.
     */
    private static final String FILE_URL = "https://pan.example.com/s/ps-layers.zip";

    @After
    public void tearDown() {
        // C.isStartAD is static, so it is reset to keep ads off in the tests that follow.
        C.isStartAD = false;
    }

    /**
     * Opens the resource screen as the first list's startAct does, for the sample asset.
     */
    private ResourceDetailActivity open() throws Exception {
        // Started before MainActivity is built so the first list created during setup has a server
        // to ask.
        TestSupport.startServer(TestSupport.testCatalogue());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CourseFragment_01 list = (CourseFragment_01) CourseScreenTest.shownList(main);
        // startAct only starts an intent, so the test takes that intent from the shadow and builds
        // the resource activity from it itself.
        list.startAct("ps_resource.json");
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ResourceDetailActivity.class, intent).setup().get();
    }

    @Test
    public void startActOpensTheResourceOfTheNamedJson() throws Exception {
        ResourceDetailActivity activity = open();
        assertEquals("PS基础入门素材包 图层与蒙版练习", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("共：128次下载", ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());
        String content = ((TextView) activity.findViewById(R.id.tv_content)).getText().toString();
        assertTrue(content, content.startsWith("本素材包配合图层与蒙版一课使用。"));
        // The text must contain no angle bracket, so the post content's markup is not shown as raw
        // text.
        assertFalse(content, content.contains("<"));
    }

    @Test
    public void thirdListStartActOpensTheSameScreen() throws Exception {
        TestSupport.startServer(TestSupport.testCatalogue());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(2).select();
        // Tab 2 selects the third list, whose startAct is under test.
        shadowOf(Looper.getMainLooper()).idle();
        CourseFragment_03 list = (CourseFragment_03) CourseScreenTest.shownList(main);
        list.startAct("ps_resource.json");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ResourceDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Only the intent is checked: the asset name travels under the json extra, the same as
        // from the first list.
        assertEquals("ps_resource.json", intent.getStringExtra("json"));
    }

    @Test
    public void withoutAdsTheButtonShowsTheUrlToCopyOrCancel() throws Exception {
        ResourceDetailActivity activity = open();
        // With ads off, nothing is added to the banner frame.
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.mFrameLayout)).getChildCount());
        activity.findViewById(R.id.rl_add).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(FILE_URL, shadowOf(dialog).getMessage().toString());
        // The positive button copies the address, shows a toast that ends with it, and dismisses
        // the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(FILE_URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功" + FILE_URL, ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // The clipboard is cleared first so the cancel path can be shown to leave it empty.
        clipboard.clearPrimaryClip();
        activity.findViewById(R.id.rl_add).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(clipboard.hasPrimaryClip());
    }

    @Test
    public void withAdsABannerShowsAndTheUrlComesAfterTheAd() throws Exception {
        // Set before open so the resource screen sees the switch while it is built.
        C.isStartAD = true;
        ResourceDetailActivity activity = open();
        FrameLayout banner = activity.findViewById(R.id.mFrameLayout);
        // The banner frame's first child should be the ad view.
        assertTrue(banner.getChildAt(0) instanceof ATBannerView);
        activity.findViewById(R.id.rl_add).performClick();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("观看广告后，获取下载资源", shadowOf(offer).getMessage().toString());
        // Accepting the offer should lead on to the address dialog.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog url = ShadowAlertDialog.getLatestAlertDialog();
        // The address must appear in a new, showing dialog, not in the offer dialog.
        assertTrue(url != offer && url.isShowing());
        assertEquals(FILE_URL, shadowOf(url).getMessage().toString());
    }
}
