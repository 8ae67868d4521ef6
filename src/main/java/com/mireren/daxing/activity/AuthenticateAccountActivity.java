/*
 * Lists the authentication types the server offers and opens the follow-up screen that matches the
 * chosen one. onCreate binds the views, attaches an empty adapter and starts a GetAuthType post.
 * When the reply arrives, a new MyRecyclerAdapter over the returned items replaces the first
 * adapter. Tapping a row starts either the creator screen or the enterprise screen with that
 * item's id, type, name, amount and URL, then closes this screen. The back icon also closes it.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.enterpriseactivity.CreatorAuthenticationActivity;
import com.mireren.daxing.activity.enterpriseactivity.EnterpriseActivity;
import com.mireren.daxing.callback.AuthDataCallBack;
import com.mireren.daxing.moudel.AuthData;
import com.mireren.daxing.utils.StatusBarCompat;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class AuthenticateAccountActivity extends Activity {


    @InjectView(R.id.iv_authenticate_back)
    ImageView ivAuthenticateBack;
    @InjectView(R.id.rv_authentication_list)
    RecyclerView rvAuthentication;
    private List<AuthData.DataBean> list;
    private LinearLayoutManager linearLayoutManager;
    private MyRecyclerAdapter myRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_authenticate_home_page);
        // Injection must come before the list setup below, because it is what fills
        // rvAuthentication and ivAuthenticateBack.
        ButterKnife.inject(this);

        list = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(this);
        // The empty adapter gives the list something to lay out until the request returns.
        myRecyclerAdapter = new MyRecyclerAdapter(list);

        rvAuthentication.setLayoutManager(linearLayoutManager);
        rvAuthentication.setAdapter(myRecyclerAdapter);
        getAuthData();

    }
    private void getAuthData() {

        // Posts the GetAuthType request to Constants.USER, and the callback runs only after this
        // method has returned. lang is "zh" only when the locale's country is CN, so zh_CN sends
        // "zh" while zh_TW or en_US send "en".
        OkHttpUtils
                .post()
                .addParams("OP","GetAuthType")
                .addParams("user_Group_ID",Constants.GROUPID)
                .addParams("Account_ID",Constants.ACCOUNT_ID)
                .addParams("lang",""+(getResources().getConfiguration().locale.getCountry().equals("CN")?"zh":"en"))
                .addParams("APPType","android")
                .addParams("PlantType",Constants.ISBIG)
                .url(Constants.USER)
                .build()
                .execute(new AuthDataCallBack() {
            // On a failure such as a network error the list stays empty and a short message is shown.
            @Override
            public void onError(Request request, Exception e) {
                Log.e("获取", "GetAuthType failed", e);
                Toast.makeText(AuthenticateAccountActivity.this, "Failed to load, please try again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(AuthData response) {
                // A null reply leaves the empty first adapter in place.
                if(response!=null){
                    Log.d("获取",""+response.getData().size());
                    // The reply's own list backs the new adapter, so the list field created in
                    // onCreate stays empty and the first adapter is dropped.
                    myRecyclerAdapter = new MyRecyclerAdapter(response.getData());
                    rvAuthentication.setAdapter(myRecyclerAdapter);
                }
            }
        });
    }

    /**
     * Keeps the list it is given as a reference rather than a copy, so any change to that list
     * shows after the next notify.
     */
    class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyAuthViewHolder> {

        private List<AuthData.DataBean> list;


        public MyRecyclerAdapter(List<AuthData.DataBean> list) {
            this.list = list;
        }

        @Override
        public MyAuthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_auth_item, parent, false);
            return new MyAuthViewHolder(view);
        }

        /**
         * Fills the title and remark from the item at position and sets a click handler that reads
         * that same position, captured when the row is bound.
         */
        @Override
        public void onBindViewHolder(MyAuthViewHolder holder, final int position) {


            holder.tvAuthTitle.setText(list.get(position).getClass_Name());
            holder.tvAuthRemark.setText(list.get(position).getClass_Remark());


            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Type "2" opens CreatorAuthenticationActivity and type "1" opens
                    // EnterpriseActivity, and both get the same five extras under the same keys.
                    if(list.get(position).getInt_type().equals("2")){
                        Intent intent = new Intent(new Intent(AuthenticateAccountActivity.this, CreatorAuthenticationActivity.class));
                        intent.putExtra("authid", list.get(position).getID());
                        intent.putExtra("int_type", list.get(position).getInt_type());
                        intent.putExtra("class_Name", list.get(position).getClass_Name());
                        intent.putExtra("amount", list.get(position).getAmount());
                        intent.putExtra("authurl", list.get(position).getAuthurl());
                        startActivity(intent);
                    }else if(list.get(position).getInt_type().equals("1")){
                        Intent intent = new Intent(new Intent(AuthenticateAccountActivity.this, EnterpriseActivity.class));
                        intent.putExtra("authid", list.get(position).getID());
                        intent.putExtra("int_type", list.get(position).getInt_type());
                        intent.putExtra("class_Name", list.get(position).getClass_Name());
                        intent.putExtra("amount", list.get(position).getAmount());
                        intent.putExtra("authurl", list.get(position).getAuthurl());
                        startActivity(intent);
                    }

                    // finish() runs for every type, so a row whose type is neither "1" nor "2"
                    // just closes this screen without opening another.
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count comes straight from the list, so an empty reply shows no rows.
            return list.size();
        }

        public class MyAuthViewHolder extends RecyclerView.ViewHolder {

            TextView tvAuthTitle, tvAuthRemark;
            public MyAuthViewHolder(View itemView) {
                super(itemView);
                // Both text views are looked up once here and reused each time the holder is bound
                // again.
                tvAuthTitle = (TextView) itemView.findViewById(R.id.tv_auth_title);
                tvAuthRemark = (TextView) itemView.findViewById(R.id.tv_auth_remark);
            }
        }

    }

    /**
     * The generated injector hooks this to the back icon, and it only closes the screen.
     */
    @OnClick(R.id.iv_authenticate_back)
    public void onViewClicked() {
        finish();
    }
}
