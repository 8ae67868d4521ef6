/*
 * Shows the merchants of one selected channel as markers on an AMap map and as cards in a bottom
 * list. On startup, the saved channel position is read from preferences, the views and map are set
 * up, and the channel list is fetched. When the channel list arrives, the saved tab is marked and
 * a single high-accuracy location request starts. The location callback then requests the account
 * list, which rebuilds the markers, the info-window click handler and the card list. Tapping a tab
 * changes Channel_one and reloads the list with the stored coordinates, while map taps slide the
 * bottom panel out and back.
 */
package com.mireren.daxing.activity.newratail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.AccountListDataBean;
import com.mireren.daxing.moudel.ChannelDataBean;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.widget.RatingBar;
import com.hyphenate.easeui.utils.SPUtils;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewRetailMapActivity extends Activity {
    private ImageView iv_location;
    private TextView tv_city_name;
    private MapView map;
    private String mLatitude = "";//纬度
    private String mLongitude = "";//经度
    private AMap aMap;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private ImageView ivBack;
    /**
     * Page size and page index go into every account request; CurrentIndex is never changed here,
     * so each response counts as page 1 and replaces the list.
     */
    private int PageSize = 23;
    private int CurrentIndex = 1;
    /**
     * Sent unchanged with each account request, so the keyword stays empty and type stays "0" in
     * this class.
     */
    private String KeyWord = "";
    private String type = "0";
    /**
     * Last parsed account response; the marker info-window handler and the "view all" text both
     * read it at click time.
     */
    private AccountListDataBean accountListDataBean;
    private ImageView iv_loading;
    private RvAdapter rvAdapter;
    private RecyclerView rv;
    private Animation bottomHide;
    private Animation bottomShow;
    /**
     * Becomes true once a map tap has hidden the bottom panel, so the next tap plays the show
     * animation instead.
     */
    private boolean isshow;
    private AutoRelativeLayout rl_bottom;
    private TextView tv_all_account;
    /**
     * Rows bound by RvAdapter; the list is created in initView and then cleared and refilled,
     * never replaced.
     */
    private List<AccountListDataBean.DataBean> mListAccount;
    private RecyclerView rv_tab;
    /**
     * Channel list whose per-item check flag decides which tab RvChannelAdapter draws in red.
     */
    private ChannelDataBean channelDataBean;
    /**
     * ID of the selected channel, sent as "Channel_one"; it stays empty until the channel list has
     * loaded.
     */
    private String Channel_one = "";
    /**
     * Channel position restored from the "accountposition" preference, with "0" as the default;
     * onDestroy writes "0" back.
     */
    private int integer;
    /**
     * Position of the last tapped tab, compared with the new one to pick the scroll direction.
     */
    private int oldPosition = 0;
    private boolean istrue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView assigns map, MapView needs onCreate before showMeLocation calls
        // getMap, and initListener uses the aMap that showMeLocation sets.
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_new_retail_map);
        String accountposition = SPUtils.getPrefString(this, "accountposition", "0");
        // A non-numeric stored value makes Integer.valueOf throw NumberFormatException; the
        // default "0" selects the first channel.
        integer = Integer.valueOf(accountposition);
        initView();
        map.onCreate(savedInstanceState);
        showMeLocation();
        initData();
        initListener();
    }

    /**
     * Only fetches channels; location and list loading follow from that response.
     */
    private void initData() {
        getChannlData();

    }

    /**
     * Posts OP GetChannelList with parentid "0". Parse errors are only printed and onError is
     * empty, so after a failure no location request or list load follows.
     */
    private void getChannlData() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("OP", "GetChannelList");
        params.put("parentid", "0");
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    channelDataBean = new Gson().fromJson(response, ChannelDataBean.class);
                    if (channelDataBean != null) {
                        // Marks exactly one channel as checked; for example, integer 2 with five
                        // channels checks index 2 and clears the other four.
                        for (int i = 0; i < channelDataBean.getData().size(); i++) {
                            if (integer == i) {
                                channelDataBean.getData().get(i).setCheck(true);
                            } else {
                                channelDataBean.getData().get(i).setCheck(false);
                            }
                        }
                        RvChannelAdapter rvChannelAdapter = new RvChannelAdapter();
                        rv_tab.setAdapter(rvChannelAdapter);
                        rv_tab.setLayoutManager(new LinearLayoutManager(NewRetailMapActivity.this, LinearLayoutManager.HORIZONTAL, false));
                        rv_tab.scrollToPosition(integer);
                        // The saved position must be below the channel count, otherwise get throws
                        // IndexOutOfBoundsException.
                        Channel_one = channelDataBean.getData().get(integer).getID() + "";
                        // Channel_one is set before this call, so the first account request
                        // already carries the channel.
                        getLocation();


                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {

            }
        }, NewRetailMapActivity.this);
    }

    /**
     * The first call builds the client and starts one location request whose callback loads the
     * list; later calls skip locating and reuse the stored coordinates. The loading image shown
     * here is hidden by the getListData callbacks.
     */
    private void getLocation() {
        showImageView();
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // The area name is shown even when the location result reports an error.
                    tv_city_name.setText(aMapLocation.getAoiName());
                    // Coordinates are stored as strings because they are sent as form parameters;
                    // until the first good fix they stay empty.
                    if (aMapLocation.getErrorCode() == 0) {
                        mLatitude = aMapLocation.getLatitude() + "";//经纬度
                        mLongitude = aMapLocation.getLongitude() + "";
                    }

                    // The list still loads after a failed location, using whatever coordinates are
                    // stored, which may be empty.
                    getListData();
                }
            });
            //单次定位，高精度定位模式
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
            istrue = false;
        } else {
            getListData();
        }
    }

    private void getListData() {
        // Builds the GetAccountList form and posts it; on success the markers and cards are
        // rebuilt from the response, and on error the current ones are kept.
        istrue = true;
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetAccountList");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Channel_one", Channel_one);
        params.put("Channel_two", "");
        params.put("PageSize", "" + PageSize);
        params.put("CurrentIndex", "" + CurrentIndex);
        params.put("KeyWord", KeyWord);
        params.put("type", type);
        // Longitude goes out as "x" and latitude as "y", matching how the response items are read
        // below.
        params.put("x", mLongitude);
        params.put("y", mLatitude);
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // Hidden before parsing, so the loading image also disappears when the response
                // has an error code or is not valid JSON.
                hintImageView();
                Log.e("TAGresponse", response);

                try {
                    accountListDataBean = new Gson().fromJson(response, AccountListDataBean.class);
                    // The error code is compared as the string "200"; any other code, or a null
                    // parse result, clears the map and hides the panel.
                    if (accountListDataBean != null && accountListDataBean.getErrorCode().equals("200")) {
                        List<AccountListDataBean.DataBean> data = accountListDataBean.getData();

                        if (accountListDataBean.getData().size() > 0) {
                            tv_all_account.setVisibility(View.VISIBLE);
                            rv.setVisibility(View.VISIBLE);
                            rl_bottom.setVisibility(View.VISIBLE);
                            tv_all_account.setText("查看全部" + accountListDataBean.getData().size() + "个商户");
                            // clear removes every overlay, including the location dot, which is
                            // why showMeLocation runs again right after.
                            aMap.clear();
                            showMeLocation();
                            for (int i = 0; i < data.size(); i++) {
                                Double x = Double.valueOf(data.get(i).getX());
                                Double y = Double.valueOf(data.get(i).getY());

                                // LatLng takes latitude first, so the item's Y comes before its X.
                                LatLng latLng = new LatLng(y, x);
                                //往地图上添加marker
                                final Marker marker = aMap.addMarker(new MarkerOptions()
                                        .position(latLng)
                                        .title(data.get(i).getSite_title())
                                        .snippet("")
                                        .zIndex(i));
                                // Decodes the shop icon resource again for each marker.
                                marker.setIcon(BitmapDescriptorFactory.fromBitmap(
                                        BitmapFactory.decodeResource(getResources(), R.drawable.shopposition)));
                            }
                            // Replaced on every successful response; any exception, such as an
                            // index outside the data list, is caught and printed.
                            aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
                                @Override
                                public void onInfoWindowClick(Marker marker) {
                                    try {
                                        startActivity(new Intent(NewRetailMapActivity.this, TailDetailsActivity.class)
                                                .putExtra("id", accountListDataBean.getData().get((int) marker.getZIndex()).getID()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });

                            // Page 1 clears the earlier rows; with CurrentIndex fixed at 1, this
                            // branch runs on every non-empty response.
                            if (CurrentIndex == 1) {
                                mListAccount.clear();
                            }

                            // Only the first merchant is added, so the card list shows one row
                            // until "view all" copies in the whole response.
                            mListAccount.add(accountListDataBean.getData().get(0));
                            // A new adapter and layout manager are installed on each non-empty
                            // response.
                            rvAdapter = new RvAdapter();

                            rv.setAdapter(rvAdapter);
                            rv.setLayoutManager(new LinearLayoutManager(NewRetailMapActivity.this));
                        } else {
                            // An empty result shows a toast, hides the panel and leaves only the
                            // location dot on the map.
                            Toast.makeText(NewRetailMapActivity.this, "没有找到您要的哦1", Toast.LENGTH_SHORT).show();
                            tv_all_account.setVisibility(View.GONE);
                            rv.setVisibility(View.GONE);
                            rl_bottom.setVisibility(View.GONE);
                            aMap.clear();
                            showMeLocation();
                        }
                    } else {
                        tv_all_account.setVisibility(View.GONE);
                        rv.setVisibility(View.GONE);
                        rl_bottom.setVisibility(View.GONE);
                        aMap.clear();
                        showMeLocation();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                // A network error hides the loading image and shows a toast; the markers and list
                // from before stay as they were.
                hintImageView();
                Toast.makeText(NewRetailMapActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                Log.e("TAGresponse", err);
            }
        }, NewRetailMapActivity.this);
    }

    /**
     * Needs aMap and both animations to exist, which onCreate ensures by calling initView and
     * showMeLocation first.
     */
    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_all_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the last response; before any list has loaded, or after one that came back
                // without data, there is nothing to show.
                if (accountListDataBean != null && accountListDataBean.getData() != null && accountListDataBean.getData().size() > 0) {
                    mListAccount.clear();
                    mListAccount.addAll(accountListDataBean.getData());
                    // Replaces the single-row list with every merchant of the last response.
                    rvAdapter.notifyDataSetChanged();
                }
            }
        });
        iv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recenters by applying the location style and zoom level 10 again.
                showMeLocation();
            }
        });
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Each map tap toggles the panel; isshow records which animation ran last.
                if (!isshow) {
                    isshow = true;
                    rl_bottom.startAnimation(bottomHide);
                } else {

                    isshow = false;
                    rl_bottom.startAnimation(bottomShow);
                }
            }
        });
        // fillAfter keeps the panel at its end position, and the views are also set to GONE when
        // the hide animation ends, so they stop taking touches.
        bottomHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rl_bottom.setVisibility(View.GONE);
                rv.setVisibility(View.GONE);
                tv_all_account.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bottomShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Views become visible at the start of the show animation so the slide-in can be
                // seen.
                rl_bottom.setVisibility(View.VISIBLE);
                rv.setVisibility(View.VISIBLE);
                tv_all_account.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * 定位我的地址
     */
    private void showMeLocation() {

        // Gets the AMap lazily on the first call; later calls reuse it, including the ones after
        // aMap.clear.
        if (aMap == null)
            aMap = map.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);

        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类

        myLocationStyle.interval(2000);
        // LOCATE mode locates once and moves the camera to the user; interval is the refresh
        // period in milliseconds.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);//设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        // Every call resets the zoom to level 10, which also undoes any zoom the user applied.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(10));
    }

    private void initView() {
        // Created here, before any adapter can read it, and then reused for the life of the
        // activity.
        mListAccount = new ArrayList<>();
        iv_location = (ImageView) findViewById(R.id.iv_location);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tv_city_name = (TextView) findViewById(R.id.tv_city_name);
        tv_all_account = (TextView) findViewById(R.id.tv_all_account);
        map = (MapView) findViewById(R.id.map);
        rv = (RecyclerView) findViewById(R.id.rv);
        iv_loading = (ImageView) findViewById(R.id.iv_loading);
        rl_bottom = (AutoRelativeLayout) findViewById(R.id.rl_bottom);
        rv_tab = (RecyclerView) findViewById(R.id.rv_tab);
        bottomHide = AnimationUtils.loadAnimation(this, R.anim.trans_bottom_hide);
        // Without fillAfter the panel would jump back to its start position when the animation
        // ends.
        bottomHide.setFillAfter(true);
        bottomShow = AnimationUtils.loadAnimation(this, R.anim.trans_bottom_show);
        bottomShow.setFillAfter(true);
    }


    /**
     * Renders mListAccount as merchant cards, each of which opens the merchant's details when
     * tapped.
     */
    class RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(NewRetailMapActivity.this).inflate(R.layout.account_item_retail, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvAccountName.setText(mListAccount.get(position).getSite_title());
            // An empty score shows no stars, so a reused holder does not keep an earlier row's.
            if (!mListAccount.get(position).getInt_score().equals("")) {
                // Float.valueOf throws NumberFormatException on a non-numeric score string.
                viewHolder.ratingComment.setStar(Float.valueOf(mListAccount.get(position).getInt_score()));

            } else {
                viewHolder.ratingComment.setStar(0);
            }

            viewHolder.tvDistence.setText(mListAccount.get(position).getDistance());
            viewHolder.tvNewContent.setText(mListAccount.get(position).getDes1());
            viewHolder.tvJuanContent.setText(mListAccount.get(position).getDes2());
            // Logo and the two icons load through Glide, with the default account image shown when
            // a load fails.
            Glide.with(NewRetailMapActivity.this).load(mListAccount.get(position).getSite_Logo()).centerCrop().crossFade().error(R.drawable.accountdefault).into(viewHolder.ivAccount);
            Glide.with(NewRetailMapActivity.this).load(mListAccount.get(position).getIcon1()).centerCrop().crossFade().error(R.drawable.accountdefault).into(viewHolder.ivNew);
            Glide.with(NewRetailMapActivity.this).load(mListAccount.get(position).getIcon2()).centerCrop().crossFade().error(R.drawable.accountdefault).into(viewHolder.ivJuan);
            // Hides the price only for the exact string "0.00"; holders are reused, so any other
            // cost makes it visible again.
            if (mListAccount.get(position).getCostPerPerson().equals("0.00")) {
                viewHolder.price.setVisibility(View.GONE);
            } else {
                viewHolder.price.setVisibility(View.VISIBLE);
                viewHolder.price.setText("￥" + mListAccount.get(position).getCostPerPerson() + "/人");

            }
                // The position captured at bind time selects the merchant whose ID goes to
                // TailDetailsActivity as "id".
                viewHolder.rlItemAccount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(NewRetailMapActivity.this, TailDetailsActivity.class)
                                .putExtra("id", mListAccount.get(position).getID()));

                    }
                });



        }

        @Override
        public int getItemCount() {
            return mListAccount.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private AutoRelativeLayout rlItemAccount;
            private ImageView ivAccount;
            private TextView tvAccountName;
            private RatingBar ratingComment;
            private TextView price;
            private ImageView ivNew;
            private TextView tvNewContent;
            private ImageView ivJuan;
            private TextView tvJuanContent;
            private TextView tvDistence;

            public ViewHolder(View itemView) {
                super(itemView);
                // Scales the inflated item through AutoUtils before its child views are looked up.
                AutoUtils.auto(itemView);
                rlItemAccount = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item_account);
                ivAccount = (ImageView) itemView.findViewById(R.id.iv_account);
                tvAccountName = (TextView) itemView.findViewById(R.id.tv_account_name);
                ratingComment = (RatingBar) itemView.findViewById(R.id.rating_comment);
                price = (TextView) itemView.findViewById(R.id.price);
                ivNew = (ImageView) itemView.findViewById(R.id.iv_new);
                tvNewContent = (TextView) itemView.findViewById(R.id.tv_new_content);
                ivJuan = (ImageView) itemView.findViewById(R.id.iv_juan);
                tvJuanContent = (TextView) itemView.findViewById(R.id.tv_juan_content);
                tvDistence = (TextView) itemView.findViewById(R.id.tv_distence);
            }
        }
    }

    /**
     * Channel tabs built from channelDataBean; the adapter is only created once the channel list
     * has loaded, because getItemCount reads channelDataBean.
     */
    class RvChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(NewRetailMapActivity.this).inflate(R.layout.channel_item_retail, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewholder = (ViewHolder) holder;
            // Holders are not recycled, so the red color set only on the checked tab never carries
            // over to another tab's text.
            holder.setIsRecyclable(false);
            // The tag is the position string and is compared with the same position right after,
            // so the check always passes for the checked item.
            viewholder.tvChannelName.setTag(position + "");
            viewholder.tvChannelName.setText(channelDataBean.getData().get(position).getChannel_Name());

            if (channelDataBean.getData().get(position).isCheck()) {
                if (viewholder.tvChannelName.getTag().toString().equals(position + ""))

                    viewholder.tvChannelName.setTextColor(Color.parseColor("#e66363"));

            }
            viewholder.tvChannelName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Scrolls one tab past the tapped one in the direction of travel so the
                    // neighbouring tab comes into view; for example, going from 1 to 3 scrolls to
                    // 4, and tapping the same tab does not scroll.
                    if (oldPosition < position) {
                        rv_tab.scrollToPosition(position + 1);
                    } else if (oldPosition > position) {
                        rv_tab.scrollToPosition(position - 1);
                    }
                    oldPosition = position;
                    Channel_one = channelDataBean.getData().get(position).getID();
                    showImageView();
                    // Reloads the list with the stored coordinates; no new location request is
                    // made.
                    getListData();
                    for (int i = 0; i < channelDataBean.getData().size(); i++) {
                        if (i == position) {
                            channelDataBean.getData().get(i).setCheck(true);
                        } else {
                            channelDataBean.getData().get(i).setCheck(false);
                        }
                    }

                    // Rebinds every tab so the red highlight moves to the tapped one.
                    notifyDataSetChanged();

                }
            });
        }

        @Override
        public int getItemCount() {
            return channelDataBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvChannelName;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                tvChannelName = (TextView) itemView.findViewById(R.id.tv_channel_name);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client exists only if the channel list loaded, hence the null check before
        // stopping and destroying it.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        map.onDestroy();
        // Resets the saved channel so a later open starts at the first tab unless the preference
        // is written again before then.
        SPUtils.setPrefString(this, "accountposition", "0");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // AMap's MapView needs each activity lifecycle call forwarded to it.
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    /**
     * Loads the tip animation afresh on every call and runs it with a linear interpolator so it
     * moves at a steady rate.
     */
    public void showImageView() {
        iv_loading.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        iv_loading.startAnimation(operatingAnim);
    }

    public void hintImageView() {
        // The animation is cleared before hiding the view so it does not keep running on the
        // hidden image.
        iv_loading.clearAnimation();//停止动画
        iv_loading.setVisibility(View.GONE);
    }
}
