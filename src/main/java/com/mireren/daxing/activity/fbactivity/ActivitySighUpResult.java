/*
 * Shows the sign-up results for one article in a pull-to-refresh list. onCreate binds the views,
 * reads the article id from the launching intent and starts a single POST request. The callback
 * builds a SignUpAdapter from the returned data and puts the list straight into its no-more state.
 * The back image closes the screen.
 */
package com.mireren.daxing.activity.fbactivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.lemon.view.RefreshRecyclerView;

import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.base.BaseActivity;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;

public class ActivitySighUpResult extends BaseActivity {


    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.rv_activity_sign_up_result)
    RefreshRecyclerView rvActivitySignUpResult;
    private LinearLayoutManager recManager;
    private SignUpAdapter signUpAdapter;
    /**
     * Read once in onCreate from the "ArticleId" intent extra and sent as the Articel_ID request
     * parameter.
     */
    private String ArticleId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_signup_result);
        // Must follow setContentView so the bound views exist; the recycler calls below depend on
        // it.
        ButterKnife.inject(this);
        rvActivitySignUpResult.setSwipeRefreshColors(0xff437845,0xffe44f98,0xff2fac21);
        recManager = new LinearLayoutManager(this);
        rvActivitySignUpResult.setLayoutManager(recManager);
        // Read before initData, which uses it right away.
        ArticleId = getIntent().getStringExtra("ArticleId");

        initData();
    }

    private void initData() {
        // Only the language value depends on the device. A locale whose country is "CN" sends
        // "zh". Any other country, e.g. "TW" or "US", sends "en".
        OkHttpUtils
                .post()
                .addParams("OP","GetApplyResult")
                .addParams("Articel_ID",ArticleId)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("lang",getResources().getConfiguration().locale.getCountry()
                        .equals("CN") ? "zh" : "en" + "")
                .addParams("APPType",
                        "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX)
                .build()
                .execute(new SignUpCallBack() {


                    @Override
                    public void onError(Request request, Exception e) {
                        // Nothing beyond the superclass handling, so on failure the list never
                        // gets an adapter.
                        super.onError(request, e);

                    }

                    @Override
                    public void onResponse(SignUpBean response) {
                        super.onResponse(response);
                        // The adapter is only created when data arrives; a null body or null data
                        // leaves the screen empty.
                        if (response != null && response.getData()!=null) {
                            signUpAdapter = new SignUpAdapter(ActivitySighUpResult.this,response.getData());
                           rvActivitySignUpResult.setAdapter(signUpAdapter);
                           // All results come from this one request, so the footer goes straight
                           // to the no-more state with the text set below.
                           rvActivitySignUpResult.showNoMore();
                           rvActivitySignUpResult.getNoMoreView().setText(R.string.no_more_data);
                        }
                    }
                });
    }


    @OnClick({R.id.img_back, R.id.rv_activity_sign_up_result})
    public void onViewClicked(View view) {
        // The recycler view is also bound to this handler but matches no case, so taps on it do
        // nothing.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
               break;

        }
    }
}
