/*
 * Screen where a logged-in user writes a star rating and text review for a shop, attaches up to
 * nine pictures and submits them. Pictures come from the TakePhoto album or camera flow: images
 * wider than 1200 pixels go through LGImgCompressor asynchronously, while narrower ones go
 * straight into mListPics, and position counts compressions still running. On submit, each listed
 * picture is uploaded in its own request and the returned URLs are collected in mMapPics by list
 * index. Once every upload has answered, the URLs are joined with "|" and posted with the text,
 * score and shop id. mUploadRound tags every upload so that callbacks from an earlier submit are
 * ignored, and one progress dialog field serves both compression and submitting.
 */
package com.mireren.daxing.activity.newratail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.ImagePagerActivity;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.adapter.TailPicAdapter;
import com.mireren.daxing.callback.CoverImageUrl;
import com.mireren.daxing.callback.CoverImageUrlCallBack;
import com.mireren.daxing.imageutil.LGImgCompressor;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.widget.RatingBar;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zhangphil.iosdialog.widget.ActionSheetDialog;

/**
 * The activity is its own listener for clicks, compression callbacks, grid item and delete taps,
 * text edits and rating changes, while the TakePhotoActivity base delivers picked images through
 * takeSuccess.
 */
public class AddTailCommentActivity extends TakePhotoActivity implements View.OnClickListener, LGImgCompressor.CompressListener,
        BaseQuickAdapter.OnItemChildClickListener, TextWatcher, RatingBar.OnRatingChangeListener, BaseQuickAdapter.OnItemClickListener {
    private AutoRelativeLayout mRelativeTitle;
    private ImageView mImgBack;
    private RatingBar mRatingCommentPj;
    private TextView mTvScore;
    private ImageView mImgEditPencil;
    private EditText mEtCommentContent;
    private RecyclerView mRecyclerPics;
    private AutoLinearLayout mLinearAddPic;
    private TextView mTvFbComment;
    /**
     * Limit handed to the album multi-picker; it starts at 9 and is recomputed in showAddPics
     * before each pick.
     */
    private int mult = (9);
    /**
     * Compressions started in showImg but not yet reported to onCompressEnd; the adapter callbacks
     * below take a parameter of the same name that shadows this field.
     */
    private int position = 0;
    /**
     * Local file paths of the attached pictures in display order; the same list feeds the grid,
     * the image pager and the upload indexes.
     */
    private ArrayList<String> mListPics;
    private TailPicAdapter mAdapterTailPic;
    private TResult mPicResult;
    /**
     * Upload results keyed by each picture's index in mListPics, so the joined string follows list
     * order whatever order the responses arrive in.
     */
    private Map<Integer, String> mMapPics = new HashMap<Integer, String>();
    private ProgressDialog mProgressDialog;
    /**
     * Number of uploads in the current submit that have answered successfully.
     */
    private int num = 0;
    /**
     * Submit counter captured by each upload request and compared in its callbacks.
     */
    private int mUploadRound = 0;
    /**
     * Shop id from the "ShopId" intent extra, sent as the comment's ID.
     */
    private String mShopId = "";
    private String mUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(AddTailCommentActivity.this);
        setContentView(R.layout.activity_add_tail_comment);
        mShopId = getIntent().getStringExtra("ShopId");
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        // An empty stored user id means nobody is logged in, so the login screen opens and this
        // one finishes; finish() only schedules the close, so the setup below still runs.
        if (mUserId.equals("")) {
            startActivity(new Intent(AddTailCommentActivity.this, NewLoginActivity.class));
            AddTailCommentActivity.this.finish();
        }
        // Order matters: views must be found before setAdapter uses the RecyclerView, and the
        // adapter must exist before initListeners attaches to it.
        initViews();
        initDatas();
        setAdapter();
        initListeners();
    }

    private void initViews() {
        mRelativeTitle = (AutoRelativeLayout) findViewById(R.id.relative_title);
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mRatingCommentPj = (RatingBar) findViewById(R.id.rating_comment_pj);
        mTvScore = (TextView) findViewById(R.id.tv_score);
        mImgEditPencil = (ImageView) findViewById(R.id.img_edit_pencil);
        mEtCommentContent = (EditText) findViewById(R.id.et_comment_content);
        mRecyclerPics = (RecyclerView) findViewById(R.id.recycler_pics);
        mLinearAddPic = (AutoLinearLayout) findViewById(R.id.linear_add_pic);
        mTvFbComment = (TextView) findViewById(R.id.tv_fb_comment);
    }

    private void initDatas() {

    }

    /**
     * Creates the empty path list and shows the pictures in a four-column grid; the list reaches
     * the adapter later through setNewData.
     */
    private void setAdapter() {
        mListPics = new ArrayList<>();
        mAdapterTailPic = new TailPicAdapter(R.layout.recycler_item_tail_pics, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(AddTailCommentActivity.this, 4);
        mRecyclerPics.setLayoutManager(gridLayoutManager);
        mRecyclerPics.setAdapter(mAdapterTailPic);
    }

    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mLinearAddPic.setOnClickListener(this);
        mAdapterTailPic.setOnItemChildClickListener(this);
        mTvFbComment.setOnClickListener(this);
        mEtCommentContent.addTextChangedListener(this);
        mRatingCommentPj.setOnRatingChangeListener(this);
        mAdapterTailPic.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.linear_add_pic:
                showAddPics();
                break;
            case R.id.tv_fb_comment:
                fbComment();
                break;
        }
    }

    private void showAddPics() {
        // Number of picture slots left out of 9, counting images still being compressed. It is
        // passed to the multi-picker as its limit, so one pick can't take the list past 9.
        mult = 9 - mListPics.size() - position;
        // Example: with 7 pictures listed and 1 still compressing, mult is 1 and the picker allows
        // one more; at 9 or beyond only the toast appears.
        if (mult <= 0) {
            Toast.makeText(this, R.string.do_not_more_than_9, Toast.LENGTH_SHORT).show();
        } else {
            new ActionSheetDialog(AddTailCommentActivity.this).builder().setTitle(getString(R.string.select_pic)).setCancelable(true).setCanceledOnTouchOutside(true)
                    .addSheetItem(getString(R.string.album), ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    getTakePhoto().onPickMultiple(mult);
                                }
                            })
                    .addSheetItem(getString(R.string.camera), ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // Camera shots are written to a timestamped file in a temp
                                    // folder on external storage, and the folder is created first
                                    // if it does not exist yet.
                                    File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                                    if (!file.getParentFile().exists()) {
                                        file.getParentFile().mkdirs();
                                    }
                                    Uri imageUri = Uri.fromFile(file);
                                    getTakePhoto().onPickFromCapture(imageUri);
                                }
                            }

                    ).show();

        }
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.d("选取照片成功", "--->");
        if (mListPics.size() > 0) {
            mult = 9 - mListPics.size();
        }
        mPicResult = result;
        super.takeSuccess(result);
        showImg(result.getImages());

    }

    /**
     * Sorts each picked image by width: narrow ones are listed at once, wide ones are compressed
     * and listed when compression ends.
     */
    private void showImg(ArrayList<TImage> images) {
        for (int i = 0; i < images.size(); i++) {
            //判断图片宽度是否大于1200，大于需要压缩，小于就不需要
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile reads only the image header and fills
            // outWidth without loading pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(images.get(i).getOriginalPath(), options);
            int outWidth = options.outWidth;
            // Example: picking images 800, 2000 and 1000 pixels wide lists the first and third now
            // and adds the second after its compression ends, so list order can differ from pick
            // order.
            if (outWidth > 1200) {
                position++;
                //对图片质量进行压缩
                File fromf = new File(images.get(i).getOriginalPath());
                LGImgCompressor.getInstance(this).withListener(this).
                        starCompress(Uri.fromFile(fromf).toString(), 1200, 3000, 100);

            } else {
                mListPics.add(images.get(i).getOriginalPath());
            }
        }

        // Refreshes the grid right away with the pictures that did not need compressing.
        mAdapterTailPic.setNewData(mListPics);
        // The add button is hidden when the list holds exactly nine pictures.
        if (mListPics.size() == 9) {
            mLinearAddPic.setVisibility(View.GONE);
        } else {
            mLinearAddPic.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onCompressStart() {
        if (mProgressDialog == null) {
            // 实例化进度圈,传递数据，加载等待字样
            showProgressDialog("请稍候……");
        }
        mProgressDialog.show();
    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult imageOutPath) {
        // The dialog is dismissed only when the last pending compression reports back.
        position--;
        if (position == 0) {
            if (mProgressDialog != null) mProgressDialog.dismiss();
            Log.e("TAG", "onCompressEnd" + position);
        }
        // Status 1 means the compression failed; that picture is dropped, which leaves its slot
        // free.
        if (imageOutPath.getStatus() == 1) {
            //压缩失败
            Toast.makeText(this, "压缩失败", Toast.LENGTH_SHORT).show();
        } else {
            //压缩成功
            mListPics.add(imageOutPath.getOutPath());
            mAdapterTailPic.setNewData(mListPics);
            if (mListPics.size() == 9) {
                mLinearAddPic.setVisibility(View.GONE);
            } else {
                mLinearAddPic.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Builds a fresh dialog in the shared field without showing it, so callers call show(); the
     * back key can cancel it but an outside touch cannot.
     */
    private void showProgressDialog(String msg) {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(msg);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.img_del_pic:
                mListPics.remove(position);
                mAdapterTailPic.setNewData(mListPics);
                if (mListPics.size() == 9) {
                    mLinearAddPic.setVisibility(View.GONE);
                } else {
                    mLinearAddPic.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Submits the comment: shows the dialog, then uploads pictures or, with none attached, posts
     * the comment directly.
     */
    private void fbComment() {
        //开始进度圈
        showProgressDialog("请稍候……");
        mProgressDialog.show();
        // The map and the counter are reset and the round advanced before every submit, so
        // results from an earlier attempt can't be counted toward this one.
        mMapPics.clear();
        num = 0;
        mUploadRound++;
        if (mListPics.size() > 0) {
            // All uploads are fired together, one request per picture, and they complete in any
            // order.
            for (int i = 0; i < mListPics.size(); i++) {
                upLoadpic(i);
            }
        } else {
            release("");
        }
    }

    private void upLoadpic(final int i) {
        File file = new File(mListPics.get(i));
        // Captured so callbacks belonging to an older submit can recognise themselves and return
        // early.
        final int round = mUploadRound;
        Date date = new Date();
        long tempTime = date.getTime();
        // Each picture goes up under a millisecond-timestamp file name; lang is "zh" when the
        // locale country is CN and "en" otherwise.
        OkHttpUtils.post()
                .addParams("OP", "UpLoadpic")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("Member_ID", SPUtils.getPrefString(AddTailCommentActivity.this, "USER_ID", ""))
                //避免重复，用毫秒值为图片命名
                .addFile("imgFile", tempTime + ".jpg", file)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEpic).build()
                .execute(new CoverImageUrlCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed upload shows a timeout toast and closes the dialog; num then
                        // cannot reach the list size, so this round never posts the comment.
                        if (round != mUploadRound) return;
                        Toast.makeText(AddTailCommentActivity.this, "上传超时，请检查网络", Toast.LENGTH_SHORT).show();
                        if (mProgressDialog != null)
                            mProgressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(CoverImageUrl response) {
                        if (round != mUploadRound) return;
                        if (response != null) {
                            Log.i("图片", "onResponse:" + response.getData().toString());
                            // Stores the returned URL at the picture's own index.
                            mMapPics.put(i, response.getData());
                            if (mListPics.size() == 0) {
                                release("");
                            } else {
                                num++;
                                // Equality means every picture in this round has answered.
                                if (num == mListPics.size()) {
                                    String pic = "";
                                    // Joins URLs in index order, e.g. "u0" and "u1" give "u0|u1|",
                                    // and the substring then drops the trailing separator to give
                                    // "u0|u1".
                                    for (int i = 0; i < mMapPics.size(); i++) {
                                        pic += mMapPics.get(i) + "|";
                                    }
                                    pic = pic.substring(0, pic.length() - 1);
                                    release(pic);
                                }
                            }
                        }
                    }
                });
    }

    //发布尾评
    private void release(String pic) {
        // The text is checked only here, after any pictures have already been uploaded; empty text
        // stops the submit with a toast.
        if (mEtCommentContent.getText().toString().equals("")) {
            ToastUtils.showToast(AddTailCommentActivity.this, "评论内容不能为空");
            if (mProgressDialog != null)
                mProgressDialog.dismiss();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("OP", "AccountCommentAdd");
            params.put("ID", mShopId);
            params.put("Member_ID", mUserId);
            params.put("CommentsContent", mEtCommentContent.getText().toString() + "");
            // Empty when no pictures are attached, otherwise the "|"-joined upload URLs.
            params.put("Image", pic);
            // Sends only the whole-number part of the displayed rating, so "4.5" becomes "4". If
            // the user never changed the rating, this is the bar's starting score that the layout gives tv_score.
            params.put("int_Score", mTvScore.getText().toString().split("\\.")[0] + "");
            params.put("user_Group_ID", Constants.GROUPID);
            params.put("Account_ID", Constants.ACCOUNT_ID);
            params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
            params.put("appType", "android");
            params.put("PlantType", Constants.ISBIG);
            OkHttpUtils.post()
                    .params(params)
                    .url(Constants.NewNeatail)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Log.e("AccountCommentAdd", e.toString() + "");
                            if (mProgressDialog != null)
                                mProgressDialog.dismiss();
                        }

                        @Override
                        public void onResponse(String response) {
                            // The dialog is closed as soon as any reply arrives, before it is
                            // parsed.
                            if (mProgressDialog != null)
                                mProgressDialog.dismiss();
                            Log.e("AccountCommentAdd", response + "");
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                if (response != null) {
                                    // Only errorCode "200" counts as success: RESULT_OK lets a
                                    // caller that started this screen for a result react, and the
                                    // screen closes.
                                    if (jsonObject.getString("errorCode").equals("200")) {
                                        ToastUtils.showToast(AddTailCommentActivity.this, "发布成功");
                                        setResult(RESULT_OK, null);
                                        AddTailCommentActivity.this.finish();
                                    } else {
                                        Log.d("不是200", "....");
                                        // On any other code the server's "data" field is shown as
                                        // the message.
                                        Toast.makeText(AddTailCommentActivity.this, jsonObject.getString("data"), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                if (mProgressDialog != null)
                                    mProgressDialog.dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showToast(AddTailCommentActivity.this, "发布结果未知，请稍后查看");
                            }
                        }
                    });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The pencil hint icon is visible only while the comment field is empty.
        String string = s.toString();
        if (string.length() > 0) {
            mImgEditPencil.setVisibility(View.GONE);
        } else {
            mImgEditPencil.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRatingChange(float ratingCount) {
        // The score label shows the float as text, e.g. 4.5 becomes "4.5", which release later
        // cuts to "4".
        mTvScore.setText(ratingCount + "");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the pager at the tapped index with the full list of local picture paths.
        Intent intent = new Intent(AddTailCommentActivity.this, ImagePagerActivity.class);
        intent.putExtra("image_index", position);
        intent.putExtra("image_urls", mListPics);
        startActivity(intent);
    }

}
