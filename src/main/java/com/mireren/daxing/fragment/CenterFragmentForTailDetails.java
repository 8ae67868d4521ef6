/*
 * Shows a paged list of articles for one account and channel, with long-press delete and result
 * screens for the article's owner. onCreateView reads the arguments, builds two adapters over one
 * shared list, and requests page 1 through conter. The host calls loadMore for later pages, which
 * conterMore appends. A "HOMEPAGE_LAYOUT" preference picks the adapter: "58" uses the homepage
 * adapter and "57" the personal one. The click handlers, showData, the delete callbacks and both
 * load paths all edit mListContent and then refresh whichever adapter that preference selects.
 */
package com.mireren.daxing.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.ContentActivity;
import com.mireren.daxing.activity.ResumerListActivity;
import com.mireren.daxing.activity.ShopGoodsWebActivity;
import com.mireren.daxing.activity.VoteResultActivity;
import com.mireren.daxing.activity.brvah.CustomLoadMoreView;
import com.mireren.daxing.activity.brvah.SignUPResultActivity;
import com.mireren.daxing.adapter.HomepageAdapterForTailDetails;
import com.mireren.daxing.adapter.PersonalAdapterForTailDetails;
import com.mireren.daxing.moudel.TailDetailsTabContentBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.mireren.daxing.widget.MyViewPager;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子列表
 */
public class CenterFragmentForTailDetails extends Fragment {
    /**
     * Log tag used by the deleteZX callbacks; other calls in this class log under literal tags.
     */
    private String TAG = "PersonalFragment";
    private RecyclerView mRecyclerview;
    private View view;
    /**
     * One-based page index sent as "CurrentIndex"; onCreateView resets it to 1 and loadMore
     * increments it before each further request.
     */
    private int mPage = 1;
    /**
     * Channel filter read from the "Channel_one" argument and sent with every list request.
     */
    private String type;
    private static final int STATE_NORMAL = 1;//默认模式
    private static final int STATE_REFRESH = 2;//刷新模式
    private static final int STATE_MORE = 3;//加载更多模式
    /**
     * Selects the branch showData takes; onCreateView sets it to STATE_NORMAL before the first
     * request.
     */
    private int state;
    /**
     * Single backing list shared by both adapters, so a change here shows in whichever adapter is
     * attached once that adapter is notified.
     */
    private List<TailDetailsTabContentBean.Data> mListContent;
    /**
     * Default from Constants; initView replaces it with the "UserGroupId" argument, which may be
     * null if the argument is absent.
     */
    private String mUserGroupId = Constants.GROUPID;
    private String mAccountID = Constants.ACCOUNT_ID;
    /**
     * Static, so every instance of this fragment shares it; each initView overwrites it with its
     * own "memberId" argument, and the long-press check reads whatever value was written last.
     */
    public static String tempMemberId;

    private String mUserId;
    /**
     * Last parsed first-page response, kept in a field so showData can read it after conter's
     * callback stores it.
     */
    private TailDetailsTabContentBean zxDate;
    private HomepageAdapterForTailDetails mAdapterHomepage;
    /**
     * Pager this page registers its root view with; null when the no-argument constructor was
     * used.
     */
    private final MyViewPager mVpTail;
    private final int mPosition;

    private PersonalAdapterForTailDetails myAdapter;

    /**
     * The pager and position are kept so onCreateView can register this fragment's root view with
     * the pager under its own tab index. The no-argument constructor is used when the system
     * recreates this fragment after process death; the page is then not registered with the pager.
     */
    public CenterFragmentForTailDetails() {
        this(null, 0);
    }

    public CenterFragmentForTailDetails(MyViewPager vpTail, int position) {
        mVpTail = vpTail;
        mPosition = position;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run first: it inflates the view and finds mRecyclerview, which setAdapters
        // configures next.
        initView();
        // Adapters are built before the request and listeners below, because those callbacks
        // reference both adapters.
        setAdapters();
        state = STATE_NORMAL;
        // Shows the host's image before the first load; conter's callbacks hide it again on both
        // success and failure.
        showImageView();
        // Resets paging so a recreated view starts again from page 1 instead of continuing from
        // the old index.
        mPage = 1;
        conter();
        initListener();
        if (mVpTail != null) {
            // Registers the root view under this tab's index in the pager.
            mVpTail.setObjectForPosition(view, mPosition);
        }
        return view;
    }

    private void setAdapters() {
        // A new list and new adapters are made on every onCreateView, so data loaded before the
        // view was destroyed is dropped.
        mListContent = new ArrayList<>();
        myAdapter = new PersonalAdapterForTailDetails(mListContent);
        //把自己定义的加载更多布局关联到RecyclerView
        myAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Adds the one-pixel row gap from MyItemDecoration.
        mRecyclerview.addItemDecoration(new MyItemDecoration());
        //首页
        mAdapterHomepage = new HomepageAdapterForTailDetails(mListContent);
        mAdapterHomepage.setLoadMoreView(new CustomLoadMoreView());
        mAdapterHomepage.setContext(getActivity());
        // "57" is passed as the default value; if the stored value is neither "58" nor "57", no
        // adapter is attached to the RecyclerView.
        String homepageLayout = SPUtils.getPrefString(getActivity().getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
        if (homepageLayout.equals("58")) {
            mRecyclerview.setAdapter(mAdapterHomepage);
        } else if (homepageLayout.equals("57")) {
            mRecyclerview.setAdapter(myAdapter);
        }
    }

    private void showImageView() {
        // The cast throws if the host is not a PersonalDetailsActivity, and the call throws if the
        // fragment is detached; either exception is caught and only printed.
        try {
            PersonalDetailsActivity activity = (PersonalDetailsActivity) getActivity();
            activity.showImageView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hintImageView() {
        // Mirror of showImageView, hiding the image instead; it fails and is caught in the same
        // cases.
        try {
            PersonalDetailsActivity activity = (PersonalDetailsActivity) getActivity();
            activity.hintImageView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 给适配器设置监听
     */
    private void initListener() {
        // The position given by the adapter is used directly as an index into mListContent.
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items of type "10" do nothing on tap; type "3" opens the goods web page with its
                // title, ID and app URL, and every other type opens ContentActivity with just the
                // ID.
                if (!mListContent.get(position).getInt_type().equals("10")) {
                    if (mListContent.get(position).getInt_type().equals("3")) {
                        startActivity(new Intent(getActivity(), ShopGoodsWebActivity.class)
                                .putExtra("WEB_TITLE", mListContent.get(position).getTitle())
                                .putExtra("AD_ARTICLE_ID", mListContent.get(position).getID())
                                .putExtra("GOODS_SHOP_URL", mListContent.get(position).getUrl_app()));

                    } else {
                        startActivity(new Intent(getActivity(), ContentActivity.class)
                                .putExtra("id", mListContent.get(position).getID()));
                    }
                }
            }

        });
        // Same routing as the personal adapter's listener, so tapping an item behaves the same in
        // either layout.
        mAdapterHomepage.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!mListContent.get(position).getInt_type().equals("10")) {
                    if (mListContent.get(position).getInt_type().equals("3")) {
                        startActivity(new Intent(getActivity(), ShopGoodsWebActivity.class)
                                .putExtra("WEB_TITLE", mListContent.get(position).getTitle())
                                .putExtra("AD_ARTICLE_ID", mListContent.get(position).getID())
                                .putExtra("GOODS_SHOP_URL", mListContent.get(position).getUrl_app()));

                    } else {
                        startActivity(new Intent(getActivity(), ContentActivity.class)
                                .putExtra("id", mListContent.get(position).getID()));
                    }
                }
            }
        });
        //RecyclerView的长按事件
        mRecyclerview.addOnItemTouchListener(new OnItemLongClickListener() {
            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // Reads "USER_ID" with no group suffix, unlike initView, which reads "USER_ID"
                // plus the group ID into mUserId.
                String memberId = SPUtils.getPrefString(getActivity().getApplicationContext(),
                        "USER_ID", "");
                // The options dialog opens only when the stored user ID equals the shared
                // tempMemberId. For example, a stored "42" and a memberId argument of "42" open
                // it; an empty stored ID never matches a non-empty memberId.
                if (memberId.equals(tempMemberId)) {
                    showDialog(position);
                }
            }
        });
    }

    private void initView() {
        // Arguments are required: a fragment created without a Bundle throws a
        // NullPointerException on the next line.
        Bundle bundle = getArguments();
        type = bundle.getString("Channel_one");
        tempMemberId = bundle.getString("memberId");
        mUserGroupId = bundle.getString("UserGroupId");
        mAccountID = bundle.getString("AccountID");
        // The user ID key is "USER_ID" followed by the group ID, so group "7" reads key
        // "USER_ID7"; this value is sent as Member_ID on both delete requests.
        mUserId = SPUtils.getPrefString(getActivity().getApplicationContext(),
                "USER_ID" + mUserGroupId, "");
        Log.e("TAG", type + "*" + tempMemberId + "*" + mUserId);
        // Inflated with a null parent, so the layout's own root layout parameters are not applied
        // against the container.
        view = View.inflate(getActivity(), R.layout.tab_personal_center_fragment, null);
        mRecyclerview = (RecyclerView) view.findViewById(R.id.recycler_view);
    }

    /**
     * 加载更多
     */
    private void conterMore() {
        // Captures the page this request asks for so the error handler can tell whether a later
        // loadMore has since changed mPage.
        final int page = mPage;
        try {
            OkHttpUtils.post()
                    .addParams("OP", "GetAccountArticleList")
                    .addParams("Account_ID", mAccountID)
                    .addParams("user_Group_ID", mUserGroupId)
                    .addParams("CurrentIndex", mPage + "")
                    .addParams("PageSize", "10")
                    .addParams("Channel_one", type)
                    .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                    .addParams("APPType", "android")
                    .addParams("PlantType", Constants.ISBIG)
                    .url(Constants.LIVEZX)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // Both adapters are told loading finished and that there is no more
                            // data, whichever one is attached, so the load-more footer stops after
                            // every request.
                            myAdapter.loadMoreComplete();
                            myAdapter.loadMoreEnd(true);
                            myAdapter.loadMoreEnd();
                            mAdapterHomepage.loadMoreComplete();
                            mAdapterHomepage.loadMoreEnd(true);
                            mAdapterHomepage.loadMoreEnd();
                            // Rolls the page back only if no newer request moved it. Example:
                            // mPage 2, loadMore sets 3, and the request fails; page 3 equals mPage
                            // 3, so mPage returns to 2 and the next loadMore asks for page 3
                            // again. If mPage were already 4, nothing changes.
                            if (page == mPage) {
                                mPage--;
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.e("GetAccountArticleList", "" + response);
                            myAdapter.loadMoreComplete();
                            myAdapter.loadMoreEnd(true);
                            myAdapter.loadMoreEnd();
                            mAdapterHomepage.loadMoreComplete();
                            mAdapterHomepage.loadMoreEnd(true);
                            mAdapterHomepage.loadMoreEnd();
                            try {
                                TailDetailsTabContentBean tempZxDate = new Gson().fromJson(response, TailDetailsTabContentBean.class);
                                // A response that parses to null or has an errorCode other than
                                // "200" leaves the list unchanged; a malformed body is caught
                                // below.
                                if (tempZxDate != null && tempZxDate.getErrorCode().equals("200")) {
                                    // The new page is appended before the detach check, so the
                                    // list grows even if the fragment is no longer attached.
                                    mListContent.addAll(tempZxDate.getData());
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    String homepageLayout = SPUtils.getPrefString(getActivity().getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                                    if (homepageLayout.equals("58")) {
                                        // setNewData is given the same list it already holds,
                                        // which makes the adapter redraw the appended rows.
                                        mAdapterHomepage.setNewData(mListContent);
                                    } else if (homepageLayout.equals("57")) {
                                        myAdapter.setNewData(mListContent);
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 长按操作弹出框
     */
    private void showDialog(final int position) {
        final Dialog dialog = new Dialog(getActivity());
        // Feature requests must come before content is set, which is why this precedes
        // setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete);
        Window window = dialog.getWindow();
        final View tvResult = window.findViewById(R.id.tv_result);
        View tvConfirm = window.findViewById(R.id.tv_confirm);
        View tvCancel = window.findViewById(R.id.tv_cancel);
        // The type is captured once when the dialog opens, so the result button acts on that
        // item's type even if the list changes while the dialog is visible.
        final String intType = mListContent.get(position).getInt_type();
        // The result button stays visible only for types "5", "6" and "8"; every other type hides
        // it.
        if (intType.equals("5") || intType.equals("6") || intType.equals("8")) {
        } else {
            tvResult.setVisibility(View.GONE);
        }
        tvResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Each type opens a different result screen, and each screen receives the article
                // ID under its own extra key: "ArticleId", "articleId" or "article_id".
                switch (intType) {
                    case "5":
                        //邀请类查看结果
                        Intent intentac = new Intent(getActivity(), SignUPResultActivity.class);
                        intentac.putExtra("ArticleId", "" + mListContent.get(position).getID());
                        startActivity(intentac);
                        break;
                    case "6":
                        //投票类查看结果
                        Intent intent = new Intent(getActivity(), VoteResultActivity.class);
                        intent.putExtra("articleId", "" + mListContent.get(position).getID());
                        startActivity(intent);
                        break;
                    case "8":
                        //招聘类查看结果
                        Intent intent2 = new Intent(getActivity(), ResumerListActivity.class);
                        intent2.putExtra("article_id", "" + mListContent.get(position).getID());
                        startActivity(intent2);
                        break;
                    default:
                        break;
                }

            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Deletion runs through a second confirmation dialog rather than straight from
                // this one.
                showDeletDialog(position);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 删除确认弹出框
     */
    private void showDeletDialog(final int position) {
        // Unlike showDialog, this dialog uses MyDialogStyle and sets its content through the
        // window.
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        View tvConfirm = window.findViewById(R.id.tv_confirm);
        View tvCancel = window.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The type decides which server operation deletes the item: type "10" uses
                // deleteReviewBack and all other types use deleteZX.
                if (mListContent.get(position).getInt_type().equals("10")) {
                    deleteReviewBack(position);
                } else {
                    deleteZX(position);
                }
            }
        });
        dialog.show();
    }

    /**
     * 删除类型为10的内容
     */
    private void deleteReviewBack(final int position) {
        // Goes through NetModelImpl to a different endpoint than the list and deleteZX, which both
        // use LIVEZX.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "UpdateArticle_Livebitdel");
        params.put("Account_ID", mAccountID);
        params.put("user_Group_ID", mUserGroupId);
        params.put("Member_ID", mUserId);
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("ID", "");
        // The item is identified by its article ID, read at the index that was long-pressed.
        params.put("Article_ID", "" + mListContent.get(position).getID());
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String json) {
                Log.e("tag", "" + json);
                // Exits before touching the list or UI once the fragment has lost its activity.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.getString("errorCode").equals("200")) {
                        // Removes by the index captured at long-press time, so the list must not
                        // have been reordered or shrunk in the meantime.
                        mListContent.remove(position);
                        String homepageLayout = SPUtils.getPrefString(getActivity().getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                        if (homepageLayout.equals("58")) {
                            mAdapterHomepage.notifyDataSetChanged();
                        } else if (homepageLayout.equals("57")) {
                            myAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // On any error code the server's "data" text is shown as a toast and the
                        // list is left as is.
                        ToastUtils.showToast(getActivity(), object.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("tag", "" + err);
            }
        }, getActivity());
    }

    /**
     * 删除新闻咨询接口
     */
    private void deleteZX(final int position) {
        // The article ID goes under the key "Articel_ID", spelled as it stands, for the
        // "Article_Del" operation.
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Article_Del");
        params.put("Articel_ID", "" + mListContent.get(position).getID());
        params.put("Account_ID", mAccountID);
        params.put("user_Group_ID", mUserGroupId);
        params.put("Member_ID", mUserId);
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post()
                .url(Constants.LIVEZX)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(TAG, e.toString());
                        // Marks load-more as ended on both adapters, on error here and on any
                        // response below.
                        myAdapter.loadMoreEnd(true);
                        mAdapterHomepage.loadMoreEnd(true);
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, response);
                        myAdapter.loadMoreEnd(true);
                        mAdapterHomepage.loadMoreEnd(true);
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getString("errorCode").equals("200")) {
                                // On success the server's "data" text is shown to the user before
                                // the list is updated.
                                ToastUtils.showToast(getActivity(), object.getString("data"));
                                // With one item left the list is cleared; otherwise only the
                                // long-pressed index is removed. Both paths then hand the same
                                // list back to the selected adapter.
                                if (mListContent.size() == 1) {
                                    mListContent.clear();
                                    String homepageLayout = SPUtils.getPrefString(getActivity().getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                                    if (homepageLayout.equals("58")) {
                                        mAdapterHomepage.setNewData(mListContent);
                                    } else if (homepageLayout.equals("57")) {
                                        myAdapter.setNewData(mListContent);
                                    }
                                } else {
                                    mListContent.remove(position);
                                    String homepageLayout = SPUtils.getPrefString(getActivity().getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                                    if (homepageLayout.equals("58")) {
                                        mAdapterHomepage.setNewData(mListContent);
                                    } else if (homepageLayout.equals("57")) {
                                        myAdapter.setNewData(mListContent);
                                    }
                                }
                            } else {
                                ToastUtils.showToast(getActivity(), object.getString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 首次加载数据
     */
    private void conter() {
        // First-page request; it sends the same parameters as conterMore, with CurrentIndex equal
        // to mPage, which onCreateView has set to 1.
        OkHttpUtils.post()
                .addParams("OP", "GetAccountArticleList")
                .addParams("Account_ID", mAccountID)
                .addParams("user_Group_ID", mUserGroupId)
                .addParams("CurrentIndex", mPage + "")
                .addParams("PageSize", "10")
                .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                .addParams("Channel_one", type)
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // The loading image is hidden on failure too, so it never stays on screen
                        // after the first request ends.
                        hintImageView();
                        myAdapter.loadMoreEnd(true);
                        mAdapterHomepage.loadMoreEnd(true);
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("GetAccountArticleList", "" + response);
                        hintImageView();
                        myAdapter.loadMoreEnd(true);
                        mAdapterHomepage.loadMoreEnd(true);
                        try {
                            // The parsed response is stored in zxDate because showData reads it
                            // from there rather than taking a parameter.
                            zxDate = new Gson().fromJson(response, TailDetailsTabContentBean.class);
                            // Only an errorCode of "200" reaches showData; any other code leaves
                            // the list as built in setAdapters.
                            if (zxDate != null && zxDate.getErrorCode().equals("200")) {
                                Log.e("tag", "" + response);
                                showData();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 显示更新的
     */
    private void showData() {
        // All three branches rebuild from zxDate's data. NORMAL and REFRESH replace the whole
        // list, and MORE appends to it.
        switch (state) {
            // 当前为正常模式进来
            case STATE_NORMAL:
                mListContent.clear();
                mListContent.addAll(zxDate.getData());
                try {
                    // The try covers getActivity returning null after detach, so a late response
                    // does not crash the fragment.
                    String homepageLayout = SPUtils.getPrefString(getActivity().getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                    if (homepageLayout.equals("58")) {
                        mAdapterHomepage.notifyDataSetChanged();
                    } else if (homepageLayout.equals("57")) {
                        myAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // 当前为刷新模式进来
            case STATE_REFRESH:
                // REFRESH also shows a toast saying the data is up to date after replacing the
                // list.
                if (myAdapter != null && state == STATE_REFRESH) {
                    Log.e("TAG", "zxDate" + zxDate.getData().size());
                    mListContent.clear();
                    mListContent.addAll(zxDate.getData());
                    try {
                        String homepageLayout = SPUtils.getPrefString(getActivity().getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                        if (homepageLayout.equals("58")) {
                            mAdapterHomepage.notifyDataSetChanged();
                        } else if (homepageLayout.equals("57")) {
                            myAdapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(getActivity(), "亲，你的数据是最新的了哦", Toast.LENGTH_SHORT).show();
                }

                break;
            // 当前为加载更多模式 到这里
            case STATE_MORE:
                if (myAdapter != null) {
                    // Appends without clearing, so rows already shown stay ahead of the new page.
                    mListContent.addAll(zxDate.getData());
                    try {
                        String homepageLayout = SPUtils.getPrefString(getActivity().getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                        if (homepageLayout.equals("58")) {
                            mAdapterHomepage.notifyDataSetChanged();
                        } else if (homepageLayout.equals("57")) {
                            myAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // Does nothing until the first page has filled the list, so an empty or failed first load
        // never moves to page 2.
        if (mListContent != null && mListContent.size() > 0) {
            // Incremented before the request so conterMore sends the next page and can roll back
            // on failure.
            mPage++;
            conterMore();
        }
    }

    private class MyItemDecoration extends RecyclerView.ItemDecoration{
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Offsets only the bottom of each row by one pixel, leaving a one-pixel gap between
            // rows through which the RecyclerView background shows as a divider.
            outRect.set(0, 0, 0, 1);
        }
    }
}
