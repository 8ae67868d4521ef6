/*
 * Backs a list screen of carpool trips: each row shows a member's avatar, name, gender, badge,
 * score, order counts, route, start time and price, plus an action button and contact icons.
 * getView fills a cached ViewHolder and picks the button's text, look and integer tag from the
 * row's int_type, and from a trip state. Type 1 rows take that state from the row's own Int_State;
 * type 2 rows take it from the hosting activity's mIntState. setListeners binds the clicks; the
 * button handler maps its tag to opening trip details. Cancelling goes through a confirm dialog,
 * then a POST; on success the row is removed and the activity is told to refresh.
 */
package com.mireren.daxing.activity.carpool;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.huanxin.ui.ChatActivity;
import com.mireren.daxing.huanxin.ui.VoiceCallActivity;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.TimeFormatUtilsPinChe;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.mireren.daxing.widget.CircleImageView;
import com.mireren.daxing.widget.RatingBar;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over the list passed in, which it stores by reference and changes in place: getView
 * writes defaults into beans, and a successful cancel removes an item. The caller's list therefore
 * sees those changes too.
 */
class PassengerAdapter extends BaseAdapter {
    /**
     * The address, coordinate and avatar URL fields start empty. The button handler overwrites
     * them with the clicked row's end place and head image when the tag is 1 or 4.
     */
    private String mAddressInfo = "";
    private String mAddressX = "";
    private String mAddressY = "";
    private String mStrUrl = "";
    /**
     * Layout resource inflated for every new row. It must contain each id looked up in getView, or
     * the later calls on those views fail.
     */
    private final int mLayout;
    private final Context mContext;
    private final ArrayList<TripListBean.Data> mList;
    // 获得LayoutInflater引用，准备为Item布局文件充气
    private final LayoutInflater mInflater;
    /**
     * Hosting screen whose mIntState, mTripId, mTvTongxing and refreshList are read or called
     * directly by this adapter.
     */
    private final MyTripListActivity mActivity;

    public PassengerAdapter(int resource, Context context, ArrayList<TripListBean.Data> list, MyTripListActivity activity) {
        this.mLayout = resource;
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
        mActivity = activity;
    }

    @Override
    public int getCount() {
        // Size is read live, so the count drops right after a cancel removes an item.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever an earlier item is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        if (null == convertView) {
            viewHolder = new ViewHolder();
            // Passing a null parent means the root element's layout params from the XML are not
            // applied to the row.
            convertView = mInflater.inflate(mLayout, null);

            viewHolder.imgHead = (CircleImageView) convertView.findViewById(R.id.img_head);
            viewHolder.imgVip = (ImageView) convertView.findViewById(R.id.img_vip);

            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.imgGender = (ImageView) convertView.findViewById(R.id.img_gender);
            viewHolder.linearStar = (AutoLinearLayout) convertView.findViewById(R.id.linear_star);
            viewHolder.ratingComment = (RatingBar) convertView.findViewById(R.id.rating_comment);
            viewHolder.tvStarNum = (TextView) convertView.findViewById(R.id.tv_star_num);
            viewHolder.tvOrderNum = (TextView) convertView.findViewById(R.id.tv_order_num);

            viewHolder.tvCarModel = (TextView) convertView.findViewById(R.id.tv_car_model);

            viewHolder.tvStartDay = (TextView) convertView.findViewById(R.id.tv_start_day);
            viewHolder.tvStartTime = (TextView) convertView.findViewById(R.id.tv_start_time);

            viewHolder.imgChengke = (ImageView) convertView.findViewById(R.id.img_chengke);
            viewHolder.tvChengke = (TextView) convertView.findViewById(R.id.tv_chengke);
            viewHolder.tvChengkeNum = (TextView) convertView.findViewById(R.id.tv_chengke_num);

            viewHolder.tvHeavy = (TextView) convertView.findViewById(R.id.tv_heavy);
            viewHolder.tvHeavyNum = (TextView) convertView.findViewById(R.id.tv_heavy_num);

            viewHolder.tvStartPoint = (TextView) convertView.findViewById(R.id.tv_start_point);
            viewHolder.tvEndPoint = (TextView) convertView.findViewById(R.id.tv_end_point);

            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);

            viewHolder.tvLabel = (TextView) convertView.findViewById(R.id.tv_label);
            viewHolder.imgPhone = (ImageView) convertView.findViewById(R.id.img_phone);
            viewHolder.imgAudio = (ImageView) convertView.findViewById(R.id.img_audio);
            viewHolder.imgMsg = (ImageView) convertView.findViewById(R.id.img_msg);
            viewHolder.tvCancleTrip = (TextView) convertView.findViewById(R.id.tv_cancle_trip);

            viewHolder.linearBeCompany = (AutoLinearLayout) convertView.findViewById(R.id.linear_be_company);
            viewHolder.imgBeCompany = (ImageView) convertView.findViewById(R.id.img_be_company);
            viewHolder.tvBeCompany = (TextView) convertView.findViewById(R.id.tv_be_company);
            // The button text's original colors are captured once, before any branch changes them,
            // so later binds can restore them.
            viewHolder.beCompanyColors = viewHolder.tvBeCompany.getTextColors();
            convertView.setTag(viewHolder);
        } else {
            // Reused row: its views and listeners still hold the previous row's values until they
            // are overwritten below.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 设置控件的数据
        final TripListBean.Data tempBean = mList.get(position);
        viewHolder.tvName.setText(tempBean.getName());
        //头像
        Glide.with(mContext)
                .load(tempBean.getHeadimgurl())
                .centerCrop()
                .crossFade()
                .error(R.drawable.default_head_icon)
                .into(viewHolder.imgHead);
        //出发地目的地
        viewHolder.tvStartPoint.setText(tempBean.getPlace_begin());
        viewHolder.tvEndPoint.setText(tempBean.getPlace_End());
        // "1" shows the male icon, "2" the female icon, and any other value hides the icon.
        if (tempBean.getSex().equals("1")) {
            viewHolder.imgGender.setVisibility(View.VISIBLE);
            viewHolder.imgGender.setImageResource(R.drawable.gender_male);
        } else if (tempBean.getSex().equals("2")) {
            viewHolder.imgGender.setVisibility(View.VISIBLE);
            viewHolder.imgGender.setImageResource(R.drawable.gender_female);
        } else {
            viewHolder.imgGender.setVisibility(View.GONE);
        }
        // Only the exact value "1" shows the badge.
        if (tempBean.getBit_auth().equals("1")) {
            viewHolder.imgVip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgVip.setVisibility(View.GONE);
        }
        // 评分
        if (!tempBean.getF_Score().equals("")) {
            // The score is only parsed when it is non-empty. A non-numeric value makes
            // Float.valueOf throw. When the score is empty, the stars and number are cleared.
            float score = Float.valueOf(tempBean.getF_Score());
            viewHolder.ratingComment.setStar(score);
            viewHolder.tvStarNum.setText("" + score);
        } else {
            viewHolder.ratingComment.setStar(0f);
            viewHolder.tvStarNum.setText("");
        }
        //订单数取消数
        viewHolder.tvOrderNum.setText("累计" + tempBean.getInt_Article_count_11() + "单" + "  |  " + "取消" + tempBean.getInt_Article_count_cancel_11() + "次");
        //金额
        viewHolder.tvPrice.setText(tempBean.getPrice() + "元");
        // The comparison is exact string match, so "0" and "0.00" show 面议, while "0.0" would still
        // show "0.0元".
        if (tempBean.getPrice().equals("0") || tempBean.getPrice().equals("0.00")) {
            viewHolder.tvPrice.setText("面议");
        }
        if (tempBean.getPubDate_Begin().length() > 0) {
            // Dashes are turned into slashes before formatting. The formatted text is split on
            // whitespace into a day part and a time part, and getDate runs twice, once for each
            // part. If the result has no whitespace, index 1 on the next line throws.
            String day = TimeFormatUtilsPinChe.getDate(mContext, tempBean.getPubDate_Begin().replace("-", "/")).split(" ")[0];
            String time = TimeFormatUtilsPinChe.getDate(mContext, tempBean.getPubDate_Begin().replace("-", "/")).split("\\s")[1];
            viewHolder.tvStartDay.setText(day);
            viewHolder.tvStartTime.setText(time);
        } else {
            viewHolder.tvStartDay.setText("");
            viewHolder.tvStartTime.setText("");
        }
        // Listeners are rebound on each bind because they capture this position and this holder.
        setListeners(position, viewHolder);
        // Restores the saved colors, which undoes the black text set by type 2 state "16" on a
        // previous bind.
        viewHolder.tvBeCompany.setTextColor(viewHolder.beCompanyColors);
        // Shown by default because states "11" and "14" hide the button.
        viewHolder.linearBeCompany.setVisibility(View.VISIBLE);
        // Types 3 and 4 set the button tag to 0 but no other button state here, so a recycled view
        // keeps the rest from its previous row.
        switch (tempBean.getInt_type()) {
            // Passenger request: the button state follows this row's Int_State.
            case "1"://乘客
                viewHolder.tvChengke.setText("乘客");
                viewHolder.tvChengkeNum.setText(tempBean.getNumber_People());
                viewHolder.imgChengke.setVisibility(View.VISIBLE);
                viewHolder.tvHeavy.setVisibility(View.GONE);
                viewHolder.tvHeavyNum.setVisibility(View.GONE);
                viewHolder.tvLabel.setText(R.string.renzhaoche);
                viewHolder.imgBeCompany.setImageResource(R.drawable.sure_to_company);
                viewHolder.imgPhone.setVisibility(View.VISIBLE);
                //按钮状态
                switch (tempBean.getInt_State()) {
                    // Waiting for a driver: the tag stays 0, so a click opens the trip details.
                    // The phone icon is hidden.
                    case "0":
                        viewHolder.imgBeCompany.setVisibility(View.VISIBLE);
                        viewHolder.linearBeCompany.setBackgroundResource(R.drawable.shape_sure_to_company_0);
                        viewHolder.tvBeCompany.setText("确认接TA出行");
                        viewHolder.tvBeCompany.setTag(0);
                        viewHolder.tvCancleTrip.setVisibility(View.GONE);
                        viewHolder.imgPhone.setVisibility(View.GONE);
                        viewHolder.tvCancleTrip.setVisibility(View.GONE);
                        break;
                    // Tag 1: the click records this row's end place and avatar, then opens the
                    // details screen. The cancel link is shown.
                    case "11":
                        viewHolder.linearBeCompany.setBackgroundResource(R.drawable.shape_sure_to_company_1);
                        viewHolder.tvBeCompany.setText("去接TA");
                        viewHolder.linearBeCompany.setVisibility(View.VISIBLE);
                        viewHolder.imgBeCompany.setVisibility(View.GONE);
                        viewHolder.tvBeCompany.setTag(1);
                        viewHolder.tvCancleTrip.setVisibility(View.VISIBLE);
                        break;
                    // The whole button is hidden and no tag is set, so it cannot be clicked in
                    // this state.
                    case "14":
                        viewHolder.linearBeCompany.setVisibility(View.GONE);
                        viewHolder.tvCancleTrip.setVisibility(View.VISIBLE);
                        break;
                    // Tag 4: the click records the end place, like tag 1, then opens the details
                    // screen.
                    case "16":
                        viewHolder.linearBeCompany.setBackgroundResource(R.drawable.shape_sure_to_company_1);
                        viewHolder.tvBeCompany.setText("去送TA");
                        viewHolder.imgBeCompany.setVisibility(View.GONE);
                        viewHolder.tvBeCompany.setTag(4);
                        viewHolder.tvCancleTrip.setVisibility(View.GONE);
                        break;
                    // Tag 5 opens the details screen. The cancel link is hidden from this state
                    // on.
                    case "17":
                        viewHolder.linearBeCompany.setBackgroundResource(R.drawable.shape_sure_to_company_1);
                        viewHolder.tvCancleTrip.setVisibility(View.GONE);
                        viewHolder.tvBeCompany.setText("乘客已送达");
                        viewHolder.imgBeCompany.setVisibility(View.GONE);
                        viewHolder.tvBeCompany.setTag(5);
                        break;
                    // States "18", "19" and "20" all end in tag 7, whose click does nothing.
                    case "18":
                    case "19":
                    case "20":
                        //行程已结束
                        viewHolder.linearBeCompany.setBackgroundResource(R.drawable.shape_sure_to_company_1);
                        viewHolder.imgBeCompany.setVisibility(View.GONE);
                        viewHolder.tvBeCompany.setText("已完成");
                        viewHolder.tvBeCompany.setTag(7);
                        viewHolder.tvCancleTrip.setVisibility(View.GONE);
                        break;
                    // Any other state is handled like "0", except the phone icon is left as it
                    // was.
                    default:
                        viewHolder.imgBeCompany.setVisibility(View.VISIBLE);
                        viewHolder.linearBeCompany.setBackgroundResource(R.drawable.shape_sure_to_company_0);
                        viewHolder.tvBeCompany.setText("确认接TA出行");
                        viewHolder.tvBeCompany.setTag(0);
                        viewHolder.tvCancleTrip.setVisibility(View.GONE);
                        break;
                }
                viewHolder.tvCarModel.setVisibility(View.GONE);
                break;
            // Seat offer: the button state comes from the activity's mIntState, so every type 2
            // row in the list shows the same state.
            case "2"://余座
                viewHolder.tvChengke.setText("余座");
                // Empty counts are replaced with "0" in the bean itself, so the default persists
                // for later binds.
                if (tempBean.getNumber_People_complete().equals("")) {
                    tempBean.setNumber_People_complete("0");
                }
                if (tempBean.getNumber_People().equals("")) {
                    tempBean.setNumber_People("0");
                }
                // Example: Number_People "4" and complete "1" give 3. A complete count above the
                // total shows a negative number, and non-numeric text makes Integer.valueOf throw.
                int remain = Integer.valueOf(tempBean.getNumber_People()) - Integer.valueOf(tempBean.getNumber_People_complete());
                viewHolder.tvChengkeNum.setText(remain + "");
                viewHolder.imgChengke.setVisibility(View.VISIBLE);
                viewHolder.tvHeavy.setVisibility(View.GONE);
                viewHolder.tvHeavyNum.setVisibility(View.GONE);
                viewHolder.tvLabel.setText(R.string.chezhaoren);
                viewHolder.imgBeCompany.setImageResource(R.drawable.pick_up_me);
                viewHolder.tvBeCompany.setText("请TA接我");
                viewHolder.tvBeCompany.setTag(0);
                viewHolder.tvCarModel.setVisibility(View.VISIBLE);
                viewHolder.tvCarModel.setText(tempBean.getCar_Color() + " · " + tempBean.getCar_Brand() + " · " + tempBean.getCar_style());
                // This switch has no default. For any other state the defaults set above apply
                // (请TA接我, tag 0), while phone and cancel visibility are left as before.
                switch (mActivity.mIntState) {
                    case "0":
                        // In state "0" the row keeps tag 0, so its click opens the details screen.
                        viewHolder.imgPhone.setVisibility(View.GONE);
                        viewHolder.tvCancleTrip.setVisibility(View.GONE);
                        break;
                    case "11":
                        // State "11" hides the button, as state "14" does for type 1.
                        viewHolder.linearBeCompany.setVisibility(View.GONE);
                        viewHolder.tvCancleTrip.setVisibility(View.VISIBLE);
                        break;
                    case "14":
                        // Tag 2: the click opens the details screen, using the activity's mTripId
                        // as the trip id argument.
                        viewHolder.linearBeCompany.setBackgroundResource(R.drawable.shape_sure_to_company_1);
                        viewHolder.imgBeCompany.setVisibility(View.GONE);
                        viewHolder.tvBeCompany.setText("确认上车");
                        viewHolder.tvBeCompany.setTag(2);
                        break;
                    case "16":
                        // Tag 6 only shows a toast asking the driver to confirm first. The black
                        // text is undone at the next bind by the color restore.
                        viewHolder.linearBeCompany.setBackgroundResource(R.drawable.shape_sure_to_company_2);
                        viewHolder.imgBeCompany.setVisibility(View.GONE);
                        viewHolder.tvCancleTrip.setVisibility(View.GONE);

                        viewHolder.tvBeCompany.setText("确认到达");
                        viewHolder.tvBeCompany.setTextColor(mContext.getResources().getColor(R.color.black));
                        viewHolder.tvBeCompany.setTag(6);
                        break;
                    case "18":
                        // Sets white explicitly, since this row may have been bound to state "16"
                        // with black text.
                        viewHolder.tvBeCompany.setTextColor(mContext.getResources().getColor(R.color.white));
                        viewHolder.linearBeCompany.setBackgroundResource(R.drawable.shape_sure_to_company_1);
                        viewHolder.imgBeCompany.setVisibility(View.GONE);
                        viewHolder.tvCancleTrip.setVisibility(View.GONE);
                        viewHolder.tvBeCompany.setText("确认到达");
                        // Tag 3 also opens the details screen, using the activity's trip id.
                        viewHolder.tvBeCompany.setTag(3);
                        break;

                }
                break;
            // Goods request: only the weight field is shown. The passenger count is cleared and
            // its icon hidden.
            case "3"://货物
                viewHolder.tvChengke.setText("货物类别");
                viewHolder.tvChengkeNum.setText("");
                viewHolder.imgChengke.setVisibility(View.GONE);
                viewHolder.tvHeavy.setVisibility(View.VISIBLE);
                viewHolder.tvHeavyNum.setVisibility(View.VISIBLE);
                viewHolder.tvHeavyNum.setText(tempBean.getWeight_Car());
                viewHolder.tvLabel.setText(R.string.huozhaoche);
                viewHolder.imgBeCompany.setImageResource(R.drawable.help_transport);
                viewHolder.tvBeCompany.setText("帮TA拉货");
                viewHolder.tvBeCompany.setTag(0);
                viewHolder.tvCarModel.setVisibility(View.GONE);
                break;
            // Cargo capacity offer: shows the weight and also the car description.
            case "4"://载重
                viewHolder.tvChengke.setText("载重");
                viewHolder.tvChengkeNum.setText("");
                viewHolder.imgChengke.setVisibility(View.GONE);
                viewHolder.tvHeavy.setVisibility(View.VISIBLE);
                viewHolder.tvHeavyNum.setVisibility(View.VISIBLE);
                viewHolder.tvHeavyNum.setText(tempBean.getWeight_Car());
                viewHolder.tvLabel.setText(R.string.chezhaohuo);
                viewHolder.imgBeCompany.setImageResource(R.drawable.transport_goods);
                viewHolder.tvBeCompany.setText("请TA拉货");
                viewHolder.tvBeCompany.setTag(0);
                viewHolder.tvCarModel.setVisibility(View.VISIBLE);
                viewHolder.tvCarModel.setText(tempBean.getCar_Color() + " · " + tempBean.getCar_Brand() + " · " + tempBean.getCar_style());
                break;
        }
        return convertView;
    }

    /**
     * Each listener looks up mList.get(position) when it is clicked, not when it is bound. If the
     * list has changed in between, it acts on whatever item is now at that index.
     */
    private void setListeners(final int position, final ViewHolder viewHolder) {
        viewHolder.imgHead.setOnClickListener(new View.OnClickListener() {//进入个人详情
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, PersonalDetailsActivity.class).putExtra("memberid", mList.get(position).getMember_ID() + ""));
            }
        });
        viewHolder.tvName.setOnClickListener(new View.OnClickListener() {//进入个人详情
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, PersonalDetailsActivity.class).putExtra("memberid", mList.get(position).getMember_ID() + ""));
            }
        });
        viewHolder.tvBeCompany.setOnClickListener(new View.OnClickListener() {//确定按钮
            @Override
            public void onClick(View v) {
                //0.去出行(默认) 1.去接TA 2.确认上车 3.确认到达 4.去送TA 5.确认送达 6.等待车主确认 7.已完成
                if (null == viewHolder.tvBeCompany.getTag()) {
                    viewHolder.tvBeCompany.setTag(0);
                }
                // The tag encodes the action chosen in getView. Example: type 1 with state "11"
                // gives tag 1, and this handler then opens the details screen with the member and
                // invite ids.
                int pos = (Integer) viewHolder.tvBeCompany.getTag();
                switch (pos) {
                    case 0://去出行(默认)
                        toDetailsActivity(position);
                        break;
                    case 1://去接TA
                        mAddressInfo = mList.get(position).getPlace_End();
                        mAddressX = mList.get(position).getPlace_End_X();
                        mAddressY = mList.get(position).getPlace_End_Y();
                        mStrUrl = mList.get(position).getHeadimgurl();
                        setTripState(mList.get(position).getID(), "1", "14", mList.get(position).getMember_ID(), mList.get(position).getMember_Trip_Invite_ID());
                        break;
                    case 2://确认上车
                        // Tags 2 and 3 come only from type 2 rows, whose trip id lives on the
                        // activity rather than on the row.
                        setTripState(mActivity.mTripId, "1", "16", mList.get(position).getMember_ID(), mList.get(position).getMember_Trip_Invite_ID());
                        break;


                    case 3://确认到达
                        setTripState(mActivity.mTripId, "1", "19", mList.get(position).getMember_ID(), mList.get(position).getMember_Trip_Invite_ID());
                        break;
                    case 4://去送TA
                        mAddressInfo = mList.get(position).getPlace_End();
                        mAddressX = mList.get(position).getPlace_End_X();
                        mAddressY = mList.get(position).getPlace_End_Y();
                        mStrUrl = mList.get(position).getHeadimgurl();
                        setTripState(mList.get(position).getID(), "1", "17", mList.get(position).getMember_ID(), mList.get(position).getMember_Trip_Invite_ID());
                        break;
                    case 5://确认送达
                        setTripState(mList.get(position).getID(), "1", "18", mList.get(position).getMember_ID(), mList.get(position).getMember_Trip_Invite_ID());
                        break;
                    case 6://等待车主确认到达
                        // Tag 6 is set only in type 2 state "16". It opens nothing and only shows
                        // this message.
                        ToastUtils.showToast(mContext, "请车主先确认乘客已到达目的地");
                        break;
                    // Tag 7 marks a finished trip, and the click is ignored.
                    case 7://已完成

                        break;
                    default:
                        toDetailsActivity(position);
                        break;
                }

            }
        });
        viewHolder.imgAudio.setOnClickListener(new View.OnClickListener() {//语音
            @Override
            public void onClick(View v) {
                // Voice calls need the IM password stored in the app's preferences. When it is
                // empty, a login prompt toast is shown instead.
                if (SPUtils.getPrefString(mContext.getApplicationContext(), "IMPassword", "").equals("")) {
                    ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.chengxin) + "连接失败，请重新登录");
                } else {
                    toAudioCall(mList.get(position).getMember_ID(), mList.get(position).getHeadimgurl());
                }
            }
        });
        viewHolder.imgMsg.setOnClickListener(new View.OnClickListener() {//发信
            @Override
            public void onClick(View v) {
                toSendMessage(mList.get(position).getMember_ID());
            }
        });
        viewHolder.imgPhone.setOnClickListener(new View.OnClickListener() {//打电话
            @Override
            public void onClick(View v) {
                // Number passed straight to the dialer. An empty number is only logged, and
                // nothing opens.
                String phoneNum = mList.get(position).getMobile();
                toCallPhone(phoneNum);
            }
        });
        viewHolder.tvCancleTrip.setOnClickListener(new View.OnClickListener() {//取消关联
            @Override
            public void onClick(View v) {
                String id = "";

                // Types 1 and 3 send their own row ID. Types 2 and 4 send the activity's mTripId,
                // which is also used for tags 2 and 3.
                if (mList.get(position).getInt_type().equals("1") || mList.get(position).getInt_type().equals("3")) {
                    //乘客或者货物 用传过来的值
                    id = mList.get(position).getID();
                } else {
                    //余座或者载重 用activity里拿到的值
                    id = mActivity.mTripId;
                }
                showCancelDialog(position, id);
            }
        });
    }

    /**
     * Shows a title-less confirm dialog. Only the confirm button starts the cancel request; the
     * other button just closes the dialog.
     */
    private void showCancelDialog(final int position, final String tripId) {
        final Dialog dialog = new Dialog(mContext);
        Window window = dialog.getWindow();
        // The feature must be requested before content is set, or the window rejects the request.
        // This is why it comes before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        View tv_confirm = window.findViewById(R.id.tv_confirm);
        View tv_cancel = window.findViewById(R.id.tv_cancel);
        TextView tv_content = (TextView) window.findViewById(R.id.tv_hint);
        tv_content.setText("确定取消关联吗？");

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so it closes even though the network call runs
                // asynchronously afterward.
                dialog.dismiss();
                cancelTrip(position, tripId);
            }
        });

        dialog.show();
    }

    /**
     * 进入出行详情
     */
    private void toDetailsActivity(int position) {
        // Both ids are appended to an empty string, so null ids reach the details screen as the
        // text "null".
        Intent intent = new Intent(mContext, CarForPeopleActivity.class);
        intent.putExtra("UserId", mList.get(position).getMember_ID() + "");
        intent.putExtra("From", mList.get(position).getMember_Trip_Invite_ID() + "");
        mContext.startActivity(intent);
    }

    /**
     * 进入出行详情，行程及状态参数未使用
     */
    private void setTripState(String tripId, String intType, String intState, String member, String from) {
        mContext.startActivity(new Intent(mContext, CarForPeopleActivity.class).putExtra("UserId", member + "").putExtra("From", from + ""));
    }

    /**
     * 打电话
     */
    private void toCallPhone(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call. NEW_TASK
        // lets the start work when the context is not an activity.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));//跳转到拨号界面，同时传递电话号码
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (phoneNum.equals("")) {
            Log.e("CustomerDetails", "获取用户手机号失败");
        } else {
            mContext.startActivity(intent);
        }
    }

    /**
     * 发信
     */
    private void toSendMessage(String id) {
        // The IM password here is read through the chat library's own preference helper, unlike
        // the voice button, which uses the app's SPUtils.
        Intent intent = new Intent(mContext, ChatActivity.class);
        intent.putExtra("userId", id);
        // The chat is blocked when either the member id or the IM password is empty. Only when
        // both are present does the chat screen open.
        if (id.equals("") || com.hyphenate.easeui.utils.SPUtils.getPrefString(mContext.getApplicationContext(), "IMPassword", "").equals("")) {
            Log.e("CustomerDetails", "获取用户信息失败");
            Toast.makeText(mContext, mContext.getResources().getString(R.string.chengxin) + "连接失败，请重新登录", Toast.LENGTH_SHORT).show();
        } else {
            mContext.startActivity(intent);
        }

    }

    /**
     * 语音
     */
    private void toAudioCall(String id, String headIcon) {
        // The member id is sent under both "username" and "memberId". isComingCall is false, and
        // the call opens only when the avatar URL is non-empty.
        Intent intent = new Intent(mContext, VoiceCallActivity.class);
        intent.putExtra("username", id);
        intent.putExtra("memberId", id);
        intent.putExtra("headimgurl", headIcon);
        intent.putExtra("isComingCall", false);
        if (headIcon.equals("")) {
            Log.e("CustomerDetails", "获取用户信息失败");
        } else {
            mContext.startActivity(intent);
        }
    }

    /**
     * Caches each row's views so recycled rows skip findViewById. beCompanyColors keeps the button
     * text's original colors for restoring on each bind.
     */
    class ViewHolder {
        CircleImageView imgHead;
        ImageView imgVip;

        TextView tvName;
        ImageView imgGender;
        AutoLinearLayout linearStar;
        RatingBar ratingComment;
        TextView tvStarNum;
        TextView tvOrderNum;

        TextView tvCarModel;

        TextView tvStartDay;
        TextView tvStartTime;

        ImageView imgChengke;
        TextView tvChengke;
        TextView tvChengkeNum;

        TextView tvHeavy;
        TextView tvHeavyNum;

        TextView tvStartPoint;
        TextView tvEndPoint;
        TextView tvPrice;

        TextView tvLabel;
        ImageView imgPhone;
        ImageView imgAudio;
        ImageView imgMsg;
        TextView tvCancleTrip;

        AutoLinearLayout linearBeCompany;
        ImageView imgBeCompany;
        TextView tvBeCompany;
        ColorStateList beCompanyColors;
    }

    /**
     * Shows month/day and hour:minute taken directly from the raw PubDate_Begin text. Only the
     * first space-separated part is used as the date, with dashes turned into slashes. An empty
     * string leaves both fields as they were.
     */
    private void setBeginTime(ViewHolder mHolder, TripListBean.Data item_user) {
        String pubTime = item_user.getPubDate_Begin();
        if (!pubTime.equals("")) {
            String date = pubTime.split(" ")[0].replace("-", "/");  //获取日期
            // The day-of-month is the third slash field, so the date must have year, month and day
            // separated by dashes or slashes, or parsing throws.
            Integer todayDay = Integer.valueOf(date.split("/")[2]);  //出发日


            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String str = formatter.format(curDate);
            Integer nowDay = Integer.valueOf(str.split("/")[2]);  //当前日

            int i = todayDay - nowDay;

            mHolder.tvStartDay.setText(date.split("/")[1] + "/" + date.split("/")[2]);
            // The time must have at least hours and minutes separated by a colon. Any seconds are
            // dropped.
            mHolder.tvStartTime.setText(pubTime.split(" ")[1].split("\\:")[0] + ":" + pubTime.split(" ")[1].split("\\:")[1]);
        }
    }

    /**
     * 取消关联
     */
    private void cancelTrip(final int position, String tripId) {
        //int_type   1乘客2余座3货物4车找货
        Map<String, String> params = new HashMap<>();
        // The item is captured before the request, so on success it is removed by identity, not by
        // index, even if positions shift while the request is pending.
        final TripListBean.Data item = mList.get(position);
        params.put("OP", "CancelMyTripRelation");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("ID", tripId + "");
        // Member_ID is the logged-in user from preferences. Member_Cancel_ID is the member on this
        // row.
        params.put("Member_ID", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
        params.put("Member_Cancel_ID", mList.get(position).getMember_ID());
        params.put("int_type", mList.get(position).getInt_type() + "");
        // The language is "zh" only when the locale country is CN, and "en" for every other
        // country.
        params.put("lang", (mContext.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en") + "");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.CAR_POOL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("tag", "" + result);
                try {
                    JSONObject obj = new JSONObject(result);
                    // errorCode "200" means success: the row is removed and the list redrawn, the
                    // activity's mTvTongxing view is hidden, and the activity reloads its list.
                    if (obj.getString("errorCode").equals("200")) {
                        mList.remove(item);
                        notifyDataSetChanged();
                        mActivity.mTvTongxing.setVisibility(View.GONE);
                        mActivity.refreshList();
                    }
                    // The server's "data" text is shown for any errorCode. If either key is
                    // missing, the JSONException is only printed, and no toast or removal happens.
                    ToastUtils.showToast(mContext, obj.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // Network errors are only logged; the row stays and the user sees no message.
                Log.e("tag", "" + error);
            }
        }, mContext);
    }

}
