/*
 * Binds a list of carpool trip entries (TongXingBean.Data) into list rows that show the other
 * party's profile, rating, route, time, price and a state-dependent action button, and turns taps
 * on those rows into screen launches or carpool server requests. getView inflates or recycles a
 * row, fills it from the entry at that position, then calls setListeners to attach click handlers
 * that capture that position. The action button's meaning travels from binding to clicking as an
 * int tag on tvBeCompany, set by the row's trip type and trip state. Rows of type "2" read their
 * state from the hosting MyTripListActivity's mIntState rather than from the entry. The adapter
 * shares the activity's mTripId, mIntState and mTvTongxing, edits entries in the shared list, and
 * asks the activity to refreshList after a successful state change.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List adapter for one trip's companions; every row comes from the list passed in, and the hosting
 * activity is read for shared trip state during both binding and clicking.
 */
class DriverAdapter extends BaseAdapter {
    private final Context mContext;
    private final int mLayout;
    /**
     * The caller's list itself, not a copy: binding writes "0" into empty seat counts, and a
     * successful cancel removes an entry from it.
     */
    private final ArrayList<TongXingBean.Data> mList;
    private final LayoutInflater mInflater;
    /**
     * Supplies mIntState (used to bind type "2" rows), mTripId (the trip id sent for some
     * actions), mTvTongxing (hidden after a cancel) and refreshList (called after a state change).
     */
    private final MyTripListActivity mActivity;

    public DriverAdapter( int layout ,Context context , ArrayList<TongXingBean.Data> list ,MyTripListActivity activity ) {
        mLayout = layout;
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from( context );
        mActivity = activity;
    }

    @Override
    public int getCount() {
        // Follows the shared list, so after cancelTrip removes an entry the next
        // notifyDataSetChanged shows one row fewer.
        return mList.size();
    }

    @Override
    public Object getItem( int position ) {
        return mList.get( position );
    }

    @Override
    public long getItemId( int position ) {
        // The position doubles as the id, so ids are not stable once entries are removed.
        return position;
    }

    /**
     * Because rows are recycled, any view property set by only some branches below keeps its
     * previous row's value unless it is reset before the type switch; only phone visibility, the
     * action area's visibility, the action text color and the tag are reset there.
     */
    @Override
    public View getView( final int position , View convertView , ViewGroup parent ) {
        final ViewHolder viewHolder;
        if ( convertView == null ) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the root's layout params from the XML are not
            // applied against the ListView.
            convertView = mInflater.inflate( mLayout , null );
            viewHolder.imgHead = ( CircleImageView ) convertView.findViewById( R.id.img_head );
            viewHolder.imgVip = ( ImageView ) convertView.findViewById( R.id.img_vip );
            viewHolder.linearName = ( AutoLinearLayout ) convertView.findViewById( R.id.linear_name );
            viewHolder.tvName = ( TextView ) convertView.findViewById( R.id.tv_name );
            viewHolder.imgGender = ( ImageView ) convertView.findViewById( R.id.img_gender );
            viewHolder.linearStar = ( AutoLinearLayout ) convertView.findViewById( R.id.linear_star );
            viewHolder.ratingComment = ( RatingBar ) convertView.findViewById( R.id.rating_comment );
            viewHolder.tvStarNum = ( TextView ) convertView.findViewById( R.id.tv_star_num );
            viewHolder.tvOrderNum = ( TextView ) convertView.findViewById( R.id.tv_order_num );
            viewHolder.tvCarModel = ( TextView ) convertView.findViewById( R.id.tv_car_model );
            viewHolder.tvCarNumber = ( TextView ) convertView.findViewById( R.id.tv_car_number );
            viewHolder.tvStartDay = ( TextView ) convertView.findViewById( R.id.tv_start_day );
            viewHolder.tvStartTime = ( TextView ) convertView.findViewById( R.id.tv_start_time );
            viewHolder.imgChengke = ( ImageView ) convertView.findViewById( R.id.img_chengke );
            viewHolder.tvChengke = ( TextView ) convertView.findViewById( R.id.tv_chengke );
            viewHolder.tvChengkeNum = ( TextView ) convertView.findViewById( R.id.tv_chengke_num );
            viewHolder.tvHeavy = ( TextView ) convertView.findViewById( R.id.tv_heavy );
            viewHolder.tvHeavyNum = ( TextView ) convertView.findViewById( R.id.tv_heavy_num );
            viewHolder.tvStartPoint = ( TextView ) convertView.findViewById( R.id.tv_start_point );
            viewHolder.tvEndPoint = ( TextView ) convertView.findViewById( R.id.tv_end_point );
            viewHolder.tvPrice = ( TextView ) convertView.findViewById( R.id.tv_price );
            viewHolder.tvLabel = ( TextView ) convertView.findViewById( R.id.tv_label );
            viewHolder.imgPhone = ( ImageView ) convertView.findViewById( R.id.img_phone );
            viewHolder.imgAudio = ( ImageView ) convertView.findViewById( R.id.img_audio );
            viewHolder.imgMsg = ( ImageView ) convertView.findViewById( R.id.img_msg );
            viewHolder.tvCancleTrip = ( TextView ) convertView.findViewById( R.id.tv_cancle_trip );
            viewHolder.linearBeCompany = ( AutoLinearLayout ) convertView.findViewById( R.id.linear_be_company );
            viewHolder.imgBeCompany = ( ImageView ) convertView.findViewById( R.id.img_be_company );
            viewHolder.tvBeCompany = ( TextView ) convertView.findViewById( R.id.tv_be_company );
            // Saved once per inflated row so later binds can restore the layout's color after a
            // state has turned the text black.
            viewHolder.beCompanyTextColors = viewHolder.tvBeCompany.getTextColors();
            convertView.setTag( viewHolder );
        } else {
            viewHolder = ( ViewHolder ) convertView.getTag();
        }
        // Holds the entry for this bind; the listeners below look entries up again by position
        // when tapped.
        TongXingBean.Data tempBean = mList.get( position );
        viewHolder.tvName.setText( tempBean.getName() ); //姓名
        /// 头像
        Glide.with( mContext )
                .load( tempBean.getHeadimgurl() )
                .centerCrop()
                .crossFade()
                .error( R.drawable.default_head_icon )
                .into( viewHolder.imgHead );
        viewHolder.tvStartPoint.setText( tempBean.getPlace_begin() );
        viewHolder.tvEndPoint.setText( tempBean.getPlace_End() );
        // 性别
        if ( tempBean.getSex().equals( "1" ) ) {
            viewHolder.imgGender.setVisibility( View.VISIBLE );
            viewHolder.imgGender.setImageResource( R.drawable.gender_male );
        } else if ( tempBean.getSex().equals( "2" ) ) {
            viewHolder.imgGender.setVisibility( View.VISIBLE );
            viewHolder.imgGender.setImageResource( R.drawable.gender_female );
        } else {
            viewHolder.imgGender.setVisibility( View.GONE );
        }
        // 大V
        if ( tempBean.getBit_auth().equals( "1" ) ) {
            viewHolder.imgVip.setVisibility( View.VISIBLE );
        } else {
            viewHolder.imgVip.setVisibility( View.GONE );
        }
        // 星条评分
        if ( !tempBean.getF_Score().equals( "" ) ) {
            float score = Float.valueOf( tempBean.getF_Score() );
            viewHolder.ratingComment.setStar( score );
            viewHolder.tvStarNum.setText( "" + score );
        } else {
            viewHolder.ratingComment.setStar( 0 );
            viewHolder.tvStarNum.setText( "" );
        }
        //订单统计
        viewHolder.tvOrderNum.setText( "累计" + tempBean.getInt_Article_count_11() + "单  |  取消"
                + tempBean.getInt_Article_count_cancel_11() + "次" );
        //价格
        viewHolder.tvPrice.setText( tempBean.getPrice() + "元" );
        // Only the exact strings "0" and "0.00" switch to the negotiable label; "0.0" would still
        // display as "0.0元".
        if ( tempBean.getPrice().equals( "0" ) || tempBean.getPrice().equals( "0.00" ) ) {
            viewHolder.tvPrice.setText( "面议" );
        }
        // 时间
        if ( tempBean.getPubDate_Begin().length() > 0 ) {
            // Dashes are turned into slashes before formatting, and the formatted result is split
            // on whitespace: the first token is the day, the second the time. The formatter is
            // called twice with the same input, and a result without a space makes the second
            // index throw ArrayIndexOutOfBoundsException.
            String day = TimeFormatUtilsPinChe.getDate( mContext , tempBean.getPubDate_Begin().replace( "-" , "/" ) ).split( " " )[ 0 ];
            String time = TimeFormatUtilsPinChe.getDate( mContext , tempBean.getPubDate_Begin().replace( "-" , "/" ) ).split( "\\s" )[ 1 ];

            viewHolder.tvStartDay.setText( day );
            viewHolder.tvStartTime.setText( time );
        } else {
            viewHolder.tvStartDay.setText( "" );
            viewHolder.tvStartTime.setText( "" );
        }

        // Resets state that later branches change, so a recycled row does not keep a hidden phone
        // icon, a hidden action area, black text or an old tag. A tag of 0 leads to the details
        // screen on tap.
        viewHolder.imgPhone.setVisibility( View.VISIBLE );
        viewHolder.linearBeCompany.setVisibility( View.VISIBLE );
        viewHolder.tvBeCompany.setTextColor( viewHolder.beCompanyTextColors );
        viewHolder.tvBeCompany.setTag( 0 );
        // The entry's trip type picks the row layout: "1" and "2" are people trips with a seat
        // count, "3" and "4" are goods trips with a weight. Any other value matches no case, so
        // the type-specific views keep whatever the recycled row last showed.
        switch ( tempBean.getInt_type() ) {
            case "1":
                viewHolder.tvChengke.setText( "乘客" );
                viewHolder.tvChengkeNum.setText( tempBean.getNumber_People() );
                viewHolder.imgChengke.setVisibility( View.VISIBLE );
                viewHolder.tvHeavy.setVisibility( View.GONE );
                viewHolder.tvHeavyNum.setVisibility( View.GONE );
                viewHolder.tvLabel.setText( R.string.renzhaoche );
                viewHolder.imgBeCompany.setImageResource( R.drawable.sure_to_company );
                // For type "1" rows, the entry's own state picks the button: 11 or 14 gives tag 1,
                // 16 gives tag 4, 17 gives tag 5, and 19 or 20 gives tag 6. States 11 through 17
                // also show the cancel link.
                if ( tempBean.getInt_State().equals( "11" ) || tempBean.getInt_State().equals( "14" ) ) {
                    viewHolder.linearBeCompany.setBackgroundResource( R.drawable.shape_sure_to_company_1 );
                    viewHolder.tvBeCompany.setText( "去接TA" );
                    viewHolder.imgBeCompany.setVisibility( View.GONE );
                    viewHolder.tvBeCompany.setTag( 1 );
                    viewHolder.tvCancleTrip.setVisibility( View.VISIBLE );
                } else if ( tempBean.getInt_State().equals( "16" ) ) {
                    viewHolder.linearBeCompany.setBackgroundResource( R.drawable.shape_sure_to_company_1 );
                    viewHolder.tvCancleTrip.setVisibility( View.GONE );
                    viewHolder.tvBeCompany.setText( "去送TA" );
                    viewHolder.imgBeCompany.setVisibility( View.GONE );
                    viewHolder.tvBeCompany.setTag( 4 );
                    viewHolder.tvCancleTrip.setVisibility( View.VISIBLE );
                } else if ( tempBean.getInt_State().equals( "17" ) ) {
                    viewHolder.linearBeCompany.setBackgroundResource( R.drawable.shape_sure_to_company_1 );
                    viewHolder.tvBeCompany.setText( "乘客已送达" );
                    viewHolder.imgBeCompany.setVisibility( View.GONE );
                    viewHolder.tvBeCompany.setTag( 5 );
                    viewHolder.tvCancleTrip.setVisibility( View.VISIBLE );
                } else if ( tempBean.getInt_State().equals( "19" ) || tempBean.getInt_State().equals( "20" ) ) {
                    viewHolder.linearBeCompany.setBackgroundResource( R.drawable.shape_sure_to_company_1 );
                    viewHolder.imgBeCompany.setVisibility( View.GONE );
                    viewHolder.tvBeCompany.setText( "已完成" );
                    viewHolder.tvBeCompany.setTag( 6 );
                    viewHolder.tvCancleTrip.setVisibility( View.GONE );
                } else {
                    // Any other state keeps tag 0, so tapping the button opens the details screen.
                    viewHolder.imgBeCompany.setVisibility( View.VISIBLE );
                    viewHolder.linearBeCompany.setBackgroundResource( R.drawable.shape_sure_to_company_0 );
                    viewHolder.tvBeCompany.setText( "确认接TA出行" );
                    viewHolder.tvCancleTrip.setVisibility( View.GONE );
                }
                viewHolder.tvCarModel.setVisibility( View.GONE );
                viewHolder.tvCarNumber.setVisibility( View.GONE );
                break;
            case "2":
                viewHolder.tvChengke.setText( "余座" );
                // Empty counts are written back into the entry as "0" before parsing. For example,
                // "4" people and "1" completed shows 3 free seats, and "" and "" shows 0.
                if ( tempBean.getNumber_People_complete().equals( "" ) ) {
                    tempBean.setNumber_People_complete( "0" );
                }
                if ( tempBean.getNumber_People().equals( "" ) ) {
                    tempBean.setNumber_People( "0" );
                }
                int a = Integer.valueOf( tempBean.getNumber_People() ) - Integer.valueOf( tempBean.getNumber_People_complete() );
                viewHolder.tvChengkeNum.setText( a + "" );
                viewHolder.imgChengke.setVisibility( View.VISIBLE );
                viewHolder.tvHeavy.setVisibility( View.GONE );
                viewHolder.tvHeavyNum.setVisibility( View.GONE );
                viewHolder.tvLabel.setText( R.string.chezhaoren );
                viewHolder.imgBeCompany.setImageResource( R.drawable.pick_up_me );
                viewHolder.tvBeCompany.setText( "请TA接我" );

                viewHolder.tvCarModel.setVisibility( View.VISIBLE );
                viewHolder.tvCarModel.setText( tempBean.getCar_Color() + " · " + tempBean.getCar_Brand() + " · " + tempBean.getCar_style() );
                viewHolder.tvCarNumber.setVisibility( View.VISIBLE );
                viewHolder.tvCarNumber.setText( tempBean.getCar_Number() );
                viewHolder.imgPhone.setVisibility( View.GONE );
                // The state comes from the activity, not the entry, so every type "2" row in the
                // list shows the same button state. A state not listed here keeps the phone hidden
                // and the tag at 0.
                switch ( mActivity.mIntState ) {
                    case "0":
                        viewHolder.imgPhone.setVisibility( View.GONE );
                        viewHolder.tvCancleTrip.setVisibility( View.GONE );
                        break;
                    case "11":
                        viewHolder.linearBeCompany.setVisibility( View.GONE );
                        viewHolder.tvCancleTrip.setVisibility( View.VISIBLE );
                        viewHolder.imgPhone.setVisibility( View.GONE );
                        break;
                    case "14":
                        viewHolder.linearBeCompany.setVisibility( View.VISIBLE );
                        viewHolder.linearBeCompany.setBackgroundResource( R.drawable.shape_sure_to_company_1 );
                        viewHolder.tvBeCompany.setText( "确认上车" );
                        viewHolder.tvBeCompany.setTag( 2 );
                        viewHolder.imgPhone.setVisibility( View.VISIBLE );
                        viewHolder.tvCancleTrip.setVisibility( View.VISIBLE );
                        break;
                    case "16":
                        viewHolder.imgPhone.setVisibility( View.VISIBLE );
                        viewHolder.linearBeCompany.setVisibility( View.GONE );
                        viewHolder.tvCancleTrip.setVisibility( View.GONE );
                        // 继续执行 "17" 的设置
                    case "17":
                        // State "16" falls through to here, so both 16 and 17 end with the action
                        // area hidden, the phone shown, the cancel link hidden and tag 7.
                        viewHolder.linearBeCompany.setBackgroundResource( R.drawable.shape_sure_to_company_2 );
                        // The black text color lasts until the next bind, which restores the
                        // layout's color.
                        viewHolder.tvBeCompany.setTextColor( mContext.getResources().getColor( R.color.black ) );
                        viewHolder.imgBeCompany.setVisibility( View.GONE );
                        viewHolder.tvCancleTrip.setVisibility( View.GONE );
                        viewHolder.tvBeCompany.setText( "确认到达" );
                        viewHolder.linearBeCompany.setVisibility( View.GONE );
                        viewHolder.tvBeCompany.setTag( 7 );
                        viewHolder.imgPhone.setVisibility( View.VISIBLE );
                        break;
                    // Tag 8 makes a tap mark the trip as state 19 and open the comment screen.
                    case "18":
                        viewHolder.linearBeCompany.setBackgroundResource( R.drawable.shape_sure_to_company_1 );
                        viewHolder.imgBeCompany.setVisibility( View.GONE );
                        viewHolder.tvCancleTrip.setVisibility( View.GONE );
                        viewHolder.tvBeCompany.setText( "确认到达" );
                        viewHolder.tvBeCompany.setTag( 8 );
                        viewHolder.imgPhone.setVisibility( View.VISIBLE );
                        break;
                    // Tag 6 makes a tap only show a toast asking the driver to confirm arrival
                    // first.
                    case "19":
                        viewHolder.linearBeCompany.setBackgroundResource( R.drawable.shape_sure_to_company_1 );
                        viewHolder.imgBeCompany.setVisibility( View.GONE );
                        viewHolder.tvCancleTrip.setVisibility( View.GONE );
                        viewHolder.tvBeCompany.setText( "已完成" );
                        viewHolder.tvBeCompany.setTag( 6 );
                        viewHolder.imgPhone.setVisibility( View.VISIBLE );
                        break;
                }
                break;
            // Goods rows show the weight field, hide the seat icon and the car details, and keep
            // tag 0.
            case "3":
                viewHolder.tvChengke.setText( "货物类别" );
                viewHolder.tvChengkeNum.setText( "" );
                viewHolder.imgChengke.setVisibility( View.GONE );
                viewHolder.tvHeavy.setVisibility( View.VISIBLE );
                viewHolder.tvHeavyNum.setVisibility( View.VISIBLE );
                viewHolder.tvHeavyNum.setText( tempBean.getWeight_Car() );
                viewHolder.tvLabel.setText( R.string.huozhaoche );
                viewHolder.imgBeCompany.setImageResource( R.drawable.help_transport );
                viewHolder.tvBeCompany.setText( "帮TA拉货" );
                viewHolder.tvCarModel.setVisibility( View.GONE );
                viewHolder.tvCarNumber.setVisibility( View.GONE );
                break;
            // Same as "3" but also shows the vehicle's color, brand, style and plate.
            case "4":
                viewHolder.tvChengke.setText( "载重" );
                viewHolder.tvChengkeNum.setText( "" );
                viewHolder.imgChengke.setVisibility( View.GONE );
                viewHolder.tvHeavy.setVisibility( View.VISIBLE );
                viewHolder.tvHeavyNum.setVisibility( View.VISIBLE );
                viewHolder.tvHeavyNum.setText( tempBean.getWeight_Car() );
                viewHolder.tvLabel.setText( R.string.chezhaohuo );
                viewHolder.imgBeCompany.setImageResource( R.drawable.transport_goods );
                viewHolder.tvBeCompany.setText( "请TA拉货" );
                viewHolder.tvCarModel.setVisibility( View.VISIBLE );
                viewHolder.tvCarModel.setText( tempBean.getCar_Color() + " · " + tempBean.getCar_Brand() + " · " + tempBean.getCar_style() );
                viewHolder.tvCarNumber.setVisibility( View.VISIBLE );
                viewHolder.tvCarNumber.setText( tempBean.getCar_Number() );
                break;
        }
        // Listeners are replaced on every bind, so a recycled row's handlers always capture the
        // position it now shows.
        setListeners( position , viewHolder );

        return convertView;
    }

    /**
     * Attaches this bind's click handlers; each one looks the entry up in mList by the captured
     * position when tapped, not at bind time.
     */
    private void setListeners( final int position , final ViewHolder viewHolder ) {
        viewHolder.imgHead.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // The member id is sent as a string; the same intent is started from the name text
                // below.
                mContext.startActivity( new Intent( mContext , PersonalDetailsActivity.class )
                        .putExtra( "memberid" , "" + mList.get( position ).getMember_ID() ) );
            }
        } );
        viewHolder.tvName.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                mContext.startActivity( new Intent( mContext , PersonalDetailsActivity.class )
                        .putExtra( "memberid" , "" + mList.get( position ).getMember_ID() ) );
            }
        } );
        viewHolder.tvBeCompany.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // A row that never got a tag has a null
                // tag; setting it to 0 sends the tap to the default branch, which opens the
                // details screen. Without this the int cast below would throw on null.
                if ( viewHolder.tvBeCompany.getTag() == null ) {
                    viewHolder.tvBeCompany.setTag( 0 );
                }
                // The tag written during binding decides the action. Tags 1, 4 and 5 pass the
                // row's own ID, tags 2 and 3 pass the activity's mTripId, and each passes the
                // row's member id.
                int tag = ( int ) viewHolder.tvBeCompany.getTag();
                switch ( tag ) {
                    // The default branch covers tag 0 and any value not listed below. Each bind
                    // resets the tag to 0 before the row's own state may set another.
                    default:// 入口 接TA
                        toDetailsActivity( position );
                        break;
                    case 1:
                        setTripState( mList.get( position ).getID(), "1" , "14" , mList.get( position ).getMember_ID() );
                        break;
                    case 2:
                        setTripState( mActivity.mTripId , "1" , "16" , mList.get( position ).getMember_ID() );
                        break;
                    case 3:
                        setTripState( mActivity.mTripId , "1" , "19" , mList.get( position ).getMember_ID() );
                        break;
                    case 4:
                        setTripState( mList.get( position ).getID(), "1" , "17" , mList.get( position ).getMember_ID() );
                        break;
                    case 5:
                        setTripState( mList.get( position ).getID(), "1" , "18" , mList.get( position ).getMember_ID() );
                        break;
                    case 6:
                        ToastUtils.showToast( mContext , "请车主先确认乘客已到达目的地" );
                        break;
                    case 7:
                        // Tag 7 is set in states 16 and 17 while the action area is hidden, and a
                        // tap here does nothing.
                        break;
                    case 8:
                        // Sends the state-19 request with the logged-in user's id and opens the
                        // comment screen at once, without waiting for the server reply.
                        setTripState1( mActivity.mTripId , "1" , "19" ,
                                SPUtils.getPrefString( mContext.getApplicationContext() ,
                                        "USER_ID" , "" ));
                        mContext.startActivity(new Intent( mContext.getApplicationContext(), CarPoolCommentActivity.class )
                        .putExtra( "MemberTripId" , mActivity.mTripId ).putExtra( "intType" , "1" ) );
                        break;
                }
            }
        } );
        viewHolder.imgAudio.setOnClickListener( new View.OnClickListener() {//语音
            @Override
            public void onClick( View v ) {
                // An empty stored IM password shows a reconnect toast instead of starting the
                // call.
                if ( SPUtils.getPrefString( mContext.getApplicationContext() ,
                        "IMPassword" , "" ).equals( "" ) ) {
                    ToastUtils.showToast( mContext , mContext.getResources().getString( R.string.chengxin ) + "连接失败，请重新登录" );
                } else {
                    toAudioCall( mList.get( position ).getMember_ID(), mList.get( position ).getHeadimgurl() );
                }
            }
        } );
        viewHolder.imgMsg.setOnClickListener( new View.OnClickListener() {//发消息
            @Override
            public void onClick( View v ) {
                toSendMessage( mList.get( position ).getMember_ID() );
            }
        } );
        viewHolder.imgPhone.setOnClickListener( new View.OnClickListener() {//打电话
            @Override
            public void onClick( View v ) {
                // The mobile number is passed as stored; an empty one is only logged by
                // toCallPhone.
                String phoneNum = mList.get( position ).getMobile();
                toCallPhone( phoneNum );
            }
        } );
        viewHolder.tvCancleTrip.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // 取消行程
                final String parentId;
                // Type "1" and "3" rows cancel with the row's own trip ID; other types use the
                // activity's current trip id.
                if ( mList.get( position ).getInt_type().equals( "1" ) || mList.get( position ).getInt_type().equals( "3" ) )//传乘客的
                    parentId = mList.get( position ).getID();
                else parentId = mActivity.mTripId;

                showCancelDialog( position, parentId );

            }
        } );
    }
    /* 取消的弹窗 */
    private void showCancelDialog(final int position, final String parentId) {
        // Builds a plain confirmation dialog from dialog_update. Confirming dismisses it and then
        // calls cancelTrip with the position and trip id captured when the cancel link was tapped.
        final Dialog dialog = new Dialog( mContext );
        final Window window = dialog.getWindow();
        // Window features must be requested before content is set, or Android throws; this is why
        // the feature is requested before setContentView.
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
        window.setContentView( R.layout.dialog_update );
        View tvConfirm = window.findViewById( R.id.tv_confirm );
        View tvCancel = window.findViewById( R.id.tv_cancel );
        TextView tvHint = ( TextView ) window.findViewById( R.id.tv_hint );
        tvHint.setText( "确定不让该司机送吗？" );
        tvCancel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                dialog.dismiss();
            }
        } );
        tvConfirm.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // The dialog is closed before the request starts, so it is gone when the async
                // reply arrives.
                dialog.dismiss();
                cancelTrip( position, parentId );
            }
        } );
        dialog.show();
    }

    /**
     * Opens CarForPeopleActivity for the row's member, passing the id as "UserId".
     */
    private void toDetailsActivity( int position ) {
        Intent intent = new Intent( mContext , CarForPeopleActivity.class );
        if ( !mList.get( position ).getInt_type().equals( "1" ) &&
                !mList.get( position ).getInt_type().equals( "3" ) ) {
            // For types other than "1" and "3", empty seat counts in the shared entry are replaced
            // with "0", as in getView.
            if ( mList.get( position ).getNumber_People().equals( "" ) ) {
                mList.get( position ).setNumber_People( "0" );
            }
            if ( mList.get( position ).getNumber_People_complete().equals( "" ) ) {
                mList.get( position ).setNumber_People_complete( "0" );
            }
            int a = Integer.valueOf( mList.get( position ).getNumber_People() ) - Integer.valueOf( mList.get( position ).getNumber_People_complete() );
        }
        intent.putExtra( "UserId" , "" + mList.get( position ).getMember_ID() );
        mContext.startActivity( intent );
    }

    /**
     * Does not contact the server: it opens CarForPeopleActivity with the given member id as
     * "UserId". Taps with tags 1, 2, 3, 4 and 5 all end here.
     */
    private void setTripState( String tripId, String intType, String intState, String member ) {
        mContext.startActivity( new Intent( mContext , CarForPeopleActivity.class )
                .putExtra( "UserId" , "" + member ) );
    }

    /**
     * Posts a SetTripState request to the carpool endpoint. Only an errorCode of "200" triggers
     * the activity's refreshList; unparsable responses and network errors are logged and nothing
     * else happens.
     */
    private void setTripState1( String tripId, String intType, String intState, String member ) {
        NetModelImpl netModel = new NetModelImpl();
        Map< String , String > params = new HashMap<>();
        params.put( "OP" , "SetTripState" );
        params.put( "Account_ID" , Constants.ACCOUNT_ID );
        params.put( "user_Group_ID" , Constants.GROUPID );
        params.put( "ID" , tripId );///行程ID
        params.put( "Member_ID" , member );
        params.put( "int_type" , intType );
        params.put( "int_State" , intState );
        // "zh" only when the locale's country is "CN"; a Chinese locale from another country, such
        // as zh_TW, sends "en".
        params.put("lang" , "" + ((mContext.getResources().getConfiguration().locale.getCountry().equals("CN")) ? "zh":"en" ));

        netModel.postNetValue( Constants.CAR_POOL , params , new NetConnectionBack() {
            @Override
            public void onSuccess( String response ) {
                Log.e( "setTripState" , "" + response );
                try {
                    JSONObject object = new JSONObject( response );
                    // Refreshing the activity's data rebuilds the list, so the adapter does not
                    // change its own entries on this path.
                    if ( object.getString( "errorCode" ).equals( "200" ) ) {
                       mActivity.refreshList();
                    }

                } catch ( JSONException e ) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError( String err ) {
                Log.e( "setTripState" , "" + err );
            }
        } , mContext );

    }



    /**
     * 拨打电话
     *
     * @param phoneNum 电话号码
     */
    private void toCallPhone( String phoneNum ) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        // FLAG_ACTIVITY_NEW_TASK lets this start even when mContext is not an Activity.
        Intent intent = new Intent( Intent.ACTION_DIAL , Uri.parse( "tel:" + phoneNum ) );
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        if ( phoneNum.equals( "" ) ) {
            Log.e( "CustomerDetails" , "获取用户手机号失败" );
        } else {
            mContext.startActivity( intent );
        }

    }

    //IM发送信息
    private void toSendMessage( final String id ) {
        // Opens the IM chat with the member id as "userId". It reads the IM password through the
        // easeui SPUtils rather than the app's SPUtils used by the voice button.
        Intent intent = new Intent( mContext , ChatActivity.class );
        intent.putExtra( "userId" , id );
        // Either an empty member id or an empty IM password blocks the chat and shows a reconnect
        // toast.
        if ( id.equals( "" ) || com.hyphenate.easeui.utils.SPUtils.getPrefString( mContext.getApplicationContext() ,
                "IMPassword" , "" ).equals( "" ) ) {
            Log.e( "CustomerDetails" , "获取用户信息失败" );
            Toast.makeText( mContext , mContext.getResources().getString( R.string.chengxin ) + "连接失败，请重新登录" , Toast.LENGTH_SHORT ).show();
        } else {
            mContext.startActivity( intent );
        }
    }

    /**
     *  语音通话
     */
    private void toAudioCall( String id , String headIcon ) {
        // The member id fills both "username" and "memberId", and isComingCall false marks the
        // call as outgoing.
        Intent intent = new Intent( mContext , VoiceCallActivity.class );
        intent.putExtra( "username" , id );
        intent.putExtra( "memberId" , id );
        intent.putExtra( "headimgurl" , headIcon );
        intent.putExtra( "isComingCall" , false );
        // A member without an avatar URL cannot be called from here; the attempt is only logged.
        if ( headIcon.equals( "" ) ) {
            Log.e( "CustomerDetails" , "获取用户信息失败" );
        } else {
            mContext.startActivity( intent );
        }
    }

    /**
     * Posts CancelMyTripRelation for the row's member. The ID is the trip id chosen by the cancel
     * link, Member_ID is the logged-in user and int_type is the row's type.
     */
    private void cancelTrip( final int position, String passengerTripId ) {
        Map< String , String > params = new HashMap<>();
        params.put( "OP" , "CancelMyTripRelation" );
        params.put( "Account_ID" , Constants.ACCOUNT_ID );
        params.put( "user_Group_ID" , Constants.GROUPID );
        // Concatenating with "" turns a null trip id into the string "null" instead of putting a
        // null in the map.
        params.put( "ID" , "" +  passengerTripId);///被取消人tripId
        params.put( "Member_ID" , SPUtils.getPrefString( mContext.getApplicationContext() ,
                "USER_ID" , "" ) );  //自己的id
        params.put( "Member_Cancel_ID" , mList.get( position ).getMember_ID() ); ///被取消人的ID
        params.put( "int_type" , mList.get( position ).getInt_type() + "" );//被取消人int_type
        params.put( "lang" , "" + ((mContext.getResources().getConfiguration().locale.getCountry().equals("CN")) ? "zh":"en" ));
        params.put( "APPType" , "android" );
        params.put( "PlantType" , Constants.ISBIG );
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue( Constants.CAR_POOL , params , new NetConnectionBack() {
            @Override
            public void onSuccess( String response ) {
                Log.e( "tag" , "" + response );
                try {
                    JSONObject object = new JSONObject( response );
                    // On success the entry at the captured index leaves the shared list and the
                    // rows rebind. The activity's mTvTongxing view is hidden whatever is left in
                    // the list.
                    if ( object.getString( "errorCode" ).equals( "200" ) ) {
                        mList.remove( position );
                        notifyDataSetChanged();
                        mActivity.mTvTongxing.setVisibility( View.GONE );
                    }
                    // The server's "data" text is shown as a toast whether or not the code was
                    // "200". A response without "data" throws JSONException and is only logged.
                    ToastUtils.showToast( mContext , object.getString( "data" ) );
                } catch ( JSONException e ) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError( String err ) {
                Log.e( "tag" , "" + err );
            }
        } , mContext );
    }

    /**
     * Caches the row's views once per inflation and is stored as the row's tag. It also keeps the
     * action text's original colors so each bind can restore them.
     */
    class ViewHolder {
        private AutoLinearLayout linearName;
        private AutoLinearLayout linearBeCompany;
        private AutoLinearLayout linearStar;
        private CircleImageView imgHead;
        private ImageView imgVip;
        private ImageView imgGender;
        private ImageView imgChengke;
        private ImageView imgPhone;
        private ImageView imgAudio;
        private ImageView imgMsg;
        private ImageView imgBeCompany;
        private TextView tvName;
        private TextView tvBeCompany;
        /**
         * Captured from the layout when the row is inflated, before any bind has changed the
         * color.
         */
        private ColorStateList beCompanyTextColors;
        private TextView tvCancleTrip;  // 取消同行
        private TextView tvEndPoint;
        private TextView tvStartPoint;
        private TextView tvStartTime;
        private TextView tvStartDay;
        private TextView tvChengke;   //乘客 ， 货物类别
        private TextView tvChengkeNum;
        private TextView tvHeavy;
        private TextView tvHeavyNum;
        private TextView tvOrderNum;   //订单量
        private TextView tvPrice;    //价格
        private RatingBar ratingComment;//评论视图
        private TextView tvStarNum;  //评分
        private TextView tvCarModel;  //车的型号
        private TextView tvCarNumber;  //车牌号
        private TextView tvLabel;
    }

}
