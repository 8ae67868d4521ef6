/*
 * Edits a member's rich-text introduction as a list of text and image blocks, then saves it to the
 * server as a string of <p> and <img> tags. On start the current introduction is fetched, and
 * initData splits it into editor blocks. Images come from the camera or the album through a popup.
 * Each one is compressed, and onCompressEnd inserts it. Saving builds the tag string in
 * getEditData and uploads each local image. Each answer swaps the local path for the returned URL
 * in the shared mStringResult, and modifyInfo posts that string. All progress feedback goes
 * through the single mProgressDialog field, which showProgressDialog replaces each time.
 */
package com.mireren.daxing.rich_text;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.callback.CoverImageUrl;
import com.mireren.daxing.callback.CoverImageUrlCallBack;
import com.mireren.daxing.imageselector.utils.ImageSelectorUtils;
import com.mireren.daxing.imageutil.LGImgCompressor;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.v2.callback.MemberInfoCallBack;
import com.mireren.daxing.v2.moudel.MemberInfo;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mabeijianxi.camera.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class RichTextActivity extends FragmentActivity implements View.OnClickListener
        , LGImgCompressor.CompressListener {

    private RichTextEditor et_new_content;
    private TextView mActionInsertImage;
    private TextView mActionNewSave;
    private PopupWindow mPopPic;
    /**
     * Set when the camera is launched and read back in onActivityResult, so it must outlive the
     * trip to the camera app.
     */
    private File cropFile;
    private Uri imageUri;
    private String mTempTime;
    private ProgressDialog mProgressDialog;
    private ProgressDialog loadingDialog;
    private ProgressDialog insertDialog;
    /**
     * Request codes that onActivityResult uses to tell the album result from the camera result.
     */
    private final int GET_PHOTO_FROM_ALBUM = 1101;
    private final int RESULT_CAMERA_ONLY = 1102;
    private TextView tv_finish;
    /**
     * Shared introduction text: getEditData writes it, each upload answer rewrites paths inside
     * it, and modifyInfo sends it.
     */
    private String mStringResult = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rich_text);
        // initView must run first, because initData, called from the member-info answer, adds
        // blocks to et_new_content.
        initView();
        initMemberInfo();
    }

    /**
     * Parses stored text into editor blocks by repeatedly cutting the leading paragraph or image
     * off the string. Example: "abc<img src=\"x.jpg\" />def" is wrapped to "<p>abc</p><img
     * src=\"x.jpg\" /><p>def</p>". It then yields the text "abc", the image "x.jpg" and the text
     * "def", after which no tag is left and the loop ends.
     */
    private void initData(String mStringResult) {
        String strTemp = "";
        // All paragraph tags are removed first, so consecutive paragraphs merge into one run of
        // text. Only the wrapping step below puts <p> markers back.
        mStringResult = mStringResult.replace("<p></p>", "");
        mStringResult = mStringResult.replace("<p>", "");
        mStringResult = mStringResult.replace("</p>", "");
        // Text of six characters or fewer is skipped entirely and adds no block.
        if (mStringResult.length() > 6) {
            do {
                // Paragraph case: the text between the first <p> and the following </p> becomes a
                // text block, and everything after that </p> is kept for the next pass.
                if (mStringResult.substring(0, 5).contains("<p>")) {
                    if (mStringResult.contains("<p>")) {
                        if (mStringResult.split("<p>").length > 1)
                            strTemp = mStringResult.split("<p>")[1];
                        if (strTemp.split("</p>").length > 0)
                            strTemp = strTemp.split("</p>")[0];
                        else
                            strTemp = "";
                        if (mStringResult.length() > 5)
                            mStringResult = mStringResult.substring(mStringResult.indexOf("</p>") + 4);
                        et_new_content.addEditTextAtIndex(et_new_content.getLastIndex(), strTemp + "");
                    }
                } else if (mStringResult.substring(0, 5).contains("<img")) {
                    // Image case: the first double-quoted value, the src path or URL, becomes an
                    // image block. The string is then cut just after the first "/>".
                    if (mStringResult.contains("<img")) {
                        if (mStringResult.split("\"").length > 1)
                            strTemp = mStringResult.split("\"")[1];
                        if (strTemp.split("\"").length > 0)
                            strTemp = strTemp.split("\"")[0];
                        if (mStringResult.length() > 3)
                            mStringResult = mStringResult.substring(mStringResult.indexOf("/>") + 2);
                        et_new_content.addImageViewAtIndex(et_new_content.getLastIndex(), strTemp + "");
                        // Leftover plain text with no tags is wrapped so that the next pass takes
                        // the paragraph branch instead of wrapping it again.
                        if (mStringResult.length() > 0 && !mStringResult.contains("<p>")
                                && !mStringResult.contains("<img"))
                            mStringResult = "<p>" + mStringResult + "</p>";
                    }
                } else {
                    // Unwrapped text: it is wrapped in <p>, and each image is closed off from the
                    // text around it by paragraph tags, so later passes can cut one piece at a
                    // time.
                    mStringResult = "<p>" + mStringResult;
                    mStringResult = mStringResult.replace("<img", "</p><img").replace("/>", "/><p>") + "</p>";
                }
            } while (mStringResult.contains("<p>") || mStringResult.contains("<img"));
        }
    }

    private void initView() {
        mActionInsertImage = (TextView) findViewById(R.id.action_insert_image);
        mActionNewSave = (TextView) findViewById(R.id.action_new_save);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        // The finish button goes through onBackPressed, so it also shows the confirm-exit dialog.
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mActionInsertImage.setOnClickListener(this);
        mActionNewSave.setOnClickListener(this);
        insertDialog = new ProgressDialog(this);
        insertDialog.setMessage("正在插入图片...");
        insertDialog.setCanceledOnTouchOutside(false);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("图片解析中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        et_new_content = (RichTextEditor) findViewById(R.id.et_new_content);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new, menu);
        return true;
    }

    /**
     * Shows a full-screen popup with camera, album and cancel choices. Its clicks all go to this
     * activity's onClick, which dismisses it after any choice.
     */
    private void callGallery() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        View linearViewGroup = contentView.findViewById(R.id.linear_view_group);     //空件
        View tvCamera = contentView.findViewById(R.id.tv_pop_camera);                 //拍照
        View tvAlbum = contentView.findViewById(R.id.tv_pop_album);                //相册
        View tvCancle = contentView.findViewById(R.id.tv_pop_cancle);                //取消
        //设置点击事件
        linearViewGroup.setOnClickListener(this);
        tvCamera.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        //显示PopupWindow
        mPopPic = new PopupWindow(contentView,
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The popup is anchored to the root view at the bottom. Touching its background group
        // dismisses it through onClick.
        mPopPic.showAtLocation((View) findViewById(R.id.activity_release),
                Gravity.BOTTOM, 0, 0);
        mPopPic.setOutsideTouchable(true);
        mPopPic.setFocusable(false);


    }

    /**
     * 相机拍摄照片
     **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera result needs RESULT_OK. The photo is already in cropFile through
        // EXTRA_OUTPUT, so the intent data is not read.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_CAMERA_ONLY:
                    // The compressor reports back through onCompressStart and onCompressEnd on
                    // this activity, and onCompressEnd inserts the image.
                    LGImgCompressor
                            .getInstance(this)
                            .withListener(this)
                            .starCompress(Uri.fromFile(cropFile).toString(), 1200, 3000, 100);
                    break;

                default:
                    break;

            }
        }
        // Album results are handled whatever resultCode is, but only when data is not null.
        if (requestCode == GET_PHOTO_FROM_ALBUM) {
            if (data != null) {
                // The selector returns the chosen file paths under the "select_result" key.
                ArrayList<String> result = data.getStringArrayListExtra("select_result");
                for (int i = 0; i < result.size(); i++) {
                    String tempTime = System.currentTimeMillis() + "";
                    File file = new File(getExternalCacheDir() + "/" + tempTime + ".jpg");
                    // Each pick gets its own cache file named by the current time in milliseconds.
                    // It is decoded here so it can be rewritten as a JPEG before compression.
                    Bitmap bitmap = BitmapFactory.decodeFile(result.get(i));
                    if (bitmap == null) {
                        continue;
                    }
                    BufferedOutputStream bos = null;
                    try {
                        bos = new BufferedOutputStream(new FileOutputStream(file));
                        // Re-encodes each pick as a full-quality JPEG and compresses it; each
                        // finished compression inserts one image through onCompressEnd. A pick
                        // that does not decode is skipped.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                        bos.close();
                        bos = null;
                        LGImgCompressor
                                .getInstance(this)
                                .withListener(this)
                                .starCompress(Uri.fromFile(file).toString(), 1200, 3000, 100);

                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (bos != null) {
                            try {
                                bos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Handles both the toolbar actions and the popup choices, since callGallery registers this
        // activity as the popup's listener.
        switch (v.getId()) {
            case R.id.action_insert_image:
                callGallery();
                break;
            case R.id.action_new_save:
                // Saving starts here: getEditData builds the text and starts any uploads, and it
                // calls modifyInfo itself when none are needed.
                mStringResult = getEditData();
                Log.e("富文本", mStringResult + "");
                break;
            case R.id.tv_pop_album:// 相册选择
                ImageSelectorUtils.openPhoto(this, GET_PHOTO_FROM_ALBUM, true, 0);
                mPopPic.dismiss();
                break;

            case R.id.tv_pop_camera:// 拍照获取
                // 点击调用照相机
                //设置路径
                mTempTime = System.currentTimeMillis() + "";
                // The file and its Uri are made before launching, so the camera writes into a
                // known cache file that onActivityResult then compresses.
                cropFile = new File(getExternalCacheDir() + "/" + mTempTime + ".jpg");
                imageUri = Uri.fromFile(cropFile);
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intentFromCapture.putExtra("return-data", false);
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intentFromCapture.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intentFromCapture.putExtra("noFaceDetection", true);
                startActivityForResult(intentFromCapture,
                        RESULT_CAMERA_ONLY);
                mPopPic.dismiss();
                break;
            // Touching the empty background and pressing cancel both just close the popup.
            case R.id.linear_view_group:
            case R.id.tv_pop_cancle:
                mPopPic.dismiss();
                break;
        }
    }

    //压缩开始
    @Override
    public void onCompressStart() {
        // The dialog is built only the first time. Later compressions reuse whatever dialog
        // mProgressDialog holds at that moment.
        if (mProgressDialog == null) {
            showProgressDialog("正在压缩中，请稍候!");
        }
        mProgressDialog.show();
    }

    //压缩结束
    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult imageOutPath) {
        // The compressed output path is stored with the image block, so getEditData later sees a
        // local path and uploads it.
        mProgressDialog.dismiss();
        et_new_content.insertImage(BitmapFactory.decodeFile(imageOutPath.getOutPath()), imageOutPath.getOutPath());
    }

    /**
     * Dismisses any current dialog and puts a new spinner dialog in mProgressDialog without
     * showing it. Callers dismiss through the field, so they always act on the latest dialog.
     */
    private void showProgressDialog(String msg) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Turns editor blocks into the stored tag format, in editor order. Example: the text "Hi"
     * followed by a local 800x600 image at /a.jpg gives <p>Hi</p><img src="/a.jpg" picw=800
     * pich=600 alt ="" />, and /a.jpg is uploaded.
     */
    private String getEditData() {
        String path = "";
        List<RichTextEditor.EditData> editList = et_new_content.buildEditData();
        StringBuffer content = new StringBuffer();
        for (RichTextEditor.EditData itemData : editList) {
            // Empty text blocks are dropped. A block counts as an image only when it has no text
            // string.
            if (itemData.inputStr != null) {
                if (itemData.inputStr.length() > 0)
                    content.append("<p>" + itemData.inputStr + "</p>");
            } else if (itemData.imagePath != null) {
                // Image size is read by decoding the file. A path that does not decode, such as a
                // remote URL, is written without picw and pich and is not uploaded.
                Bitmap _bitmap = BitmapFactory.decodeFile(itemData.imagePath);
                if (_bitmap != null) {
                    content.append("<img src=\"").append(itemData.imagePath).append("\"").append(" picw=" + _bitmap.getWidth() + " pich=" + _bitmap.getHeight() + " alt =\"\" />");
                    // Paths containing "http" are already on the server. Only the others are
                    // uploaded and recorded in path, which makes the save wait for the uploads.
                    if (!itemData.imagePath.contains("http")) {
                        upLoadPic(itemData.imagePath);
                        path = itemData.imagePath;
                    }
                } else {
                    content.append("<img src=\"").append(itemData.imagePath).append("\"").append(" alt =\"\" />");
                }
            }
        }
        // Set before any upload answer can arrive, so those answers replace paths in this exact
        // text.
        mStringResult = content.toString();
        // Saves at once only when no upload is pending; otherwise the finished uploads save the
        // text once no local path is left in it.
        if (path.equals("")) {
            modifyInfo();
        }
        return content.toString();
    }

    /**
     * Uploads one local image as a multipart post. The file is named by the current time in
     * milliseconds, and lang is "zh" for a CN locale country and "en" otherwise. An error only
     * closes the dialog and shows a toast, so the text keeps that local path and the save is not
     * posted.
     */
    private void upLoadPic(final String path) {
        File file = new File(path);
        Date _du = new Date();
        //获取当前时间，作为文件的新名字
        long _day = _du.getTime();
        showProgressDialog("图片上传中");
        OkHttpUtils
                .post()
                .addParams("OP", "UpLoadpic")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""))
                .addFile("imgFile", _day + ".jpg", file)
                .addParams("lang", getResources().getConfiguration().locale.getCountry()
                        .equals("CN") ? "zh" : "en" + "")
                .addParams("APPType", "android")
                .addParams("PlantType", "0")
                .url(Constants.LIVEpic)
                .build()
                .execute(new CoverImageUrlCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        mProgressDialog.dismiss();
                        Toast.makeText(RichTextActivity.this, "上传超时，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(CoverImageUrl response) {
                        mProgressDialog.dismiss();
                        if (response != null) {
                            Log.e("图片路径", response + "");
                            // Every occurrence of the local path is replaced with the returned
                            // URL, so an image inserted twice is fixed by one answer.
                            mStringResult = mStringResult.replace(path + "", response.getData
                                    ().toString() + "");
                            Log.e("拼完之后", mStringResult + "");
                            // The partly or fully rewritten text is also kept in shared
                            // preferences under "FU_WEN_BEN".
                            SPUtils.setPrefString(getApplicationContext(),
                                    "FU_WEN_BEN", mStringResult);
                            // Saves only once the first eight characters of this path no longer
                            // appear in the text. For a path such as /storage/a.jpg it looks for
                            // "/storage", so the save waits until every local path with that
                            // prefix has been replaced.
                            if (!(mStringResult.contains(path.substring(0, 8) + ""))) {
                                modifyInfo();
                            }

                        }

                    }
                });
    }

    /**
     * Posts mStringResult as the member's introduce field, with the same id, group, lang and
     * platform parameters as the other requests.
     */
    private void modifyInfo() {
        showProgressDialog("详细介绍保存中");
        final Map<String, String> params = new HashMap<>();
        params.put("op", "Member_UpdateInfo");
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("introduce", mStringResult);
        params.put("lang", getResources().getConfiguration().locale.getCountry()
                .equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", "0");
        OkHttpUtils
                .post()
                .url(Constants.USER)
                .params(params)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response)
                            throws IOException {
                        // The raw body string is handed to onResponse, which parses it as JSON.
                        return response.body().string();
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(Object response) {
                        mProgressDialog.dismiss();
                        Log.e("onResponse==>", response.toString());
                        String string = (String) response;
                        JSONObject object = null;
                        try {
                            object = new JSONObject(string);
                            // On errorCode "200" the server's data message is shown as a toast and
                            // the editor closes. Any other code shows the message and stays open,
                            // and text that is not JSON is only logged.
                            if (object.getString("errorCode").equals("200")) {
                                ToastUtils.showToast(RichTextActivity.this, object.getString("data"));
                                Log.e("onResponse==>==", object.getString("data"));

                                finish();
                            } else {
                                ToastUtils.showToast(RichTextActivity.this, object.getString("data"));
                            }
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Loads the member's current introduction. The logged-in user id is sent both as the member
     * and as the viewer.
     */
    private void initMemberInfo() {
        showProgressDialog("详细介绍获取中");
        OkHttpUtils
                .post()
                .addParams("OP", "Member_Info")
                .addParams("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))
                .addParams("Member_ID_LoginIn", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("lang", getResources().getConfiguration().locale.getCountry()
                        .equals("CN") ? "zh" : "en" + "")
                .addParams("APPType", "android")
                .addParams("PlantType", "0")
                .url(Constants.USER)
                .build()
                .execute(new MemberInfoCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        mProgressDialog.dismiss();
                        super.onError(request, e);
                    }

                    @Override
                    public void onResponse(MemberInfo response) {
                        mProgressDialog.dismiss();
                        if (response != null) {
                            try {
                                if (response.getErrorCode().equals("200")) {
                                    // Only the first entry of the returned list is used, and its
                                    // introduce text fills the editor.
                                    MemberInfo.Data data = response.getData().get(0);
                                    initData(data.getIntroduce());
                                }
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                });
    }

    /**
     * Every back press, including the finish button, asks for confirmation instead of closing at
     * once.
     */
    @Override
    public void onBackPressed() {
        showDeletDialog();
    }

    private void showDeletDialog() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        // The no-title feature must be requested before the content view is set, because a window
        // cannot change its features once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);

        TextView tv_hint = (TextView) window.findViewById(R.id.tv_hint);
        tv_hint.setText("信息未保存，确认退出吗？");

        View tv_confirm = window.findViewById(R.id.tv_confirm);
        View tv_cancel = window.findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                RichTextActivity.this.finish();
            }
        });

        dialog.show();
    }
}
