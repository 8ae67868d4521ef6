/*
 * Shows the signed-in member's shop delivery addresses and lets the user pick, edit, add or delete
 * one. Every onResume re-posts MyAddressList, so changes made on ShopAddAddressActivity appear
 * when the user comes back. The parsed response is kept in shopAddreddManBean, which the inner
 * adapter reads for each row and which deletion shrinks in place. Tapping a row returns its name,
 * address and ID to the calling screen and closes this one. Delete first shows a confirmation
 * dialog and then posts DelAddress.
 */
package com.mireren.daxing.activity.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.ShopAddressManageBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShopAddressManageActivity extends Activity implements View.OnClickListener {
    private ImageView mImgBackTrans;
    private AutoLinearLayout mRelativeTitleTrans;
    private TextView mTvTransparent;
    private RecyclerView mRvAddress;
    private AutoRelativeLayout mRlEmpty;
    private ImageView mIvTopfragmentEmpty;
    private TextView mTvTips;
    private ImageView mImgDialog;
    /**
     * A new adapter is created on each successful load. getDeleteAddress notifies this instance,
     * so a delete only works after at least one load has returned 200.
     */
    private RvAddressListAdapter rvCouponListAdapter;
    private AutoRelativeLayout mRlAddAddaress;
    private ImageView mIvAddAddressIcon;
    /**
     * Holds the last parsed list response; every adapter method and delete handler indexes into
     * its data list by row position.
     */
    private ShopAddressManageBean shopAddreddManBean;
    private String versionName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_address_admin);
        initView();
        initListener();


    }

    /**
     * Reloading here rather than only in onCreate refreshes the list after returning from the add
     * or edit screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initDate();
    }

    private void initListener() {
        mImgBackTrans.setOnClickListener(this);
        mRlAddAddaress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(ShopAddressManageActivity.this, ShopAddAddressActivity.class);
                // "0" makes ShopAddAddressActivity open with empty fields and send an empty ID,
                // which creates a record.
                it.putExtra("state", "0");
                startActivity(it);
            }
        });
    }

    /**
     * Fetches the address list for the member ID stored in preferences, sending the app version
     * (falling back to "1.0") along with the fixed account parameters.
     */
    private void initDate() {
        PackageManager pm = this.getPackageManager();
        versionName = "1.0";
        try {
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "MyAddressList");
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version", versionName);
        Log.e("addressActivity=params", "" + params);
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // The loading image is hidden on both success and error, before the response is
                // inspected.
                hintImageView();
                try {
                    Log.e("addressActivity", "" + response);
                    if (response != null && !response.equals("")) {
                        // Only a malformed JSON response is caught. The bean then keeps its
                        // previous value, and the list and empty view stay as they were.
                        shopAddreddManBean = new Gson().fromJson(response, ShopAddressManageBean.class);
                        // On 200 the empty view is hidden, and a fresh adapter and layout manager
                        // are attached so the rows reflect the new bean.
                        if (shopAddreddManBean.getErrorCode().equals("200")) {
                            mRlEmpty.setVisibility(View.GONE);
                            rvCouponListAdapter = new RvAddressListAdapter();
                            mRvAddress.setAdapter(rvCouponListAdapter);
                            mRvAddress.setLayoutManager(new LinearLayoutManager(ShopAddressManageActivity.this));
                        } else if (shopAddreddManBean.getErrorCode().equals("404")) {
                            // On 404 the empty view is shown; the adapter already attached is not
                            // replaced.
                            mRlEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                hintImageView();
                Log.e("TAGresponse", "" + err);
            }
        }, this);
    }

    private void initView() {
        mRelativeTitleTrans = (AutoLinearLayout) findViewById(R.id.relative_title_trans);
        mImgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        mTvTransparent = (TextView) findViewById(R.id.tv_transparent);
        mRvAddress = (RecyclerView) findViewById(R.id.rv_address);
        mRlEmpty = (AutoRelativeLayout) findViewById(R.id.rl_empty);
        mIvTopfragmentEmpty = (ImageView) findViewById(R.id.iv_topfragment_empty);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
        mImgDialog = (ImageView) findViewById(R.id.img_dialog);
        mRlAddAddaress = (AutoRelativeLayout) findViewById(R.id.rl_add_addaress);
        mIvAddAddressIcon = (ImageView) findViewById(R.id.iv_add_address_icon);
    }

    /**
     * Binds one row per entry in shopAddreddManBean's data list. Each row's click handlers capture
     * the row position, which is used to index back into that list.
     */
    class RvAddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = (LayoutInflater.from(ShopAddressManageActivity.this).inflate(R.layout.recycler_item_address_admin, parent, false));
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // The tv_bit label is always hidden in this list.
            viewHolder.tvBit.setVisibility(View.GONE);
            // The first line shows the name and mobile number separated by three spaces.
            viewHolder.tvNamePhone.setText(shopAddreddManBean.getData().get(position).get收件人姓名()
                    + "   " + shopAddreddManBean.getData().get(position).get收件人手机号码());
            // The address line joins province, city, district and the detailed address with single
            // spaces. The same text is later passed on when editing or selecting the row.
            viewHolder.mTvAddress.setText(shopAddreddManBean.getData().get(position).getS_Province()
                    + " " + shopAddreddManBean.getData().get(position).getS_City()
                    + " " + shopAddreddManBean.getData().get(position).getS_District()+
                    " " + shopAddreddManBean.getData().get(position).get收件人详细地址());
            viewHolder.mTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeleteDialog(position);
                }
            });
            // Editing opens ShopAddAddressActivity with state "1" and the record ID, so its save
            // sends that ID and modifies this record.
            viewHolder.mTvRemark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(ShopAddressManageActivity.this, ShopAddAddressActivity.class);
                    it.putExtra("addressId", shopAddreddManBean.getData().get(position).getID());
                    it.putExtra("state", "1");
                    it.putExtra("name", shopAddreddManBean.getData().get(position).get收件人姓名());
                    it.putExtra("address", viewHolder.mTvAddress.getText().toString());
                    it.putExtra("phone", shopAddreddManBean.getData().get(position).get收件人手机号码());
                    startActivity(it);
                }
            });
            // Selecting a row returns the choice to the caller with RESULT_OK and closes the list.
            viewHolder.llAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The name extra combines name and phone, for example "Li(13800000000)" for
                    // the name "Li" and phone "13800000000".
                    intent.putExtra("name", shopAddreddManBean.getData().get(position).get收件人姓名()
                            + "(" + shopAddreddManBean.getData().get(position).get收件人手机号码() + ")");
                    intent.putExtra("address", viewHolder.mTvAddress.getText().toString());
                    // The ID is concatenated onto an empty string, so a null ID arrives as the
                    // text "null" rather than as null.
                    intent.putExtra("id", "" + shopAddreddManBean.getData().get(position).getID());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count comes straight from the bean. The adapter is only created after a 200
            // response has filled the bean.
            return shopAddreddManBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView mTvRemark;
            private TextView mTvDelete;
            private TextView mTvAddress;
            private TextView tvBit;
            private TextView tvNamePhone;
            private AutoLinearLayout llAddress;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                mTvRemark = (TextView) itemView.findViewById(R.id.tv_remark);
                mTvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
                mTvAddress = (TextView) itemView.findViewById(R.id.tv_address);
                tvBit = (TextView) itemView.findViewById(R.id.tv_bit);
                tvNamePhone = (TextView) itemView.findViewById(R.id.tv_name_phone);
                llAddress = (AutoLinearLayout) itemView.findViewById(R.id.ll_address);
            }
        }
    }

    /**
     * Builds a confirmation dialog from R.layout.dialog_update. Only the confirm button goes on to
     * delete; cancel just dismisses the dialog.
     */
    public void DeleteDialog(final int position) {
        final Dialog dialog = new Dialog(ShopAddressManageActivity.this, R.style.MyDialogStyle);
        Window window = dialog.getWindow();
        // The no-title feature is requested before the content view is set, because Android
        // rejects window features requested after content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        final View tvConfirm = window.findViewById(R.id.tv_confirm);
        View tvCancel = window.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog closes before the request is sent. Any failure in looking up the
                // row's ID is caught and only printed.
                try {
                    //删除地址
                    getDeleteAddress(shopAddreddManBean.getData().get(position).getID(), position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.img_back_trans:
                finish();
                break;
        }
    }

    //删除地址
    private void getDeleteAddress(String id, final int position) {
        // Deletes the address with the given ID on the server. On success it removes the entry at
        // the same position from the local list, without a full reload.
        PackageManager pm = this.getPackageManager();
        versionName = "1.0";
        try {
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "DelAddress");
        params.put("ID", id);
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version", versionName);
        Log.e("addressActivity=params", "" + params);
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // hintImageView hides the loading image on both success and error.
                hintImageView();
                try {
                    Log.e("addressActivity=delete", "" + response);
                    if (response != null) {
                        JSONObject obj = new JSONObject(response);
                        if (obj.getString("errorCode").equals("200")) {
                            ToastUtils.showToast(ShopAddressManageActivity.this, obj.getString("data"));
                            // The position is the one captured when the row was bound. It is only
                            // valid if the list has not changed since, which the full refresh
                            // below keeps true after each delete.
                            shopAddreddManBean.getData().remove(position);
                            rvCouponListAdapter.notifyItemRemoved(position);
                            // Besides the removal animation, a full refresh rebinds every row, so
                            // the positions captured in later rows' click listeners shift down to
                            // match the shortened list.
                            rvCouponListAdapter.notifyDataSetChanged();
                        } else if (obj.getString("errorCode").equals("404")) {
                            // On 404 the server message is shown and the local list is left
                            // unchanged.
                            ToastUtils.showToast(ShopAddressManageActivity.this, obj.getString("data"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                hintImageView();
                Log.e("TAGresponse", "" + err);

            }
        }, this);
    }

    /**
     * Shows the loading image and spins it using the R.anim.tip animation with a linear
     * interpolator, so the speed stays constant.
     */
    public void showImageView() {
        mImgDialog.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        mImgDialog.startAnimation(operatingAnim);
    }

    /**
     * The animation is cleared before the image is hidden, so it does not keep running on a view
     * that is no longer visible.
     */
    public void hintImageView() {
        mImgDialog.clearAnimation();
        mImgDialog.setVisibility(View.GONE);
    }

}
