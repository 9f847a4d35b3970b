/*
 * Shows a course video screen that plays one video fetched by course id and lists four fixed items
 * in a two-column grid. launch stores the id under the "Courseid" extra, and initView reads it
 * back into Courseid. initData then uses it, so initView must have run first. initRV posts a JSON
 * request through Retrofit and hands the first detail's video and text to the JzvdStd player.
 * initRV2 builds the fixed list and passes it to setAdapterRV, whose item click copies a link to
 * the clipboard and then opens either another app's launcher screen or H5Activity.
 */
package com.dalvitor.app.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jingewenku.abrahamcaijin.commonutil.AppToastMgr;
import com.dalvitor.app.adapter.HomeAdapter02;
import com.dalvitor.app.data.HomeItem02;
import com.dalvitor.app.data.PsDetailsBean;
import com.dalvitor.app.data.PsDetilsInfo;
import com.dalvitor.app.lly.BannerAD;
import com.dalvitor.app.net.APi;
import com.dalvitor.app.net.Constant;
import com.dalvitor.common.base.BaseActivity;
import com.dalvitor.common.base.BaseRecyclerHolder;
import com.dalvitor.common.base.H5Activity;
import com.dalvitor.common.bean.PPT_Rmjc_bean;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.devio.hi.ui.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PsVideoDetailsActivity2 extends BaseActivity {
    private CommonTitleBar titleBar;
    /**
     * Holds the fixed entries built by initRV2; it is cleared before being refilled, so calling
     * initRV2 again does not duplicate rows.
     */
    private ArrayList<HomeItem02> mHomeItemList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    ArrayList<PPT_Rmjc_bean.DataBean.SearchListsBean> mData = new ArrayList<>();
    HomeAdapter02 mHomeAdapter02;
    private JzvdStd mJzVideoPlayer;
    /**
     * Null when the activity was started without the "Courseid" extra, and then sent as null in
     * the details request.
     */
    String Courseid;

    /**
     * The course id is stored under the "Courseid" extra. initView reads it back and initRV sends
     * it in the details request.
     */
    public static void launch(Context context, String courseId) {
        Intent intent = new Intent(context, PsVideoDetailsActivity2.class);
        intent.putExtra("Courseid", courseId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        mJzVideoPlayer = findViewById(com.liufengllypszxjc.app.R.id.mJzVideoPlayer);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        Courseid = getIntent().getStringExtra("Courseid");
        titleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        FrameLayout mFrameLayout = findViewById(com.dalvitor.app.R.id.mFrameLayout);
        // The banner is attached into mFrameLayout only when C.isStartAD is set; otherwise the
        // frame is left empty.
        if (C.isStartAD) {
            new BannerAD(this,mFrameLayout);
        }
    }

    @Override
    public int getLayoutId() {
        return com.dalvitor.app.R.layout.layout_video_details2;
    }

    @Override
    public void initData() {
        initRV(Courseid);
        initRV2();
    }

    @Override
    public void onBackPressed() {
        // let the player leave fullscreen first
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    private void initRV2() {
        mHomeItemList.clear();
        // Four fixed entries, each with a title, a longer text that embeds the link, the bare link
        // and a local mipmap image; their order here is the order shown in the grid.
        mHomeItemList.add(new HomeItem02(
                "火星时代PS2019教程 人物精修 抠图 产品修图 全套案例入门到精通",
                "0.0￥XH5DX5B7UFP￥ https://m.tb.cn/h.4tGG2to  火星时代PS2019教程 人物精修 抠图 产品修图 全套案例入门到精通",
                "https://m.tb.cn/h.4tGG2to",
                com.dalvitor.app.R.mipmap.ic_ps_01));
        mHomeItemList.add(new HomeItem02(
                "火星时代PS视频教程平面设淘宝计美工Photoshopcc2020初级到精通",
                "1￥HPqjX5B7s1B￥ https://m.tb.cn/h.4uQgoIq  火星时代PS视频教程平面设淘宝计美工Photoshopcc2020初级到精通",
                "https://m.tb.cn/h.4uQgoIq",
                com.dalvitor.app.R.mipmap.ic_ps_02));
        mHomeItemList.add(new HomeItem02(
                "ps教程 零基础视频教学 软件修图学习ps cs6美工全套入门抠图设计",
                "3￥fVfLX5B8WZL￥ https://m.tb.cn/h.4tGG4q5  ps教程 零基础视频教学 软件修图学习ps cs6美工全套入门抠图设计",
                "https://m.tb.cn/h.4tGG4q5",
                com.dalvitor.app.R.mipmap.ic_ps_03));
        mHomeItemList.add(new HomeItem02(
                "ps教程 零基础视频教学 软件修图学习ps2020美工平面设计设计入门",
                "3.0￥dKggX5BjSqy￥ https://m.tb.cn/h.4GLDFLR  ps教程 零基础视频教学 软件修图学习ps2020美工平面设计设计入门",
                "https://m.tb.cn/h.4GLDFLR",
                com.dalvitor.app.R.mipmap.ic_ps_04));
        // The list is never empty here, so setAdapterRV always gets past its empty check from this
        // call.
        setAdapterRV(mHomeItemList);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //jzbd
        Jzvd.releaseAllVideos();
    }


    private void initRV(String id) {
        // Built without a converter factory, so the call yields a raw ResponseBody that is parsed
        // with Gson below.
        APi mApi = new Retrofit.Builder()
                .baseUrl(Constant.PS_URL)
                .build().create(APi.class);

        PsDetilsInfo jsonRequest = new PsDetilsInfo();
        // Only the course id varies between requests; uid and session are sent empty and cid is
        // fixed.
        jsonRequest.setUid("");
        jsonRequest.setCourseid(id);
        jsonRequest.setCid("006");
        jsonRequest.setSession("");

        String json = new Gson().toJson(jsonRequest);
        // The serialized JSON string is sent as the raw request body with a JSON media type.
        Call<ResponseBody> call2 = mApi.getPS_List(FormBody.create(MediaType.parse("application/json; charset=utf-8"), json));
        call2.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit gives a null body for non-2xx responses, so error statuses fall through
                // here without any message to the user.
                if (response != null && response.body() != null) {
                    try {
                        // string() reads the whole body and consumes it, so it can be read only
                        // once; it is kept in bodyStr for logging and parsing.
                        String bodyStr = response.body().string();
                        Log.e("jsonlly", bodyStr);
                        PsDetailsBean mBean = new Gson().fromJson(bodyStr, PsDetailsBean.class);
                        // Only the first detail entry is used. An empty or null detail list, or
                        // malformed JSON, throws a RuntimeException that the catch below logs, and
                        // the player then stays unset.
                        mJzVideoPlayer.setUp(mBean.getDetail().get(0).getVideo(), mBean.getDetail().get(0).getText());
                        mJzVideoPlayer.startVideoAfterPreloading();
                    } catch (IOException | RuntimeException e) {
                        Log.e("jsonlly", e.toString());
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached only on transport failures such as no connection or a timeout, not on
                // HTTP error codes.
                AppToastMgr.shortToast(PsVideoDetailsActivity2.this, "网络错误");
            }
        });
    }

    private void setAdapterRV(List<HomeItem02> mList) {
        // With a null or empty list no adapter is attached, and the RecyclerView stays blank.
        if (mList == null || mList.size() == 0) {
            return;
        }
        mHomeAdapter02 = new HomeAdapter02(this) {
            @Override
            public void onBindView(BaseRecyclerHolder holder, int position) {
                // Reads from the captured mList, which is the same list handed to updateData
                // below, so positions line up.
                final HomeItem02 bean = mList.get(position);
                ImageView picUrl = holder.getView(com.dalvitor.app.R.id.picUrl);
                Glide.with(PsVideoDetailsActivity2.this).load(bean.getPicUrl()).into(picUrl);
                TextView tvTitle = holder.getView(com.dalvitor.app.R.id.tvTitle);
                CardView mCardView = holder.getView(com.dalvitor.app.R.id.ll_item);
                tvTitle.setText(bean.getTitle());
                mCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String token = bean.getUrl();

                        // The clipboard is filled before either branch, so the copied text is
                        // available whichever screen opens next.
                        ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText(null, token);
                        mClipboardManager.setPrimaryClip(mClipData);

                        // When C.isPkgInstalled reports the package present, its launcher intent
                        // is started; otherwise the item's web URL opens in H5Activity and a toast
                        // is shown.
                        if (C.isPkgInstalled(PsVideoDetailsActivity2.this, "com.taobao.taobao")) {
                            Intent intent = getPackageManager().getLaunchIntentForPackage("com.taobao.taobao");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(PsVideoDetailsActivity2.this, H5Activity.class);
                            intent.putExtra("url", bean.getWebUrl());
                            startActivity(intent);
                            AppToastMgr.shortToast(PsVideoDetailsActivity2.this, "您还没有安装淘宝客户端！");
                        }
                    }
                });
            }
        };
        mHomeAdapter02.updateData(mList);
        // Two vertical columns; staggered layout lets items of unequal height pack without row
        // alignment.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mHomeAdapter02);
        mHomeAdapter02.notifyDataSetChanged();
    }

}
