/*
 * Screen that lets the signed-in user set a display name for one friend. onCreate inflates the
 * layout, binds the views and reads the friend id from the launching intent. Tapping commit checks
 * the text field and, if it has text, posts it with both ids to the server; the screen closes when
 * the server answers that it saved the name. Back also closes it, and the clear icon empties the
 * field.
 */
package com.mireren.daxing.huanxin.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.base.BaseActivity;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.SPUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;

public class ModifyRemarksActivity extends BaseActivity {

    @InjectView(R.id.iv_back_myfans)
    ImageView ivBackMyfans;
    @InjectView(R.id.tv_my_list_title)
    TextView tvMyListTitle;
    @InjectView(R.id.tv_commit)
    TextView tvCommit;
    @InjectView(R.id.et_search)
    EditText etSearch;
    @InjectView(R.id.iv_delete_name)
    ImageView ivDeleteName;
    @InjectView(R.id.ly_search)
    LinearLayout lySearch;
    /**
     * Set from the intent in onCreate and sent as Member_ID_Friend; null if the extra was absent.
     */
    private String memberId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_remarks);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.inject(this);
        // The key is read exactly as spelled, so the sender must use the same "merber_friend_ID"
        // string.
        memberId = getIntent().getStringExtra("merber_friend_ID");
    }

    private void requestServer() {
        // The lang value is "zh" only when the locale country is exactly "CN"; for example zh_CN
        // gives "zh" while zh_TW or en_US gives "en". Member_ID falls back to an empty string if
        // no USER_ID is stored.
        OkHttpUtils.post()
                .addParams("OP", "ModifiyFriendDisplayName")
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("displayName",etSearch.getText().toString())
                .addParams("Member_ID",SPUtils.getPrefString(this,"USER_ID","")) //登录的用户id
                .addParams("Member_ID_Friend",memberId)
                .addParams("lang",getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"+ "")
                .addParams("APPType","android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.URL)
                .build()
                .execute(new StatusCallBack() {
                                 @Override
                                 public void onError(Request request, Exception e) {
                                     Toast.makeText(ModifyRemarksActivity.this, "修改失败", Toast.LENGTH_LONG).show();
                                 }

                                 @Override
                                 public void onResponse(Status response) {
                                     // Closes the screen only when the server saved the name;
                                     // any other answer keeps it open with a failure message.
                                     if (response != null && response.getErrorCode().equals("200")) {
                                         Log.d("修改成功","---");
                                         finish();
                                     } else {
                                         Toast.makeText(ModifyRemarksActivity.this, "修改失败", Toast.LENGTH_LONG).show();
                                     }
                                 }



                             }
                );

    }

    @OnClick({R.id.iv_back_myfans, R.id.tv_my_list_title, R.id.tv_commit, R.id.et_search,R.id.iv_delete_name,R.id.ly_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_myfans:
                finish();
                break;
            case R.id.tv_my_list_title:
                break;
            case R.id.tv_commit:
                // The text isn't trimmed, so input made only of spaces passes this check and is
                // sent.
                if (etSearch.getText()!=null&&!etSearch.getText().toString().isEmpty()){
                    requestServer();
                }else{
                    Toast.makeText(this, "请输入", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.et_search:
                break;
            case R.id.iv_delete_name:
                etSearch.setText("");
                break;
            case R.id.ly_search:
                break;
        }
    }
}
