/*
 * A complaint form for a carpool trip. The user picks a complaint category from a bottom picker
 * popup, appends ready-made phrases to the text box, and attaches photos from the album or camera
 * through TakePhoto. Picked photos are kept as local paths in list and shown in a grid by
 * MyAdapter. On submit, each path is uploaded separately. The returned URLs are collected in
 * mMapPics by index, and once every upload has replied they are joined with "|" and posted
 * together with the text and tripId. A progress dialog is shown before uploading starts; it is
 * dismissed when an upload fails or the post replies, and a successful post also closes the screen.
 */
package com.mireren.daxing.activity.carpool;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.ImagePagerActivity;
import com.mireren.daxing.callback.CoverImageUrl;
import com.mireren.daxing.callback.CoverImageUrlCallBack;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.widget.NoScrollGridView;
import com.mireren.daxing.widget.PickerNoCircleView;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import mabeijianxi.camera.util.Log;

import zhangphil.iosdialog.widget.ActionSheetDialog;

/**
 * Extending TakePhotoActivity is what routes album and camera results into takeSuccess.
 */
public class CarPoolComplaintActivity extends TakePhotoActivity implements View.OnClickListener {
    private PopupWindow popupWindow;
    private TextView tvType,tvContent1,tvContent2,tvContent3,tvContent4;
    private ImageView ivBack;
    private EditText etComplainContent;
    private String complainContent ="";
    private ImageView imageView;
    private NoScrollGridView gridview;
    /**
     * Local file paths of the attached images, in display order; grid positions, pager index and
     * upload index all refer to positions in this list.
     */
    private List<String> list = new ArrayList<>();
    private MyAdapter myAdapter;
    private LinearLayout linearPic;
    private int position;
    private TResult tResult;
    /**
     * Count passed to onPickMultiple; it is recalculated from the list size before each pick, e.g.
     * with 5 attached images it becomes 9 - 5 = 4.
     */
    private int mult = 9;//选择图片的张数
    /**
     * Upload index to returned image URL; keyed by index rather than appended because upload
     * replies can arrive in any order.
     */
    private HashMap<Integer,String> mMapPics = new HashMap<>();
    /**
     * Number of upload replies received so far; compared with the list size to detect that every
     * image has been uploaded.
     */
    private int num = 0;
    private ProgressDialog mProgressDialog;
    private AutoRelativeLayout linearComplainCommit;
    private String tripId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_pool_complaint);
        tvType = (TextView)findViewById(R.id.tv_type);
        tvType.setOnClickListener(this);
        tvContent1 = (TextView)findViewById(R.id.tv_content1);
        tvContent2 = (TextView)findViewById(R.id.tv_content2);
        tvContent3 = (TextView)findViewById(R.id.tv_content3);
        tvContent4 = (TextView)findViewById(R.id.tv_content4);
        ivBack = (ImageView)findViewById(R.id.iv_back_complaint);
        tvContent1.setOnClickListener(this);
        tvContent2.setOnClickListener(this);
        tvContent3.setOnClickListener(this);
        tvContent4.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        etComplainContent = (EditText)findViewById(R.id.et_complain_content);
        linearPic = (LinearLayout)findViewById(R.id.linear_pic);
        linearPic.setOnClickListener(this);
        gridview  = (NoScrollGridView)findViewById(R.id.gridview);
        // Sent as Member_Trip_ID; if the extra is absent this is null, and the "" + concatenation
        // in toCommit turns it into the text "null".
        tripId = getIntent().getStringExtra("tripId");
        linearComplainCommit = (AutoRelativeLayout)findViewById(R.id.linear_complain_commit);
        linearComplainCommit.setOnClickListener(this);
    }

    /**
     * Builds a new bottom popup on every call, with five fixed categories; confirm copies the
     * picker's text into tvType, and cancel only dismisses.
     */
    private void showComplain() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_choose_complain, null);
        PickerNoCircleView pickerView = (PickerNoCircleView) contentView.findViewById(R.id.picker_complain);
        LinearLayout layout = (LinearLayout)contentView.findViewById(R.id.linear_picker);
        TextView tvCancel = (TextView)contentView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView)contentView.findViewById(R.id.tv_confirm);
        ArrayList<String> data = new ArrayList<String>();
        data.add("人身安全");
        data.add("行程问题");
        data.add("费用问题");
        data.add("物品丢失");
        data.add("其他");
        pickerView.setData(data);
        // The field is replaced on each call, and both button listeners dismiss whichever popup
        // the field holds when they run.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a touch outside the popup, or the back key,
        // dismiss it.
        popupWindow.setFocusable(true);// 取得焦点
        popupWindow.setOutsideTouchable(true);
        //设置可以点击
        popupWindow.setTouchable(true);
        //设置弹框的动画
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        //进行弹出
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                tvType.setText(""+pickerView.getText().toString());
            }
        });
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        if (list.size()>0){
            // Same limit recalculation as the linear_pic click, so the next pick uses the updated
            // count.
            mult = 9-list.size();
        }
        tResult = result;
        super.takeSuccess(result);

        showImg(result.getImages());
    }
    /**
     * Stores only each image's original path, then sets a fresh adapter so the grid rebinds the
     * whole list.
     */
    private void showImg(ArrayList<TImage> images) {
        for(int i = 0;i<images.size();i++){
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            list.add(images.get(i).getOriginalPath());
        }
        myAdapter = new MyAdapter();
        gridview.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();
    }
    /**
     * Reads the outer list directly, so any change to list followed by notifyDataSetChanged is
     * reflected in the grid.
     */
    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHo viewHo ;
            if (view==null){
                view = LayoutInflater.from(CarPoolComplaintActivity.this).inflate(R.layout.item_rele,null);
                viewHo = new ViewHo();
                viewHo.tv = (ImageView)view.findViewById(R.id.iv);
                viewHo.del = (ImageView)view.findViewById(R.id.del);
                view.setTag(viewHo);
            }else {
                viewHo = (ViewHo)view.getTag();
            }
            Glide
                    .with(CarPoolComplaintActivity.this)
                    .load(list.get(position))
                    .into(viewHo.tv);
            // Listeners are set again on every bind, so they capture this bind's position;
            // deleting shifts later images down one slot and refreshes the grid.
            viewHo.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    list.remove(position);
                    android.util.Log.d("...",""+list.size());
                    myAdapter.notifyDataSetChanged();
                }
            });
            viewHo.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the pager on the tapped image with the full path list; the cast holds
                    // because list is created as an ArrayList.
                    imageBrower(position, (ArrayList<String>) list);
                }
            });
            return view;
        }

        class ViewHo{
            ImageView tv;
            ImageView del;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back_complaint:
                finish();
                break;
            case R.id.tv_type:
                showComplain();
                break;
            // Each phrase view appends its own text to the current content, rewrites the box, and
            // moves the cursor to the end so typing continues after the phrase.
            case R.id.tv_content1:
                complainContent = etComplainContent.getText().toString()+tvContent1.getText().toString();
                etComplainContent.setText(complainContent);
                etComplainContent.setSelection(etComplainContent.length());
                break;
            case R.id.tv_content2:
                complainContent = etComplainContent.getText().toString()+tvContent2.getText().toString();
                etComplainContent.setText(complainContent);
                etComplainContent.setSelection(etComplainContent.length());
                break;
            case R.id.tv_content3:
                complainContent = etComplainContent.getText().toString()+tvContent3.getText().toString();
                etComplainContent.setText(complainContent);
                etComplainContent.setSelection(etComplainContent.length());
                break;
            case R.id.tv_content4:
                complainContent = etComplainContent.getText().toString()+tvContent4.getText().toString();
                Editable editable = etComplainContent.getText();
                etComplainContent.setText(complainContent);
                etComplainContent.setSelection(etComplainContent.length());
                break;
            case R.id.linear_pic:
                // The limit is recalculated only when images are already attached; with an empty
                // list mult keeps its last value, 9 at start. A non-positive limit shows a toast
                // and opens no picker.
                if (list.size()>0){
                    mult = 9-list.size();
                }
                if (mult <= 0) {
                    Toast.makeText(this, R.string.do_not_more_than_9, Toast.LENGTH_SHORT).show();
                    return;
                }
                new ActionSheetDialog(this).builder()
                        .setTitle(getString(R.string.select_pic))
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem(getString(R.string.album), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        getTakePhoto().onPickMultiple(mult);//从相册中选择多张图片
                                    }
                                })
                        .addSheetItem(getString(R.string.camera), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // The capture target is temp/<current millis>.jpg under
                                        // external storage; the directory is created first so the
                                        // camera can write the file, and the result arrives in
                                        // takeSuccess.
                                        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis()
                                                + ".jpg");
                                        if (!file.getParentFile().exists())
                                            file.getParentFile().mkdirs();
                                        Uri imageUri = Uri.fromFile(file);
                                        getTakePhoto().onPickFromCapture(imageUri);//拍照
                                    }
                                }).show();
                break;
            case R.id.linear_complain_commit:
                // The dialog opens before uploading starts; an upload failure or toCommit's reply
                // dismisses it.
                showProgressDialog("正在提交...");
                con();
                break;
            default:
                break;
        }
    }
    private void showProgressDialog(String msg) {
        // A new dialog is created on each submit; the back key can cancel it, but a touch outside
        // cannot.
        mProgressDialog = new ProgressDialog(this);
        //创建方式：风火轮
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }
    /**
     * Posts the complaint as an evaluation with int_type 1 and int_Score 0. imgUrl is either "" or
     * the "|"-joined upload URLs. lang is "zh" when the locale country is CN and "en" otherwise.
     */
    private void toCommit(String imgUrl){
        String Content = etComplainContent.getText().toString();
        OkHttpUtils
                .post()
                .addParams("OP", "Set_Trip_Evaluation")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""))
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("Member_Trip_ID", "" + tripId)
                .addParams("int_type", "1")
                .addParams("ContentEvaluation", "" + Content)
                .addParams("Image", "" + imgUrl)
                .addParams("int_Score", "0")
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.CAR_POOL)
                .build().execute(new StatusCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                Log.d("评价", "error");
                mProgressDialog.dismiss();
                Toast.makeText(CarPoolComplaintActivity.this, "提交失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Status response) {
                // On success, the dialog is dismissed, the server's data text is shown, and the
                // screen closes.
                mProgressDialog.dismiss();
                if (response == null) {
                    return;
                }
                Toast.makeText(CarPoolComplaintActivity.this, "" + response.getData().toString(), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
    /**
     * The pager receives the paths under image_urls and the starting position under image_index.
     */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * The map is cleared so URLs from an earlier submit are not joined in. With no images, the
     * complaint is posted at once with an empty Image value.
     */
    private void con(){
        mMapPics.clear();
        num = 0;
        if (list.size()>0){
            for (int i = 0; i < list.size(); i++) {
                // All uploads are started at once without waiting for replies; connect decides
                // when the last one has finished.
                connect(list,i);
            }
        }else {
            toCommit("");
        }

    }
    /**
     * Uploads the path at index i as a multipart file named with the current millisecond
     * timestamp; the reply's URL is recorded under that same index.
     */
    private void connect(final List<String> images,final int i) {

        File file = new File(list.get(i));
        Date date = new Date();
        long tempTime = date.getTime();
        OkHttpUtils.post()
                .addParams("OP", "UpLoadpic")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""))
                .addFile("imgFile", tempTime + ".jpg", file)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEpic)
                .build()
                .execute(new CoverImageUrlCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(CarPoolComplaintActivity.this, "上传超时，请检查网络", Toast.LENGTH_SHORT).show();
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(CoverImageUrl response) {
                        if (response != null) {
                            android.util.Log.i("图片", "onResponse:" + response.getData().toString());
                            // Storing under i keeps each URL tied to its image position whatever
                            // order the replies arrive in.
                            mMapPics.put(i, response.getData());
                            if (images.size()==0){
                                toCommit("");
                            }else {
                                num++;
                                // Once the reply count reaches the list size, URLs are read by
                                // index from 0 upward, so they follow list order. E.g. with 3
                                // images, pic becomes "u0|u1|u2|", and the trailing bar is trimmed
                                // to give "u0|u1|u2".
                                if (num==images.size()){
                                    String pic = "";
                                    for (int i = 0; i < mMapPics.size(); i++) {
                                        pic = pic +mMapPics.get(i)+"|";
                                    }
                                    pic = pic.substring(0, pic.length() - 1);
                                    toCommit(pic);
                                }
                            }
                        }
                    }
                });
    }
}
