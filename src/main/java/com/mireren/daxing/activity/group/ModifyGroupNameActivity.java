/*
 * Renames a chat group. It reads the group id and current name from the starting Intent and
 * prefills the edit box with that name. When finish is pressed, it posts a ChatGroupNameUpdate
 * request with the edited name. If the server answers with error code "200", it returns the new
 * name as a RESULT_OK extra, posts an EventBus event and closes. Any other code shows the server's
 * data text in a toast.
 */
package com.mireren.daxing.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.AnyEventType;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.widget.MyEditText;
import com.mireren.daxing.widget.QQToast;
import com.zhy.autolayout.AutoLinearLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ModifyGroupNameActivity extends Activity {

    private ImageView imgBack;
    private TextView tvTitle;
    private TextView tvFinish;
    private AutoLinearLayout linearHint1;
    private MyEditText etContent;
    private String groupName;
    private String modifyName;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar must be removed before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(ModifyGroupNameActivity.this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_modify_group_name);
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        groupName = intent.getStringExtra("groupName");
        // modifyName holds the original name until finish is pressed.
        modifyName = groupName;
        initView();
        initListener();

    }

    private void initListener() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty text is rejected; a name made only of spaces is sent as
                // is.
                modifyName = etContent.getText().toString();
                if (modifyName.equals("")) {
                    QQToast.makeText(ModifyGroupNameActivity.this, ModifyGroupNameActivity.this.getResources().getString(R.string.group_names_cannot_be_empty), Toast.LENGTH_SHORT);
                } else {
                    modifyGroupName();
                }

            }
        });

    }

    private void modifyGroupName() {
        // Account and user group values come from Constants, while the target group's id and new
        // name come from this screen.
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "ChatGroupNameUpdate");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Group_ID", groupId);
        params.put("ChatGroupName", modifyName);
        //传语言版本
        params.put("lang", "" + (ModifyGroupNameActivity.this.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en") + "");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.CHAT, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String jsonStr) {
                Log.e("TAG", jsonStr);
                Status status = null;
                try {
                    status = new Gson().fromJson(jsonStr, Status.class);
                    // Gson returns null for an empty body, so nothing happens and the screen stays
                    // open.
                    if (status == null) {
                        return;
                    }
                    if (status.getErrorCode().equals("200")) {
                        Intent intent = new Intent();
                        intent.putExtra("groupName", modifyName);
                        setResult(RESULT_OK, intent);
                        // The event carries the name read at startup, not the new name.
                        EventBus.getDefault().post(new AnyEventType(groupName));
                        finish();
                    } else {
                        QQToast.makeText(ModifyGroupNameActivity.this, status.getData(), Toast.LENGTH_SHORT);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String err) {
                // Network failures are only logged; no toast is shown.
                Log.e("TAG", err);

            }
        }, this);
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvFinish = (TextView) findViewById(R.id.tv_finish);
        linearHint1 = (AutoLinearLayout) findViewById(R.id.linear_hint1);
        etContent = (MyEditText) findViewById(R.id.et_content);

        etContent.setText(groupName);
        // Puts the cursor at the end of the text. The starting Intent must carry "groupName",
        // otherwise groupName is null and length() throws.
        etContent.setSelection(groupName.length());

    }
}
