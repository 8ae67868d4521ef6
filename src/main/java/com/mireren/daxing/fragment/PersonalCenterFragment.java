/*
 * Shows one member's list of articles, fetched from Constants.LIVEZX with OP GetMyArticleList in
 * pages of 21, and lets the signed-in owner open, inspect or delete them. onCreateView reads the
 * arguments, builds two adapters over one shared list, loads page 1 through conter/showData, then
 * attaches the listeners. Later pages come from conterMore. The HOMEPAGE_LAYOUT preference decides
 * which adapter is attached, and every later update is sent to that same adapter. A long click on
 * the owner's own list opens a dialog chain that ends in deleteReviewBack or deleteZX, depending
 * on Int_type.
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
import com.mireren.daxing.adapter.HomepageAdapterForPersonal;
import com.mireren.daxing.adapter.PersonalAdapter;
import com.mireren.daxing.moudel.ZXDate;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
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
 * Fragment that expects to be hosted by PersonalDetailsActivity for its loading image, but guards
 * every call to that activity so other hosts still work.
 */
public class PersonalCenterFragment extends Fragment {
    private String TAG = "PersonalFragment";
    private View view;
    private PersonalAdapter myAdapter;
    /**
     * Page index sent as CurrentIndex. It starts at 1 for the first request and is incremented
     * before each load-more request, so the first load-more asks for page 2.
     */
    private int mPage = 1;
    /**
     * showData switches on these states to choose between replacing the list, replacing it with a
     * toast, or appending to it.
     */
    private static final int STATE_NORMAL = 1;
    private static final int STATE_REFRESH = 2;
    private static final int STATE_MORE = 3;
    private int state;
    /**
     * Signed-in user id, read in initView from the preference key "USER_ID" plus the group id. It
     * is sent as Member_ID_SignIn when listing and as Member_ID when deleting.
     */
    private String mUserId;
    /**
     * Default only; initView overwrites this and mAccountID with the "UserGroupId" and "AccountID"
     * arguments, which may be null if those keys are absent.
     */
    private String mUserGroupId = Constants.GROUPID;
    private String mAccountID = Constants.ACCOUNT_ID;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run first: it reads the arguments and inflates the view that holds
        // mRecyclerview, which setAdapters and initListener both use.
        initView();
        setAdapters();
        // NORMAL state and page 1 make the first response from conter replace the list contents.
        // The host's image is shown until conter's callback hides it.
        state = STATE_NORMAL;
        showImageView();
        mPage = 1;
        conter();
        // Listeners are attached last because they reference both adapter fields, which
        // setAdapters creates.
        initListener();
        return view;
    }

    /**
     * Both adapters wrap the same mListContent, so any change to that list must be followed by a
     * refresh of whichever adapter is attached. Each refresh site re-reads the preference to find
     * out which one that is.
     */
    private void setAdapters() {
        mListContent = new ArrayList<>();
        myAdapter = new PersonalAdapter(mListContent);
        myAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        // Gives every row a 1-pixel bottom offset, so rows are separated by a thin gap.
        mRecyclerview.addItemDecoration(new MyItemDecoration());
        mAdapterHomepage = new HomepageAdapterForPersonal(mListContent);
        mAdapterHomepage.setLoadMoreView(new CustomLoadMoreView());
        mAdapterHomepage.setContext(getActivity());
        // "58" attaches HomepageAdapterForPersonal and "57" (also the default when the key is
        // unset) attaches PersonalAdapter. Any other stored value attaches neither adapter.
        String homepageLayout = SPUtils.getPrefString(getActivity().getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
        if (homepageLayout.equals("58")) {
            mRecyclerview.setAdapter(mAdapterHomepage);
        } else if (homepageLayout.equals("57")) {
            mRecyclerview.setAdapter(myAdapter);
        }
    }

    /**
     * Casts the host to PersonalDetailsActivity. If the host is another activity, or the fragment
     * is detached, the exception is caught and only logged.
     */
    private void showImageView() {
        try {
            PersonalDetailsActivity activity = (PersonalDetailsActivity) getActivity();
            activity.showImageView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hintImageView() {
        try {
            PersonalDetailsActivity activity = (PersonalDetailsActivity) getActivity();
            activity.hintImageView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both adapters get the same click behaviour; they differ only in which VodUrl part is passed
     * as vod_url.
     */
    private void initListener() {
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Int_type "10" items open ContentActivity with the article ID and Live_ID. VodUrl
                // is split on '|', escaped because split takes a regex. Each part containing "mp4"
                // overwrites the extra, so the last match wins: "a.m3u8|b.mp4|c.mp4" passes
                // "c.mp4", and a string with no match passes no vod_url at all.
                if (mListContent.get(position).getInt_type().equals("10")) {
                    Intent intent = new Intent(getActivity(), ContentActivity.class)
                            .putExtra("id", mListContent.get(position).getID())
                            .putExtra("review_id", mListContent.get(position).getLive_ID());
                    String[] strings = mListContent.get(position).getVodUrl().split("\\|");
                    for (int i = 0; i < strings.length; i++) {
                        if (strings[i].contains("mp4")) {
                            intent.putExtra("vod_url", strings[i]);
                        }
                    }
                    startActivity(intent);
                } else if (mListContent.get(position).getBit_state().equals("True") || mListContent.get(position).getBit_state().equals("1")) {
                    // Type "3" goes to the shop web page with the title, the ID and Url_app; all
                    // remaining types open ContentActivity with the ID only.
                    if (mListContent.get(position).getInt_type().equals("3")) {
                        startActivity(new Intent(getActivity(), ShopGoodsWebActivity.class)
                                .putExtra("WEB_TITLE", mListContent.get(position).getTitle())
                                .putExtra("AD_ARTICLE_ID", mListContent.get(position).getID())
                                .putExtra("GOODS_SHOP_URL", mListContent.get(position).getUrl_app()));
                    } else {
                        startActivity(new Intent(getActivity(), ContentActivity.class)
                                .putExtra("id", mListContent.get(position).getID())
                        );
                    }
                }
            }
        });
        mAdapterHomepage.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mListContent.get(position).getInt_type().equals("10")) {
                    Intent intent = new Intent(getActivity(), ContentActivity.class)
                            .putExtra("id", mListContent.get(position).getID())
                            .putExtra("review_id", mListContent.get(position).getLive_ID());
                    // Same split as above, but this adapter keeps the last part containing "m3u8".
                    String[] strings = mListContent.get(position).getVodUrl().split("\\|");
                    for (int i = 0; i < strings.length; i++) {
                        if (strings[i].contains("m3u8")) {
                            intent.putExtra("vod_url", strings[i]);
                        }
                    }
                    startActivity(intent);
                } else if (mListContent.get(position).getBit_state().equals("True") || mListContent.get(position).getBit_state().equals("1")) {
                    if (mListContent.get(position).getInt_type().equals("3")) {
                        startActivity(new Intent(getActivity(), ShopGoodsWebActivity.class)
                                .putExtra("WEB_TITLE", mListContent.get(position).getTitle())
                                .putExtra("AD_ARTICLE_ID", mListContent.get(position).getID())
                                .putExtra("GOODS_SHOP_URL", mListContent.get(position).getUrl_app()));
                    } else {
                        startActivity(new Intent(getActivity(), ContentActivity.class)
                                .putExtra("id", mListContent.get(position).getID())
                        );
                    }
                }
            }
        });
        // The management dialog opens only when the stored "USER_ID" (read without the group
        // suffix, unlike mUserId) equals the static tempMemberId, that is, when the user is
        // viewing their own list.
        mRecyclerview.addOnItemTouchListener(new OnItemLongClickListener() {
            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (SPUtils.getPrefString(getActivity().getApplicationContext(), "USER_ID", "").equals(tempMemberId)) {
                    showDialog(position);
                }
            }
        });
        // The page is incremented before the request so that CurrentIndex names the next page. The
        // same counter is shared by both adapters' listeners.
        myAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPage++;
                conterMore();
            }
        }, mRecyclerview);
        mAdapterHomepage.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPage++;
                conterMore();
            }
        }, mRecyclerview);
    }

    /**
     * Requires an arguments Bundle with "args", "memberId", "UserGroupId" and "AccountID". If
     * getArguments returns null, the first getString call throws.
     */
    private void initView() {
        Bundle bundle = getArguments();
        type = bundle.getString("args");
        // tempMemberId is static, so the most recently created instance sets the value that every
        // instance uses for requests and long-click checks.
        tempMemberId = bundle.getString("memberId");
        mUserGroupId = bundle.getString("UserGroupId");
        mAccountID = bundle.getString("AccountID");
        // The preference key is "USER_ID" followed by the group id, e.g. "USER_ID" + "12" reads
        // "USER_ID12". If nothing is stored, the result is the empty string.
        mUserId = SPUtils.getPrefString(getActivity().getApplicationContext(), "USER_ID" + mUserGroupId, "");
        Log.e("TAG", type + "*" + tempMemberId + "*" + mUserId);
        // Inflated without a parent; this view is what onCreateView returns.
        view = View.inflate(getActivity(), R.layout.tab_personal_center_fragment, null);
        mRecyclerview = (RecyclerView) view.findViewById(R.id.recycler_view);
    }

    /**
     * Sends the same request as conter but for the current mPage, and appends the results instead
     * of replacing them. Exceptions thrown while building the request, such as getResources on a
     * detached fragment, are caught by the outer try.
     */
    private void conterMore() {
        try {
            OkHttpUtils.post()
                    .addParams("OP", "GetMyArticleList")
                    .addParams("Member_ID", tempMemberId)
                    .addParams("Member_ID_SignIn", mUserId)
                    .addParams("Account_ID", mAccountID)
                    .addParams("user_Group_ID", mUserGroupId)
                    .addParams("CurrentIndex", mPage + "")
                    .addParams("PageSize", "21")
                    .addParams("type", type)
                    .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                    .addParams("APPType", "android")
                    .addParams("PlantType", Constants.ISBIG)
                    .url(Constants.LIVEZX)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // Load-more is marked finished on both adapters before parsing,
                            // whether the request failed or succeeded.
                            myAdapter.loadMoreComplete();
                            myAdapter.loadMoreEnd(true);
                            myAdapter.loadMoreEnd();
                            mAdapterHomepage.loadMoreComplete();
                            mAdapterHomepage.loadMoreEnd(true);
                            mAdapterHomepage.loadMoreEnd();
                        }

                        @Override
                        public void onResponse(String response) {
                            myAdapter.loadMoreComplete();
                            myAdapter.loadMoreEnd(true);
                            myAdapter.loadMoreEnd();
                            mAdapterHomepage.loadMoreComplete();
                            mAdapterHomepage.loadMoreEnd(true);
                            mAdapterHomepage.loadMoreEnd();
                            try {
                                // Results are appended only when parsing succeeds and errorCode is
                                // "200". Other codes and malformed JSON leave the list unchanged.
                                ZXDate tempZxDate = new Gson().fromJson(response, ZXDate.class);
                                if (tempZxDate != null && tempZxDate.getErrorCode().equals("200")) {
                                    mListContent.addAll(tempZxDate.getData());
                                    // The default is set before the preference read, so if that
                                    // read throws (for example because getActivity returned null)
                                    // the "57" adapter is still refreshed.
                                    String homepageLayout = "57";
                                    try {
                                        homepageLayout = SPUtils.getPrefString(getActivity().getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (homepageLayout.equals("58")) {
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
     * position is the long-clicked index. Every button in this dialog reads mListContent at that
     * same index.
     */
    private void showDialog(int position) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete);
        Window window = dialog.getWindow();
        View tvResult = window.findViewById(R.id.tv_result);
        View tvConfirm = window.findViewById(R.id.tv_confirm);
        View tvCancel = window.findViewById(R.id.tv_cancel);
        final String intType = mListContent.get(position).getInt_type();
        // The results entry is visible only for types "5", "6" and "8" whose Bit_state is "True"
        // or "1"; it is hidden for every other item.
        if (intType.equals("5") || intType.equals("6") || intType.equals("8")) {
            if (mListContent.get(position).getBit_state().equals("True") || mListContent.get(position).getBit_state().equals("1")) {
                tvResult.setVisibility(View.VISIBLE);
            } else {
                tvResult.setVisibility(View.GONE);
            }
        } else {
            tvResult.setVisibility(View.GONE);
        }
        tvResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Each type opens its own results screen, passing the article ID as a String under
                // a different extra key: "ArticleId", "articleId" or "article_id".
                switch (intType) {
                    case "5":
                        Intent intentac = new Intent(getActivity(), SignUPResultActivity.class);
                        intentac.putExtra("ArticleId", "" + mListContent.get(position).getID());
                        startActivity(intentac);
                        break;
                    //            添加问卷投票的结果
                    case "6":
                        Intent intent = new Intent(getActivity(), VoteResultActivity.class);
                        intent.putExtra("articleId", "" + mListContent.get(position).getID());
                        startActivity(intent);
                        break;
                    case "8":
                        Intent intent2 = new Intent(getActivity(), ResumerListActivity.class);
                        intent2.putExtra("article_id", "" + mListContent.get(position).getID());
                        startActivity(intent2);
                        break;
                    default:
                        break;
                }
            }
        });
        // Confirm does not delete directly; it opens a second confirmation dialog.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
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
     * The second confirmation. On confirm, it chooses the delete endpoint by type.
     */
    private void showDeletDialog(final int position) {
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
                // Type "10" items are removed through UpdateArticle_Livebitdel, which sends both
                // Live_ID and the article ID. All other types go through Article_Del.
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
     * Posts through NetModelImpl rather than OkHttpUtils. On errorCode "200" it removes the item
     * at the captured position and notifies the attached adapter; on any other code it shows the
     * response's "data" text as a toast.
     */
    private void deleteReviewBack(final int position) {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "UpdateArticle_Livebitdel");
        params.put("Account_ID", mAccountID);
        params.put("user_Group_ID", mUserGroupId);
        params.put("Member_ID", mUserId);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("ID", "" + mListContent.get(position).getLive_ID());
        params.put("Article_ID", "" + mListContent.get(position).getID());
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag", "" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("errorCode").equals("200")) {
                        // The index was captured when the item was long-clicked, so the item at
                        // that index is the one removed.
                        mListContent.remove(position);
                        String homepageLayout = SPUtils.getPrefString(getActivity().getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                        if (homepageLayout.equals("58")) {
                            mAdapterHomepage.notifyDataSetChanged();
                        } else if (homepageLayout.equals("57")) {
                            myAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showToast(getActivity(), "" + object.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                // Network failures are only logged, and the list stays as it was.
                Log.e("tag", "" + err);
            }
        }, getActivity());
    }

    /**
     * Deletes a regular article by ID; the key "Articel_ID" is sent exactly as written. On
     * errorCode "200" it shows the server's message and removes the item; otherwise it shows the
     * message only.
     */
    private void deleteZX(final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Article_Del");
        params.put("Articel_ID", "" + mListContent.get(position).getID());
        params.put("Account_ID", mAccountID);
        params.put("user_Group_ID", mUserGroupId);
        params.put("Member_ID", mUserId);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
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
                        // Both callbacks mark load-more as ended on both adapters before doing
                        // anything else.
                        myAdapter.loadMoreEnd(true);
                        mAdapterHomepage.loadMoreEnd(true);
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, response);
                        myAdapter.loadMoreEnd(true);
                        mAdapterHomepage.loadMoreEnd(true);
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getString("errorCode").equals("200")) {
                                ToastUtils.showToast(getActivity(), object.getString("data"));
                                // With one item left, the list is cleared instead of removed by
                                // index. Both branches then pass the same shared list to
                                // setNewData on the attached adapter.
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
     * Backing list shared by both adapters and mutated in place by every load and delete path.
     */
    private List<ZXDate.DataBean> mListContent;
    private String type;
    /**
     * Public and static, so it holds one value for all instances and can be read from other
     * classes.
     */
    public static String tempMemberId;
    private RecyclerView mRecyclerview;
    /**
     * Last first-page response; showData reads its data list.
     */
    private ZXDate zxDate;
    private HomepageAdapterForPersonal mAdapterHomepage;

    /**
     * Requests the current mPage with the member, signed-in user, account, group, locale and type.
     * Both callbacks hide the host's image and end load-more on both adapters. Only a parsed
     * response with errorCode "200" reaches showData.
     */
    private void conter() {
        OkHttpUtils.post()
                .addParams("OP", "GetMyArticleList")
                .addParams("Member_ID", tempMemberId)
                .addParams("Member_ID_SignIn", mUserId)
                .addParams("Account_ID", mAccountID)
                .addParams("user_Group_ID", mUserGroupId)
                .addParams("CurrentIndex", mPage + "")
                .addParams("PageSize", "21")
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("type", type)
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hintImageView();
                        myAdapter.loadMoreEnd(true);
                        mAdapterHomepage.loadMoreEnd(true);
                    }

                    @Override
                    public void onResponse(String response) {
                        hintImageView();
                        myAdapter.loadMoreEnd(true);
                        mAdapterHomepage.loadMoreEnd(true);
                        try {
                            zxDate = new Gson().fromJson(response, ZXDate.class);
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
     * Applies zxDate according to state, always refreshing only the adapter chosen by
     * HOMEPAGE_LAYOUT. Each preference read sits in a try, so a detached fragment leaves the list
     * updated but does not notify any adapter.
     */
    private void showData() {
        switch (state) {
            case STATE_NORMAL:
                // The list is cleared and refilled in place rather than replaced, because both
                // adapters hold a reference to this same list object.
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
                break;
            // Same in-place replacement as NORMAL, followed by a toast telling the user their data
            // is already up to date.
            case STATE_REFRESH:
                if (myAdapter == null || state != STATE_REFRESH) {
                    break;
                }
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
                break;
            // Appends the page to the existing items, e.g. 21 shown plus 21 new gives 42.
            case STATE_MORE:
                if (myAdapter != null) {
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
     * Applies a fixed 1-pixel bottom offset to every item, including the last one.
     */
    private class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 1);
        }
    }

}
