/*
 * Shows search results for the keyword passed in the launching Intent under "keyword" and pages
 * through them from the article-list service. conter fetches a page and replaces the results when
 * mPage is 1, while conterMore appends the next page. Both send the same parameters and share
 * mPage, mLoadingMore and zxDate, the accumulated result object. The stored "HOMEPAGE_LAYOUT"
 * preference picks the adapter: "58" uses HomepageAdapterForSearch over mListHomepage, and "57",
 * the default, uses the inner MyAdapter, which reads zxDate directly and picks one of four row
 * layouts per item. In onCreate, assignViews must run before initListener, and setAdapter must run
 * before the first conter call, because the listeners and callbacks use the views and lists those
 * steps create.
 */
package com.mireren.daxing.v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.ContentActivity;
import com.mireren.daxing.activity.NewMainActivity;
import com.mireren.daxing.activity.ShopGoodsWebActivity;
import com.mireren.daxing.adapter.HomepageAdapterForSearch;
import com.mireren.daxing.callback.DateCallBack;
import com.mireren.daxing.moudel.ZXDate;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarUtils;
import com.mireren.daxing.utils.TimeFormatUtils;
import com.mireren.daxing.widget.MyEditText;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * （我的）搜索界面
 */
public class MySearchResultActivity extends Activity implements View.OnClickListener {

    private View imgBack;
    /**
     * Keyword from the launching Intent. conter is called with it from onCreate, the button and
     * pull-down, and MyAdapter highlights it in red. conterMore instead sends whatever the result
     * edit text currently holds.
     */
    public String keyWord;
    private View btn;
    private MyEditText mEtSearch;
    private PullToRefreshListView mListviewSearchResult;
    /**
     * One-based page number sent as CurrentIndex. A search, the button or a pull-down resets it to
     * 1, each load-more raises it by one, and a failed load-more lowers it back.
     */
    private int mPage = 1;
    /**
     * True while a load-more request is pending. Both load-more listeners skip starting another
     * request until a callback clears it.
     */
    private boolean mLoadingMore;
    /**
     * Two-column adapter. It is put on the list view only when the layout preference is "58".
     */
    private HomepageAdapterForSearch mAdapterHomepage;
    private EditText etSearchResult;
    /**
     * Backing list for mAdapterHomepage. It is cleared and refilled for a first page and extended
     * for later pages, so it holds the same items as zxDate's data.
     */
    private ArrayList<ZXDate.DataBean> mListHomepage;
    private TextView tvSearchResult;
    private String TAG = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        StatusBarUtils.setStatusBar(this);
        assignViews();
        tvSearchResult.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Stores the preference "rgcheck" as "1" so the value is already written when
                // NewMainActivity starts.
                SPUtils.setPrefString(MySearchResultActivity.this, "rgcheck", "1");
                startActivity(new Intent(MySearchResultActivity.this, NewMainActivity.class));
            }
        });
        etSearchResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the result field opens MySearchActivity for a new search instead of
                // editing here. R.anim.fade and R.anim.hold replace the default transition.
                startActivity(new Intent(MySearchResultActivity.this, MySearchActivity.class));
                overridePendingTransition(R.anim.fade, R.anim.hold);
            }
        });
        // initListener needs btn from assignViews. It also creates myAdapter and finds the list
        // view that conter's callbacks use, so it must run before the first request.
        initListener();
        // Precondition: the Intent carries a non-null "keyword" extra, since keyWord.length() is
        // called two lines below.
        keyWord = getIntent().getStringExtra("keyword");
        etSearchResult.setText("" + keyWord);
        // Puts the cursor after the keyword. The field was just set to that same text, so its
        // length is a valid index.
        etSearchResult.setSelection(keyWord.length());
        // Creates mListHomepage and mAdapterHomepage before conter's callback can add to or attach
        // them.
        setAdapter();
        // Loads the first page, because mPage starts at 1.
        conter(keyWord);


    }

    /**
     * Creates the two-column adapter around an empty list. The list view only receives it later,
     * in conter's callback, when the layout preference is "58".
     */
    private void setAdapter() {
        mListHomepage = new ArrayList<>();
        mAdapterHomepage = new HomepageAdapterForSearch(MySearchResultActivity.this, R.layout.grid_item_homepage, mListHomepage, MySearchResultActivity.this);
    }

    /**
     * Wires the search button, both refresh gestures, the last-item trigger and row clicks. It
     * also creates myAdapter, which conter attaches only after a reply arrives.
     */
    private void initListener() {

        // Must be found here, before any request, because every request callback calls
        // onRefreshComplete on it.
        mListviewSearchResult = (PullToRefreshListView) findViewById(R.id.listview_search_result);
        myAdapter = new MyAdapter();
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting mPage makes conter treat the reply as a fresh first page, so earlier
                // pages are dropped.
                mPage = 1;
                conter(keyWord);
            }
        });
        // Mode BOTH enables both gestures: pulling down refreshes and pulling up loads more.
        mListviewSearchResult.setMode(PullToRefreshBase.Mode.BOTH);
        mListviewSearchResult.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e(TAG, "onPullDownToRefresh");
                // A pull-down restarts from page 1. conter's callbacks end the refresh indicator
                // on success and on error.
                mPage = 1;
                conter(keyWord);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e(TAG, "onPullUpToRefresh");
                // Pull-up and the last-item-visible callback both advance mPage and load the next
                // page. If both fire for one scroll, only the first starts a request until it
                // completes.
                if (mLoadingMore || zxDate == null) {
                    // Ends the pull-up indicator even when no request starts. Otherwise the list
                    // would stay in its refreshing state with no callback to clear it.
                    mListviewSearchResult.onRefreshComplete();
                    return;
                }
                mLoadingMore = true;
                // mPage is raised before the request so conterMore asks for the next page, and its
                // onError lowers it again. Example: with page 1 shown, mPage becomes 2 and page 2
                // is requested.
                mPage++;
                conterMore();
            }

        });

        mListviewSearchResult.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                Log.e(TAG, "onPullUpToRefresh");
                // Same guard as pull-up: no second request while one is pending, and none before
                // the first reply has set zxDate.
                if (mLoadingMore || zxDate == null) {
                    return;
                }
                mLoadingMore = true;
                mPage++;
                conterMore();
            }
        });
        mListviewSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions run one ahead of zxDate's data, so position 1 is the first result.
                // int_type "3" items open ShopGoodsWebActivity with the title, ID and app URL, and
                // all others open ContentActivity with the ID. This works for both layouts because
                // mListHomepage receives the same items as zxDate.
                if (zxDate.getData().get(position - 1).getInt_type().equals("3")) {
                    startActivity(new Intent(MySearchResultActivity.this, ShopGoodsWebActivity.class).putExtra("WEB_TITLE", zxDate.getData().get(position - 1).getTitle()).putExtra("AD_ARTICLE_ID", zxDate.getData().get(position - 1).getID()).putExtra("GOODS_SHOP_URL", zxDate.getData().get(position - 1).getUrl_app()));
                } else {
                    startActivity(new Intent(MySearchResultActivity.this, ContentActivity.class).putExtra("id", zxDate.getData().get(position - 1).getID()));
                }
            }

        });
    }

    /**
     * Requests page mPage for the edit text's current contents and appends it to zxDate. The
     * caller must already have raised mPage and set mLoadingMore, and both callbacks clear that
     * flag and end the pull-up indicator.
     */
    private void conterMore() {

        // Maps the locale's country to the lang parameter: "CN" gives "zh" and every other country
        // gives "en".
        String lang = getResources().getConfiguration().locale.getCountry();

        if (lang != null) {
            if (lang.equals("CN")) {
                lang = "zh";
            } else {
                lang = "en";
            }
        }

        // Same request as conter with PageSize fixed at 21. The only difference is that the
        // keyword is read from etSearchResult, so editing that field changes the query for later
        // pages.
        OkHttpUtils
                .post()
                .addParams("OP", "GetArticleList")
                .addParams("KeyWord" + "", etSearchResult.getText().toString() + "")
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("CurrentIndex", mPage + "")
                .addParams("PageSize", 21 + "")
                .addParams("lang", lang + "")
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX)
                .build()
                .execute(new DateCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Rolls mPage back so the next load-more asks for the same page again.
                        // Example: a failed request for page 3 leaves mPage at 2.
                        mListviewSearchResult.onRefreshComplete();
                        mLoadingMore = false;
                        mPage--;
                    }

                    @Override
                    public void onResponse(ZXDate response) {
                        mListviewSearchResult.onRefreshComplete();
                        mLoadingMore = false;
                        Log.d("搜索", "" + response);
                        if (response != null) {

                            // Only error code "200" appends rows. Any other reply leaves both
                            // lists unchanged, while mPage keeps its raised value.
                            if (response.getErrorCode().equals("200")) {
                                // zxDate is extended for both layouts because row clicks and
                                // MyAdapter read from it.
                                zxDate.getData().addAll(response.getData());
                                String layout = SPUtils.getPrefString(getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                                if (layout.equals("58")) {
                                    //两栏
                                    if (mPage == 1) {
                                        // Since mPage is raised before every load-more, this clear
                                        // runs only when mPage was reset to 1 while this request
                                        // was pending.
                                        mListHomepage.clear();
                                    }
                                    mListHomepage.addAll(response.getData());
                                    // Notifies the adapter that is already attached instead of
                                    // setting it again as conter does, so new rows are added to
                                    // the list view as it stands.
                                    mAdapterHomepage.notifyDataSetChanged();
                                } else if (layout.equals("57")) {
                                    //一栏
                                    myAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                    }
                });
    }

    /**
     * Returns the first picture entry up to its first '&': the text is split on '|', then the
     * first part is split on '&'. Example: "p.jpg&w=1|q.jpg" gives "p.jpg". MyAdapter repeats the
     * same trimming inline when it builds image addresses.
     */
    private String getVideoImg(String s) {
        String[] strings = s.split("\\|");
        String[] split = strings[0].split("&");
        return split[0];
    }

    /**
     * Accumulated results: a first-page reply in conter replaces it and later pages extend its
     * data list. It stays null until the first reply, which blocks load-more and makes MyAdapter
     * report zero rows.
     */
    private ZXDate zxDate;

    /**
     * Requests page mPage for keyword s. A reply replaces zxDate when mPage is 1 or nothing is
     * loaded yet, and is appended when mPage is above 1. Either way, the adapter chosen by the
     * layout preference is set on the list view again. Unlike conterMore, any non-null reply is
     * used whatever its error code.
     */
    private void conter(String s) {
        String lang = getResources().getConfiguration().locale.getCountry();
        if (lang != null) {
            if (lang.equals("CN")) {
                lang = "zh";
            } else {
                lang = "en";
            }
        }
        OkHttpUtils
                .post()
                .addParams("OP", "GetArticleList")
                .addParams("KeyWord" + "", s + "")
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("CurrentIndex", mPage + "")
                .addParams("PageSize", 21 + "")
                .addParams("lang", lang + "")
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX)
                .build()
                .execute(new DateCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Only stops the refresh indicator. mPage and the rows already shown are
                        // kept.
                        mListviewSearchResult.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(ZXDate response) {
                        Log.d("搜索", "" + response);
                        mListviewSearchResult.onRefreshComplete();
                        if (response != null) {
                            // Every call to conter in this class happens with mPage at 1, either
                            // as the field's starting value or after an explicit reset. So this
                            // branch is the usual one, and it discards earlier pages.
                            if (zxDate == null || mPage == 1) {
                                zxDate = response;
                                String layout = SPUtils.getPrefString(getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                                if (layout.equals("58")) {
                                    //两栏
                                    if (mPage == 1) {
                                        mListHomepage.clear();
                                    }
                                    mListHomepage.addAll(response.getData());
                                    // The adapter must be set here because the list view has none
                                    // until the first reply. The layout preference is read on
                                    // every reply, so a changed preference takes effect on the
                                    // next search or refresh.
                                    mListviewSearchResult.setAdapter(mAdapterHomepage);
                                } else if (layout.equals("57")) {
                                    //一栏
                                    mListviewSearchResult.setAdapter(myAdapter);
                                }
                            } else if (mPage > 1) {
                                // Reached only when results already exist and mPage is above 1.
                                // The page is appended to zxDate and mListHomepage, and the
                                // adapter is set again.
                                zxDate.getData().addAll(response.getData());
                                String layout = SPUtils.getPrefString(getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                                if (layout.equals("58")) {
                                    //两栏
                                    if (mPage == 1) {
                                        mListHomepage.clear();
                                    }
                                    mListHomepage.addAll(response.getData());
                                    mListviewSearchResult.setAdapter(mAdapterHomepage);
                                } else if (layout.equals("57")) {
                                    //一栏
                                    mListviewSearchResult.setAdapter(myAdapter);
                                }
                            }
                            Log.d("搜索", "" + response.getData());
                            if (response.getData().size() == 0) {
                            }
                        }

                    }
                });
    }

    /**
     * Looks up the views the listeners need. It must run before initListener, which registers
     * btn's click listener.
     */
    private void assignViews() {
        btn = findViewById(R.id.btn);
        mEtSearch = (MyEditText) findViewById(R.id.et);
        tvSearchResult = (TextView) findViewById(R.id.tv_search_result);
        etSearchResult = (EditText) findViewById(R.id.et_search_result);
    }

    @Override
    public void onClick(View v) {
        // Acts only on the back view's id and sends it through onBackPressed.
        switch (v.getId()) {
            case R.id.img_back:
                this.onBackPressed();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * Single-column adapter. initListener creates it, and conter attaches it when the layout
     * preference is "57".
     */
    private MyAdapter myAdapter;

    /**
     * Shows zxDate's data in one column, picks a row layout per item and marks keyWord in red in
     * the title and name. It keeps no data of its own, so changes to zxDate appear after
     * notifyDataSetChanged or after setAdapter is called again.
     */
    class MyAdapter extends BaseAdapter {


        /**
         * Picks the layout from the picture field split on '|' and the show-picture flag. Empty
         * gives TYPE1, flag "True" gives TYPE2, one part with flag "False" gives TYPE11, three or
         * four parts give TYPE3, and anything else gives TYPE2. Examples: "a" with "False" is
         * TYPE11, "a|b|c" with "False" is TYPE3, "a|b|c" with "True" is TYPE2, and "a|b" with
         * "False" is TYPE2.
         */
        @Override
        public int getItemViewType(int position) {
            String picUrl = zxDate.getData().get(position).getPicUrl();
            String[] split1 = picUrl.split("\\|");
            // The empty check must come first, because splitting an empty string yields one empty
            // part, which would otherwise count as a single picture.
            if (picUrl.equals("")) {
                return TYPE1;
            } else if (split1.length > 0 && zxDate.getData().get(position).getBit_show_pic().equals("True")) {
                return TYPE2;
            } else if (split1.length == 1) {
                if (zxDate.getData().get(position).getBit_show_pic().equals("False")) {
                    return TYPE11;
                } else {
                    return TYPE2;
                }
            } else if (split1.length == 3) {
                return TYPE3;
            } else if (split1.length == 4) {
                return TYPE3;
            } else {
                return TYPE2;
            }
        }

        @Override
        public int getViewTypeCount() {
            // Must match the four TYPE constants, 0 to 3. ListView keeps one recycle pool per type
            // and requires every getItemViewType result to be below this count.
            return 4;
        }

        @Override
        public int getCount() {
            // Zero rows until the first reply sets zxDate, so the list stays empty without
            // touching null data.
            return zxDate != null ? zxDate.getData().size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Rows and clicks read zxDate by position directly, so this returns no item and
            // getItemId returns a constant.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Only the holder for this row's type is filled. The other three stay null and are
            // never touched, because each later switch also branches on type.
            ViewHolder1 holder1 = null;
            ViewHolder2 holder2 = null;
            ViewHolder3 holder3 = null;
            ViewHolder11 holder11 = null;
            int type = getItemViewType(position);
            // A new row inflates the layout for its type and stores its child views in a holder
            // set as the view's tag, so later binds skip the findViewById lookups.
            if (convertView == null) {
                //没有复用布局
                switch (type) {
                    case TYPE1:
                        holder1 = new ViewHolder1();
                        convertView = LayoutInflater.from(MySearchResultActivity.this).inflate(R.layout.item_pt, null);
                        holder1.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                        holder1.tv_a = (TextView) convertView.findViewById(R.id.tv_a);
                        holder1.tv_b = (TextView) convertView.findViewById(R.id.tv_b);
                        holder1.tv_c = (TextView) convertView.findViewById(R.id.tv_c);
                        holder1.tv_int_type = (TextView) convertView.findViewById(R.id.tv_int_type);
                        convertView.setTag(holder1);
                        break;
                    case TYPE2:
                        holder2 = new ViewHolder2();
                        convertView = LayoutInflater.from(MySearchResultActivity.this).inflate(R.layout.item_pt1, null);
                        holder2.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                        holder2.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);
                        holder2.tv_a = (TextView) convertView.findViewById(R.id.tv_a);
                        holder2.tv_b = (TextView) convertView.findViewById(R.id.tv_b);
                        holder2.tv_c = (TextView) convertView.findViewById(R.id.tv_c);
                        holder2.tv_time = (TextView) convertView.findViewById(R.id.tv_video_time);
                        holder2.tv_int_type = (TextView) convertView.findViewById(R.id.tv_int_type);
                        convertView.setTag(holder2);
                        break;
                    case TYPE3:
                        holder3 = new ViewHolder3();
                        convertView = LayoutInflater.from(MySearchResultActivity.this).inflate(R.layout.item_pt3, null);
                        holder3.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                        holder3.iv_bg1 = (ImageView) convertView.findViewById(R.id.iv_bg1);
                        holder3.iv_bg2 = (ImageView) convertView.findViewById(R.id.iv_bg2);
                        holder3.iv_bg3 = (ImageView) convertView.findViewById(R.id.iv_bg3);
                        holder3.tv_a = (TextView) convertView.findViewById(R.id.tv_a);
                        holder3.tv_b = (TextView) convertView.findViewById(R.id.tv_b);
                        holder3.tv_c = (TextView) convertView.findViewById(R.id.tv_c);
                        holder3.tv_int_type = (TextView) convertView.findViewById(R.id.tv_int_type);
                        convertView.setTag(holder3);
                        break;
                    case TYPE11:
                        holder11 = new ViewHolder11();
                        convertView = LayoutInflater.from(MySearchResultActivity.this).inflate(R.layout.item_pt11, null);
                        holder11.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                        holder11.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);
                        holder11.tv_a = (TextView) convertView.findViewById(R.id.tv_a);
                        holder11.tv_b = (TextView) convertView.findViewById(R.id.tv_b);
                        holder11.tv_c = (TextView) convertView.findViewById(R.id.tv_c);
                        holder11.tv_video_time = (TextView) convertView.findViewById(R.id.tv_video_time);
                        holder11.tv_int_type = (TextView) convertView.findViewById(R.id.tv_int_type);
                        convertView.setTag(holder11);
                        break;
                }

            } else {
                //有复用布局
                switch (type) {
                    case TYPE1:
                        // ListView hands back only views from the pool of this same type, so the
                        // tag always holds the holder class created when the view was inflated.
                        holder1 = (ViewHolder1) convertView.getTag();
                        break;
                    case TYPE2:
                        holder2 = (ViewHolder2) convertView.getTag();
                        break;
                    case TYPE3:
                        holder3 = (ViewHolder3) convertView.getTag();
                        break;
                    case TYPE11:
                        holder11 = (ViewHolder11) convertView.getTag();
                        break;

                }
            }


            switch (type) {
                case TYPE1:
                    // Colours every literal occurrence of keyWord in the title red. Pattern.quote
                    // makes characters such as '.' or '(' match only themselves. Example: keyword
                    // "a.b" marks part of "xa.by" but matches nothing in "axb".
                    SpannableString s1 = new SpannableString(zxDate.getData().get(position).getTitle());

                    Pattern p1 = Pattern.compile(Pattern.quote("" + keyWord));
                    Matcher m1 = p1.matcher(s1);
                    while (m1.find()) {
                        int start = m1.start();
                        int end = m1.end();
                        s1.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder1.tv_name.setText(s1);

                    SpannableString s1name = new SpannableString(zxDate.getData().get(position).getName());

                    Pattern p1name = Pattern.compile(Pattern.quote("" + keyWord));
                    Matcher m1name = p1name.matcher(s1name);
                    while (m1name.find()) {
                        int start = m1name.start();
                        int end = m1name.end();
                        s1name.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder1.tv_a.setText(s1name);
                    // Shows the comment count, or the view count when the comment count equals
                    // "0". Example: comments "0" and Int_hist "15" show "15" followed by
                    // R.string.liulan.
                    String int_comments1 = zxDate.getData().get(position).getInt_Comments();
                    if (int_comments1.equals("0")) {
                        String int_hist = zxDate.getData().get(position).getInt_hist();
                        holder1.tv_b.setText(int_hist + getString(R.string.liulan));
                    } else {
                        holder1.tv_b.setText(int_comments1 + getString(R.string.pinglun));
                    }
                    holder1.tv_c.setText(TimeFormatUtils.getDate(MySearchResultActivity.this, zxDate.getData().get(position).getPubDate()));
                    // Made visible on every bind because a recycled row may still have it hidden
                    // from an int_type "3" item.
                    holder1.tv_c.setVisibility(View.VISIBLE);
                    String int_type1 = zxDate.getData().get(position).getInt_type();
                    // Label text, colour and background are set for int_type 3, 5, 6, 7, 8 or 10,
                    // and the label is hidden otherwise. Each branch sets visibility explicitly
                    // because recycled rows keep the previous item's state. Ads also hide the
                    // date.
                    if (int_type1.equals("3")) {
                        holder1.tv_int_type.setText(R.string.advertisement);
                        holder1.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_advertise));
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                        holder1.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_advertise));
                        holder1.tv_c.setVisibility(View.GONE);
                    } else if (int_type1.equals("5")) {
                        holder1.tv_int_type.setText(R.string.huodong);
                        holder1.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_active));
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                        holder1.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_active));
                    } else if (int_type1.equals("6")) {
                        holder1.tv_int_type.setText(R.string.toupiao);
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                        holder1.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_vote));
                        holder1.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_vote));
                    } else if (int_type1.equals("7")) {
                        holder1.tv_int_type.setText(R.string.tuji);
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                        holder1.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_pics));
                        holder1.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_pics));
                    } else if (int_type1.equals("8")) {
                        holder1.tv_int_type.setText(R.string.zhaopin);
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                        holder1.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_recruit));
                        holder1.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_recruit));
                    } else if (int_type1.equals("10")) {
                        holder1.tv_int_type.setText(R.string.zhibo);
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                        holder1.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_live));
                        holder1.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_live));
                    } else {
                        holder1.tv_int_type.setVisibility(View.GONE);
                    }

                    break;
                case TYPE2:
                    String picUrl2 = zxDate.getData().get(position).getPicUrl();
                    String[] split2 = picUrl2.split("\\|");

                    SpannableString s2 = new SpannableString(zxDate.getData().get(position).getTitle());
                    Pattern p2 = Pattern.compile(Pattern.quote("" + keyWord));
                    Matcher m2 = p2.matcher(s2);
                    while (m2.find()) {
                        int start = m2.start();
                        int end = m2.end();
                        s2.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder2.tv_name.setText(s2);

                    // Image address is the first '|' part cut at its first '&', with size options
                    // appended. Example: "p.jpg&w=1|q.jpg" loads "p.jpg&width=1100&height=550".
                    Glide.with(MySearchResultActivity.this).load(split2[0].split("&")[0] + "&" + "width=1100&height=550").into(holder2.iv_bg);
                    SpannableString s2name = new SpannableString(zxDate.getData().get(position).getName());
                    Pattern p2name = Pattern.compile(Pattern.quote("" + keyWord));
                    Matcher m2name = p2name.matcher(s2name);
                    while (m2name.find()) {
                        int start = m2name.start();
                        int end = m2name.end();
                        s2name.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder2.tv_a.setText(s2name);

                    String int_comments2 = zxDate.getData().get(position).getInt_Comments();
                    if (int_comments2.equals("0")) {
                        String int_hist = zxDate.getData().get(position).getInt_hist();
                        holder2.tv_b.setText(int_hist + getString(R.string.liulan));
                    } else {
                        holder2.tv_b.setText(int_comments2 + getString(R.string.pinglun));
                    }

                    holder2.tv_c.setText(TimeFormatUtils.getDate(MySearchResultActivity.this, zxDate.getData().get(position).getPubDate()));
                    holder2.tv_c.setVisibility(View.VISIBLE);
                    String intType2 = zxDate.getData().get(position).getInt_type();
                    // Hidden by default so a recycled row does not keep another item's text. Only
                    // int_type "2" shows it again.
                    holder2.tv_time.setVisibility(View.GONE);
                    if (intType2.equals("2")) {
                        holder2.tv_time.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setVisibility(View.GONE);
                        String otherParameter2 = zxDate.getData().get(position).getOtherParameter();
                        String[] splits = otherParameter2.split("\\|");
                        // Shows the first '|' part of OtherParameter after a "▷" mark. For
                        // example, "A|B" gives "▷A".
                        holder2.tv_time.setText("▷" + splits[0]);
                    } else if (intType2.equals("3")) {
                        holder2.tv_int_type.setText(R.string.advertisement);
                        holder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_advertise));
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_advertise));
                        holder2.tv_c.setVisibility(View.GONE);
                    } else if (intType2.equals("5")) {
                        holder2.tv_int_type.setText(R.string.huodong);
                        holder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_active));
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_active));
                    } else if (intType2.equals("6")) {
                        holder2.tv_int_type.setText(R.string.toupiao);
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_vote));
                        holder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_vote));
                    } else if (intType2.equals("7")) {
                        holder2.tv_int_type.setText(R.string.tuji);
                        holder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_pics));
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_pics));
                    } else if (intType2.equals("8")) {
                        holder2.tv_int_type.setText(R.string.zhaopin);
                        holder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_recruit));
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_recruit));
                    } else if (intType2.equals("10")) {
                        holder2.tv_int_type.setText(R.string.zhibo);
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_live));
                        holder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_live));
                    } else {
                        holder2.tv_int_type.setVisibility(View.GONE);
                        // The duration text is also hidden in this fallback branch.
                        holder2.tv_time.setVisibility(View.GONE);
                    }

                    break;
                case TYPE3:
                    String picUrl3 = zxDate.getData().get(position).getPicUrl();
                    String[] split3 = picUrl3.split("\\|");

                    SpannableString s3 = new SpannableString(zxDate.getData().get(position).getTitle());
                    Pattern p3 = Pattern.compile(Pattern.quote("" + keyWord));
                    Matcher m3 = p3.matcher(s3);
                    while (m3.find()) {
                        int start = m3.start();
                        int end = m3.end();
                        s3.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder3.tv_name.setText(s3);

                    SpannableString s3name = new SpannableString(zxDate.getData().get(position).getName());
                    Pattern p3name = Pattern.compile(Pattern.quote("" + keyWord));
                    Matcher m3name = p3name.matcher(s3name);
                    while (m3name.find()) {
                        int start = m3name.start();
                        int end = m3name.end();
                        s3name.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder3.tv_a.setText(s3name);

                    String int_comments3 = zxDate.getData().get(position).getInt_Comments();
                    if (int_comments3.equals("0")) {
                        String int_hist = zxDate.getData().get(position).getInt_hist();
                        holder3.tv_b.setText(int_hist + getString(R.string.liulan));
                    } else {
                        holder3.tv_b.setText(int_comments3 + getString(R.string.pinglun));
                    }

                    holder3.tv_c.setText(TimeFormatUtils.getDate(MySearchResultActivity.this, zxDate.getData().get(position).getPubDate()));
                    holder3.tv_c.setVisibility(View.VISIBLE);
                    // Rows of this type come only from three or four '|' parts, so this check
                    // holds and the third slot gets an image. The first two slots are then loaded
                    // again with centerCrop, and each newer Glide request on an ImageView replaces
                    // the earlier one.
                    if (split3.length >= 3) {

                        Glide.with(MySearchResultActivity.this).load(split3[0].split("&")[0] + "&" + "width=550&height=360").into(holder3.iv_bg1);
                        Glide.with(MySearchResultActivity.this).load(split3[1].split("&")[0] + "&" + "width=550&height=360").into(holder3.iv_bg2);
                        Glide.with(MySearchResultActivity.this).load(split3[2].split("&")[0] + "&" + "width=550&height=360").into(holder3.iv_bg3);

                    }
                    Glide.with(MySearchResultActivity.this).load(split3[0].split("&")[0] + "&" + "width=550&height=360").centerCrop().into(holder3.iv_bg1);
                    Glide.with(MySearchResultActivity.this).load(split3[1].split("&")[0] + "&" + "width=550&height=360").centerCrop().into(holder3.iv_bg2);


                    String intType3 = zxDate.getData().get(position).getInt_type();
                    if (intType3.equals("3")) {
                        holder3.tv_int_type.setText(R.string.advertisement);
                        holder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_advertise));
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_advertise));
                        holder3.tv_c.setVisibility(View.GONE);
                    } else if (intType3.equals("5")) {
                        holder3.tv_int_type.setText(R.string.huodong);
                        holder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_active));
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_active));
                    } else if (intType3.equals("6")) {
                        holder3.tv_int_type.setText(R.string.toupiao);
                        holder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_vote));
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_vote));
                    } else if (intType3.equals("7")) {
                        holder3.tv_int_type.setText(R.string.tuji);
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_pics));
                        holder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_pics));
                    } else if (intType3.equals("8")) {
                        holder3.tv_int_type.setText(R.string.zhaopin);
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_recruit));
                        holder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_recruit));
                    } else if (intType3.equals("10")) {
                        holder3.tv_int_type.setText(R.string.zhibo);
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_live));
                        holder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_live));
                    } else {
                        holder3.tv_int_type.setVisibility(View.GONE);
                    }

                    break;
                case TYPE11:
                    String picUrl = zxDate.getData().get(position).getPicUrl();
                    String[] split = picUrl.split("\\|");

                    SpannableString s = new SpannableString(zxDate.getData().get(position).getTitle());
                    Pattern p = Pattern.compile(Pattern.quote("" + keyWord));
                    Matcher m = p.matcher(s);
                    while (m.find()) {
                        int start = m.start();
                        int end = m.end();
                        s.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder11.tv_name.setText(s);

                    // The single image uses the same address trimming as the other layouts, at 530
                    // by 320.
                    Glide.with(MySearchResultActivity.this).load(split[0].split("&")[0] + "&" + "width=530&height=320").into(holder11.iv_bg);
                    SpannableString s11Name = new SpannableString(zxDate.getData().get(position).getName());
                    Pattern p11Name = Pattern.compile(Pattern.quote("" + keyWord));
                    Matcher m11Name = p11Name.matcher(s11Name);
                    while (m11Name.find()) {
                        int start = m11Name.start();
                        int end = m11Name.end();
                        s11Name.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder11.tv_a.setText(s11Name);

                    String int_comments = zxDate.getData().get(position).getInt_Comments();
                    if (int_comments.equals("0")) {
                        String int_hist = zxDate.getData().get(position).getInt_hist();
                        holder11.tv_b.setText(int_hist + getString(R.string.liulan));
                    } else {
                        holder11.tv_b.setText(int_comments + getString(R.string.pinglun));
                    }
                    holder11.tv_c.setText(TimeFormatUtils.getDate(MySearchResultActivity.this, zxDate.getData().get(position).getPubDate()));
                    holder11.tv_c.setVisibility(View.VISIBLE);


                    // The time text is filled for every row of this type, so OtherParameter is
                    // split even when the text stays hidden. Visibility is decided just below.
                    String otherParameter = zxDate.getData().get(position).getOtherParameter();
                    String[] splits = otherParameter.split("\\|");
                    holder11.tv_video_time.setText("▷" + splits[0]);
                    String int_type = zxDate.getData().get(position).getInt_type();
                    holder11.tv_video_time.setVisibility(View.GONE);
                    // Types "2" and "1" hide the label, and only "2" shows the time. The remaining
                    // types get the same labels as the other layouts.
                    if (int_type.equals("2")) {
                        holder11.tv_int_type.setVisibility(View.GONE);
                        holder11.tv_video_time.setVisibility(View.VISIBLE);
                    } else if (int_type.equals("1")) {
                        holder11.tv_int_type.setVisibility(View.GONE);
                        holder11.tv_video_time.setVisibility(View.GONE);
                    } else if (int_type.equals("3")) {
                        holder11.tv_int_type.setText(R.string.advertisement);
                        holder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_advertise));
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_advertise));
                        holder11.tv_c.setVisibility(View.GONE);
                    } else if (int_type.equals("5")) {
                        holder11.tv_int_type.setText(R.string.huodong);
                        holder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_active));
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_active));
                    } else if (int_type.equals("6")) {
                        holder11.tv_int_type.setText(R.string.toupiao);
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_vote));
                        holder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_vote));
                    } else if (int_type.equals("7")) {
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setText(R.string.tuji);
                        holder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_pics));
                        holder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_pics));
                    } else if (int_type.equals("8")) {
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setText(R.string.zhaopin);
                        holder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_recruit));
                        holder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_recruit));
                    } else if (int_type.equals("10")) {
                        holder11.tv_int_type.setText(R.string.zhibo);
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_live));
                        holder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_live));
                    } else {
                        holder11.tv_int_type.setVisibility(View.GONE);
                    }

                    break;
            }

            // Returns the bound view. Every position reaches one of the four cases because
            // getItemViewType yields only the four TYPE values.
            return convertView;
        }
    }

    /**
     * Child views of the text-only row layout item_pt, cached on the row's tag.
     */
    class ViewHolder1 {
        TextView tv_name, tv_a, tv_b, tv_c,tv_int_type;
    }

    /**
     * Views of item_pt1. tv_time holds the view with id tv_video_time.
     */
    class ViewHolder2 {
        TextView tv_name, tv_a, tv_b, tv_c, tv_time,tv_int_type;
        ImageView iv_bg;

    }

    /**
     * Views of item_pt3, with three image slots.
     */
    class ViewHolder3 {
        TextView tv_name, tv_a, tv_b, tv_c,tv_int_type;
        ImageView iv_bg1, iv_bg2, iv_bg3;
    }

    /**
     * Views of item_pt11: one image plus a time text.
     */
    class ViewHolder11 {
        TextView tv_name, tv_a, tv_b, tv_c, tv_video_time,tv_int_type;
        ImageView iv_bg;
    }

    /**
     * View type ids must run from 0 to getViewTypeCount() - 1, which is why TYPE11 has the value
     * 3.
     */
    private static final int TYPE1 = 0;
    private static final int TYPE2 = 1;
    private static final int TYPE3 = 2;
    private static final int TYPE11 = 3;


}
