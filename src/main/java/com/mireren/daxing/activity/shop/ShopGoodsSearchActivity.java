/*
 * Searches shop goods by keyword and shows the results in a paged grid, with recent searches
 * offered as tappable tags. A search can start from the keyboard's search key, from a history tag
 * or from a pull on the scroll view. Each of these sets keyword and CurrentIndex and then calls
 * initData, which posts a GetProducts request. The reply is dropped if keyword or CurrentIndex
 * changed while it was in flight; otherwise it replaces or extends Goodsdata, the list that
 * GoodsGridViewAdapter reads. Search history is kept in preferences as one '-'-joined string,
 * newest first, and is read only when the screen is created.
 */
package com.mireren.daxing.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.adapter.shop.Tag2Adapter;
import com.mireren.daxing.moudel.HisShopGoodsBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.widget.NoScrollGridView;
import com.mireren.daxing.widget.flowlayout.FlowTagLayout;
import com.mireren.daxing.widget.flowlayout.OnTagClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 商品搜索页面
 */
public class ShopGoodsSearchActivity extends Activity {
    private View viewZtl;
    private AutoRelativeLayout relativeTitleTrans;
    private ImageView imgBackTrans;
    private EditText etSearch;
    private ImageView ivClean;
    private PullToRefreshScrollView scrollShop;
    private NoScrollGridView gridGoods;
    private AutoRelativeLayout rlSearch;
    private TextView tvTopic;
    private FlowTagLayout flowLayout;
    /**
     * History keywords shown as tags; a tag's position indexes straight into this list.
     */
    private List<String> list;
    private String versionName="";
    private ImageView imgDialog1;
    /**
     * Number of items asked for per request, sent as the PageSize parameter.
     */
    private int PageSize=40;
    /**
     * 1-based page number: reset to 1 for a new search or a pull-down, raised by a pull-up, and
     * stepped back when a later page fails.
     */
    private int CurrentIndex=1;
    /**
     * Current search text, sent with each request and compared in the callbacks to detect stale
     * replies; empty until the first search.
     */
    private String keyword="";
    private HisShopGoodsBean hisShopGoodsBean;
    /**
     * Backing list shared with the grid adapter: page 1 replaces its contents and later pages
     * append to it.
     */
    private List<HisShopGoodsBean.DataBean> Goodsdata=new ArrayList<>();
    private GoodsGridViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_shop_goods_search);


        initView();
        initTABdATA();
        initListener();
    }

    /**
     * Builds the tag list from stored history: the string is split on '-', the first 20 pieces are
     * kept and duplicates are removed. Example: a stored "b-a-b" gives ["b","a","b"] and then
     * ["b","a"]. A keyword that itself contains '-' comes back as several tags. The tags are built
     * once, so searches made on this screen do not appear until it is created again.
     */
    private void initTABdATA() {
        String goodsSearchHistory=SPUtils.getPrefString(this,"goodsSearchHistory","胖虎铁板烧");
        String [] history=goodsSearchHistory.split("-");
        list=new ArrayList<>();
        if (history.length>0){
            for (int i=0;i<history.length;i++){
                if (i<20){
                    list.add(history[i]);
                }
            }
            list=ShopGoodsSearchActivity.removeDuplicate(list);
            Tag2Adapter mtagAdapter = new Tag2Adapter<>(this);
            flowLayout.setTagCheckedMode(0);
            flowLayout.setAdapter(mtagAdapter);
            mtagAdapter.onlyAddAll(list);
            // Tapping a tag searches for its text from page 1 with the spinner shown; it does not
            // write to the history.
            flowLayout.setOnTagClickListener(new OnTagClickListener() {
                @Override
                public void onItemClick(FlowTagLayout parent, View view, int position) {
                    keyword=list.get(position);
                    CurrentIndex=1;
                    showImageView();
                    initData();

                }
            });
        }
    }

    /**
     * Keeps the first occurrence of each string in its original order through a LinkedHashSet,
     * then clears the passed list and refills it in place, so the caller's list is modified and
     * the same list is returned.
     */
    public static List<String> removeDuplicate(List<String> list) {
        Set<String> set = new LinkedHashSet<>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    /**
     * Catalog and menu filters are sent as fixed values, so keyword is the only filter; page size
     * and page index are sent as decimal strings.
     */
    private void initData() {
    // OP:GetProducts 获取商品列表
    NetModelImpl netModel=new NetModelImpl();
        Map<String,String> params=new HashMap<>();
        params.put("OP","GetProducts");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Catalog_one","0");
        params.put("Catalog_two","0");
        params.put("Menu_one","");
        params.put("Menu_two","");
        params.put("keyword",keyword);
        params.put("APPType","android");
        params.put("PlantType","0");
        params.put("version",versionName);
        params.put("PageSize",PageSize+"");
        params.put("CurrentIndex",CurrentIndex+"");
        // Snapshot of the page and keyword this request is for, which the callbacks compare
        // against the fields to tell whether a newer request has replaced it.
        final int requestIndex=CurrentIndex;
        final String requestKeyword=keyword;
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // The pull-to-refresh state is always reset; the loading spinner is reset only once
                // the reply is known not to be stale, before parsing, so it clears even when the
                // response is rejected or fails to parse.
                scrollShop.onRefreshComplete();
                // Example: the user searches "a" and pulls up before the reply arrives, so
                // CurrentIndex is 2 while requestIndex is 1, and the reply is ignored.
                if (requestIndex!=CurrentIndex || !requestKeyword.equals(keyword)){
                    return;
                }
                hintImageView();
                Log.e("TAGresponse", "response" + response);
                try {
                    hisShopGoodsBean=new Gson().fromJson(response,HisShopGoodsBean.class);
                    if (hisShopGoodsBean!=null){
                        // Only an errorCode of "200" is treated as success; any other code leaves
                        // the grid unchanged.
                        if (hisShopGoodsBean.getErrorCode().equals("200")){
                            // An empty data list leaves the grid and rlSearch unchanged, so
                            // earlier results stay on screen.
                            if (hisShopGoodsBean.getData().size()>0){
                                rlSearch.setVisibility(View.GONE);
                                // Page 1 replaces the list and installs a new adapter. Later pages
                                // append to the list and refresh the existing adapter. If no
                                // adapter has been installed yet, a later page installs one too.
                                if (CurrentIndex==1 || adapter==null){
                                    Goodsdata.clear();
                                    Goodsdata.addAll(hisShopGoodsBean.getData());
                                    adapter=new GoodsGridViewAdapter();
                                    gridGoods.setAdapter(adapter);
                                }else {
                                    Goodsdata.addAll(hisShopGoodsBean.getData());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                scrollShop.onRefreshComplete();
                Log.e("TAGresponse", ""+err);
                // Errors for a stale request are ignored so that they do not touch the spinner or
                // the page index.
                if (requestIndex!=CurrentIndex || !requestKeyword.equals(keyword)){
                    return;
                }
                hintImageView();
                // Stepping back makes the next pull-up ask for the same page again: if page 3
                // fails, the index returns to 2 and the next pull-up requests 3. Page 1 stays at
                // 1.
                if (CurrentIndex>1){
                    CurrentIndex--;
                }
            }
        },this);

    }


    /**
     * Shows the loading image and spins it with R.anim.tip at a constant speed; hintImageView
     * undoes this when a reply for the current request arrives.
     */
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog1.startAnimation(operatingAnim);

    }

    /**
     * The animation is cleared before the view is hidden, so the image does not keep animating
     * while it is gone.
     */
    public void hintImageView() {
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);

    }

    private void initListener() {
        imgBackTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyword is saved to the front of the history and then page 1 is loaded; an
                // empty keyword is searched and saved as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //点击键盘上的搜索键时会触发这里
                    Log.e("TAG", "");
                    keyword=etSearch.getText().toString();
                    String goodsSearchHistory=SPUtils.getPrefString(ShopGoodsSearchActivity.this,"goodsSearchHistory","");
                    // Example: with the history "a-b", searching "c" stores "c-a-b". With an empty
                    // history it stores "c-", which split turns back into just ["c"] because
                    // trailing empty strings are dropped.
                    SPUtils.setPrefString(ShopGoodsSearchActivity.this,"goodsSearchHistory",keyword+"-"+goodsSearchHistory);
                    CurrentIndex=1;
                    showImageView();
                    initData();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the field holds text.
                if (etSearch.getText().toString().equals("")){
                    ivClean.setVisibility(View.GONE);
                }else{
                    ivClean.setVisibility(View.VISIBLE);
                }
            }
        });
        scrollShop.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull-down reloads page 1 for the current keyword, replacing the list, without
                // showing the spinner.
                CurrentIndex=1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page index is advanced before the request. If the request returns an
                // empty page, the index stays advanced, and the next pull-up skips ahead
                // another page.
                CurrentIndex++;
                initData();
            }
        });
    }

    /**
     * Looks up the views, enables both pull-down and pull-up on the scroll view, and reads the app
     * version that initData sends.
     */
    private void initView() {
        viewZtl = findViewById(R.id.view_ztl);
        relativeTitleTrans = (AutoRelativeLayout) findViewById(R.id.relative_title_trans);
        imgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        etSearch = (EditText) findViewById(R.id.et_search);
        ivClean = (ImageView) findViewById(R.id.iv_clean);
        scrollShop = (PullToRefreshScrollView) findViewById(R.id.scroll_shop);
        gridGoods = (NoScrollGridView) findViewById(R.id.grid_goods);
        rlSearch = (AutoRelativeLayout) findViewById(R.id.rl_search);
        tvTopic = (TextView) findViewById(R.id.tv_topic);
        flowLayout = (FlowTagLayout) findViewById(R.id.flowLayout);
        imgDialog1= (ImageView)findViewById(R.id.img_dialog1);
        scrollShop.setMode(PullToRefreshBase.Mode.BOTH);
        //获取当前版本号
        PackageManager pm = getPackageManager();
        // Fallback sent as the version if the package lookup throws.
        versionName="1.0";
        try {
            versionName= pm.getPackageInfo(getPackageName(),
                    0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads Goodsdata directly, so any change to that list shows only after notifyDataSetChanged
     * or after a new adapter is installed.
     */
    class GoodsGridViewAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return Goodsdata.size();
        }

        @Override
        public Object getItem(int position) {
            return Goodsdata.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView==null){
                convertView= LayoutInflater.from(ShopGoodsSearchActivity.this).inflate(R.layout.item_tail_shop_goods,null);
                holder=new ViewHolder();
                holder.rlItem = (AutoRelativeLayout) convertView.findViewById(R.id.rl_item);
                holder.ivShop = (ImageView) convertView.findViewById(R.id.iv_shop);
                holder.tvShopname = (TextView) convertView.findViewById(R.id.tv_shopname);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tvShopnum = (TextView) convertView.findViewById(R.id.tv_shopnum);
                holder.ivPurshe = (ImageView) convertView.findViewById(R.id.iv_purshe);
                convertView.setTag(holder);
            }else{
                holder= (ViewHolder) convertView.getTag();
            }
            holder.tvShopname.setText(Goodsdata.get(position).get商品名称());
            holder.tvPrice.setText("￥ "+Goodsdata.get(position).get销售价());
            holder.tvShopnum.setText("已售"+Goodsdata.get(position).getInt_sell());
            Glide.with(getApplicationContext()).load(Goodsdata.get(position).get商品主图()).into(holder.ivShop);
            // The listener is replaced on each bind and opens ShopDetailActivity with this row's
            // ID as the extra "id".
            holder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ShopGoodsSearchActivity.this,ShopDetailActivity.class)
                            .putExtra("id",Goodsdata.get(position).getID()));
                }
            });
            AutoUtils.auto(convertView);
            return convertView;
        }
        class ViewHolder{
            private AutoRelativeLayout rlItem;
            private ImageView ivShop;
            private TextView tvShopname;
            private TextView tvPrice;
            private TextView tvShopnum;
            private ImageView ivPurshe;

        }
    }
}
