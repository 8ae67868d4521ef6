/*
 * Lists the member's withdrawal cards and returns the one the user taps to the calling screen.
 * onCreate binds the views and listeners, creates the adapter and the backing list, then fetches
 * the cards. onResume fetches again on every resume except the first. Fetched cards go both to the
 * adapter and to mListMyCard, and a tap reads the card at that position from the list. The tapped
 * card is returned as extra "bean" with RESULT_OK, and the add-card row opens AddCardActivity for
 * a result.
 */
package com.mireren.daxing.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.adapter.MyCardAdapter;
import com.mireren.daxing.moudel.WithdrawAccountBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//我的银行卡
public class MyCardActivity extends Activity implements View.OnClickListener {
    private ImageView mImgBack;
    private AutoLinearLayout mLinearAddCard;
    private RecyclerView mRecyclerMyCard;
    private MyCardAdapter mAdapterMyCard;
    private ArrayList<WithdrawAccountBean.Data> mListMyCard;
    /**
     * Starts false; the first onResume sets it, which skips a second fetch straight after the one
     * in onCreate.
     */
    private boolean flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_my_card);

        initViews();
        initListeners();
        // setAdapters must run before getWithDrawList, because the success callback writes to
        // mAdapterMyCard and mListMyCard, which are created there.
        setAdapters();

        getWithDrawList();

    }

    private void getWithDrawList() {
        String version = "";
        try {
            // If the package lookup fails, version stays empty and "" is sent.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetWithDrawList");
        params.put("Member_ID", "" + SPUtils.getPrefString(this.getApplicationContext(), "USER_ID", ""));
        params.put("version", "" + version);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        // Locale country "CN" sends "zh"; any other country, including an empty one, sends "en".
        params.put("lang", "" + (this.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "0");
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.MallOrderHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("", response);
                WithdrawAccountBean bean = new Gson().fromJson(response, WithdrawAccountBean.class);
                // Only errorCode "200" updates the cards; other codes and network errors leave the
                // current list on screen.
                if(bean != null && bean.getErrorCode().equals("200")) {
                    mAdapterMyCard.setNewData(bean.getData());
                    // mListMyCard is refilled in step with the adapter, so a clicked position
                    // picks the same card in both.
                    mListMyCard.clear();
                    mListMyCard.addAll(bean.getData());
                }
            }

            @Override
            public void onError(String err) {
            }
        }, this);


    }

    private void setAdapters() {
        mAdapterMyCard = new MyCardAdapter(R.layout.recycler_item_my_card, this);
        mRecyclerMyCard.setLayoutManager(new LinearLayoutManager(this));
        // Kept beside the adapter's data and filled only by a successful fetch; until then a click
        // has no card to read.
        mListMyCard = new ArrayList<>();
        mRecyclerMyCard.setAdapter(mAdapterMyCard);
        mAdapterMyCard.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            private Intent intent;

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("MyCardActivity", "点击position");
                intent = new Intent();
                // The card at the tapped position is put into the result as a Serializable extra
                // "bean" before the screen closes with RESULT_OK.
                intent.putExtra("bean", (Serializable) mListMyCard.get(position));
                setResult(RESULT_OK, intent);


                finish();
            }
        });
    }

    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mLinearAddCard.setOnClickListener(this);
    }

    private void initViews() {
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mLinearAddCard = (AutoLinearLayout) findViewById(R.id.linear_add_card);
        mRecyclerMyCard = (RecyclerView) findViewById(R.id.recycler_my_card);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back: finish(); break;
            case R.id.linear_add_card:
                // Request code 2323; the class has no onActivityResult, so the list is refreshed
                // by onResume when the user comes back.
                startActivityForResult(new Intent(this, AddCardActivity.class),2323); break;
            default:break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate's fetch and only sets flag; later resumes, for example
        // returning from AddCardActivity, fetch the list again.
        if(flag){
            getWithDrawList();
        }else {
            flag=true;
        }
    }
}
