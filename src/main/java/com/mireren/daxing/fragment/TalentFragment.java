/*
 * Shows a member list that can be filtered two ways: by top tabs built from an authentication-type
 * request, and by a side list of channels that comes from a channel request or from its cached
 * copy. Each filter change resets paging to page one and calls getConcernList, which replaces the
 * rows. Pulling up, or reaching the last row, calls getMoreConcernList, which appends the next
 * page. EventBus events pick a side channel or reload the tab data. The fields Channel_One,
 * Channel_Two and intPage hold the state that every list request reads.
 */
package com.mireren.daxing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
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
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.AnyEventType;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.ConcernSearchActivity;
import com.mireren.daxing.adapter.ConcernResultAdapter;
import com.mireren.daxing.adapter.TalentTabRvAdapter;
import com.mireren.daxing.moudel.AuthData;
import com.mireren.daxing.moudel.ConcernSearchBean;
import com.mireren.daxing.moudel.TestBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TalentFragment extends Fragment {
    private String TAG="ConcernSearchActivity";    //log打印时候用来区分
    private ImageView iv_seaech,iv_empty,iv_loading;
    /**
     * Highest page currently shown; 1 after any reset, and raised only after a later page arrives
     * with rows.
     */
    private int intPage=1;
    /**
     * Set while a next-page request is pending, so repeated pull-up or last-row triggers send only
     * one request.
     */
    private boolean mLoadingMore;
    private String mUserId; //登录后保存的ID
    private PullToRefreshListView mRecyclerConcernResult; //下拉刷新控件
    private LinearLayoutManager recManager;  //布局方式

    private ConcernResultAdapter mAdapterConcernResult;//搜索结果列表适配器
    private ArrayList<ConcernSearchBean.Data> mListConcernResult;   //列表data类

    /**
     * ID of the selected top tab, sent as "type"; "" until a tab is chosen.
     */
    private String Channel_One="";
    /**
     * ID of the selected side-list channel, sent as "Channel_One"; "0" matches the "all" entry
     * that progressJson2 prepends.
     */
    private String Channel_Two="0";
    /**
     * Passed as the key by both pull listeners; while it is "", requests carry no KeyWord
     * parameter.
     */
    private String keyword="";
    private TabLayout tab_top;
    private AuthData authData;
    private RecyclerView rv_tab;

    private TalentTabRvAdapter talentTabRvAdapter;
    /**
     * Side-list data, shared by progressJson2 (which builds it) and onEventMainThread (which uses
     * event positions as indexes into it).
     */
    private TestBean testBean;
    private TextView tv_empty;

    /**
     * Views are found first because initData's cached-JSON path sets an adapter on rv_tab right
     * away. A failed EventBus registration is only printed, so the view is still returned.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_talent, null, false);
        mUserId = SPUtils.getPrefString(getActivity().getApplicationContext(), "USER_ID", "");
        try {
            EventBus.getDefault().register(this);
        }catch (Exception e){
            e.printStackTrace();

        }
        initViews(rootView);
        initData();
        setAdapters();
        initListeners();
        return rootView;
    }

    /**
     * Any cached channel JSON is drawn at once, then initTabRV refreshes it from the network and
     * the cache.
     */
    private void initData() {
        initTab();  //获得顶部标题页数据
        String talent = SPUtils.getPrefString(getActivity(), "talent","");
        if(!talent.equals("")){
            progressJson2(talent);  //存在缓存的话
        }
        initTabRV();    //实施网络请求
    }

    /**
     * Fetches the side-channel list. The response overwrites the "talent" cache that initData
     * reads on the next start.
     */
    private void initTabRV() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("op", "GetChannelListJson");
        // Only the device country "CN" gives "zh"; any other country, including "TW", gives "en".
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("ClearCache", "1");
        params.put("PlantType", Constants.ISBIG);
        params.put("APPType", "android");
        NetModelImpl netModel=new NetModelImpl();
        netModel.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response)  {
                SPUtils.setPrefString(getActivity(), "talent", response);
                progressJson2(response);
                // The member list is first loaded once the channel request ends, whether it
                // succeeds or fails.
                getConcernList("");
            }

            @Override
            public void onError(String err) {
                getConcernList("");
            }
        },getActivity());

    }

    /**
     * Builds the side list only when the parsed data is non-empty. A malformed response is printed
     * and leaves the current list in place.
     */
    private void progressJson2(String response) {
        //转化成json对象
        Log.e("TAG","response"+response);
        try {
            testBean = new Gson().fromJson(response, TestBean.class);
            if(testBean!=null&&testBean.getData().size()>0){
                TestBean.DataBean dataBean = new TestBean.DataBean();
                dataBean.setChannel_Name(getActivity().getResources().getString(R.string.quanbu));
                dataBean.setID("0");
                dataBean.setBit_Master_Show("1");
                dataBean.setBit_show_Index("1");
                dataBean.setFlag(true);
                // The "all" entry goes in first and starts out selected. Its ID "0" matches the
                // default value of Channel_Two.
                testBean.getData().add(0,dataBean);

                //手动判断Bit_Master_Show是否为0,0的话就在data里面移除这条数据
                Iterator<TestBean.DataBean> iterator = testBean.getData().iterator();
                // The filter runs after the insert, so list positions count the "all" entry. For
                // example, three server channels with one marked "0" end up as all plus two, at
                // positions 0 to 2.
                while(iterator.hasNext()){
                    String bit_master_show = iterator.next().getBit_Master_Show();
                    if(bit_master_show!=null&&bit_master_show.equals("0")){
                        iterator.remove();
                    }
                }

                Iterator<TestBean.DataBean> iterator2 = testBean.getData().iterator();

                talentTabRvAdapter = new TalentTabRvAdapter(testBean.getData(),getActivity());
                rv_tab.setAdapter(talentTabRvAdapter);
                rv_tab.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
            }

        } catch (JsonSyntaxException e1) {
            e1.printStackTrace();

        }
    }


    /**
     * Loads the authentication types for the top tabs. A failed request leaves the tabs as they
     * are.
     */
    private void initTab() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("op", "GetAuthType");
        params.put("lang", ""+(getResources().getConfiguration().locale.getCountry().equals("CN")?"zh":"en"));
        params.put("APPType","android");
        params.put("PlantType",Constants.ISBIG);
        final NetModelImpl netModel=new NetModelImpl();
        netModel.postNetValue(Constants.USER,params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response)  {
                progressJson(response);
            }

            @Override
            public void onError(String err) {

            }
        },getActivity());


    }

    /**
     * Rebuilds the tabs only when the code is "200". The added entry with ID "0" becomes tab 0, so
     * tab positions stay aligned with authData indexes.
     */
    private void progressJson(String response) {
        try {
            authData = new Gson().fromJson(response, AuthData.class);
            if(authData != null && authData.getErrorCode().equals("200")){
                AuthData.DataBean data=new AuthData.DataBean();
                data.setClass_Name("赛福号");
                data.setID("0");
                authData.getData().add(0,data);
                tab_top.removeAllTabs();
                // The listener is attached only after this loop. Selecting the first new tab
                // therefore does not go through it.
                for(int i=0;i<authData.getData().size();i++){
                    tab_top.addTab(tab_top.newTab().setText(authData.getData().get(i).getClass_Name()));
                }
                tab_top.setTabMode(TabLayout.MODE_FIXED);
                // Clearing first keeps a single listener when the response is processed again, for
                // example after initData runs a second time.
                tab_top.clearOnTabSelectedListeners();
                tab_top.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        int position = tab.getPosition();
                        // The position maps into authData, which holds the prepended entry, so tab
                        // 0 sends type "0".
                        Channel_One=authData.getData().get(position).getID();
                        intPage=1;
                        getConcernList("");



                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
            }


        } catch (JsonSyntaxException e) {
            e.printStackTrace();

        }

    }


    private void initViews(View v) {
        iv_seaech = (ImageView) v.findViewById(R.id.iv_seaech);
        iv_empty=(ImageView) v.findViewById(R.id.iv_empty);
        iv_loading=(ImageView) v.findViewById(R.id.iv_loading);
        rv_tab=(RecyclerView) v.findViewById(R.id.rv_tab);
        tab_top=(TabLayout) v.findViewById(R.id.tab_top);
        tv_empty=(TextView) v.findViewById(R.id.tv_empty);
        mRecyclerConcernResult = (PullToRefreshListView) v.findViewById(R.id.recycler_concern_result);  //搜索结果列表
    }




    /**
     * The adapter wraps mListConcernResult directly, so the callbacks only change that list and
     * call notifyDataSetChanged.
     */
    private void setAdapters() {
        mListConcernResult = new ArrayList<ConcernSearchBean.Data>();
        mAdapterConcernResult = new ConcernResultAdapter(getActivity(), mListConcernResult, true);  //搜索结果列表
        mRecyclerConcernResult.setAdapter(mAdapterConcernResult);
    }

    /**
     * Both pull directions and the last-row listener are set up here. The search icon opens
     * ConcernSearchActivity.
     */
    private void initListeners() {
        iv_seaech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(), ConcernSearchActivity.class);
                startActivity(intent);
            }
        });
        recManager = new LinearLayoutManager(getActivity());
        //上拉下拉用这个
        mRecyclerConcernResult.setMode(PullToRefreshBase.Mode.BOTH);
        mRecyclerConcernResult.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {    //下拉刷新
                // A refresh starts over at page one and replaces the rows.
                intPage=1;
                getConcernList(keyword);
            }
            //刷新更多
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling up fetches the page after intPage and appends it.
                getMoreConcernList(keyword);
            }
        });
        //滑到最后一项时加载下一页
        mRecyclerConcernResult.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The page only grows once the next page has arrived, so a failed load or an
                // empty page does not skip a page number.
                getMoreConcernList(keyword);
            }
        });

      

    }

    /**
     * Requests page intPage with 50 rows. When the response arrives, the list is replaced, not
     * appended.
     */
    private void getConcernList(String key) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetMemberList");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        // The parent ID is added only when Constants.ISBIG is "1".
        if (Constants.ISBIG.equals("1")){
            params.put("Member_ID_Parent",SPUtils.getPrefString(getActivity().getApplicationContext(), "PARENT_ID", ""));
        }
        params.put("Member_ID",mUserId);
        params.put("CurrentIndex", ""+intPage);
        params.put("PageSize", "50");
        // The server takes the side-list channel (held in Channel_Two) as "Channel_One" and the
        // top-tab authentication type (held in Channel_One) as "type"; getMoreConcernList sends
        // them the same way.
        params.put("Channel_One", Channel_Two);
        params.put("type", Channel_One);
        // An empty key sends no keyword, so the list is filtered only by the channel and type.
        if(!key.equals(""))
            params.put("KeyWord", key);
        params.put("lang", ""+(getResources().getConfiguration().locale.getCountry().equals("CN")?"zh":"en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils
                .post()
                .params(params)
                .url(Constants.USER)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On a network error the spinner stops and the empty placeholders appear,
                        // but rows already shown stay in the list.
                        mRecyclerConcernResult.onRefreshComplete();
                        hintImageView();
                        iv_empty.setVisibility(View.VISIBLE);
                        tv_empty.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onResponse(String response) {
                        // The list view is shown again here because the event handlers hide it
                        // while the loading image spins.
                        hintImageView();
                        mRecyclerConcernResult.setVisibility(View.VISIBLE);
                        mRecyclerConcernResult.onRefreshComplete();
                        Log.e(TAG, response);
                        try {
                            ConcernSearchBean bean = new Gson().fromJson(response, ConcernSearchBean.class);//转化成json对象
                            // The rows are replaced only when the code is "200" and data is
                            // present. Any other code, or null data, empties the list and shows
                            // the placeholders.
                            if (bean != null && "200".equals(bean.getErrorCode()) && bean.getData() != null) {
                                iv_empty.setVisibility(View.GONE);
                                tv_empty.setVisibility(View.GONE);
                                mListConcernResult.clear();
                                mListConcernResult.addAll(bean.getData());
                                mAdapterConcernResult.notifyDataSetChanged();
                            }else{
                                mListConcernResult.clear();
                                mAdapterConcernResult.notifyDataSetChanged();
                                iv_empty.setVisibility(View.VISIBLE);
                                tv_empty.setVisibility(View.VISIBLE);
                            }
                        } catch (JsonSyntaxException e1) {
                            // A parse failure empties the list but leaves the placeholders in
                            // their current state.
                            mListConcernResult.clear();
                            mAdapterConcernResult.notifyDataSetChanged();
                            e1.printStackTrace();
                        }

                    }

                });

    }

    /**
     * Fetches the page after intPage and appends it. A call made while another is pending returns
     * at once.
     */
    private void getMoreConcernList(String key) {
        if (mLoadingMore) {
            return;
        }
        mLoadingMore = true;
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetMemberList");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID",mUserId);
        // With intPage at 1, this asks for page 2. If page 2 comes back with rows, intPage becomes
        // 2, and the next call asks for page 3.
        params.put("CurrentIndex", ""+(intPage+1));
        params.put("PageSize", "50");
        params.put("Channel_One", Channel_Two);
        params.put("type", Channel_One);
        if(!key.equals(""))
            params.put("KeyWord", key);
        params.put("lang", ""+(getResources().getConfiguration().locale.getCountry().equals("CN")?"zh":"en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils
                .post()
                .params(params)
                .url(Constants.USER)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        mRecyclerConcernResult.onRefreshComplete();
                        // The flag is cleared on both outcomes, so a failure does not block later
                        // attempts.
                        mLoadingMore = false;
                        Log.e(TAG, ""+e.toString());


                    }

                    @Override
                    public void onResponse(String response) {
                        mRecyclerConcernResult.onRefreshComplete();
                        mLoadingMore = false;
                        Log.e(TAG, response);


                        try {
                            ConcernSearchBean bean = new Gson().fromJson(response, ConcernSearchBean.class);//转化成json对象
                            if (bean != null && "200".equals(bean.getErrorCode()) && bean.getData() != null) {
                                // Later pages are only appended. Non-200 codes, empty bodies and
                                // parse errors leave the existing rows as they are.
                                mListConcernResult.addAll(bean.getData());
                                if (!bean.getData().isEmpty()) {
                                    intPage++;
                                }
                                mAdapterConcernResult.notifyDataSetChanged();
                            }
                        } catch (JsonSyntaxException e1) {
                            e1.printStackTrace();
                        }

                    }

                });

    }



    /**接收频道切换等事件
     */
    public void onEventMainThread(AnyEventType event) {
        // A non-null position marks a side-list pick: position is the index into testBean's list,
        // and the message is the channel ID.
        if(event.getPosition()!=null){
            Log.e("TAG","search");
            Channel_Two=event.getmMsg();
            intPage=1;
            String s = event.getPosition();
            // The position must be a decimal string, otherwise Integer.valueOf throws. For
            // example, "2" flags only entry 2 and clears the flag on the others.
            Integer i=Integer.valueOf(s);
            for(int j=0;j<testBean.getData().size();j++){
                if(j==i){
                    testBean.getData().get(j).setFlag(true);
                }else{
                    testBean.getData().get(j).setFlag(false);
                }
            }
            talentTabRvAdapter.notifyDataSetChanged();
            // The list is hidden and the loading image shown until getConcernList's response makes
            // it visible again.
            mRecyclerConcernResult.setVisibility(View.GONE);
            showImageView();

            getConcernList("");
        }else if(event.getmMsg().equals("6")&&event.getMposition()==6&&event.getOpen()==6){
            initData();
        }else if(event.getmMsg().equals("huanxin")||event.getmMsg().equals("jiguang")||event.getmMsg().equals("drawup")){
           //这几个消息不在这里处理

        }else{
            // Any other message is stored as the channel ID. An empty message still overwrites
            // Channel_Two but sends no request.
            Channel_Two=event.getmMsg();
            if(!Channel_Two.equals("")){
                intPage=1;
                mRecyclerConcernResult.setVisibility(View.GONE);
                showImageView();

                getConcernList("");
            }

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**显示刷新控件
     */
    public void showImageView(){
        // Starts the "tip" animation with a linear interpolator, which keeps the spin rate even.
        iv_loading.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        iv_loading.startAnimation(operatingAnim);
    }
    /**隐藏刷新控件
     */
    public void hintImageView(){
        // The animation is cleared before the view is hidden, so it does not keep running in the
        // background.
        iv_loading.clearAnimation();
        iv_loading.setVisibility(View.GONE);
    }

}
