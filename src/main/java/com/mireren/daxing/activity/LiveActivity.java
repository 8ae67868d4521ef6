/*
 * Lets a user name and describe a live room, optionally pick a cover image, and create the room on
 * the server before opening the streaming screen. On start it restores the last saved room name
 * and asks the server for room info. That request's callback is what arms the start button, whose
 * click saves the trimmed name and calls connectServerCreate. A picked album or camera image comes
 * back through onActivityResult, is shown on the top image view and saved as a JPEG; the `file`
 * field being set is what turns the create request into a multipart upload. A successful create
 * passes the first returned room's fields as extras to SWCameraStreamingActivity and finishes.
 */
package com.mireren.daxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.callback.ChatRoomCallback;
import com.mireren.daxing.db.DBHelper;
import com.mireren.daxing.moudel.Live;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.SelectPicPopupWindow;
import com.mireren.daxing.utils.StatusBarCompat;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import zhangphil.iosdialog.widget.ActionSheetDialog;

public class LiveActivity extends FragmentActivity {
	private EditText etName;
	private TextView btnStartLive;
	private DBHelper dbHelper;
	private EditText etDes;
	private ImageView tv_cancle;
	/**
	 * Dismissed by itemsOnClick before it acts on the tapped button.
	 */
	SelectPicPopupWindow menuWindow;
	private RelativeLayout rl_liveStart;
	private ImageView iv_top;
	/**
	 * Stays null until saveBitmapFile writes an image. connectServerCreate checks it to choose
	 * between a plain form post and a multipart post.
	 */
	private File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the framework throws, so this
		// order must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));

		setContentView(R.layout.activity_live_room);
		dbHelper = new DBHelper(LiveActivity.this);
		etName = (EditText) findViewById(R.id.et_name);
		btnStartLive = (TextView) findViewById(R.id.btn_startLive);
		tv_cancle = (ImageView) findViewById(R.id.tv_cancle);
		etDes = (EditText) findViewById(R.id.et_des);
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LiveActivity.this.finish();
			}
		});
		rl_liveStart = (RelativeLayout) findViewById(R.id.rl_liveTop);
		iv_top = (ImageView) findViewById(R.id.iv_top);
		rl_liveStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showChooseImage();
			}
		});
		// The request is asynchronous, so its callback may run after the name below has been
		// restored.
		connectServerGetRoom();


		// Reads back the trimmed name that the start button's listener saved. The default is used
		// when nothing has been saved yet.
		String livename = SPUtils.getPrefString(this, "livename", "");
		etName.setText(livename);
	}

	private void connectServerGetRoom() {
		// The lang parameter depends only on the locale's country: "CN" sends "zh" and any other
		// country, for example "TW", sends "en". The other server calls in this class use the same
		// rule.
		OkHttpUtils
				.post()
				.addParams("OP", "GetRoomInfo")
				.addParams("Account_ID",Constants.ACCOUNT_ID)
				.addParams("user_Group_ID", Constants.GROUPID)
				.addParams("Member_ID",dbHelper.getUser().getData().getMember_ID())
				.addParams(
						"lang",
						""
								+ (getResources().getConfiguration().locale
								.getCountry().equals("CN") ? "zh" : "en"))
				.addParams("APPType", "android")
				.addParams("PlantType", Constants.ISBIG)
				.url(Constants.LIVEURL).build()
				.execute(new ChatRoomCallback() {
					@Override
					public void onError(Request request, Exception e) {
						// A failed lookup still arms the start button, so a room can be created
						// without the room info.
						Log.i("", "onError: 获取直播信息错误");
						btnStartLive
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										SPUtils.setPrefString(LiveActivity.this, "livename", etName.getText().toString().trim());
										connectServerCreate();
									}
								});
					}

					@Override
					public void onResponse(final Live response) {
						// Both branches install the same listener and never read the returned
						// Live, so only the callback's arrival matters here.
						if (response != null) {
							btnStartLive
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											SPUtils.setPrefString(LiveActivity.this, "livename", etName.getText().toString().trim());
											connectServerCreate();
										}
									});
						}else {
							btnStartLive
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											SPUtils.setPrefString(LiveActivity.this, "livename", etName.getText().toString().trim());
											connectServerCreate();
										}
									});
						}
					}

				});
	}

	/**
	 * Renames the room with the given ID to the text currently in etName. On success it arms the
	 * start button to go straight to streaming instead of creating a room. It reads the first
	 * entry of getData(), so the response must hold at least one entry.
	 */
	private void connectServerUpdateRoom(final String id) {
		OkHttpUtils
				.post()
				.addParams("OP", "UpdateRoomName")
				.addParams("Account_ID",Constants.ACCOUNT_ID)
				.addParams("user_Group_ID", Constants.GROUPID)
				.addParams("Member_ID",dbHelper.getUser().getData().getMember_ID())
				.addParams("ID",id)
				.addParams("RoomName",etName.getText().toString())
				.addParams(
						"lang",
						""
								+ (getResources().getConfiguration().locale
								.getCountry().equals("CN") ? "zh" : "en"))
				.addParams("APPType", "android")
				.addParams("PlantType", Constants.ISBIG)
				.url(Constants.LIVEURL).build()
				.execute(new ChatRoomCallback() {
					@Override
					public void onError(Request request, Exception e) {
						Log.i("", "onError: 获取直播信息错误");
					}

					@Override
					public void onResponse(final Live response) {
						if (response != null) {
							// The text change is posted with runOnUiThread, which keeps the
							// EditText update on the main thread.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									etName.setText(response.getData().get(0).getName());//把更新的直播名称赋为直播名
								}
							});

							btnStartLive
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// The extras are read from the captured response when
											// the button is clicked, not when it is armed. This
											// branch sends no "img" extra.
											startActivity(new Intent(
													LiveActivity.this,
													SWCameraStreamingActivity.class)
													.putExtra("des",
															response.getData()
																	.get(0)
																	.getDescription())
													.putExtra("name",
															response.getData()
																	.get(0)
																	.getName())
													.putExtra("memberid",response.getData().get(0).getMember_ID())
													.putExtra("rtmp",response.getData().get(0)
													.getFileStream_Push())
													.putExtra("lvb_id",response.getData().get(0)
															.getLVB_ID()));
											// Finishing removes this screen from the back stack,
											// so going back from streaming skips it.
											finish();
										}
									});
						}else {
							// A null response falls back to creating a new room.
							btnStartLive
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											connectServerCreate();
										}
									});
						}
					}

				});
	}

	/**
	 * The file field picks the request type. When it is null, the room is created with a plain
	 * form post that includes Chatdesc. After an image has been saved, the request becomes
	 * multipart with the picture and also includes Chatdesc.
	 */
	private void connectServerCreate() {
		// The request sends the untrimmed field text, while the button listener saved a trimmed
		// copy to preferences.
		if(file==null){
			Log.i("", "connectServerCreate: "+dbHelper.getUser().getData().getMember_ID());
			OkHttpUtils
					.post()
					.addParams("OP", "ChatRoomCreate")
					.addParams("user_Group_ID",Constants.GROUPID)
					.addParams("Account_ID",Constants.ACCOUNT_ID)
					.addParams("Chatdesc", etDes.getText().toString())
					.addParams("Member_ID",dbHelper.getUser().getData().getMember_ID())
					.addParams("Chatname", etName.getText().toString())
					.addParams(
							"lang",
							""
									+ (getResources().getConfiguration().locale
									.getCountry().equals("CN") ? "zh" : "en"))
					.addParams("APPType", "android")
					.addParams("PlantType", Constants.ISBIG)
					.url(Constants.LIVEURL).build()
					.execute(new ChatRoomCallback() {
						@Override
						public void onError(Request request, Exception e) {
							Log.i("", "onError: 创建直播间错误");
						}

						@Override
						public void onResponse(final Live response) {
							// A non-null response must contain at least one room, because every
							// extra is read from get(0).
							if (response != null) {
								startActivity(new Intent(LiveActivity.this,
										SWCameraStreamingActivity.class)
										.putExtra("img",
												response.getData().get(0)
														.getPic())
										.putExtra("des",
												response.getData().get(0)
														.getDescription())
										.putExtra("name",
												response.getData().get(0)
														.getName())
										.putExtra("memberid",response.getData().get(0).getMember_ID())
										.putExtra("rtmp",response.getData().get(0)
												.getFileStream_Push())
										.putExtra("lvb_id",response.getData().get(0)
												.getLVB_ID()));
								finish();
							}else {
								// The screen stays open, so the user can tap start again and
								// retry.
								Toast.makeText(LiveActivity.this,"错误",Toast.LENGTH_SHORT).show();
							}
						}

					});

		}else{
			Log.i("", "connectServerCreate: "+dbHelper.getUser().getData().getMember_ID());
			// Same parameters as the plain branch, plus the saved JPEG sent as part "pic" with the
			// file name "1.jpg".
			OkHttpUtils
					.post()
					.addParams("OP", "ChatRoomCreate")
					.addParams("user_Group_ID",Constants.GROUPID)
					.addParams("Account_ID",Constants.ACCOUNT_ID)
					.addFile("pic", "1.jpg" , file)
					.addParams("Chatdesc", etDes.getText().toString())
					.addParams("Member_ID",dbHelper.getUser().getData().getMember_ID())
					.addParams("Chatname", etName.getText().toString())
					.addParams(
							"lang",
							""
									+ (getResources().getConfiguration().locale
									.getCountry().equals("CN") ? "zh" : "en"))
					.addParams("APPType", "android")
					.addParams("PlantType", Constants.ISBIG)
					.url(Constants.LIVEURL).build()
					.execute(new ChatRoomCallback() {

						@Override
						public void onError(Request request, Exception e) {

							Log.i("", "onError: 创建直播间错误");

						}

						@Override
						public void onResponse(final Live response) {
							if (response != null) {

								Log.d("推流",""+response);
								// As in the no-image branch, the "name" extra is taken from
								// getName(), so the streaming screen receives the room name
								// whichever branch ran.
								startActivity(new Intent(LiveActivity.this,
										SWCameraStreamingActivity.class)
										.putExtra("img",
												response.getData().get(0)
														.getPic())
										.putExtra("des",
												response.getData().get(0)
														.getDescription())
										.putExtra("name",
												response.getData().get(0)
														.getName())
										.putExtra("memberid",response.getData().get(0).getMember_ID())
										.putExtra("rtmp",response.getData().get(0)
												.getFileStream_Push())
										.putExtra("lvb_id",response.getData().get(0)
												.getLVB_ID()));
								finish();
							}else {
								Toast.makeText(LiveActivity.this,"错误",Toast.LENGTH_SHORT).show();
							}
						}

					});

		}

	}

	/**
	 * 处理点击事件
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The popup closes first, so it closes even when the tapped view matches neither case.
			menuWindow.dismiss();
			switch (v.getId()) {
				case R.id.btn_take_photo:
					getImageFromCamera();
					break;
				case R.id.btn_pick_photo:
					getImageFromAlbum();
					break;
				default:
					break;
			}
		}
	};

	// 请求相冊
	protected void getImageFromAlbum() {
		Intent getAlbum = new Intent(Intent.ACTION_PICK);
		getAlbum.setType("image/*");
		// Request code 2 is the value onActivityResult checks for album results.
		startActivityForResult(getAlbum, 2);
	}

	// 请求相机
	protected void getImageFromCamera() {
		String state = Environment.getExternalStorageState();
		// The camera is only launched when external storage is mounted; otherwise a toast asks the
		// user to check the SD card.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
			// No output URI is passed, so the camera app returns a small thumbnail in the "data"
			// extra, which onActivityResult reads under request code 1.
			startActivityForResult(getImageByCamera, 1);
		} else {
			Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled or failed results are ignored, so `file` and the preview keep any earlier
		// image.
		if (resultCode == this.RESULT_OK) {
			if (requestCode == 1) {//相机
				// Only the thumbnail Bitmap from the "data" extra is used, so the saved cover has
				// thumbnail resolution.
				Bitmap bitmapPic = (Bitmap) data.getExtras().get("data");
				iv_top.setBackground(new BitmapDrawable(bitmapPic));
				saveBitmapFile(bitmapPic);
			}
			else if(requestCode == 2){//相册
					Uri uri = data.getData();
					try {
						// Decodes the full image behind the picked URI and passes it through
						// toturn before showing and saving it.
						Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
						Bitmap bit = toturn(bitmap);
						iv_top.setBackground(new BitmapDrawable(bit));
						saveBitmapFile(bit);
					} catch (IOException e) {
						// When decoding fails, saveBitmapFile is not reached and `file` keeps its
						// previous value.
						e.printStackTrace();
					}
			}
		}
	}


	/**
	 * Shows a cancelable action sheet whose two items lead to the album picker and the camera.
	 */
	private void showChooseImage() {
		new ActionSheetDialog(this).builder().
				setTitle(getString(R.string.select_pic)).
				setCancelable(true).
				setCanceledOnTouchOutside(true).
				addSheetItem(getString(R.string.album), ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								{
									getImageFromAlbum();
								}
							}

						}).
				addSheetItem(getString(R.string.camera), ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								File outputImage = new File(Environment.getExternalStorageDirectory(),"/temp/"+System.currentTimeMillis()+".jpg");
								if(!outputImage.getParentFile().exists()){
									outputImage.getParentFile().mkdirs();
								}
								Uri imageUri = Uri.fromFile(outputImage);
								// Like the album item, this ends in a startActivityForResult call,
								// and the image arrives in onActivityResult.
								getImageFromCamera();
							}
						}).show();
	}
	public void saveBitmapFile(Bitmap bitmap){//保存到new file
	 // The file path is fixed, so each new pick overwrites the previous image. Setting the file
	 // field here also sends connectServerCreate down its multipart branch; a failed write below
	 // clears it again.
	 file=new File(Environment.getExternalStorageDirectory()+"/"+"1.jpg");
		BufferedOutputStream bos=null;
		try {
			// The FileOutputStream truncates any earlier 1.jpg before the new image is written.
			bos=new BufferedOutputStream(new FileOutputStream(file));
			// JPEG quality 30 on the 0–100 scale keeps the upload small at the cost of detail.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bos);
			bos.flush();
		} catch (IOException e) {
			e.printStackTrace();
			file = null;
		} finally {
			// Closing in finally releases the stream whether the write succeeded or threw.
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * Returns a bitmap built from the input through a Matrix.
	 */
	public static Bitmap toturn(Bitmap img) {
		Matrix matrix = new Matrix();
		// A rotation of 0 degrees leaves the geometry unchanged, so an 800×600 input gives an
		// 800×600 result.
		matrix.postRotate(0);
		int width = img.getWidth();
		int height = img.getHeight();
		img = Bitmap.createBitmap(img, 0, 0, width, height, matrix, true);
		return img;
	}
}
