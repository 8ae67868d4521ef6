/*
 * Shows member search results for the follow feature. Each row binds one ConcernSearchBean.Data
 * with avatar, name, job line, verification badge, class name and a follow button. Tapping the row
 * opens PersonalDetailsActivity for that member. Tapping the button posts AddAttention or
 * DelAttention to Constants.CONCERN, or opens NewLoginActivity when no USER_ID is stored. A
 * successful reply flips the bean's isAttention between 0 and 1 and restyles the button, so the
 * caller's list holds the follow state. Rows are recycled through a ViewHolder kept in the view's
 * tag.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.moudel.ConcernSearchBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注-搜索界面 搜索结果界面 适配器
 */

public class ConcernResultAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<ConcernSearchBean.Data> mList;
    private final LayoutInflater mInflater;
    /**
     * When false, the follow button is hidden by the branch below, and the own-user check that
     * runs after it keeps it hidden.
     */
    private final boolean mIsVisible;

    public ConcernResultAdapter(Context context, ArrayList<ConcernSearchBean.Data> list, boolean isVisible) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
        mIsVisible = isVisible;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A ViewHolder is created only together with a new row; a recycled row reuses the one in
        // its tag, so the lookups and AutoUtils sizing run once per view.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.recycler_item_concern_result,null);
            holder = new ViewHolder();
            holder.ivHeadImage = (ImageView) convertView.findViewById(R.id.iv_head_image);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name_fabulous);
            holder.tvPersonIntro = (TextView) convertView.findViewById(R.id.tv_person_intro);
            holder.tvMsgNum = (TextView) convertView.findViewById(R.id.tv_msg_num);
            holder.tvRemarkName = (TextView) convertView.findViewById(R.id.tv_remark_name);
            holder.imgVip = (ImageView) convertView.findViewById(R.id.img_vip);
            holder.tvClassName = (TextView) convertView.findViewById(R.id.tv_class_name);
            holder.tvConcern = (TextView) convertView.findViewById(R.id.tv_concern);
            holder.layout = convertView.findViewById(R.id.linear_list);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Listeners are set again on every bind because they capture position; otherwise a
        // recycled row would open the member it showed earlier.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent dataIntent =new Intent(new Intent(mContext,PersonalDetailsActivity.class));
                // The member ID is passed as a string extra under "memberid".
                dataIntent.putExtra("memberid", ""+ mList.get(position).getID());
                mContext.startActivity(dataIntent);
            }
        });

        /**
         * 处理数据
         */
        final ConcernSearchBean.Data tempBean = mList.get(position);
        // Glide shows default_head_icon when it cannot load the avatar URL.
        Glide.with(mContext).load(tempBean.getHeadimgurl()).error(R.drawable.default_head_icon).into(holder.ivHeadImage);

        holder.tvName.setText(tempBean.getRealName());
        // A null or empty job line hides the intro. The other branch sets VISIBLE explicitly so a
        // row recycled from a hidden state shows its intro again.
        if (tempBean.getJob_business()==null||tempBean.getJob_business().equals("")){
            holder.tvPersonIntro.setVisibility(View.GONE);
        }else {
            holder.tvPersonIntro.setVisibility(View.VISIBLE);
            holder.tvPersonIntro.setText(""+tempBean.getJob_business());
        }

        holder.tvConcern.setVisibility(View.VISIBLE);
        Log.e("att",tempBean.getRealName()+"\t"+tempBean.getIsAttention());
        /**
         * 展示是否关注状态
         */
        if (mIsVisible) {
            holder.tvConcern.setVisibility(View.VISIBLE);
            // Any isAttention above 0 counts as followed and gets the gray followed style; 0 or
            // below gets the follow style.
            if (tempBean.getIsAttention() > 0) {
                holder.tvConcern.setText(mContext.getResources().getText(R.string.yiguanzhu));
                holder.tvConcern.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.tvConcern.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_shapeff1));
            } else {
                holder.tvConcern.setText(mContext.getResources().getText(R.string.jiaguanzhu));
                holder.tvConcern.setTextColor(mContext.getResources().getColor(R.color.titlebackground));
                holder.tvConcern.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_shapeee));
            }
        } else {
            //隐藏关注状态
            holder.tvConcern.setVisibility(View.GONE);
        }
        // This runs after the visibility setting and only hides the button on the user's own
        // entry; every other entry keeps what mIsVisible set above.
        if ((tempBean.getID()+"").equals(SPUtils.getPrefString(mContext.getApplicationContext(),"USER_ID",""))){
            holder.tvConcern.setVisibility(View.GONE);
        }
        // The VIP badge and the class name appear only for authenticated members. An empty class
        // name is hidden, so an authenticated member with class "" shows the badge alone.
        if (tempBean.getBit_auth()) {
            holder.imgVip.setVisibility(View.VISIBLE);
            if (tempBean.getClass_Name().equals("")) {
                holder.tvClassName.setVisibility(View.GONE);
            } else {
                Log.e("TAG",tempBean.getClass_Name() );
                holder.tvClassName.setText(tempBean.getClass_Name());
                holder.tvClassName.setVisibility(View.VISIBLE);
            }
        } else {
            holder.imgVip.setVisibility(View.GONE);
            holder.tvClassName.setVisibility(View.GONE);
        }

        // The holder is copied into a final local so the network callback can restyle this row's
        // button.
        final ViewHolder finalHolder = holder;
        holder.tvConcern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<String, String>();
                // The request depends on the state at the moment of the tap. isAttention 0 sends
                // AddAttention with the stored username as Name; any other value sends
                // DelAttention without a Name.
                if (mList.get(position).getIsAttention()==0){
                    params.put("Name",
                            SPUtils.getPrefString(mContext.getApplicationContext(), "username", ""));
                    params.put("OP", "AddAttention");
                }else {
                    params.put("OP", "DelAttention");
                }

                params.put("Member_ID_Friend", "" + tempBean.getID());
                params.put("user_Group_ID", Constants.GROUPID);
                params.put("Account_ID", Constants.ACCOUNT_ID);
                params.put("Member_ID", SPUtils.getPrefString(mContext.getApplicationContext(),"USER_ID",""));
                // lang is "zh" when the locale's country is "CN" and "en" otherwise.
                params.put("lang", "" + (mContext.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
                params.put("APPType", "android");
                params.put("PlantType", Constants.ISBIG);
                // The parameters are built first, but nothing is sent without a stored USER_ID. In
                // that case the user is taken to login and the button keeps its state.
                if (SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", "").equals("")) {
                    Intent myIntent = new Intent(mContext, NewLoginActivity.class);
                    mContext.startActivity(myIntent);
                } else {
                    OkHttpUtils.post().url(Constants.CONCERN).params(params).build().execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // A network error only writes a log line, so the button and the bean
                            // stay as they were.
                            Log.e("tag", "" + e.toString());
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Only an errorCode of "200" changes anything. Other codes, and
                                // replies that are not JSON, leave the state untouched.
                                if (jsonObject.getString("errorCode").equals("200")) {
                                    // For example, a bean with isAttention 1 becomes 0 and gets
                                    // the follow style; a bean with 0 becomes 1 and gets the
                                    // followed style.
                                    if (mList.get(position).getIsAttention()>0){
                                        mList.get(position).setIsAttention(0);
                                        finalHolder.tvConcern.setText(mContext.getResources().getText(R.string.jiaguanzhu));
                                        finalHolder.tvConcern.setTextColor(mContext.getResources().getColor(R.color.titlebackground));
                                        finalHolder.tvConcern.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_shapeee));
                                    }else {
                                        mList.get(position).setIsAttention(1);
                                        finalHolder.tvConcern.setText(mContext.getResources().getText(R.string.yiguanzhu));
                                        finalHolder.tvConcern.setTextColor(mContext.getResources().getColor(R.color.gray));
                                        finalHolder.tvConcern.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_shapeff1));
                                    }

                                    // The refresh redraws every row from the beans, so the list
                                    // matches the flipped state even if this holder now shows
                                    // another position.
                                    notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }
            }
        });

        return convertView;
    }

    /**
     * Caches a row's child views so that recycled rows skip repeated findViewById lookups.
     */
    class ViewHolder {
        private ImageView ivHeadImage, imgVip;
        private TextView tvName,tvPersonIntro,tvMsgNum,tvRemarkName,tvClassName,tvConcern;
        private View layout;
    }
}
