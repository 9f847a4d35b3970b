/*
 * Shows one downloadable resource read from JSON and reveals its file URL in a copy dialog,
 * optionally behind a rewarded video ad. initView binds the views, may add a banner, and creates
 * and starts loading the reward ad. initData parses the JSON named by the "json" extra into data
 * and renders its content, title and hit count. Tapping rl_add shows the file URL dialog at once,
 * or, when C.isStartAD is set, goes through seeAD, and the same dialog then opens when the ad
 * closes. The data field is shared by initData, the click handler and the ad listener. Helpers for
 * splitting content into views, checking connectivity and saving a URL to storage sit alongside.
 */
package com.dalvitor.app.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.bumptech.glide.Glide;
import com.crush.greendao.UserDataDao;
import com.google.gson.Gson;
import com.jingewenku.abrahamcaijin.commonutil.HtmlHttpImageGetter;
import com.dalvitor.app.R;
import com.dalvitor.app.data.PptListResourceDetailsBean;
import com.dalvitor.app.lly.BannerAD;
import com.dalvitor.app.util.JsonGetUtil;
import com.dalvitor.common.base.BaseActivity;
import com.dalvitor.common.bean.PPtTemplateDetailsBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.zzhoujay.richtext.RichText;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class ResourceDetailActivity extends BaseActivity {
    private SmartRefreshLayout mRefreshLayout;
    private JzvdStd mJzVideoPlayer;
    private RelativeLayout rlAdd;
    private RecyclerView mRecyclerView;
    PPtTemplateDetailsBean.DataBean.ArticleMsgBean bean1 = new PPtTemplateDetailsBean.DataBean.ArticleMsgBean();
    private String objectId;
    private RelativeLayout rl_add;
    private LinearLayout ll_add;
    private TextView tv_content;
    private TextView tv_title;
    private TextView tv_num;
    private TextView tvDescribe;
    private TextView tvDianzan;
    private UserDataDao mDao;
    /**
     * Assigned in initData and read by the rl_add click handler and by onRewardedVideoAdClosed.
     * initData sets the click listener only after assigning it, so any tap sees a parsed value.
     */
    PptListResourceDetailsBean data;

    @Override
    public void initView() {
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        mJzVideoPlayer = findViewById(com.liufengllypszxjc.app.R.id.mJzVideoPlayer);
        ll_add = findViewById(R.id.ll_add);
        rl_add = findViewById(R.id.rl_add);
        tv_content = findViewById(R.id.tv_content);
        tv_title = findViewById(R.id.tv_title);
        tv_num = findViewById(R.id.tv_num);
        FrameLayout mFrameLayout = findViewById(R.id.mFrameLayout);
        if (C.isStartAD) {
            new BannerAD(this, mFrameLayout);
        }
        CommonTitleBar titleBar = findViewById(org.devio.hi.ui.R.id.titleBar);
        titleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // initAD runs here so mATRewardVideoAd exists and has begun loading before any tap can
        // reach seeAD.
        initRv();
        initAD();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_ppt_resource;
    }

    @Override
    public void initData() {
        // The "json" extra is passed to JsonGetUtil.getJson with this context, and the string it
        // returns is what Gson parses into data.
        String json =JsonGetUtil.getJson(ResourceDetailActivity.this,getIntent().getStringExtra("json"));
        data = new Gson().fromJson(json, PptListResourceDetailsBean.class);

        // Initialised before RichText.from so the cache directory exists when the rich content is
        // rendered.
        RichText.initCacheDir(ResourceDetailActivity.this);
        RichText.from(data.getData().getPost_content())
                .autoPlay(true) //是否自动播放gif动图
                .into(tv_content);
        // Title and excerpt are joined with one space. For example, "Report" and "10 pages" show
        // as "Report 10 pages".
        tv_title.setText(data.getData().post_title+" "+data.getData().post_excerpt);
        // The post hit count is shown as the number of downloads.
        tv_num.setText("共："+data.getData().getPost_hits()+"次下载");

        rl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the flag set, the file URL is shown only after an ad; without it, the
                // dialog opens straight away.
                if (C.isStartAD){
                    seeAD();
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(ResourceDetailActivity.this);
                    builder.setTitle("温馨提示");
                    // The dialog shows the raw file URL. The copy button puts that same URL on the
                    // clipboard and shows a toast with it appended.
                    builder.setMessage(data.getData().getExtend().getFileurl());
                    builder.setPositiveButton("复制", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            String load_url = data.getData().getExtend().getFileurl();
                            ClipboardManager cmb = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setPrimaryClip(ClipData.newPlainText(null, load_url));
                            C.showToast(ResourceDetailActivity.this,"复制成功"+load_url);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    private void initRv() {
    }

    private void setContentString(String msg){
        ll_add.removeAllViews();
        if (msg!=null&&!msg.equals("")){
            String [] msgList = msg.split(";");
            for (int i = 0; i < msgList.length; i++) {
                String s = msgList[i];
                // "<img" is tested before "http", so an HTML piece whose image src contains http
                // is rendered as HTML rather than handed whole to Glide as a URL.
                if (s.contains("<img")) {
                    TextView tvView = new TextView(ResourceDetailActivity.this);
                    tvView.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    tvView.setGravity(Gravity.LEFT);
                    tvView.setTextSize(14);
                    tvView.setTextColor(ResourceDetailActivity.this.getResources().getColor(R.color.text_color_3));
                    tvView.setLineSpacing(1.0f,1.5f);
                    tvView.setPadding(0,10,0,10);
                    HtmlHttpImageGetter myImgGetter = new HtmlHttpImageGetter(tvView);
                    tvView.setMovementMethod(ScrollingMovementMethod.getInstance());
                    // This call replaces the ScrollingMovementMethod set just above, so only link
                    // handling is in effect on this view.
                    tvView.setMovementMethod(LinkMovementMethod.getInstance());
                    // The image getter lets the HTML img tags load their pictures into this
                    // TextView.
                    tvView.setText(Html.fromHtml(s, myImgGetter, null));
                    ll_add.addView(tvView);
                }else if(s.contains("http")){
                    ImageView imgView = new ImageView(ResourceDetailActivity.this);
                    imgView.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // The image is given match_parent width and wrap_content height, and FIT_XY
                    // stretches the picture to fill the view bounds.
                    imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imgView.setPadding(0,30,0,30);
                    ll_add.addView(imgView);
                    Glide.with(ResourceDetailActivity.this).load(s).into(imgView);
                }else{
                    TextView tvView = new TextView(ResourceDetailActivity.this);
                    tvView.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    tvView.setGravity(Gravity.LEFT);
                    tvView.setTextSize(14);
                    tvView.setTextColor(ResourceDetailActivity.this.getResources().getColor(R.color.text_color_3));
                    tvView.setLineSpacing(1.0f,1.5f);
                    tvView.setPadding(0,10,0,10);
                    tvView.setText(s);
                    ll_add.addView(tvView);
                }
            }
        }
    }

    //判断网络是否连接用到的方法
    private boolean isOnline() {
        // Only an active network that reports itself connected counts as online; a null
        // NetworkInfo means no active network.
        ConnectivityManager cm =
            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }




    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        //jzbd
        Jzvd.releaseAllVideos();
    }

    private void downloadFile(final String fileurl) {
        final long startTime = System.currentTimeMillis();
        Log.i("DOWNLOAD", "startTime=" + startTime);
        Request request = new Request.Builder().url(fileurl).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.i("DOWNLOAD", "download failed");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BufferedSink sink = null;
                try {
                    String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    // The name keeps everything after the last slash, including any query string.
                    File file = new File(filePath, fileurl.substring(fileurl.lastIndexOf("/") + 1));
                    sink = Okio.buffer(Okio.sink(file));
                    sink.writeAll(response.body().source());
                    sink.close();
                    Log.i("DOWNLOAD", "download success:" + filePath);
                    C.showToast(ResourceDetailActivity.this,"下载成功");
                    Log.i("DOWNLOAD", "totalTime=" + (System.currentTimeMillis() - startTime));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("DOWNLOAD", "download failed");
                } finally {
                    // Covers the path where an exception is thrown before the close inside the
                    // try, so the file handle is still released.
                    if (sink != null) sink.close();
                }
            }
        });
    }

    public ATRewardVideoAd mATRewardVideoAd;
    /**
     * Creates the reward ad, registers its listener, then starts the first load. Every failed load
     * starts another load right away. Every close reloads too, so one ad is usually being fetched.
     */
    private void initAD() {
        mATRewardVideoAd = new ATRewardVideoAd(this, "YOUR_PLACEMENT_ID");
        mATRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                //去重载
                mATRewardVideoAd.load();
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                // The file URL dialog opens whenever the ad closes. onReward is empty, so whether
                // a reward was earned does not change this.
                AlertDialog.Builder builder = new AlertDialog.Builder(ResourceDetailActivity.this);
                builder.setTitle("温馨提示");
                builder.setMessage(data.getData().getExtend().getFileurl());
                builder.setPositiveButton("复制", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String load_url = data.getData().getExtend().getFileurl();
                        ClipboardManager cmb = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setPrimaryClip(ClipData.newPlainText(null, load_url));
                        C.showToast(ResourceDetailActivity.this,"复制成功"+load_url);
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                //注意及时的去重载广告
                mATRewardVideoAd.load();
            }

            @Override
            public void onReward(ATAdInfo entity) {

            }
        });
        //拉取广告
        mATRewardVideoAd.load();
    }

    private void seeAD() {
        // When no ad is ready, a load is started and nothing is shown, so the user has to tap
        // again once it has loaded.
        if (mATRewardVideoAd.isAdReady()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ResourceDetailActivity.this);
            builder.setTitle("温馨提示");
            builder.setMessage("观看广告后，获取下载资源");
            builder.setPositiveButton("看广告", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Showing the ad leads to onRewardedVideoAdClosed, which opens the file URL
                    // dialog.
                    mATRewardVideoAd.show(ResourceDetailActivity.this);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } else {
            //去加载广告
            mATRewardVideoAd.load();
        }
    }

}
