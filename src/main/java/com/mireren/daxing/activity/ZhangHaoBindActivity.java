/*
 * Shows the signed-in member's linked third-party accounts and lets the member remove a link.
 * onCreate looks up the views first. initData then posts a GetThreeParts request and, when the
 * parsed SanFangBean holds rows, attaches MyAdapter, which reads rows straight from the shared
 * sanFangBean field. Tapping a row's switch opens a confirm dialog. Confirming posts
 * CancelThreeParts for that row's ID and, on error code "200", removes the row from the same list
 * and redraws. Network failures and unparseable replies leave the screen unchanged.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.SanFangBean;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhangHaoBindActivity extends Activity {

    private ImageView imgBack;
    private RecyclerView rvShejiaozhanghao;
    /**
     * Holds the last parsed GetThreeParts reply. MyAdapter reads and removes rows through it, so
     * it must be set before the adapter is attached, which the success path in initData ensures.
     */
    private SanFangBean sanFangBean;
    /**
     * Member ID read from preferences in initData and reused by the unlink request; it is an empty
     * string when no USER_ID is stored.
     */
    private String mUserId;
    /**
     * Only page 1 of 20 rows is ever requested: neither value changes anywhere in this class, so
     * rows beyond the first 20 are never fetched.
     */
    private int PageSize=20;
    private int CurrentIndex=1;//获取的当前页码
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhang_hao_bind);
        // Views are looked up before initData and initListener run, because the network callback
        // fills rvShejiaozhanghao and initListener attaches to imgBack; another order would reach
        // null views.
        initView();
        initData();
        initListener();
    }
    private void initData() {
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        final NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        // Member_ID_Parent is sent only when Constants.ISBIG is "1"; otherwise the request carries
        // no parent ID.
        if(Constants.ISBIG.equals("1")){
            params.put("Member_ID_Parent", SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", "")+"");
        }
        params.put("OP", "GetThreeParts");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", mUserId);
        params.put("PageSize", PageSize+"");
        params.put("CurrentIndex", CurrentIndex+"");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
            // The reply arrives in a callback, and until then the list has no adapter and shows
            // nothing.
            netModel.postNetValue(Constants.USER, params, new NetConnectionBack() {

                @Override
                public void onSuccess(String response) {
                    try {
                        sanFangBean = new Gson().fromJson(response, SanFangBean.class);

                        // The adapter and layout manager are attached only for a non-empty list,
                        // so an empty reply leaves the list blank and MyAdapter never starts with
                        // zero rows.
                        if (sanFangBean != null&&sanFangBean.getData().size()>0) {
                            MyAdapter myAdapter = new MyAdapter();
                            rvShejiaozhanghao.setAdapter(myAdapter);
                            rvShejiaozhanghao.setLayoutManager(new LinearLayoutManager(ZhangHaoBindActivity.this));
                        }
                    } catch (JsonSyntaxException e) {
                        // A malformed reply is only logged, and the list stays empty.
                        e.printStackTrace();
                    }
                }

                // Request failures are ignored, with no message or retry.
                @Override
                public void onError(String err) {

                }
            }, ZhangHaoBindActivity.this);

    }

    private void initListener() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    private void initView() {
        imgBack = findViewById(R.id.img_back);
        rvShejiaozhanghao = findViewById(R.id.rv_shejiaozhanghao);
    }

    /**
     * Keeps no list of its own. Every call goes through sanFangBean.getData(), so removing from
     * that list in the unlink callback is what shrinks getItemCount.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ZhangHaoBindActivity.this).inflate(R.layout.item_zhanghaoshejiao, parent, false);
            return new ViewHolder(view);

        }


        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final List<SanFangBean.DataBean> data = sanFangBean.getData();
            // int_type values 1 to 5 each pick a fixed label shown with the nickname in
            // parentheses. For example, type 2 with nickname Ann gives the wechat string resource
            // followed by "(Ann)". Any other value sets no text on tvName.
            int int_type = data.get(position).getInt_type();
            //判断是哪种三方登陆

            if (int_type==1){
                viewHolder.tvName.setText("腾讯QQ("+data.get(position).getNickName()+")");

            }else if(int_type==2){

                viewHolder.tvName.setText(getResources().getText(R.string.wechat)+"("+data.get(position).getNickName()+")");

            }else if(int_type==3){
                viewHolder.tvName.setText("腾讯微博("+data.get(position).getNickName()+")");

            }else if(int_type==4){
                viewHolder.tvName.setText("Facebook("+data.get(position).getNickName()+")");

            }else if(int_type==5){
                viewHolder.tvName.setText("Twitter("+data.get(position).getNickName()+")");

            }

            viewHolder.switch_notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Back presses and outside taps can't close the dialog, so the member must
                    // choose confirm or cancel.
                    final Dialog dialog = new Dialog(ZhangHaoBindActivity.this);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    Window window = dialog.getWindow();
                    // The title feature must be requested before the window gets its content view,
                    // because Android rejects requestWindowFeature once content exists.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    window.setContentView(R.layout.dialog_update);
                    View tv_confirm = window.findViewById(R.id.tv_confirm);
                    View tv_cancel = window.findViewById(R.id.tv_cancel);

                    TextView tvHint = ((TextView) window.findViewById(R.id.tv_hint));
                    // The hint joins the quedingbangding string, the row's label with its
                    // nickname, and then the zhanghaoma string.
                    tvHint.setText( getResources().getText(R.string.quedingbangding)+ viewHolder.tvName.getText().toString()+getResources().getString(R.string.zhanghaoma));
                    dialog.show();
                    tv_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog closes before the request is sent, so its confirm button
                            // can't send the request a second time.
                            dialog.dismiss();

                            final NetModelImpl netModel = new NetModelImpl();
                            Map<String, String> params = new HashMap<>();
                            params.put("OP", "CancelThreeParts");
                            params.put("user_Group_ID", Constants.GROUPID);
                            params.put("Account_ID", Constants.ACCOUNT_ID);
                            params.put("Member_ID", mUserId);
                            // ID names the link to drop, taken from the row at the position
                            // captured when this row was bound.
                            final SanFangBean.DataBean item = data.get(position);
                            params.put("ID",item.getID()+"");
                            params.put("APPType", "android");
                            params.put("PlantType", Constants.ISBIG);


                            netModel.postNetValue(Constants.USER, params, new NetConnectionBack() {

                                @Override
                                public void onSuccess(String response) {
                                    try {

                                        Status  status = new Gson().fromJson(response, Status.class);
                                        // Only error code "200" counts as success; any other code
                                        // keeps the row.
                                        if (status != null && status.getErrorCode().equals("200")){
                                            sanFangBean.getData().remove(item);
                                            // A full rebind re-runs onBindViewHolder for every
                                            // row, so each row's listeners capture their shifted
                                            // position after the removal.
                                            notifyDataSetChanged();

                                        }
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(String err) {
                                    // Failures are only logged, and the row stays.
                                    Log.e("TAG", err);

                                }
                            },ZhangHaoBindActivity.this);
                        }
                    });
                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                }
            });
        }

        @Override
        public int getItemCount() {
            return sanFangBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private EaseSwitchButton switch_notification;
            private TextView tvName;

            public ViewHolder(View itemView) {
                super(itemView);

                // Applies AutoUtils scaling to the inflated item before its child views are looked
                // up.
                AutoUtils.auto(itemView);
                switch_notification = itemView.findViewById(R.id.switch_notification);
                tvName = itemView.findViewById(R.id.tv_name);
            }
        }

    }
}
