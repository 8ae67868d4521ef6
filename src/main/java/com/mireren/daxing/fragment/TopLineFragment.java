/*
 * Shows the top news screen: a header with search, live, message and chat buttons above a tab
 * strip and a pager whose pages are channels from a menu. On view creation the menu is read from
 * the local file "newshow.out" and rendered by showMenu, after which getTab fetches it from the
 * server and rewrites the cached files and re-renders only when it differs from the "check.out"
 * snapshot. With no cached file, initDatas fetches and renders instead. Both render paths put
 * fixed channels in front (three when Constants.ISBIG is "1", else two) and replace the menu field
 * so its indices match the pager pages. EventBus events and results from the tab-adding screen
 * trigger reloads, page jumps, hint updates and red-dot changes.
 */
package com.mireren.daxing.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireren.daxing.AnyEventType;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.CitySwitchingActivity;
import com.mireren.daxing.activity.NewTabAddActivity;
import com.mireren.daxing.activity.brvah.LiveListActivity;
import com.mireren.daxing.activity.carpool.CarpoolFragment;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.adapter.FragmentPagerItemAdapter;
import com.mireren.daxing.callback.MenuCallBack;
import com.mireren.daxing.huanxin.ui.ConversationListActivity;
import com.mireren.daxing.moudel.Menu;
import com.mireren.daxing.moudel.TestBean;
import com.mireren.daxing.utils.InputUtil;
import com.mireren.daxing.utils.OutputUtil;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.v2.activity.MySearchActivity;
import com.mireren.daxing.widget.FragmentPagerItem;
import com.mireren.daxing.widget.FragmentPagerItems;
import com.mireren.daxing.widget.SmartTabLayout;
import com.mireren.daxing.widget.jcplayer.JCVideoPlayer;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the shared click listener for the search box, live button, empty layout and message
 * icon; the other header buttons get anonymous listeners in initListeners.
 */
public class TopLineFragment extends Fragment implements View.OnClickListener {

    private ViewPager mViewPager;
    private SmartTabLayout mViewPagerTab;
    private FragmentPagerItems mPagesFragment;
    private FragmentPagerItemAdapter mAdapterPager;
    private EditText mImgPlus;
    private ImageView ivLiveBtn;
    private ImageView iv_addtab;
    private View mIvMessage;
    private RelativeLayout rlEmpty;
    /**
     * Static, so it holds the red-dot view of whichever instance last ran initViews and can be
     * reached without a reference to this fragment; onClick hides it and the "jiguang" event shows
     * it.
     */
    public static View ivred;
    private String TAG = "TopLineFragment.class";
    /**
     * Channel list now on the pager, fixed channels included, so entry i describes page i; the
     * page listener reads it to decide whether to stop video, and both render paths replace it.
     */
    private Menu menu = new Menu();
    private ImageView iv_search, iv_red_huanxin, iv_chengxin, iv_citydown;
    private AutoRelativeLayout rl_logo;
    private TextView tv_location, tv_fullname;
    private View rootView;
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver broadcastReceiver;
    private ImageView iv_logo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters declared on the root are not applied
        // against the container.
        rootView = inflater.inflate(R.layout.fragment_top_line, null);
        initViews(rootView);
        // Must follow initViews because both the cached path and the network path write to the
        // pager, tab strip and empty layout that initViews looks up.
        readFormLoacl("newshow.out");
        // Registered after the views exist, because event handlers touch the pager and header
        // views; the old main screen's tab host calls onCreateView again, so only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initListeners();
        return rootView;
    }

    /**
     * Wires every header control; the city-switch listeners exist only when ISBIG is "1", so in
     * the other mode tapping the logo area or arrow does nothing.
     */
    private void initListeners() {
        //输入框点击事件
        mImgPlus.setOnClickListener(this);
        //直播按钮点击事件
        ivLiveBtn.setOnClickListener(this);
        //menusize空布局点击事件
        rlEmpty.setOnClickListener(this);
        //TabLayout旁边的+号
        iv_addtab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 is not checked on return; onActivityResult acts on the result
                // code alone.
                Intent intent = new Intent(getActivity(), NewTabAddActivity.class);
                startActivityForResult(intent, 0);
            }
        });
        //消息按钮点击事件
        mIvMessage.setOnClickListener(this);
        //0为不显示  1为显示logo或全名
        if (Constants.ISBIG.equals("1")) {
            //城市切换的点击事件
            rl_logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores "rgcheck" as "1" before opening city switching; the down arrow below
                    // repeats the same two steps.
                    SPUtils.setPrefString(getActivity(), "rgcheck", "1");
                    Intent intent = new Intent(getActivity(), CitySwitchingActivity.class);
                    startActivity(intent);
                }

            });
            iv_citydown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPUtils.setPrefString(getActivity(), "rgcheck", "1");
                    Intent intent = new Intent(getActivity(), CitySwitchingActivity.class);
                    startActivity(intent);
                }
            });
        }
        //  搜索的点击事件
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MySearchActivity.class);
                startActivity(intent);
            }
        });
        //会话列表的点击事件
        iv_chengxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the chat red dot that the "huanxin" event turns on, before the
                // conversation list opens.
                iv_red_huanxin.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), ConversationListActivity.class));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is also Activity.RESULT_CANCELED, so leaving the tab screen with back
        // reloads the cached menu as well.
        if (resultCode == 0) {
            readFormLoacl("newshow.out");
        } else if (resultCode == 1) {
            // position counts server channels only, so the fixed channels in front are skipped:
            // with ISBIG "1" (recommend, home, latest) position 0 becomes page 3, otherwise (home,
            // latest) it becomes page 2. The reload runs first so that, on the cached path,
            // showMenu has rebuilt the pages before the jump.
            int position = data.getIntExtra("position", 0);
            readFormLoacl("newshow.out");
            if (Constants.ISBIG.equals("1")) {
                mViewPager.setCurrentItem(position + 3);
            } else {
                mViewPager.setCurrentItem(position + 2);
            }
        }
    }

    @NonNull
    private TestBean getTestBean2(List<Menu.DataBean> data) {
        TestBean testBean = new TestBean();
        List<TestBean.DataBean> data1 = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            TestBean.DataBean dataBean = new TestBean.DataBean();
            List<Menu.DataBean.ChannelTwoBean> channelTwo = data.get(i).getChannelTwo();
            List<TestBean.DataBean.ChannelTwoBean> channelTwoBeanList = new ArrayList<>();
            // Sub-channels are copied only when there are more than one: a channel with one
            // sub-channel is stored with an empty list, while one with three keeps all three.
            if (channelTwo.size() > 1) {
                for (int j = 0; j < channelTwo.size(); j++) {
                    TestBean.DataBean.ChannelTwoBean channelTwoBean = new TestBean.DataBean.ChannelTwoBean();
                    channelTwoBean.setChannel_Name(channelTwo.get(j).getChannel_Name());
                    channelTwoBean.setID(channelTwo.get(j).getID());
                    channelTwoBeanList.add(channelTwoBean);
                }
            }
            dataBean.setChannelTwo(channelTwoBeanList);
            dataBean.setID(data.get(i).getID());
            dataBean.setType(data.get(i).getType());
            dataBean.setChannel_Name(data.get(i).getChannel_Name());
            dataBean.setBit_show_Index(data.get(i).getBit_show_Index());
            dataBean.setInt_list_style(data.get(i).getInt_list_style());
            dataBean.setBit_Master_Show(data.get(i).getBit_Master_Show());
            dataBean.setBit_pub_user(data.get(i).getBit_pub_user());
            data1.add(dataBean);
        }
        testBean.setData(data1);
        return testBean;
    }

    /**
     * The success flag returned by the write is dropped here; writeIntoLocal2 is the variant that
     * checks it.
     */
    private void writeIntoLocal(TestBean menu, String filename) {
        OutputUtil<TestBean> outputUtil = new OutputUtil<>();
        outputUtil.writeObjectIntoLocal(getActivity(), filename, menu);
    }

    /**
     * The parameter holds a file name. A null read sends control to initDatas, which fetches and
     * renders later; otherwise the cached menu is shown at once and getTab then asks the server
     * whether it changed.
     */
    private void readFormLoacl(String state) {
        InputUtil<TestBean> inputUtil = new InputUtil<>();
        TestBean test = inputUtil.readObjectFromLocal(getActivity(), state);
        if (test == null) {
            initDatas();
        } else {
            showMenu(test);
            getTab();
        }
    }

    /**
     * Rebuilds the pager from a cached TestBean: converts its entries to Menu entries, prepends
     * the fixed channels, drops hidden ones, then creates fresh pages. Bit_Master_Show and
     * Bit_pub_user are not carried into the Menu entries.
     */
    private void showMenu(TestBean test) {
        // Hides the retry layout, since a menu is about to fill the pager.
        rlEmpty.setVisibility(View.GONE);
        Menu menu2 = new Menu();
        List<Menu.DataBean> data1 = new ArrayList<>();

        for (int j = 0; j < test.getData().size(); j++) {
            Menu.DataBean dataBean = new Menu.DataBean();
            List<TestBean.DataBean.ChannelTwoBean> channelTwo = test.getData().get(j).getChannelTwo();
            List<Menu.DataBean.ChannelTwoBean> channelTwoBeanList = new ArrayList<>();
            // Same more-than-one rule as getTestBean2, so a single sub-channel again ends up as an
            // empty list.
            if (channelTwo.size() > 1) {
                for (int k = 0; k < channelTwo.size(); k++) {
                    Menu.DataBean.ChannelTwoBean channelTwoBean = new Menu.DataBean.ChannelTwoBean();
                    channelTwoBean.setChannel_Name(channelTwo.get(k).getChannel_Name());
                    channelTwoBean.setID(channelTwo.get(k).getID());
                    channelTwoBeanList.add(channelTwoBean);
                }
            }
            dataBean.setChannelTwo(channelTwoBeanList);
            dataBean.setID(test.getData().get(j).getID());
            dataBean.setType(test.getData().get(j).getType());
            dataBean.setChannel_Name(test.getData().get(j).getChannel_Name());
            dataBean.setBit_show_Index(test.getData().get(j).getBit_show_Index());
            dataBean.setInt_list_style(test.getData().get(j).getInt_list_style());
            data1.add(dataBean);
        }
        menu2.setData(data1);
        //添加推荐、首页频道
        if (Constants.ISBIG.equals("1")) {
            Menu.DataBean dataBean = new Menu.DataBean();
            dataBean.setID("0");
            dataBean.setType("-1");
            dataBean.setInt_list_style("0");
            dataBean.setBit_show_Index("1");
            dataBean.setChannel_Name(getString(R.string.tuijian));
            menu2.getData().add(0, dataBean);
            Menu.DataBean dataBean2 = new Menu.DataBean();
            dataBean2.setID("0");
            dataBean2.setType("100");
            dataBean2.setInt_list_style("0");
            dataBean2.setBit_show_Index("1");
            dataBean2.setChannel_Name(getString(R.string.shouye));
            menu2.getData().add(1, dataBean2);
            //添加最新频道
            Menu.DataBean dataBean3 = new Menu.DataBean();
            dataBean3.setID("");
            dataBean3.setType("200");
            dataBean3.setInt_list_style("0");
            dataBean3.setBit_show_Index("1");
            dataBean3.setChannel_Name(getString(R.string.zuixin));
            menu2.getData().add(2, dataBean3);
        } else {
            Menu.DataBean dataBean2 = new Menu.DataBean();
            dataBean2.setID("0");
            dataBean2.setType("100");
            dataBean2.setInt_list_style("0");
            dataBean2.setBit_show_Index("1");
            dataBean2.setChannel_Name(getString(R.string.shouye));
            menu2.getData().add(0, dataBean2);
            //添加最新频道
            Menu.DataBean dataBean3 = new Menu.DataBean();
            dataBean3.setID("");
            dataBean3.setType("200");
            dataBean3.setInt_list_style("0");
            dataBean3.setBit_show_Index("1");
            dataBean3.setChannel_Name(getString(R.string.zuixin));
            menu2.getData().add(1, dataBean3);
        }
        try {
            //去除显示为0和为空的频道
            for (int i = 0; i < menu2.getData().size(); i++) {
                if (menu2.getData().get(i).getChannel_Name().equals("") || menu2.getData().get(i).getBit_show_Index().equals("0")) {
                    menu2.getData().remove(i);
                    i--;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set before setCurrentItem below, which can fire onPageSelected, so the listener reads
        // the list that matches the new pages.
        menu = menu2;
        //总的pagerAdapter添加Fragment
        mPagesFragment = new FragmentPagerItems(getActivity());
        for (int i = 0; i < menu.getData().size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("id", menu.getData().get(i).getID());
            // A null type leaves the "type" key out of the bundle; an empty type is sent as "0".
            if (menu.getData().get(i).getType() != null) {
                bundle.putString("type", menu.getData().get(i).getType().equals("") ? "0" : menu.getData().get(i).getType());
            }
            bundle.putString("intListStyle", menu.getData().get(i).getInt_list_style());
            bundle.putParcelableArrayList("two", (ArrayList) menu.getData().get(i).getChannelTwo());
            // List style "11" selects CarpoolFragment; every other style uses XFragment.
            if (menu.getData().get(i).getInt_list_style().equals("11")) {
                //拼车频道
                mPagesFragment.add(FragmentPagerItem.of(menu.getData().get(i).getChannel_Name(), CarpoolFragment.class, bundle));
            } else {
                mPagesFragment.add(FragmentPagerItem.of(menu.getData().get(i).getChannel_Name(), XFragment.class, bundle));
            }
        }
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        mAdapterPager = new FragmentPagerItemAdapter(getChildFragmentManager(), mPagesFragment);
        mViewPager.setOnPageChangeListener(mPageChangeListener);

        mViewPager.setAdapter(mAdapterPager);
        mViewPagerTab.setViewPager(mViewPager);
        if (Constants.ISBIG.equals("1")) {
            // With ISBIG "1" page 1 is the home channel, as long as filtering removed nothing
            // before it.
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * Shared by both render paths; only onPageSelected has a body.
     */
    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            //总的viewpager，点击某一项时，把视频关掉
            try {
                // Pages with list style "2" keep playing; selecting any other page releases every
                // video player. Exceptions from the lookup are swallowed so a page change never
                // fails here.
                if (!menu.getData().get(position).getInt_list_style().equals("2")) {
                    JCVideoPlayer.releaseAllVideos();
                }
            } catch (Exception e) {

            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    };

    /**
     * Refreshes the menu after the cached one is already on screen; the pager is rebuilt only when
     * the filtered server list differs from the "check.out" snapshot, which avoids resetting the
     * user's page on every start.
     */
    private void getTab() {
        OkHttpUtils.post()
                .addParams("OP", "GetChannelListJson")
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("lang", "" + ((getResources().getConfiguration().locale.getCountry().equals("CN")) ? "zh" : "en"))
                .addParams("ClearCache", "1")
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)// 0为不显示  1为显示logo或全名
                .url(Constants.LIVEZX)
                .build()
                .execute(new MenuCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.i(TAG, "onError: " + "错误菜单" + e);
                    }

                    @Override
                    public void onResponse(final Menu response) {

                        try {
                            // Drops unnamed entries and those with show index "0", stepping i back
                            // after each removal as in showMenu.
                            if (response.getData().size() > 0) {
                                for (int i = 0; i < response.getData().size(); i++) {
                                    if (response.getData().get(i).getChannel_Name().equals("") || response.getData().get(i).getBit_show_Index().equals("0")) {
                                        response.getData().remove(i);
                                        i--;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (response != null) {
                            //对菜单信息进行序列化，存储到本地
                            try {
                                // A missing snapshot is first created from this response, so the
                                // comparison below starts from server data instead of treating
                                // every first run as a change.
                                TestBean testBean = new InputUtil<TestBean>().readObjectFromLocal(getActivity(), "check.out");
                                if (testBean == null) {
                                    TestBean testBean2 = getTestBean2(response.getData());
                                    writeIntoLocal(testBean2, "check.out");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //对菜单信息进行序列化，存储到本地
                            try {
                                InputUtil<TestBean> inputUtil = new InputUtil<>();
                                TestBean test = inputUtil.readObjectFromLocal(getActivity(), "check.out");
                                // A missing snapshot or an empty list on either side falls through
                                // to a full rewrite and re-render.
                                if (test != null && response.getData().size() > 0 && test.getData().size() > 0) {
                                    // Equal sizes are compared entry by entry; different sizes
                                    // always rewrite, for example 5 server channels against 6
                                    // cached ones.
                                    if (response.getData().size() == test.getData().size()) {
                                        for (int i = 0; i < response.getData().size(); i++) {
                                            // All seven fields must match for the loop to move on;
                                            // a null field on the response side throws and is
                                            // caught below with no re-render.
                                            if (response.getData().get(i).getChannel_Name().equals(test.getData().get(i).getChannel_Name()) &&
                                                    response.getData().get(i).getBit_show_Index().equals(test.getData().get(i).getBit_show_Index()) &&
                                                    response.getData().get(i).getType().equals(test.getData().get(i).getType()) &&
                                                    response.getData().get(i).getBit_Master_Show().equals(test.getData().get(i).getBit_Master_Show()) &&
                                                    response.getData().get(i).getBit_pub_user().equals(test.getData().get(i).getBit_pub_user()) &&
                                                    response.getData().get(i).getID().equals(test.getData().get(i).getID())
                                                    && response.getData().get(i).getInt_list_style().equals(test.getData().get(i).getInt_list_style())) {
                                                continue;
                                            } else {
                                                // At the first mismatch the menu goes to all three
                                                // files, "state" is set to "1" and the pager is
                                                // rebuilt, then the loop stops so this happens once
                                                // per response.
                                                final TestBean testBean2 = getTestBean2(response.getData());
                                                writeIntoLocal(testBean2, "one.out");
                                                writeIntoLocal(testBean2, "newshow.out");
                                                writeIntoLocal(testBean2, "check.out");
                                                SPUtils.setPrefString(getContext().getApplicationContext(), "state", "1");
                                                showMenu(testBean2);
                                                break;
                                            }
                                        }

                                    } else {
                                        final TestBean testBean2 = getTestBean2(response.getData());
                                        writeIntoLocal(testBean2, "one.out");
                                        writeIntoLocal(testBean2, "newshow.out");
                                        writeIntoLocal(testBean2, "check.out");
                                        SPUtils.setPrefString(getContext().getApplicationContext(), "state", "1");
                                        showMenu(testBean2);
                                    }

                                } else {
                                    // Same rewrite as a mismatch, taken when the snapshot is
                                    // missing or either list is empty.
                                    final TestBean testBean2 = getTestBean2(response.getData());
                                    writeIntoLocal(testBean2, "one.out");
                                    writeIntoLocal(testBean2, "newshow.out");
                                    writeIntoLocal(testBean2, "check.out");
                                    SPUtils.setPrefString(getContext().getApplicationContext(), "state", "1");
                                    showMenu(testBean2);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the menu when no cached "newshow.out" exists, and again when the empty layout is
     * tapped; unlike getTab it always re-renders on a non-null response.
     */
    private void initDatas() {
        OkHttpUtils.post()
                .addParams("OP", "GetChannelListJson")
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("lang", "" + ((getResources().getConfiguration().locale.getCountry().equals("CN")) ? "zh" : "en"))
                .addParams("ClearCache", "1")
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)// 0为不显示  1为显示logo或全名
                .url(Constants.LIVEZX)
                .build()
                .execute(new MenuCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.i(TAG, "onError: " + "错误菜单" + e);
                    }

                    @Override
                    public void onResponse(final Menu response) {
                        if (response != null) {
                            Log.e("TAG", "response" + response.getData());
                            //对菜单信息进行序列化，存储到本地
                            try {
                                // Drops unnamed entries and those with show index "0"; a null
                                // field throws, the catch prints it and the remaining entries are
                                // kept.
                                for (int i = 0; i < response.getData().size(); i++) {
                                    if (response.getData().get(i).getChannel_Name().equals("") || response.getData().get(i).getBit_show_Index().equals("0")) {
                                        response.getData().remove(i);
                                        i--;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // one.out and check.out always get the fresh menu; newshow.out is
                            // written only until one write to it has succeeded, which
                            // writeIntoLocal2 records in "menulocal".
                            TestBean testBean2 = getTestBean2(response.getData());
                            writeIntoLocal(testBean2, "one.out");
                            writeIntoLocal(testBean2, "check.out");
                            if (!SPUtils.getPrefString(getActivity(), "menulocal", "").equals("1")) {
                                writeIntoLocal2(testBean2, "newshow.out");
                            }
                            SPUtils.setPrefString(getActivity().getApplicationContext(), "state", "1");
                            rlEmpty.setVisibility(View.GONE);
                            //添加推荐、首页频道
                            if (Constants.ISBIG.equals("1")) {
                                Menu.DataBean dataBean = new Menu.DataBean();
                                dataBean.setID("0");
                                dataBean.setType("-1");
                                dataBean.setInt_list_style("0");
                                dataBean.setBit_show_Index("1");
                                dataBean.setChannel_Name(getString(R.string.tuijian));
                                response.getData().add(0, dataBean);
                                Menu.DataBean dataBean2 = new Menu.DataBean();
                                dataBean2.setID("0");
                                dataBean2.setType("100");
                                dataBean2.setInt_list_style("0");
                                dataBean2.setBit_show_Index("1");
                                dataBean2.setChannel_Name(getString(R.string.shouye));
                                response.getData().add(1, dataBean2);
                                //添加最新频道
                                Menu.DataBean dataBean3 = new Menu.DataBean();
                                dataBean3.setID("");
                                dataBean3.setType("200");
                                dataBean3.setInt_list_style("0");
                                dataBean3.setBit_show_Index("1");
                                dataBean3.setChannel_Name(getString(R.string.zuixin));
                                response.getData().add(2, dataBean3);

                            } else {
                                Menu.DataBean dataBean2 = new Menu.DataBean();
                                dataBean2.setID("0");
                                dataBean2.setType("100");
                                dataBean2.setInt_list_style("0");
                                dataBean2.setBit_show_Index("1");
                                dataBean2.setChannel_Name(getString(R.string.shouye));
                                response.getData().add(0, dataBean2);

                                //添加最新频道
                                Menu.DataBean dataBean3 = new Menu.DataBean();
                                dataBean3.setID("");
                                dataBean3.setType("200");
                                dataBean3.setInt_list_style("0");
                                dataBean3.setBit_show_Index("1");
                                dataBean3.setChannel_Name(getString(R.string.zuixin));
                                response.getData().add(1, dataBean3);
                            }
                            // The menu is assigned here, and the page listener below reads it.
                            menu = response;

                            // Same page building as showMenu: list style "11" gets
                            // CarpoolFragment, an empty type is sent as "0" and a null type is
                            // left out.
                            mPagesFragment = new FragmentPagerItems(getActivity());
                            for (int i = 0; i < menu.getData().size(); i++) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", menu.getData().get(i).getID());
                                if (menu.getData().get(i).getType() != null) {
                                    bundle.putString("type", menu.getData().get(i).getType().equals("") ? "0" : menu.getData().get(i).getType());
                                }
                                bundle.putString("intListStyle", menu.getData().get(i).getInt_list_style());
                                bundle.putParcelableArrayList("two", (ArrayList) menu.getData().get(i).getChannelTwo());
                                if (menu.getData().get(i).getInt_list_style().equals("11")) {
                                    mPagesFragment.add(FragmentPagerItem.of(menu.getData().get(i).getChannel_Name(), CarpoolFragment.class, bundle));
                                } else {
                                    mPagesFragment.add(FragmentPagerItem.of(menu.getData().get(i).getChannel_Name(), XFragment.class, bundle));
                                }
                            }
                            mAdapterPager = new FragmentPagerItemAdapter(getChildFragmentManager(), mPagesFragment);
                            mViewPager.setOnPageChangeListener(mPageChangeListener);
                            mViewPager.setAdapter(mAdapterPager);
                            mViewPagerTab.setViewPager(mViewPager);
                            // With ISBIG "1" page 1 is the home channel, matching showMenu.
                            if (Constants.ISBIG.equals("1")) {
                                mViewPager.setCurrentItem(1);
                            }
                        }
                    }
                });
    }

    /**
     * Records "menulocal" as "1" only when the write reports success, so a failed write lets
     * initDatas try newshow.out again next time.
     */
    private void writeIntoLocal2(TestBean testBean2, String filename) {
        OutputUtil<TestBean> outputUtil = new OutputUtil<>();
        boolean b1 = outputUtil.writeObjectIntoLocal(getActivity(), filename, testBean2);
        if (b1) {
            SPUtils.setPrefString(getActivity(), "menulocal", "1");
        }
    }


    /**
     * Looks up every header and pager view, then fills the search hint and the logo or full name
     * from stored preferences.
     */
    private void initViews(View v) {
        ViewGroup tab = (ViewGroup) v.findViewById(R.id.tab);
        // Adds the tab_for_index layout into the R.id.tab container before the lookups below run.
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.tab_for_index, tab, false));
        mViewPager = (ViewPager) v.findViewById(R.id.viewpager);
        mViewPagerTab = (SmartTabLayout) v.findViewById(R.id.viewpagertab);
        mViewPagerTab.setDividerColors(getResources().getColor(R.color.transparent));
        mImgPlus = (EditText) v.findViewById(R.id.iv_plus);
        ivLiveBtn = (ImageView) v.findViewById(R.id.iv_live_btn_top);
        iv_addtab = (ImageView) v.findViewById(R.id.iv_addtab);
        rlEmpty = (RelativeLayout) v.findViewById(R.id.rl_empty);
        ivred = v.findViewById(R.id.iv_red);
        mIvMessage = v.findViewById(R.id.iv_sys_message);
        rl_logo = (AutoRelativeLayout) v.findViewById(R.id.rl_logo);
        iv_logo = (ImageView) v.findViewById(R.id.iv_logo);
        iv_search = (ImageView) v.findViewById(R.id.iv_search);
        iv_chengxin = (ImageView) v.findViewById(R.id.iv_chengxin);
        iv_red_huanxin = (ImageView) v.findViewById(R.id.iv_red_huanxin);
        iv_citydown = (ImageView) v.findViewById(R.id.iv_citydown);
        tv_location = (TextView) v.findViewById(R.id.tv_location);
        tv_fullname = (TextView) v.findViewById(R.id.tv_fullname);

        // An empty "hot" preference keeps the hint defined in the layout.
        String hot = SPUtils.getPrefString(getActivity(), "hot", "");
        if (!hot.equals("")) {
            mImgPlus.setHint(hot);
        }

        if (Constants.ISBIG.equals("1")) {
            SPUtils.getPrefString(getActivity().getApplicationContext(), "cityname", "");
            String logoimg = SPUtils.getPrefString(getActivity().getApplicationContext(), "logoimg", "");
            String fullname = SPUtils.getPrefString(getActivity().getApplicationContext(), "fullname", "");

            // An empty "logoimg" shows the stored full name as text; otherwise Glide loads the
            // image into iv_logo and the text is hidden.
            if (logoimg.equals("")) {
                tv_fullname.setVisibility(View.VISIBLE);
                iv_logo.setVisibility(View.GONE);
                tv_fullname.setText(fullname);

            } else {
                Glide.with(getActivity().getApplicationContext())
                        .load(logoimg)
                        .into(iv_logo);
                tv_fullname.setVisibility(View.GONE);
                iv_logo.setVisibility(View.VISIBLE);
            }
        } else {
            // Without logo mode the full name and the city arrow are hidden; initListeners gives
            // them no city-switch listeners in this mode either.
            tv_fullname.setVisibility(View.GONE);
            iv_citydown.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_empty:
                Log.d("重新请求", "");
                initDatas();
                break;
            case R.id.iv_live_btn_top:
                Log.d("直播跳转", "");
                // An empty "USER_ID" preference counts as logged out and opens login instead of
                // the live list.
                if (!SPUtils.getPrefString(getActivity(), "USER_ID", "").equals("")) {
                    Log.d("跳转", "--->直播");
                    startActivity(new Intent(getActivity(), LiveListActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                    startActivity(intent);
                }

                break;
            // The input box works as a button: tapping it opens the search screen.
            case R.id.iv_plus:
                startActivity(new Intent(getActivity(), MySearchActivity.class));
                break;
            case R.id.iv_sys_message:
                // Hides the message red dot, then posts an AnyEventType to EventBus, which this
                // fragment also receives in onEventMainThread.
                ivred.setVisibility(View.GONE);
                EventBus.getDefault().post(new AnyEventType(1, ""));
                break;
        }
    }

    /**
     * greenrobot EventBus delivers events to onEventMainThread on the main thread, so the view
     * changes here need no thread handoff. The message string picks the action: "jiguang" or
     * "huanxin" with the red flag set shows a dot, "" or "6" moves or reloads the pager, and "hot"
     * refreshes the hint.
     */
    public void onEventMainThread(AnyEventType event) {
        String s = event.getmMsg();
        Log.e("TAGresponse", "" + event.isRed());
        if (event.isRed() && event.getmMsg().equals("jiguang")) {

            ivred.setVisibility(View.VISIBLE);
        } else if (event.getmMsg().equals("huanxin") && event.isRed()) {
            iv_red_huanxin.setVisibility(View.VISIBLE);
        }
        // An empty message with open 0 jumps to a server channel using the same offsets as
        // onActivityResult: mposition 2 lands on page 5 with ISBIG "1" and on page 4 otherwise.
        if (s.equals("") && event.getOpen() == 0) {
            int mposition = event.getMposition();
            if (Constants.ISBIG.equals("1")) {
                mViewPager.setCurrentItem(mposition + 3);
            } else {
                mViewPager.setCurrentItem(mposition + 2);
            }
        } else if (event.getmMsg().equals("6") && event.getMposition() == 6 && event.getOpen() == 6) {
            // Only message "6" with position 6 and open 6 reloads the cached menu and repeats the
            // logo-or-name logic of initViews.
            readFormLoacl("newshow.out");
            if (Constants.ISBIG.equals("1")) {
                SPUtils.getPrefString(getActivity().getApplicationContext(), "cityname", "");
                String logoimg = SPUtils.getPrefString(getActivity().getApplicationContext(), "logoimg", "");
                String fullname = SPUtils.getPrefString(getActivity().getApplicationContext(), "fullname", "");
                if (logoimg.equals("")) {
                    tv_fullname.setVisibility(View.VISIBLE);
                    iv_logo.setVisibility(View.GONE);
                    tv_fullname.setText(fullname);

                } else {
                    Glide.with(getActivity().getApplicationContext())
                            .load(logoimg)
                            .into(iv_logo);
                    tv_fullname.setVisibility(View.GONE);
                    iv_logo.setVisibility(View.VISIBLE);
                }
            } else {
                tv_fullname.setVisibility(View.GONE);
                iv_citydown.setVisibility(View.GONE);
            }
        }
        // Message "1" does nothing here; "hot" re-reads the stored hint and keeps the current one
        // when it is empty.
        if (s.equals("1")) {

        } else if (s.equals("hot")) {
            String hot = SPUtils.getPrefString(getActivity(), "hot", "");
            if (!hot.equals("")) {
                mImgPlus.setHint(hot);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the guarded register in onCreateView, so the subscription lasts until the
        // fragment itself is destroyed rather than its view.
        EventBus.getDefault().unregister(this);
    }
}
