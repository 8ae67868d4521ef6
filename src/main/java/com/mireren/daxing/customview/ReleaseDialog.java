/*
 * Shows a full-screen dialog with a grid of publish buttons. The buttons slide in one after
 * another when the dialog opens and slide out again before it closes. The constructor inflates the
 * layout, binds every view, wires the menu button to the animated close and sends a form POST
 * carrying group, account, language and platform fields. Callers attach click listeners through
 * the chained setters, then call show(), which runs the staggered entrance. The menu button and
 * any key press both go through hideDialog(), which delays dismiss() until the exit steps have
 * run.
 */
package com.mireren.daxing.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.FunctionBean;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义发布按钮的 Dialog
 */
public class ReleaseDialog extends Dialog {

	/**
	 * Kept for loading animation resources and reading the device locale in initData().
	 */
	private Context context;
	/**
	 * Created in init() on the thread that builds the dialog, so every delayed show and hide step
	 * runs there in posting order.
	 */
	private Handler handler;

	/**
	 * Root container that fades as a whole behind the buttons.
	 */
	private RelativeLayout rlMain;

	/**
	 * Button containers that callers attach listeners to through the setters below; showDialog()
	 * and hideDialog() animate the first six of them.
	 */
	private LinearLayout llBtnOne;
	private LinearLayout llBtnTwo;
	private LinearLayout llBtnThree;
	private LinearLayout llBtnFour;
	private LinearLayout llBtnFive;
	private LinearLayout llBtnSix;
	private LinearLayout llBtnSeven;
	private LinearLayout llBtnEight;
	private LinearLayout llBtnNine;
	private LinearLayout llBtnMenu;

	private ImageView ivOne;
	private ImageView ivTwo;
	private ImageView ivThree;
	private ImageView ivFour;
	private ImageView ivFive;
	private ImageView ivSix;
	private ImageView ivSeven;
	private ImageView ivEight;
	private ImageView ivNine;
	private ImageView ivMenu;

	private TextView tvOne;
	private TextView tvTwo;
	private TextView tvThree;
	private TextView tvFour;
	private TextView tvFive;
	private TextView tvSix;
	private TextView tvSeven;
	private TextView tvEight;
	private TextView tvNine;

	/**
	 * Fixes the theme so callers only pass a Context. Views are bound during construction, so the
	 * setters can be chained straight after new.
	 */
	public ReleaseDialog(Context context) {
		this(context, R.style.main_publishdialog_style);
	}

	private ReleaseDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		// init() binds the views before anything else touches them; initData() only starts an
		// asynchronous request.
		init();
		initData();
	}

	private void init() {
		handler = new Handler();
		// The layout must be set before the findViewById calls below, or each lookup would find
		// nothing in the window.
		setContentView(R.layout.main_dialog_publish);

		rlMain = (RelativeLayout) findViewById(R.id.mainPublish_dialog_rlMain);

		llBtnOne = (LinearLayout) findViewById(R.id.mainPublish_dialog_one);
		llBtnTwo = (LinearLayout) findViewById(R.id.mainPublish_dialog_two);
		llBtnThree = (LinearLayout) findViewById(R.id.mainPublish_dialog_three);
		llBtnFour = (LinearLayout) findViewById(R.id.mainPublish_dialog_four);
		llBtnFive = (LinearLayout) findViewById(R.id.mainPublish_dialog_five);
		llBtnSix = (LinearLayout) findViewById(R.id.mainPublish_dialog_six);
		llBtnSeven = (LinearLayout) findViewById(R.id.mainPublish_dialog_seven);
		llBtnEight = (LinearLayout) findViewById(R.id.mainPublish_dialog_eight);
		llBtnNine = (LinearLayout) findViewById(R.id.mainPublish_dialog_nine);

		ivOne = (ImageView) findViewById(R.id.iv_release_one);
		ivTwo = (ImageView) findViewById(R.id.iv_release_two);
		ivThree = (ImageView) findViewById(R.id.iv_release_three);
		ivFour = (ImageView) findViewById(R.id.iv_release_four);
		ivFive = (ImageView) findViewById(R.id.iv_release_five);
		ivSix = (ImageView) findViewById(R.id.iv_release_six);
		ivSeven = (ImageView) findViewById(R.id.iv_release_seven);
		ivEight = (ImageView) findViewById(R.id.iv_release_eight);
		ivNine = (ImageView) findViewById(R.id.iv_release_nine);
		
		tvOne = (TextView) findViewById(R.id.tv_release_one);
		tvTwo = (TextView) findViewById(R.id.tv_release_two);
		tvThree = (TextView) findViewById(R.id.tv_release_three);
		tvFour = (TextView) findViewById(R.id.tv_release_four);
		tvFive = (TextView) findViewById(R.id.tv_release_five);
		tvSix = (TextView) findViewById(R.id.tv_release_six);
		tvSeven = (TextView) findViewById(R.id.tv_release_seven);
		tvEight = (TextView) findViewById(R.id.tv_release_eight);
		tvNine = (TextView) findViewById(R.id.tv_release_nine);

		llBtnMenu = (LinearLayout) findViewById(R.id.mainPublish_dialog_llBtnMenu);
		// Routes the menu button through hideDialog() rather than dismiss(), so the exit
		// animations play.
		llBtnMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideDialog();
			}
		});
	}

	private void initData() {

		// Form fields for the function-group request; group and account come from Constants.
		Map<String, String> params = new HashMap<String, String>();
		params.put("OP", "GetFuntionAllGroup");
		params.put("user_Group_ID", Constants.GROUPID);
		params.put("Account_ID", Constants.ACCOUNT_ID);
		String lang = "";
		// Checks only the country code, so a zh_TW locale has country TW and sends "en", while
		// zh_CN sends "zh".
		boolean flag = context.getResources().getConfiguration().locale.getCountry().equals("CN");
		if (flag) {
			lang = "zh";
		} else {
			lang = "en";
		}
		params.put("lang", lang + "");
		params.put("APPType", "android");
		params.put("PlantType", Constants.ISBIG);
		// The request runs asynchronously; the dialog is usable before any response arrives.
		OkHttpUtils.post().url(Constants.CHECK_VERSION).params(params).build().execute(new StringCallback() {

			@Override
			public void onResponse(String data) {
				// Gson returns null for empty input, which the functionBean check below also
				// covers.
				if (data != null) {
					Gson gson = new Gson();
					FunctionBean functionBean = gson.fromJson(data, FunctionBean.class);

					if (functionBean != null && functionBean.getData() != null) {
						for (int i = 0; i < functionBean.getData().size(); i++) {
						}
					}
				}
			}

			@Override
			public void onError(Request request, Exception e) {

			}
		});
	}

	/**
	 * 显示_使用动画
	 */
	private void showDialog() {
		// All buttons are hidden first so each one appears only when its own step runs; otherwise
		// they would already be visible before their slide-in starts.
		llBtnOne.setVisibility(View.INVISIBLE);
		llBtnTwo.setVisibility(View.INVISIBLE);
		llBtnThree.setVisibility(View.INVISIBLE);
		llBtnFour.setVisibility(View.INVISIBLE);
		llBtnFive.setVisibility(View.INVISIBLE);
		llBtnSix.setVisibility(View.INVISIBLE);
		llBtnSeven.setVisibility(View.INVISIBLE);
		llBtnEight.setVisibility(View.INVISIBLE);
		llBtnNine.setVisibility(View.INVISIBLE);

		rlMain.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_fade_in));

		// The menu icon is shown only when the reference is non-null.
		if (ivMenu != null) {
			ivMenu.setVisibility(View.VISIBLE);
		}

		// The first button enters at once. The others follow at 30, 80, 130, 180 and 230 ms: a 30
		// ms gap, then 50 ms between each later button.
		llBtnOne.setVisibility(View.VISIBLE);
		llBtnOne.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_in));
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				llBtnTwo.setVisibility(View.VISIBLE);
				llBtnTwo.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_in));
			}
		}, 30);
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				llBtnThree.setVisibility(View.VISIBLE);
				llBtnThree.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_in));
			}
		}, 80);
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				llBtnFour.setVisibility(View.VISIBLE);
				llBtnFour.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_in));
			}
		}, 130);
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				llBtnFive.setVisibility(View.VISIBLE);
				llBtnFive.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_in));
			}
		}, 180);
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				llBtnSix.setVisibility(View.VISIBLE);
				llBtnSix.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_in));
			}
		}, 230);
	}

	/**
	 * 隐藏_使用动画
	 */
	private void hideDialog() {
		// The background fades out while the buttons leave in the same staggered order used to
		// show them.
		rlMain.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_fade_out));
		if (ivMenu != null) {
			ivMenu.setVisibility(View.INVISIBLE);
		}

		// The 300 ms delay comes after the last exit step at 230 ms, leaving about 70 ms for its
		// animation to run before the window closes.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismiss();
			}
		}, 300);

		// Each exit starts the slide-out animation before hiding the view, using the same offsets
		// as showDialog().
		llBtnOne.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_out));
		llBtnOne.setVisibility(View.INVISIBLE);
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				llBtnTwo.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_out));
				llBtnTwo.setVisibility(View.INVISIBLE);
			}
		}, 30);
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				llBtnThree.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_out));
				llBtnThree.setVisibility(View.INVISIBLE);
			}
		}, 80);
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				llBtnFour.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_out));
				llBtnFour.setVisibility(View.INVISIBLE);
			}
		}, 130);
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				llBtnFive.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_out));
				llBtnFive.setVisibility(View.INVISIBLE);
			}
		}, 180);
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				llBtnSix.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_out));
				llBtnSix.setVisibility(View.INVISIBLE);
			}
		}, 230);

	}

	/**
	 * super.show() attaches the window and, on first display, triggers onCreate() before the
	 * entrance animation starts on the now-visible views.
	 */
	@Override
	public void show() {
		super.show();
		showDialog();
	}

	/**
	 * Stretches the window to full width and height so the fade and the slide-in cover the whole
	 * screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(lp);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key while the dialog is showing, not only back, starts the animated hide and is
		// consumed. Keys otherwise fall through to the default Dialog handling.
		if (isShowing()) {
			hideDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Each setter replaces any earlier listener on its container and returns this, so calls can be
	 * chained before show().
	 */
	public ReleaseDialog setOneBtnClickListener(android.view.View.OnClickListener btnClick) {
		llBtnOne.setOnClickListener(btnClick);
		return this;
	}

	public ReleaseDialog setTwoBtnClickListener(android.view.View.OnClickListener btnClick) {
		llBtnTwo.setOnClickListener(btnClick);
		return this;
	}

	public ReleaseDialog setThreeBtnClickListener(android.view.View.OnClickListener btnClick) {
		llBtnThree.setOnClickListener(btnClick);
		return this;
	}

	public ReleaseDialog setFourBtnClickListener(android.view.View.OnClickListener btnClick) {
		llBtnFour.setOnClickListener(btnClick);
		return this;
	}

	public ReleaseDialog setFiveBtnClickListener(android.view.View.OnClickListener btnClick) {
		llBtnFive.setOnClickListener(btnClick);
		return this;
	}

	public ReleaseDialog setSixBtnClickListener(android.view.View.OnClickListener btnClick) {
		llBtnSix.setOnClickListener(btnClick);
		return this;
	}

	public ReleaseDialog setSevenBtnClickListener(android.view.View.OnClickListener btnClick) {
		llBtnSeven.setOnClickListener(btnClick);
		return this;
	}

	public ReleaseDialog setEightBtnClickListener(android.view.View.OnClickListener btnClick) {
		llBtnEight.setOnClickListener(btnClick);
		return this;
	}

	public ReleaseDialog setNineBtnClickListener(android.view.View.OnClickListener btnClick) {
		llBtnNine.setOnClickListener(btnClick);
		return this;
	}

}
