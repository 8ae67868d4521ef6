/*
 * Comments on one bought product of a shop order. ShopOrderDetailActivity passes the product
 * line as "Products" (ShopOrderDetailBean.Products) and its OrderNm_product_ID as "orderId", and
 * reloads the order when this screen returns RESULT_OK. The comment and the star score go to
 * Constants.NewNeatail as ProductCommentAdd for the product's shop.
 */
package com.mireren.daxing.activity.shop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.ShopOrderDetailBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

public class AddMallCommentActivity extends Activity implements View.OnClickListener {

    private ImageView imgBack;
    private ImageView ivProduct;
    private TextView tvName;
    private TextView tvModel;
    private RatingBar rbScore;
    private EditText etContent;
    private TextView tvCommit;
    private String orderId;
    private ShopOrderDetailBean.Products products;
    /**
     * Set while a post is in flight, so repeated taps on commit send only one comment; both
     * callbacks clear it.
     */
    private boolean isCommitting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_add_mall_comment_screens);
        imgBack = (ImageView) findViewById(R.id.img_mall_comment_back);
        ivProduct = (ImageView) findViewById(R.id.iv_mall_comment_product);
        tvName = (TextView) findViewById(R.id.tv_mall_comment_name);
        tvModel = (TextView) findViewById(R.id.tv_mall_comment_model);
        rbScore = (RatingBar) findViewById(R.id.rb_mall_comment_score);
        etContent = (EditText) findViewById(R.id.et_mall_comment_content);
        tvCommit = (TextView) findViewById(R.id.tv_mall_comment_commit);
        imgBack.setOnClickListener(this);
        tvCommit.setOnClickListener(this);

        orderId = getIntent().getStringExtra("orderId");
        // This is null when the extra is missing; the product header then stays empty and commit
        // does nothing.
        products = (ShopOrderDetailBean.Products) getIntent().getSerializableExtra("Products");
        if (products != null) {
            tvName.setText(products.get商品名称());
            tvModel.setText(products.getModel_Value_str());
            Glide.with(this).load(products.get商品主图()).into(ivProduct);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_mall_comment_back:
                // RESULT_CANCELED tells the caller that nothing was added, so the order is not
                // reloaded.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_mall_comment_commit:
                commit();
                break;
        }
    }

    private void commit() {
        if (isCommitting || products == null) {
            return;
        }
        // The text is trimmed, so a comment of only spaces counts as empty and shows the
        // comment_need message.
        String content = etContent.getText().toString().trim();
        if (content.equals("")) {
            Toast.makeText(this, getString(R.string.comment_need), Toast.LENGTH_SHORT).show();
            return;
        }
        // Set only after validation, so an empty comment never blocks later taps.
        isCommitting = true;
        // The rating is cast to int, which drops a half star, so 3.5 is sent as 3. The product's
        // Account_ID goes as ID, while Account_ID carries Constants.ACCOUNT_ID. A missing orderId
        // is sent as the text "null". lang is "zh" only when the locale country is CN.
        OkHttpUtils.post()
                .addParams("OP", "ProductCommentAdd")
                .addParams("ID", "" + products.getAccount_ID())
                .addParams("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))
                .addParams("CommentsContent", content)
                .addParams("Product_ID", "" + products.getProduct_ID())
                .addParams("OrderNm_product_ID", "" + orderId)
                .addParams("int_Score", "" + (int) rbScore.getRating())
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.NewNeatail)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A network failure only allows another attempt; no message is shown.
                        isCommitting = false;
                    }

                    @Override
                    public void onResponse(String response) {
                        // Cleared before parsing, so an unreadable reply still lets the user try
                        // again.
                        isCommitting = false;
                        try {
                            JSONObject object = new JSONObject(response);
                            // ErrorCode is compared as the text "200". optString gives "" when the
                            // key is missing, so such a reply counts as failure and shows its data
                            // field.
                            if (object.optString("ErrorCode").equals("200")) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Toast.makeText(AddMallCommentActivity.this, object.optString("data"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // An unparsable reply is only logged, and the screen stays open.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
