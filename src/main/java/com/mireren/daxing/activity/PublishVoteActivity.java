/*
 * Builds the form for publishing a vote article: title, body, options, pictures, deadline, vote
 * type, real-name flag, location, fan push and channel, then posts it to the server. onCreate
 * wires the views and starts two independent requests: connce loads and filters the channel tree
 * into menu, and getAccountTrue checks the member's shop account and, on success, chains into
 * getAccountFl to list that shop's channels. Tapping publish either calls toPublish directly when
 * there are no pictures, or validates first and uploads each picture through saveBitmapFile. The
 * upload callbacks share intNum and mMapPics, and the callback that completes the count calls
 * toPublish. Title and body drafts live in SharedPreferences via SPUtils from the first keystroke
 * until a successful publish clears them.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.fbactivity.CustomDatePicker;
import com.mireren.daxing.adapter.OptionAdapter;
import com.mireren.daxing.adapter.PicAdapter;
import com.mireren.daxing.callback.CoverImageUrl;
import com.mireren.daxing.callback.CoverImageUrlCallBack;
import com.mireren.daxing.callback.MenuCallBack;
import com.mireren.daxing.moudel.AccountChannelBean;
import com.mireren.daxing.moudel.HaveAccountBean;
import com.mireren.daxing.moudel.Menu;
import com.mireren.daxing.utils.Bimp;
import com.mireren.daxing.utils.DeveloperUtils;
import com.mireren.daxing.utils.ImageUtils;
import com.mireren.daxing.utils.PublicWay;
import com.mireren.daxing.utils.Res;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.mireren.daxing.widget.MyEditText;
import com.mireren.daxing.widget.NoScrollGridView;
import com.mireren.daxing.widget.PickerView;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mabeijianxi.camera.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so one onClick handles the main buttons and also the rows of the
 * picture popup, because addPic registers this activity on those rows.
 */
@SuppressWarnings("deprecation")
public class PublishVoteActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Row holding the shop-channel grid; getAccountTrue makes it visible only when the member's
	 * first account has an admin account ID above 0.
	 */
	private AutoLinearLayout rl_account_fl;
	private RecyclerView rv_account_fl;
	private TextView tv_account_tongbu;
	/**
	 * The four request codes, this one and CHOOSE_ADDRESS_REQUEST included, are distinct so
	 * onActivityResult can route each returning result.
	 */
	private final int GET_PHOTO_FROM_ALBUM = 1101;
	private final int RESULT_CAMERA_ONLY = 1102;
	private final int RESULT_CAMERA_CROP_PATH_RESULT = 1103;
	/**
	 * Anchor view for every popup shown at the bottom of the screen.
	 */
	private View mLinearParent;
	private View mImgBack;
	private View mImgPublic;
	private View mLinearSelectType;
	private MyEditText mEtTitle;
	private EditText mEtContent;
	private NoScrollGridView mGridPic;
	private ImageView mImgAddPic;

	private NoScrollGridView mGridOption;
	private View mImgAddItem;
	private TextView mTvSelectType; // 文章类型
	private TextView mTvDeadline; // 截止日期
	private TextView mTvVoteType; // 投票类型
	private EaseSwitchButton mSwitchRealName; // 实名投票开关
	private TextView mTvGetLocation; // 获取位置
	private View mLinearAddressDetails; // 地址详情布局
	private TextView mTvAddressDetails; // 地址详情
	private CheckBox mCbxToFans; // 推送给粉丝
	/**
	 * Set once in initViews from the BIT_AUTH preference; when false, the fans checkbox listener
	 * undoes any check.
	 */
	private boolean isToFans; // 判断是否为商家身份

	/**
	 * Both popups are rebuilt each time selectVoteType or addPic opens them, so these fields hold
	 * the latest instance that onClick and the confirm handlers dismiss.
	 */
	private PopupWindow mPopVoteType, mPopPic;
	private PicAdapter mAdapterPic;
	/**
	 * Compressed bitmaps in display order; each index becomes the pos key used when its upload URL
	 * is stored in mMapPics.
	 */
	private ArrayList<Bitmap> mListPic;
	private OptionAdapter mAdapterOption;
	/**
	 * Option texts shared with OptionAdapter; starts with three empty rows, and empty entries are
	 * skipped whenever options are joined.
	 */
	private ArrayList<String> mListOption;

	/**
	 * Camera output file, also used as the crop input; both URIs are set at the end of onCreate.
	 */
	private Uri imageUri;
	private Uri imageCropUri;

	/**
	 * Filtered channel tree from connce; stays null until that response arrives, which MyadapterBa
	 * treats as zero rows.
	 */
	private Menu menu;

	private String mPicArr = "";
	private String mUserId; // 用户id
	private CustomDatePicker customDatePickerStart;
	/**
	 * Empty until a date is picked; both validation passes reject an empty value, and toPublish
	 * appends ":00" when sending it.
	 */
	private String mStrDeadline = "";
	/**
	 * 1 means single choice, 2 to 9 a maximum, and 10 stands for unlimited multi choice, which
	 * toPublish converts to the current row count.
	 */
	private int mIntSelectNum = 1;// 多选的选项数量
	private int mIsRealName = 1; // 实名投票, 默认实名
	private final int CHOOSE_ADDRESS_REQUEST = 1104; // 选择地址
	/**
	 * Set together with the two fields below when a location result comes back; only sent when the
	 * location text is non-empty.
	 */
	private String mAddressX, mAddressY; // 发送给后台提交地址的经纬度
	private String mLongitude, mLatitude; // 用户当前位置的经纬度
	/**
	 * Reset to 0 on each publish tap; each successful upload callback adds 1, and toPublish runs
	 * when it equals mListPic.size().
	 */
	private int intNum; // 已上传图片数量
	private Dialog mDialog; // 加载
	private HashMap<Integer, String> mMapPics; // 按位置记录上传后的图片地址


	/**
	 * Shop channel ID chosen in the RvAccount grid, sent as Channel_Account_ID; an empty string
	 * when nothing was tapped.
	 */
	private String accountType = "";
	private HaveAccountBean haveAccountBean;
	/**
	 * Every item TextView bound by RvAccount, one entry per bind, used to grey out all items
	 * except the tapped one.
	 */
	private List<TextView> textViews = new ArrayList<TextView>();

	private AccountChannelBean accountChannelBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置状态栏颜色
		StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));


		// initViews must run before the listener, adapter and network setup, because all of them
		// and the async callbacks use the looked-up views.
		setContentView(R.layout.activity_publish_vote);
		initViews();
		initListeners();
		setAdapter();
		connce();
		initAccount();


		// 用于存相机拍摄的图片并用于配置裁剪
		String path = getSDCardPath();
		File file = new File(path + "/temp.jpg");
		// The camera writes here, and the crop step in onActivityResult reads from this same URI.
		imageUri = Uri.fromFile(file);
		// 用于存相机拍摄并裁剪后的图片
		File cropFile = new File(getSDCardPath() + "/temp_crop.jpg");
		imageCropUri = Uri.fromFile(cropFile);
	}

	private void initAccount() {
		getAccountTrue();
	}


	/**
	 * Lists the shop's own channels. It is only called from getAccountTrue after haveAccountBean
	 * is confirmed to have a first entry, so get(0) below has data.
	 */
	private void getAccountFl() {

		NetModelImpl netModelImpl = new NetModelImpl();
		Map<String, String> params = new HashMap<>();
		params.put("user_Group_ID", Constants.GROUPID);
		params.put("Account_ID",haveAccountBean.getData().get(0).getAccount_ID_admin()+"");
		params.put("parentid", "0");
		params.put("OP","GetAccountChannelList");
		netModelImpl.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
			@Override
			public void onSuccess(String jsondata) {
				try {

					accountChannelBean = new Gson().fromJson(jsondata, AccountChannelBean.class);

					// The grid gets its adapter only when the error code is "200" and at least one
					// channel came back; otherwise the row stays visible but empty.
					if (accountChannelBean != null) {

						if (accountChannelBean.getErrorCode().equals("200")) {
							if (accountChannelBean.getData().size() > 0) {
								RvAccount rvAccount = new RvAccount();
								rv_account_fl.setAdapter(rvAccount);
								// Four items per row, vertical scrolling.
								rv_account_fl.setLayoutManager(new GridLayoutManager(PublishVoteActivity.this, 4, OrientationHelper.VERTICAL, false));
							}
						}
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(String result) {

			}
		}, PublishVoteActivity.this);

	}

	/**
	 * Asks the server which shop account belongs to the logged-in member (USER_ID preference). A
	 * failure is silently ignored, so the shop row simply stays hidden.
	 */
	private void getAccountTrue() {
		NetModelImpl netModelImpl = new NetModelImpl();
		Map<String, String> map = new HashMap<>();
		map.put("Member_ID", SPUtils.getPrefString(PublishVoteActivity.this, "USER_ID", ""));
		map.put("op", "Get_Member_Account");
		netModelImpl.postNetValue(Constants.NewNeatail, map, new NetConnectionBack() {
			@Override
			public void onSuccess(String jsondata) {
				try {

					haveAccountBean = new Gson().fromJson(jsondata, HaveAccountBean.class);

					if (haveAccountBean != null && haveAccountBean.getErrorCode().equals("200")
							&& !haveAccountBean.getData().isEmpty()) {
						// Only a positive admin account ID counts as owning a shop; then the row
						// is labelled with the site title and its channels are fetched.
						if (haveAccountBean.getData().get(0).getAccount_ID_admin() > 0) {
							rl_account_fl.setVisibility(View.VISIBLE);
							tv_account_tongbu.setText("同步到店铺：" + haveAccountBean.getData().get(0).getSite_title());
							getAccountFl();
						}
					}

				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(String result) {

			}
		}, PublishVoteActivity.this);
	}

	/**
	 * Shop-channel grid adapter; it reads accountChannelBean at bind time, so it must only be
	 * attached after that field is set.
	 */
	class RvAccount extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			View inflate = LayoutInflater.from(PublishVoteActivity.this).inflate(R.layout.account_fl_item, parent, false);

			return new ViewHolder(inflate);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

			ViewHolder viewHolder = (ViewHolder) holder;

			viewHolder.tvFlName.setText(accountChannelBean.getData().get(position).getChannel_Name());
			// The tag holds the position as a string, so the click handler can tell the tapped
			// item from the others in textViews.
			viewHolder.tvFlName.setTag(position + "");

			textViews.add(viewHolder.tvFlName);

			// Tapping makes a single selection: the ID goes to accountType and the tapped item
			// turns white on black. Every other collected view whose tag differs turns grey, so
			// tapping position 2 greys the items tagged "0", "1" and "3".
			viewHolder.tvFlName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					accountType = accountChannelBean.getData().get(position).getID() + "";

					viewHolder.tvFlName.setTextColor(Color.parseColor("#ffffff"));
					viewHolder.tvFlName.setBackgroundResource(R.drawable.tv_bg_account_fl_black);

					for (int i = 0; i < textViews.size(); i++) {
						if (!textViews.get(i).getTag().toString().equals(position + "")) {
							textViews.get(i).setTextColor(Color.parseColor("#9b9b9b"));
							textViews.get(i).setBackgroundResource(R.drawable.tv_bg_account_fl_gray);
						}
					}
				}
			});
		}

		class ViewHolder extends RecyclerView.ViewHolder {

			private TextView tvFlName;

			public ViewHolder(View itemView) {
				super(itemView);
				// Scales the item layout with the AutoLayout library before its children are
				// looked up.
				AutoUtils.auto(itemView);

				tvFlName = (TextView) itemView.findViewById(R.id.tv_fl_name);
			}
		}

		@Override
		public int getItemCount() {
			return accountChannelBean.getData().size();
		}
	}

	private void initViews() {
		rl_account_fl = (AutoLinearLayout) findViewById(R.id.rl_account_fl);
		rv_account_fl = (RecyclerView) findViewById(R.id.rv_account_fl);
		tv_account_tongbu = (TextView) findViewById(R.id.tv_account_tongbu);
		mLinearParent = findViewById(R.id.linear_parent);
		mImgBack = findViewById(R.id.img_back);
		mImgPublic = findViewById(R.id.tv_publish);
		mLinearSelectType = findViewById(R.id.linear_select_type);
		mTvSelectType = (TextView) findViewById(R.id.tv_select_type);
		mEtTitle = (MyEditText) findViewById(R.id.et_title);
		mEtContent = (EditText) findViewById(R.id.et_content);
		// Drafts are restored before the watchers are added, so restoring the text does not write
		// the same value straight back.
		mEtTitle.setText(SPUtils.getPrefString(getApplicationContext(),"RELEASE_VOTE_TITLE",""));
		mEtContent.setText(SPUtils.getPrefString(getApplicationContext(),"RELEASE_VOTE_CONTENT",""));
		mEtTitle.addTextChangedListener(new TextWatcher() {


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Saves the full title on every edit; the value is cleared only after a successful
				// publish.
				SPUtils.setPrefString(getApplicationContext(),"RELEASE_VOTE_TITLE",""+s.toString());

			}
		});

		mEtContent.addTextChangedListener(new TextWatcher() {


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				SPUtils.setPrefString(getApplicationContext(),"RELEASE_VOTE_CONTENT",""+s.toString());

			}
		});
		mGridPic = (NoScrollGridView) findViewById(R.id.grid_pic);
		mImgAddPic = (ImageView) findViewById(R.id.img_add_pic);
		mGridOption = (NoScrollGridView) findViewById(R.id.grid_option);
		mImgAddItem = findViewById(R.id.img_add_item);
		mTvDeadline = (TextView) findViewById(R.id.tv_deadline);
		mTvVoteType = (TextView) findViewById(R.id.tv_vote_type);
		// The initial label shows single choice, matching the default mIntSelectNum of 1.
		mTvVoteType.setText(getString(R.string.vote_type_hint)
				+ getString(R.string.vote_type_normal));
		mSwitchRealName = (EaseSwitchButton) findViewById(R.id.switch_real_name);
		mTvGetLocation = (TextView) findViewById(R.id.tv_get_location);
		mLinearAddressDetails = findViewById(R.id.linear_address_details);
		mTvAddressDetails = (TextView) findViewById(R.id.tv_address_details);
		mCbxToFans = (CheckBox) findViewById(R.id.cbx_to_fans);

		// Fan push is allowed when BIT_AUTH is "True" or "1"; any other value, including the empty
		// default, blocks it.
		if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "")
				.equals("True")
				|| SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH",
				"").equals("1")) {
			isToFans = true;
		} else {
			isToFans = false;
		}

		mCbxToFans
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						// For a user without permission, any attempt to tick the box is undone at
						// once and explained with a toast.
						if (!isToFans) {
							mCbxToFans.setChecked(false);
							ToastUtils.showToast(PublishVoteActivity.this,
									getString(R.string.to_fans_hint));
						}
					}
				});
		// 切换语言时图片随之切换
		String lan = getResources().getConfiguration().locale.getCountry()
				.equals("CN") ? "zh" : "en";
		// When the device country is anything other than CN, the English add-picture image is
		// used.
		if (lan.equals("en")) {
			mImgAddPic.setImageResource(R.drawable.xztpen);
		}
	}

	/**
	 * Every control is routed to this activity's onClick, which dispatches by view ID.
	 */
	private void initListeners() {
		mImgBack.setOnClickListener(this);
		mImgPublic.setOnClickListener(this);
		mLinearSelectType.setOnClickListener(this);
		mImgAddPic.setOnClickListener(this);
		mImgAddItem.setOnClickListener(this);
		mTvDeadline.setOnClickListener(this);
		mTvVoteType.setOnClickListener(this);
		mSwitchRealName.setOnClickListener(this);
		mTvGetLocation.setOnClickListener(this);
	}

	/*
	 * 适配器的添加
	 */
	private void setAdapter() {
		mListPic = new ArrayList<>();
		mAdapterPic = new PicAdapter(PublishVoteActivity.this, mListPic,
				R.layout.item_rele);
		mGridPic.setAdapter(mAdapterPic);

		mListOption = new ArrayList<>();
		// Three blank option rows to start; addOption adds more up to ten.
		mListOption.add("");
		mListOption.add("");
		mListOption.add("");
		mAdapterOption = new OptionAdapter(PublishVoteActivity.this,
				mListOption, R.layout.grid_item_options);
		mGridOption.setAdapter(mAdapterOption);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_back:
				onBackPressed();
				break;

			// Opens the location picker; the result is read under CHOOSE_ADDRESS_REQUEST in
			// onActivityResult.
			case R.id.tv_get_location:
				Intent intent = new Intent(PublishVoteActivity.this,
						GDLocationActivity.class);
				startActivityForResult(intent, CHOOSE_ADDRESS_REQUEST);
				break;
			case R.id.img_add_item: // 添加投票选项
				addOption();
				break;

			case R.id.tv_publish: // 发布
				// The counter and URL map are reset before every attempt, so URLs from an earlier,
				// partly failed attempt are not mixed in.
				intNum = 0;
				mMapPics = new HashMap<>();
				showDialog();
				// With no pictures, toPublish runs straight away and does its own validation.
				if (mListPic.size() == 0) {
					try {
						toPublish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					String channelId = (String) mTvSelectType.getTag();
					String title = mEtTitle.getText().toString();
					String content = mEtContent.getText().toString();
					String vote = "";
					// Joins the non-empty options with "|", dropping the trailing one: ["Red", "",
					// "Blue"] gives "Red|Blue".
					if (mListOption.size() > 0) {
						for (int i = 0; i < mListOption.size(); i++) {
							if (!mListOption.get(i).equals("")) {
								vote = vote + mListOption.get(i) + "|";
							}
						}
						if (vote.length() > 0) {
							vote = vote.substring(0, vote.length() - 1);
						}
					}
					// Validates before any upload starts, so an invalid form sends nothing; the
					// checks are channel set, title of at least 6 characters, a body, at least one
					// option, and a deadline.
					if (channelId != null && !channelId.equals("")) {
						if (title.length() < 6) {
							dismissDialog();
							ToastUtils.showToast(PublishVoteActivity.this,
									getString(R.string.title_12_at_least));
						} else if (content.length() == 0) {
							dismissDialog();
							ToastUtils.showToast(PublishVoteActivity.this,
									getString(R.string.please_main_body));
						} else if (vote.length() == 0) {
							dismissDialog();
							ToastUtils.showToast(PublishVoteActivity.this,
									getString(R.string.please_set_options));
						} else if (mStrDeadline == null
								|| mStrDeadline.length() == 0) {
							dismissDialog();
							ToastUtils.showToast(PublishVoteActivity.this,
									getString(R.string.please_deadline));
						} else {
							// Starts one upload per picture, all at once; the callback that brings
							// intNum up to the picture count triggers toPublish.
							for (int i = 0; i < mListPic.size(); i++) {
								saveBitmapFile(i, mListPic.get(i));
							}
						}
					} else {
						dismissDialog();
						ToastUtils.showToast(PublishVoteActivity.this,
								getString(R.string.please_vote_type));
					}
				}
				break;
			case R.id.linear_select_type: // 选择文章分类
				selectType();
				break;
			case R.id.img_add_pic:// 添加图片
				addPic();
				break;
			case R.id.tv_deadline: // 截止日期
				setDeadline();
				break;

			case R.id.tv_vote_type: // 投票类型
				selectVoteType();
				break;

			case R.id.switch_real_name: // 是否在本站注册
				// Open switch: closing it sends 0. Closed switch: opening it sends 1.
				if (mSwitchRealName.isSwitchOpen()) {
					mIsRealName = 0;
					mSwitchRealName.closeSwitch();
				} else {
					mIsRealName = 1;
					mSwitchRealName.openSwitch();
				}
				break;

			case R.id.tv_pop_album:
				Intent intent1 = new Intent(PublishVoteActivity.this,
						AlbumActivity.class);
				Res.init(PublishVoteActivity.this);
				// Clears selections left in the shared Bimp list, so only pictures picked this
				// time are added when the album returns.
				if (Bimp.tempSelectBitmap.size() > 0) {
					Bimp.tempSelectBitmap.clear(); // 添加文章多图清空上传图片遗留
				}
				// 最多添加9张
				PublicWay.num = 9 - mListPic.size();
				if (PublicWay.num == 0) {
					ToastUtils.showToast(PublishVoteActivity.this,
							getString(R.string.do_not_more_than_9)); // 不能大于9张
				} else {
					startActivityForResult(intent1, GET_PHOTO_FROM_ALBUM);
				}
				mPopPic.dismiss();
				break;

			case R.id.tv_pop_camera:
				// The camera writes the full image to imageUri, not into the result intent;
				// cropping follows in onActivityResult.
				Intent intent2 = new Intent(
						"android.media.action.IMAGE_CAPTURE");
				intent2.putExtra("return-data", false);
				intent2.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				intent2.putExtra("outputFormat",
						Bitmap.CompressFormat.JPEG.toString());
				intent2.putExtra("noFaceDetection", true);
				startActivityForResult(intent2, RESULT_CAMERA_ONLY);
				mPopPic.dismiss();
				break;

			// Tapping the dimmed backdrop or cancel only closes the popup.
			case R.id.linear_view_group:
			case R.id.tv_pop_cancle:
				mPopPic.dismiss();
				break;

			default:
				break;
		}
	}

	/**
	 * 选择频道吧
	 */
	private void selectType() {

		// 用来装载 PopupWindow 的布局
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.pop_window, null);

		// 找到contentView中的lv1 控件
		ListView lv1 = (ListView) contentView.findViewById(R.id.lv1);

		// 找到contentView中的lv2 控件
		ListView lv2 = (ListView) contentView.findViewById(R.id.lv2);

		// 创建出PopupWindow窗体
		final PopupWindow popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		TextView tvConfirm = (TextView) contentView
				.findViewById(R.id.tv_confirm);
		TextView tvCancle = (TextView) contentView
				.findViewById(R.id.tv_pop_cancle);

		// Confirm and cancel both just close the popup; the selection is already applied by the
		// list taps.
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		tvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		// The left list shows top-level channels from menu; it is empty if the menu request has
		// not answered yet.
		MyadapterBa myadapterBa = new MyadapterBa();
		lv1.setAdapter(myadapterBa);
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, View view,
									final int position, long id) {

				// Tapping a top-level channel selects it at once (name shown, ID in the tag) and
				// fills the right list with its sub-channels.
				mTvSelectType.setText(menu.getData().get(position)
						.getChannel_Name());
				mTvSelectType.setVisibility(View.VISIBLE);
				mTvSelectType.setTag(menu.getData().get(position).getID());

				MyadapterB myadapterB = new MyadapterB(menu.getData()
						.get(position).getChannelTwo());
				lv2.setAdapter(myadapterB);
				lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int i, long id) {
						// Tapping a sub-channel appends "-" and its name and replaces the tag with
						// the sub-channel ID; for example "News" then "Local" shows "News-Local"
						// and closes the popup.
						String s = mTvSelectType.getText().toString();
						mTvSelectType.setText(s
								+ "-"
								+ menu.getData().get(position).getChannelTwo()
								.get(i).getChannel_Name());
						mTvSelectType.setTag(menu.getData().get(position)
								.getChannelTwo().get(i).getID());
						popupWindow.dismiss();
					}
				});

			}

		});

		// Outside taps close the window only because a background drawable is set below.
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		/**
		 * 窗体高度为屏幕一半，显示在mLinearParent底部
		 */
		int height = getWindow().getWindowManager().getDefaultDisplay()
				.getHeight();
		// The window takes half the screen height, anchored to the bottom of the parent layout.
		popupWindow.setHeight(height / 2);
		popupWindow.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);
	}

	/*
	 * 选择投票类型
	 */
	private void selectVoteType() {

		View contentView = LayoutInflater.from(PublishVoteActivity.this)
				.inflate(R.layout.dialog_vote_type, null);
		View tvCancel = contentView.findViewById(R.id.tv_cancel);
		View tvConfirm = contentView.findViewById(R.id.tv_confirm);
		final PickerView pickerView = (PickerView) contentView
				.findViewById(R.id.picker_option);
		// One label per option row: the first is single choice, the last is multi choice, and the
		// rest read "most N" with N = i + 1. With 4 rows that gives single, most 2, most 3, multi.
		List<String> list = new ArrayList<>();

		// 第一项为单选，最后一项为多选，中间为“最多可投N项”
		for (int i = 0; i < mListOption.size(); i++) {
			if (i == 0) {
				list.add(getString(R.string.vote_type_normal));
			} else if (i == (mListOption.size() - 1)) {
				list.add(getString(R.string.multi_option));
			} else {
				list.add(getString(R.string.multi_most) + (i + 1)
						+ getString(R.string.xiang));
			}
		}

		pickerView.setData(list);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopVoteType.dismiss();
			}
		});
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopVoteType.dismiss();
				String text = pickerView.getText();
				mTvVoteType.setText(getString(R.string.vote_type_hint) + text);

				// Maps the picked label back to a number by comparing it with string resources.
				// Multi gives 10, and multi_option_2 to 9 give 2 to 9. Text that matches none of
				// them leaves mIntSelectNum unchanged.
				if (text.equals(getString(R.string.vote_type_normal))) {
					mIntSelectNum = 1;
				} else if (text.equals(getString(R.string.multi_option))) {
					mIntSelectNum = 10;
				} else if (text.equals(getString(R.string.multi_option_2))) {
					mIntSelectNum = 2;
				} else if (text.equals(getString(R.string.multi_option_3))) {
					mIntSelectNum = 3;
				} else if (text.equals(getString(R.string.multi_option_4))) {
					mIntSelectNum = 4;
				} else if (text.equals(getString(R.string.multi_option_5))) {
					mIntSelectNum = 5;
				} else if (text.equals(getString(R.string.multi_option_6))) {
					mIntSelectNum = 6;
				} else if (text.equals(getString(R.string.multi_option_7))) {
					mIntSelectNum = 7;
				} else if (text.equals(getString(R.string.multi_option_8))) {
					mIntSelectNum = 8;
				} else if (text.equals(getString(R.string.multi_option_9))) {
					mIntSelectNum = 9;
				}
			}
		});
		// Full-screen popup; it is not focusable, so only its own buttons close it.
		mPopVoteType = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mPopVoteType.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);
		mPopVoteType.setOutsideTouchable(true);
		mPopVoteType.setFocusable(false);
	}

	/**
	 * 设置截止日期
	 */
	private void setDeadline() {

		// The current time, in this format, is the earliest choice passed to the picker and also
		// its initial value.
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		String startTime = f.format(date);

		customDatePickerStart = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
			@Override
			public void handle(String time) {
				// Stores the picker's string as is; toPublish later appends ":00" when sending it.
				mStrDeadline = time;
				mTvDeadline.setText(getString(R.string.deadline) + time);
			}
		}, startTime, "");

		customDatePickerStart.showSpecificTime(true);
		customDatePickerStart.setIsLoop(true);
		customDatePickerStart.show(startTime);

	}

	/**
	 * 添加投票选项
	 */
	private void addOption() {
		// Adds a blank row; once there are 10 rows the add button is hidden, so 3 starting rows
		// allow 7 more taps.
		mListOption.add("");
		if (mListOption.size() == 10) {
			mImgAddItem.setVisibility(View.GONE);
		}
		mAdapterOption.notifyDataSetChanged();
	}

	/**
	 * 添加图片
	 */
	private void addPic() {
		// Popup offering camera, album or cancel; its rows are handled by onClick under their view
		// IDs.
		View contentView = LayoutInflater.from(PublishVoteActivity.this)
				.inflate(R.layout.layout_popupwindow, null);
		View linearViewGroup = contentView.findViewById(R.id.linear_view_group);
		View tvCamera = contentView.findViewById(R.id.tv_pop_camera);
		View tvAlbum = contentView.findViewById(R.id.tv_pop_album);
		View tvCancle = contentView.findViewById(R.id.tv_pop_cancle);
		linearViewGroup.setOnClickListener(this);
		tvCamera.setOnClickListener(this);
		tvAlbum.setOnClickListener(this);
		tvCancle.setOnClickListener(this);
		mPopPic = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mPopPic.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);
		mPopPic.setOutsideTouchable(true);
		mPopPic.setFocusable(false);
	}

	/**
	 * 发布投票文章
	 */
	private void toPublish() {
		// Rebuilt from mMapPics on each call, so a retry does not keep URLs from the last attempt.
		mPicArr = "";
		// Only "multi" (10) is sent as the current number of option rows, so with 5 rows it is
		// sent as 5; a picked limit of 1 to 9 is sent unchanged, and the choice itself is kept.
		int voteNum = mIntSelectNum;
		if (mIntSelectNum == 10) {
			voteNum = mListOption.size();
		}
		mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
		String title = mEtTitle.getText().toString();
		String content = mEtContent.getText().toString();

		// 添加所有图片
		if (mMapPics.size() > 0) {
			for (int i = 0; i < mMapPics.size(); i++) {
				mPicArr = mPicArr + mMapPics.get(i) + "|";
			}
			if (mPicArr.length() > 1) {
				mPicArr = mPicArr.substring(0, mPicArr.length() - 1);
			}
		}

		// 添加所有选项
		String vote = "";
		if (mListOption.size() > 0) {
			for (int i = 0; i < mListOption.size(); i++) {
				if (!mListOption.get(i).equals("")) {
					vote = vote + mListOption.get(i) + "|";
				}
			}
			if (vote.length() > 0) {
				vote = vote.substring(0, vote.length() - 1);
			}
		}

		String channelId = (String) mTvSelectType.getTag();
		Map<String, String> params = new HashMap<>();
		params.put("OP", "PublishArticleVote");
		params.put("user_Group_ID", Constants.GROUPID);
		params.put("Account_ID", Constants.ACCOUNT_ID);

		params.put("Member_ID", mUserId);
		params.put("Channel_ID", channelId);
		params.put("Channel_Account_ID", accountType + "");
		params.put("MachineVersion",
				DeviceUtils.getAll());
		params.put("Title", title);
		params.put("Description", content);
		params.put("picArr", mPicArr);
		// Seconds are appended to the deadline string from the date picker.
		params.put("pubDate_AD_last", mStrDeadline + ":00");
		params.put("vote_type", voteNum + ""); // 可选选项数量
		params.put("vote_bit_Registered", mIsRealName + ""); // 是否在本站注册
		params.put("Article_vote", vote);
		params.put("MapType", "2");
		params.put("AddressMapType", "2");
		params.put("lang", ""
				+ (getResources().getConfiguration().locale.getCountry()
				.equals("CN") ? "zh" : "en"));

		// Address fields go out only when the location text is non-empty; a secret-position result
		// leaves the text empty, so no address is sent then.
		if (!mTvGetLocation.getText().toString().equals("")) { // 地址不为空
			params.put("Address", mTvAddressDetails.getText().toString()
					+ mTvGetLocation.getText().toString());

			params.put("Address_X", mAddressX); // 所选地点的经纬度
			params.put("Address_Y", mAddressY);
			params.put("Longitude", mLongitude); // 用户当前位置的经纬度
			params.put("Latitude", mLatitude);
		}

		// Sent as 1 only when the box is ticked, which initViews allows only for users with
		// fan-push permission.
		params.put("IsFanPush", (mCbxToFans.isChecked() ? 1 : 0) + ""); // 推送给粉丝
		// Repeats the onClick checks, because the no-picture path reaches here without them; each
		// failure closes the loading dialog and shows a toast.
		if (channelId != null && !channelId.equals("")) {
			if (title.length() < 6) {
				dismissDialog();
				ToastUtils.showToast(PublishVoteActivity.this,
						getString(R.string.title_12_at_least));
			} else if (content.length() == 0) {
				dismissDialog();
				ToastUtils.showToast(PublishVoteActivity.this,
						getString(R.string.please_main_body));
			} else if (vote.length() == 0) {
				dismissDialog();
				ToastUtils.showToast(PublishVoteActivity.this,
						getString(R.string.please_set_options));
			} else if (mStrDeadline == null || mStrDeadline.length() == 0) {
				dismissDialog();
				ToastUtils.showToast(PublishVoteActivity.this,
						getString(R.string.please_deadline));
			} else {
				// Posts the form; the loading dialog is closed on both the error and the response
				// path.
				OkHttpUtils.post().url(Constants.LIVEZX).params(params).build()
						.execute(new StringCallback() {
							@Override
							public void onError(Request request, Exception e) {
								dismissDialog();
								Log.e("", "" + e.toString());
							}

							@Override
							public void onResponse(String s) {
								dismissDialog();
								try {
									JSONObject obj = new JSONObject(s);
									String errorCode = obj.getString("errorCode");
									// On "200", opens the member's detail page on the vote tab,
									// clears both saved drafts and closes this screen. Otherwise
									// the server's data field is shown as the message, and a
									// response that is not JSON is only logged.
									if (errorCode.equals("200")) {

										Intent intent2 = new Intent(PublishVoteActivity.this, PersonalDetailsActivity.class);
										intent2.putExtra("memberid", SPUtils.getPrefString(PublishVoteActivity.this.getApplicationContext(), "USER_ID", ""));
										intent2.putExtra("item",getString(R.string.toupiao)+"");
										startActivity(intent2);
										SPUtils.setPrefString(getApplicationContext(),"RELEASE_VOTE_TITLE","");
										SPUtils.setPrefString(getApplicationContext(),"RELEASE_VOTE_CONTENT","");
										PublishVoteActivity.this.finish();
									} else {
										String data = obj.getString("data");
										ToastUtils.showToast(PublishVoteActivity.this, data);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
			}
		} else {
			dismissDialog();
			ToastUtils.showToast(PublishVoteActivity.this,
					getString(R.string.please_vote_type));
		}
	}

	/**
	 * 获取SD卡路径
	 */
	private String getSDCardPath() {
		// Reads the mount table and looks for a line containing both "sdcard" and
		// ".android_secure". It takes the second space-separated field and removes
		// "/.android_secure" from it, so a mount point of /mnt/sdcard/.android_secure yields
		// /mnt/sdcard.
		String cmd = "cat /proc/mounts";
		Runtime run = Runtime.getRuntime();
		BufferedInputStream in = null;
		BufferedReader inBr = null;
		Process p = null;
		try {
			p = run.exec(cmd);
			in = new BufferedInputStream(p.getInputStream());
			inBr = new BufferedReader(new InputStreamReader(in));

			String lineStr;
			while ((lineStr = inBr.readLine()) != null) {
				if (lineStr.contains("sdcard")
						&& lineStr.contains(".android_secure")) {
					String[] strArray = lineStr.split(" ");
					if (strArray != null && strArray.length >= 5) {
						String result = strArray[1].replace("/.android_secure",
								"");
						return result;
					}
				}
				if (p.waitFor() != 0 && p.exitValue() == 1){
					// 一般情况下不可能为1
				}
			}
			inBr.close();
			in.close();
		} catch (Exception e) {
			// Any failure, and also a table with no matching line (below), falls back to the
			// standard external storage directory.
			return Environment.getExternalStorageDirectory().getPath();
		} finally {
			// Closing the reader also closes the stream it wraps, so only one of the two is
			// closed; the process is destroyed in every case.
			try {
				if (inBr != null) {
					inBr.close();
				} else if (in != null) {
					in.close();
				}
			} catch (Exception ignored) {
			}
			if (p != null) {
				p.destroy();
			}
		}
		return Environment.getExternalStorageDirectory().getPath();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Camera, crop and location results are handled only on RESULT_OK; the album case further
		// down runs for any result code.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case RESULT_CAMERA_ONLY:// 拍照完成回调
					// After taking a photo, cropping is started on the same file: square, 800×800
					// output, written to imageCropUri and returned under the crop request code.
					Intent intent = new Intent("com.android.camera.action.CROP");
					intent.setDataAndType(imageUri, "image/*");
					intent.putExtra("crop", "true");
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
					intent.putExtra("outputX", 800);
					intent.putExtra("outputY", 800);
					intent.putExtra("return-data", false);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageCropUri);
					intent.putExtra("outputFormat",
							Bitmap.CompressFormat.JPEG.toString());
					intent.putExtra("noFaceDetection", true);
					startActivityForResult(intent,
							RESULT_CAMERA_CROP_PATH_RESULT);
					break;

				// Decodes the cropped file, scales it with ImageUtils.compressScale and appends
				// it; any failure is only logged and no picture is added.
				case RESULT_CAMERA_CROP_PATH_RESULT:// 裁剪完成后回调
					try {
						InputStream cropIn = getContentResolver()
								.openInputStream(imageCropUri);
						Bitmap betmap;
						try {
							betmap = BitmapFactory.decodeStream(cropIn);
						} finally {
							if (cropIn != null) {
								cropIn.close();
							}
						}
						mListPic.add(ImageUtils.compressScale(betmap));
						mAdapterPic.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				// Both PoiItems are read from the picker's result. The selected place fills
				// mAddressX/Y and the user's own position fills mLongitude/mLatitude. A missing
				// selected place only shows a toast.
				case CHOOSE_ADDRESS_REQUEST: // 获取地址
					PoiItem userAddress = data
							.getParcelableExtra("user_address");
					PoiItem chooseAddress = data
							.getParcelableExtra("choose_address");
					String chooseAddressDetail = data
							.getStringExtra("choose_address_details");
					if (chooseAddress != null) {
						mAddressX = chooseAddress.getLatLonPoint()
								.getLongitude()
								+ "";
						mAddressY = chooseAddress.getLatLonPoint().getLatitude()
								+ "";
						mLongitude = userAddress.getLatLonPoint().getLongitude()
								+ "";
						mLatitude = userAddress.getLatLonPoint().getLatitude()
								+ "";
						// When the secret-position entry is chosen, the location text is cleared
						// and the name is shown only as a hint. The details row is hidden, so
						// toPublish sends no address.
						if (chooseAddress.toString().equals(
								getString(R.string.secret_position))) {
							mLinearAddressDetails.setVisibility(View.GONE);
							mTvGetLocation.setText("");
							mTvGetLocation.setHint(chooseAddress.toString());
						} else {
							mTvGetLocation.setText(chooseAddress.toString());
							mLinearAddressDetails.setVisibility(View.VISIBLE);
							mTvAddressDetails.setText(chooseAddressDetail);
							mTvAddressDetails.setSelected(true);
						}
					} else {
						Toast.makeText(PublishVoteActivity.this, "定位失败，稍后再试...",
								Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
			}
		}
		switch (requestCode) {
			// Bimp.tempSelectBitmap was cleared before the album opened, so this adds only
			// pictures picked this time; a cancelled album normally leaves it empty.
			case GET_PHOTO_FROM_ALBUM: // 从相册中选择
				if (Bimp.tempSelectBitmap.size() > 0) {
					for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
						mListPic.add(ImageUtils.compressScale(Bimp.tempSelectBitmap.get(i).getBitmap()));
					}
					mAdapterPic.notifyDataSetChanged();
				}
				break;
		}
	}

	// 保存图片
	public void saveBitmapFile(final int pos, Bitmap bitmap) {

		// 保存的照片所放路径
		String tempTime = System.currentTimeMillis() + "";
		// Named by the current time in milliseconds inside the app's external cache directory.
		File file = new File(getExternalCacheDir() + "/" + tempTime + ".jpg");
		try {
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(file));
			// quality是照片质量 int为0到100 100是最好
			try {
				// Writes JPEG at full quality before uploading; the stream is closed even if
				// compressing fails.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
			} finally {
				bos.close();
			}
			// Multipart upload of the saved file as imgFile, with the member, language and
			// platform fields.
			OkHttpUtils
					.post()
					.addParams("OP", "UpLoadpic")
					.addParams("user_Group_ID", Constants.GROUPID)
					.addParams("Account_ID", Constants.ACCOUNT_ID)
					.addParams(
							"Member_ID",
							SPUtils.getPrefString(getApplicationContext(),
									"USER_ID", ""))
					.addFile("imgFile",tempTime + ".jpg",file)
					.addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
					.addParams("APPType", "android")
					.addParams("PlantType", Constants.ISBIG)
					.url(Constants.LIVEpic)
					.build()
					.execute(
							new CoverImageUrlCallBack() {

								// A failed upload closes the dialog and does not count, so
								// toPublish is not reached for this attempt; tapping publish again
								// starts over.
								@Override
								public void onError(Request request, Exception e) {
									dismissDialog();
								}

								@Override
								public void onResponse(CoverImageUrl coverimageurl) {

									// A null response neither counts nor closes the dialog.
									if (coverimageurl != null) {
										Log.e("图片", "onResponse:"
												+ coverimageurl.getData()
												.toString());
										// Stored under its position, so URL order follows mListPic
										// order whatever order uploads finish in; if pictures 0,
										// 1, 2 finish as 2, 0, 1, the third completion calls
										// toPublish.
										mMapPics.put(pos, coverimageurl.getData().toString());
										intNum = intNum + 1;
										if (intNum == mListPic.size()) { // 上传完毕
											try {
												toPublish();
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}

								}
							});
		} catch (Exception e) {
			e.printStackTrace();
			dismissDialog();
		}
	}

	/**
	 * Adapter for top-level channels in selectType; getItem and getItemId are placeholders because
	 * the click handlers index menu directly.
	 */
	class MyadapterBa extends BaseAdapter {

		@Override
		public int getCount() {
			return menu == null ? 0 : menu.getData().size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewH viewH = null;
			// Standard view recycling: a new row is inflated only when none is given, and its
			// holder is kept in the tag.
			if (convertView == null) {
				viewH = new ViewH();
				convertView = LayoutInflater.from(PublishVoteActivity.this)
						.inflate(R.layout.item_pa, null);
				viewH.tv = (TextView) convertView.findViewById(R.id.tv);
				convertView.setTag(viewH);
			} else {
				viewH = (ViewH) convertView.getTag();
			}
			viewH.tv.setText(menu.getData().get(position).getChannel_Name());

			return convertView;
		}

		class ViewH {
			TextView tv;
		}
	}

	/**
	 * Adapter for one top-level channel's sub-channels, backed by the list passed in.
	 */
	class MyadapterB extends BaseAdapter {

		List<Menu.DataBean.ChannelTwoBean> channelTwos;

		public MyadapterB(List<Menu.DataBean.ChannelTwoBean> account_child) {
			this.channelTwos = account_child;
		}

		@Override
		public int getCount() {
			return channelTwos.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewH viewH = null;
			if (convertView == null) {
				viewH = new ViewH();
				convertView = LayoutInflater.from(PublishVoteActivity.this)
						.inflate(R.layout.item_pa, null);
				viewH.tv = (TextView) convertView.findViewById(R.id.tv);
				convertView.setTag(viewH);
			} else {
				viewH = (ViewH) convertView.getTag();
			}
			viewH.tv.setText(channelTwos.get(position).getChannel_Name());

			return convertView;
		}

		class ViewH {
			TextView tv;
		}
	}

	/**
	 * Loads the channel tree with ClearCache set, filters it in place, and preselects the vote
	 * channel. An error only logs and shows a network toast, which leaves menu null.
	 */
	private void connce() {
		OkHttpUtils.post().addParams("OP", "GetChannelListJson")
				.addParams("Account_ID", Constants.ACCOUNT_ID)
				.addParams("user_Group_ID", Constants.GROUPID)
				.addParams("lang", ""+(getResources().getConfiguration().locale.getCountry().equals("CN")?"zh":"en"))
				.addParams("ClearCache", "1")
				.url(Constants.LIVEZX).build().execute(new MenuCallBack() {
			@Override
			public void onError(Request request, Exception e) {
				Log.i("", "onResponse: 失败" + e);
				Toast.makeText(PublishVoteActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(Menu response) {
				if (response != null) {
					menu = response;

					if (menu.getData().size() > 0) {
						List<Menu.DataBean> data1 = menu.getData();
						for (Iterator<Menu.DataBean> iterator = data1.iterator(); iterator.hasNext(); ) {
							Menu.DataBean next = iterator.next();
							String int_list_style = next.getInt_list_style();//这是请求接口返回的频道样式
							if (!int_list_style.equals("6")&&!int_list_style.equals("0")){// 只保留样式为6或0的频道
								iterator.remove();
							}
						}
						// Drops channels whose Bit_show_Index is "0".
						for (Iterator<Menu.DataBean> iterator = data1.iterator(); iterator.hasNext(); ) {
							Menu.DataBean next = iterator.next();
							if (next.getBit_show_Index().equals("0")) {
								iterator.remove();
							}
						}
						// Drops channels whose Bit_pub_user is "0"; together the three passes keep
						// only channels that pass every filter.
						for (Iterator<Menu.DataBean> iterator = data1.iterator(); iterator.hasNext(); ) {
							Menu.DataBean next = iterator.next();
							Log.e("TAG", "next" + next.getBit_pub_user());
							if (next.getBit_pub_user().equals("0")) {
								iterator.remove();
							}
						}
					}
					Log.d("打印菜单", "" + menu.toString());
					// Preselects the channel named 投票 by name and ID; if several match, the last
					// one wins. If none matches, the tag stays unset and publishing asks for a
					// vote type.
					for (int i = 0; i < menu.getData().size(); i++) {
						// 默认选中投票频道
						if (menu.getData().get(i).getChannel_Name().equals("投票")) {
							mTvSelectType.setText(menu.getData().get(i).getChannel_Name());
							mTvSelectType.setTag(menu.getData().get(i).getID());
						}

					}

				}

			}
		});
	}

	/**
	 * 弹出加载进度框
	 */
	private void showDialog() {
		// The dialog is created once and reused for later publish attempts.
		if (mDialog == null) {
			mDialog = DeveloperUtils.createLoadingDialog(PublishVoteActivity.this,getString(R.string.uploading));
		}
		mDialog.show();

	}

	/**
	 * 关闭加载进度框
	 */
	private void dismissDialog() {
		// Safe to call before any dialog exists, which validation failures and callbacks rely on.
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}
}
