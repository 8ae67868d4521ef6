/*
 * Collects a member's vehicle details and two license photos, then registers the vehicle with the
 * server. The user picks a vehicle kind and, for the private-car kind, a seat count, using
 * tap-to-select chips built in code; the kind decides which extra rows are shown and which fields
 * are sent. Tapping either image view sets picIndex and opens a photo-source sheet, and
 * takeSuccess stores the picked file path in imageOne or imageTwo by that index. Submitting runs
 * checkData, then a fixed chain: upload image one, upload image two, post all fields with both
 * returned image values, and on code "200" open the history screen.
 */
package com.mireren.daxing.activity.carpool;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.callback.CoverImageUrl;
import com.mireren.daxing.callback.CoverImageUrlCallBack;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.SPUtils;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.liangfeizc.flowlayout.FlowLayout;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import zhangphil.iosdialog.widget.ActionSheetDialog;

/**
 * Extends TakePhotoActivity so that getTakePhoto() can start album or camera picks and the
 * takeSuccess override below receives the result.
 */
public class CarAuthActivity extends TakePhotoActivity{

    private AutoLinearLayout llBack;
    private EditText etCarBrank,etCarModel,etCarColor,etCarNum,etCarNumPer,etWightCar,etVolumeCar;
    private TextView tvCarCommit;
    private ImageView ivDriverLicense,ivDriveringLicence;
    private FlowLayout flowCarPool,flowSeatNum;
    private LinearLayout llSeatNumber,llLoadVolume;
    /**
     * Tells takeSuccess which view asked for the pending pick: 0 for ivDriverLicense, anything
     * else for ivDriveringLicence.
     */
    private int picIndex = 0;
    /**
     * Text of the last tapped kind chip, or "" until one is tapped; checkData maps it to intType
     * and rejects "".
     */
    private String mCarModels = "";
    /**
     * Text of the last tapped seat chip ("2", "5" or "7"), sent as Number_People for the
     * private-car kind.
     */
    private String mSeatNum = "";
    /**
     * "0" when mCarModels is the private-car label, "1" for any other value; putData sends it as
     * int_type and uses it to pick the extra fields.
     */
    private String intType = "";
    private String carBrand = "";
    private String carStyle = "";
    private String carColor = "";
    private String carNumber = "";
    /**
     * Value returned by the server for uploaded image one; carPicDrive below holds the same for
     * image two, and putData sends both.
     */
    private String carPicTravel = "";
    private String carPicDrive = "";
    private String numberPeople = "";
    private String  weightCar = "";
    private String volumeCar = "";
    /**
     * Local file paths set by takeSuccess; "" means no photo has been picked yet, which checkData
     * and getPicTravel test.
     */
    private String imageOne = "";
    private String imageTwo = "";
    private LinearLayout llWeightCar;
    /**
     * Created by showProgressDialog when the upload chain starts, then dismissed by the chain's
     * callbacks, so those callbacks rely on it already existing.
     */
    private ProgressDialog progressDialog;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_car_auth);
        initView();
        tvCarCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("车型",""+mCarModels);
                // Nothing is uploaded unless every check in checkData passes.
                checkData();

            }
        });
    }

    private void initView(){
        llBack = (AutoLinearLayout)findViewById(R.id.ll_back);
        etCarBrank = (EditText)findViewById(R.id.et_car_brank);
        etCarModel = (EditText)findViewById(R.id.et_car_model);
        etCarColor = (EditText)findViewById(R.id.et_car_color);
        etCarNum = (EditText)findViewById(R.id.et_car_num);
        etCarNumPer = (EditText)findViewById(R.id.et_car_num_per);
        etWightCar = (EditText) findViewById(R.id.et_weight_car);
        etVolumeCar = (EditText) findViewById(R.id.et_volume_car);
        tvCarCommit = (TextView)findViewById(R.id.tv_car_commit);
        ivDriverLicense = (ImageView)findViewById(R.id.iv_driver_license);
        ivDriveringLicence = (ImageView)findViewById(R.id.iv_driving_license);
        flowCarPool = (FlowLayout)findViewById(R.id.flow_car_pool);
        flowSeatNum = (FlowLayout)findViewById(R.id.flow_seat_num);
        llSeatNumber = (LinearLayout)findViewById(R.id.ll_seat_number);
        llLoadVolume = (LinearLayout)findViewById(R.id.ll_load_volume);
        llWeightCar = (LinearLayout)findViewById(R.id.ll_load_weight);


        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivDriverLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before selectPic so the later takeSuccess call fills imageOne and this
                // preview.
                picIndex = 0;
                selectPic();
            }
        });
        ivDriveringLicence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 1 routes the picked image to imageTwo and the second preview.
                picIndex = 1;
                selectPic();
            }
        });
        // Seat chips stay hidden until a non-truck kind is tapped.
        flowSeatNum.setVisibility(View.GONE);
        ArrayList<TextView> listTv = new ArrayList<>();
        for(int i=0;i<2;i++){
            final TextView tv = new TextView(this);
            if (i==0){
                tv.setText("私家车");
            }else if (i==1){
                tv.setText("货车");

            }
            tv.setTextColor(getResources().getColor(R.color.black));
            tv.setBackgroundResource(R.drawable.shap_carpool);
            if (i==0){
                tv.setPadding(160,25,160,25);
            }else {
                tv.setPadding(170,25,170,25);
            }
            // The tag holds a Boolean selected state, cast back when the chip is tapped.
            tv.setTag(false);
            listTv.add(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The prior state is read before the loop below resets every chip's tag to
                    // false, this chip's included.
                    boolean flag = (boolean)tv.getTag();
                    tv.setTag(!flag);
                    // Every chip is restyled as unselected first, so at most one chip looks
                    // highlighted afterwards.
                    for (int j=0;j<listTv.size();j++){
                        listTv.get(j).setTextColor(getResources().getColor(R.color.black));
                        listTv.get(j).setBackgroundResource(R.drawable.shap_carpool);
                        listTv.get(j).setTag(false);
                    }
                    if (flag==true){
                        tv.setTextColor(getResources().getColor(R.color.black));
                        tv.setBackgroundResource(R.drawable.shap_carpool);
                        mCarModels = tv.getText().toString();
                    }else if (flag==false){
                        tv.setTextColor(getResources().getColor(R.color.white));
                        tv.setBackgroundResource(R.drawable.shape_car_black);
                        mCarModels = tv.getText().toString();
                    }

                    // The truck label shows the weight and volume rows and hides the seat rows;
                    // any other kind shows the seat chips instead.
                    if (mCarModels.equals("货车")){

                        llWeightCar.setVisibility(View.VISIBLE);
                        llLoadVolume.setVisibility(View.VISIBLE);
                        llSeatNumber.setVisibility(View.GONE);
                        flowSeatNum.setVisibility(View.GONE);
                    }else {
                        flowSeatNum.setVisibility(View.VISIBLE);
                        llWeightCar.setVisibility(View.GONE);
                        llLoadVolume.setVisibility(View.GONE);
                        llSeatNumber.setVisibility(View.VISIBLE);
                    }
                }
            });
            flowCarPool.addView(tv);
        }
        // The seat chips are built once here, hidden until a kind is chosen.
        selSeat();
    }


    /**
     * Builds three seat-count chips into flowSeatNum with the same single-highlight tapping as the
     * kind chips, recording the tapped text in mSeatNum.
     */
    private void selSeat(){
        final ArrayList<TextView> listTv = new ArrayList<>();
        for(int i=0;i<3;i++){
            final TextView tv = new TextView(this);
            if (i==0){
                tv.setText("2");
            }else if (i==1){
                tv.setText("5");
            }else if (i==2){
                tv.setText("7");
            }
            tv.setTextColor(getResources().getColor(R.color.black));
            tv.setBackgroundResource(R.drawable.shap_carpool);
            // All three branches use the same padding.
            if (i==0){
                tv.setPadding(130,25,130,25);
            } else if (i==1){
                tv.setPadding(130,25,130,25);
            } else{
                tv.setPadding(130,25,130,25);
            }
            tv.setTag(false);
            listTv.add(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read before the reset loop, as with the kind chips.
                    boolean flag = (boolean)tv.getTag();
                    tv.setTag(!flag);
                    for (int j=0;j<listTv.size();j++){
                        listTv.get(j).setTextColor(getResources().getColor(R.color.black));
                        listTv.get(j).setBackgroundResource(R.drawable.shap_carpool);
                        listTv.get(j).setTag(false);
                    }
                    if (flag==true){
                        tv.setTextColor(getResources().getColor(R.color.black));
                        tv.setBackgroundResource(R.drawable.shap_carpool);
                        mSeatNum = tv.getText().toString();
                    }else if (flag==false){
                        tv.setTextColor(getResources().getColor(R.color.white));
                        tv.setBackgroundResource(R.drawable.shape_car_black);
                        mSeatNum = tv.getText().toString();
                    }
                }
            });
            flowSeatNum.addView(tv);
        }

    }

    /**
     * Runs the checks in order and stops at the first failure with a toast; for example, brand
     * filled but model empty shows only the model message and nothing is uploaded. intType is
     * derived first, and when no kind is chosen it becomes "1", but the empty-kind check fires
     * before the type branch, so that case never reaches the truck fields.
     */
    private void checkData(){


        if (mCarModels.equals("私家车")){
            intType = "0";
        }else {
            intType = "1";
        }

        carBrand = etCarBrank.getText().toString();
        carStyle = etCarModel.getText().toString();
        carColor = etCarColor.getText().toString();
        carNumber = etCarNum.getText().toString();

       if (carBrand.equals("")){
           Toast.makeText(this, "请填写车辆品牌", Toast.LENGTH_SHORT).show();
       }else if (carStyle.equals("")){
           Toast.makeText(this, "请填写车辆型号", Toast.LENGTH_SHORT).show();
       } else if (carColor.equals("")){
           Toast.makeText(this, "请填写车辆颜色", Toast.LENGTH_SHORT).show();
       } else if (carNumber.equals("")){
           Toast.makeText(this, "请填写车牌号", Toast.LENGTH_SHORT).show();
       } else if (mCarModels.equals("")){
           Toast.makeText(this, "请选择车型", Toast.LENGTH_SHORT).show();
       } else if (intType.equals("0")){
           if (mSeatNum.equals("")){
               Toast.makeText(this, "请填写座位数", Toast.LENGTH_SHORT).show();
           }else if (!imageOne.equals("")){
               getPicTravel();
           }else {
               Toast.makeText(this, "请添加驾驶证照片", Toast.LENGTH_SHORT).show();
           }

       } else if (etWightCar.getText().toString().equals("")){
            Toast.makeText(this, "请填写载重重量", Toast.LENGTH_SHORT).show();
        }else if (etVolumeCar.getText().toString().equals("")){
            Toast.makeText(this, "请填写载重体积", Toast.LENGTH_SHORT).show();
        } else if (!imageOne.equals("")){
            getPicTravel();
        }else {
            Toast.makeText(this, "请添加驾驶证照片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the progress dialog and uploads imageOne as multipart field imgFile, named
     * "<millis>.jpg" from the current time. On a response it stores the returned data in
     * carPicTravel and either continues to getPicDrive or stops with a toast when imageTwo is "".
     */
    private void getPicTravel() {
        showProgressDialog("正在上传...");
        // Path recorded by takeSuccess for the first image view.
        File fileOne = new File(imageOne);
        Date date = new Date();
        long tempTime = date.getTime();
//文件上传
        OkHttpUtils.post()
                .addParams("OP", "UpLoadpic")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("Member_ID",SPUtils.getPrefString(this, "USER_ID", ""))
                .addFile("imgFile",tempTime+".jpg",fileOne)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEpic)
                .build()
                .execute(new CoverImageUrlCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // The toast is shown and the dialog closed; the user can submit again,
                        // which restarts from image one.
                        Toast.makeText(CarAuthActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(CoverImageUrl response) {
                        if (response!=null){
                            carPicTravel = response.getData();
                            // When image two is missing the chain stops here, so the next submit
                            // uploads image one again.
                            if (!imageTwo.equals("")){
                                getPicDrive();
                            }else {
                                progressDialog.dismiss();
                                Toast.makeText(CarAuthActivity.this, "请添加行驶证照片", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Sends the same upload request with imageTwo while the dialog from getPicTravel is still
     * showing; on a response it stores carPicDrive and moves on to putData.
     */
    private void getPicDrive(){
        File fileTwo = new File(imageTwo);
        Date date = new Date();
        long tempTime = date.getTime();
        //文件上传
        OkHttpUtils.post()
                .addParams("OP", "UpLoadpic")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("Member_ID",SPUtils.getPrefString(this, "USER_ID", ""))
                .addFile("imgFile",tempTime+".jpg",fileTwo)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEpic)
                .build()
                .execute(new CoverImageUrlCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        progressDialog.dismiss();
                        Toast.makeText(CarAuthActivity.this, "上传失败，请重试。", Toast.LENGTH_SHORT).show();


                    }

                    @Override
                    public void onResponse(CoverImageUrl response) {
                        if (response!=null){
                            carPicDrive = response.getData();
                            // putData runs only after both image values have been set by the two
                            // uploads.
                            putData();
                        }

                    }
                });
    }

    /**
     * Builds the form for the registration request from the fields checkData stored and the two
     * upload results. For int_type "0" it adds Number_People; otherwise it reads weight and volume
     * straight from their edit texts.
     */
    private void putData(){
        Map<String,String> params = new HashMap<>();
        params.put("OP","GetAddCar");
        params.put("user_Group_ID",Constants.GROUPID);
        params.put("Account_ID",Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("int_type",""+intType);
        params.put("Car_Brand",""+carBrand);
        params.put("Car_style",""+carStyle);
        params.put("Car_Color",""+carColor);
        params.put("Car_Number",""+carNumber);
        params.put("Car_pic_travel",""+carPicTravel);
        params.put("Car_pic_Drive",""+carPicDrive);
        // Only one set of type-specific fields is sent: seat count for "0", weight and volume for
        // "1".
        if (intType.equals("0")){
            params.put("Number_People",""+mSeatNum);
        }else {
            params.put("weight_Car",""+etWightCar.getText().toString());
            params.put("volume_Car",""+etVolumeCar.getText().toString());
        }
        // A locale country of "CN" sends "zh"; every other country sends "en".
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post().params(params)
                .url(Constants.Trip_CAR_POOL)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // An error closes the dialog with a message, leaving the form filled in
                        // for another try.
                        progressDialog.dismiss();
                        Toast.makeText(CarAuthActivity.this, "上传失败，请重试。", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Status response) {
                        progressDialog.dismiss();
                        // Success needs a non-null response whose error code string equals "200";
                        // any other code closes the dialog with a message and keeps the form open.
                        if (response!=null&&response.getErrorCode().equals("200")){
                            startActivity(new Intent(CarAuthActivity.this,HistoryCarPoolActivity.class));
                            // Finishing removes the submitted form from the back stack.
                            finish();
                        }else {
                            Toast.makeText(CarAuthActivity.this, "上传失败，请重试。", Toast.LENGTH_SHORT).show();
                        }

                    }
                });



    }

    /**
     * Shows a two-item sheet. The album item picks at most one image; the camera item captures
     * into temp/<millis>.jpg under external storage. Either route ends in takeSuccess.
     */
    private void selectPic() {
        new ActionSheetDialog(this).builder().setTitle(getString(R.string.select_pic))
                .setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem(getString(R.string.album), ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick( int which) {
                        getTakePhoto().onPickMultiple(1);
                    }
                }).addSheetItem(getString(R.string.camera), ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener(){

                    @Override
                    public void onClick(int which) {
                        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                        // The capture target's directory must exist before the camera writes the
                        // file, so it is created on first use.
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        Uri imageUri = Uri.fromFile(file);
                        getTakePhoto().onPickFromCapture(imageUri);
                    }
                }).show();
    }

    /**
     * Routes the picked image by picIndex: 0 fills imageOne and its preview, any other value fills
     * imageTwo and the second preview. The original path is stored, and that is the file uploaded
     * later.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        TImage tImage = result.getImage();
        if (picIndex==0){
            imageOne  = tImage.getOriginalPath();
            Glide.with(this).load(tImage.getOriginalPath()).into(ivDriverLicense);

        }else {
            imageTwo =  tImage.getOriginalPath();
            Glide.with(this).load(tImage.getOriginalPath()).into(ivDriveringLicence);
        }
    }

    /**
     * Creates a new dialog on each call and replaces the field. The back key can cancel it but an
     * outside touch cannot, and cancelling does not stop any request already sent.
     */
    private void showProgressDialog(String msg) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }
}
