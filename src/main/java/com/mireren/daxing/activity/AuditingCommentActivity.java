/*
 * Shows a searchable, paged list of article comments for audit, loaded by POSTs to
 * Constants.LIVEZX and held in mListBeanData, which backs the adapter. conterAll replaces the rows
 * with page mPage, while conterMore appends the next page, after the scroll listeners have already
 * bumped mPage and set mLoadingMore. Tapping a row opens either a goods web page or the article,
 * depending on its int_type. Long-pressing opens a two-step delete dialog that ends in deleteZX,
 * and optionZX, which sends approve or cancel-approve, reloads the list afterwards. A spinning
 * overlay and a progress bar show during loads, and both are hidden in every request callback.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.adapter.AuditComAdapter;
import com.mireren.daxing.moudel.AuditComBean;
import com.mireren.daxing.utils.KeyBoardUtils;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.StatusBarUtils;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.widget.MyEditText;
import com.mireren.daxing.widget.WebViewProgressBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审核评论
 */
public class AuditingCommentActivity extends Activity implements View.OnClickListener {

    private View imgBack;
    private MyEditText mEtSearch;
    private PullToRefreshListView mListviewSearchResult;
    private AuditComAdapter mAdapterAuditCom;
    private WebViewProgressBar pb;

    private View mRelativeEmpty;

    /**
     * The TYPE constants hold fixed values from 0 to 3; no code in this class reads them.
     */
    private static final int TYPE3 = 2;

    private static final int TYPE1 = 0;
    private static final int TYPE2 = 1;
    /**
     * One-based page number, sent as CurrentIndex by both loaders; reloads set it back to 1 and
     * load-more increments it.
     */
    private int mPage = 1;
    /**
     * Set before a load-more request and cleared in both of its callbacks, so pull-up and the
     * last-item listener never request two pages at once.
     */
    private boolean mLoadingMore;
    private View mRelativeDialog;
    private ImageView mImgDialog;
    /**
     * The same list instance is handed to the adapter, so the code changes it in place and then
     * calls notifyDataSetChanged for the list to redraw.
     */
    private ArrayList<AuditComBean.Data> mListBeanData;
    private AuditComBean mAudComBean;
    private String TAG = "";
    /**
     * While true, the next conterAll shows the loading overlay; conterAll clears it, and only a
     * failed reload sets it back, so the overlay appears on the first load and after errors.
     */
    private boolean flag = true;
    private static final int TYPE11 = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        // requestWindowFeature above must run before setContentView, because Android rejects
        // window features once content has been added.
        setContentView(R.layout.activity_auditing);
        StatusBarUtils.setStatusBar(this);
        // 返回按钮
        imgBack = (View) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        // 搜索框
        mEtSearch = (MyEditText) findViewById(R.id.et);
        // The search box starts a fresh search from page 1 with whatever keyword is currently
        // typed.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // && binds tighter than ||, so this matches the IME send action, or a non-null
                // Enter key event; event is null for plain IME actions, which is why it is checked
                // first.
                if (actionId == EditorInfo.IME_ACTION_SEND || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    mPage = 1;
                    conterAll();
                    return true;
                }
                return false;
            }
        });

        mListviewSearchResult = (PullToRefreshListView) findViewById(R.id.listview_search_result);
        // BOTH enables pull-down to reload and pull-up to load more.
        mListviewSearchResult.setMode(PullToRefreshBase.Mode.BOTH);
        mListviewSearchResult.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e(TAG, "onPullDownToRefresh");
                mPage = 1;
                conterAll();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e(TAG, "onPullUpToRefresh");
                // When a page is already loading, the refresh indicator is still closed, so the
                // pull-up spinner does not hang without a request behind it.
                if (mLoadingMore) {
                    mListviewSearchResult.onRefreshComplete();
                    return;
                }
                mLoadingMore = true;
                mPage = mPage + 1;
                conterMore();
            }
        });

        // Reaching the last row loads the next page just like pull-up, sharing the same
        // mLoadingMore guard and mPage counter.
        mListviewSearchResult.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                Log.e(TAG, "onPullUpToRefresh");
                if (mLoadingMore) {
                    return;
                }
                mLoadingMore = true;
                mPage = mPage + 1;
                conterMore();
            }
        });

        mListviewSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions from the list run one ahead of mListBeanData indices, so i - 1 maps
                // them back: position 1 is element 0. Rows with int_type "3" open a goods web
                // page; every other row opens the article by its Articel_ID.
                if (mListBeanData.get(i - 1).getInt_type().equals("3")) {
                    startActivity(new Intent(AuditingCommentActivity.this, ShopGoodsWebActivity.class)
                            .putExtra("WEB_TITLE", mListBeanData.get(i - 1).getTitle())
                            .putExtra("AD_ARTICLE_ID", mListBeanData.get(i - 1).getID())
                            .putExtra("GOODS_SHOP_URL", mListBeanData.get(i - 1).getUrl_app())
                    );
                } else {
                    startActivity(new Intent(AuditingCommentActivity.this, ContentActivity.class)
                            .putExtra("id", mListBeanData.get(i - 1).getArticel_ID())
                    );
                }
            }
        });

        //审核
        mListviewSearchResult.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Uses the same i - 1 offset as the click handler, and returns true so the long
                // press is consumed and does not also fire a normal click.
                showDeleteDialog(i - 1, mListBeanData.get(i - 1).getBit_state());
                return true;
            }
        });

        mListBeanData = new ArrayList<>();
        mAdapterAuditCom = new AuditComAdapter(this, mListBeanData);
        mListviewSearchResult.setAdapter(mAdapterAuditCom);

        mRelativeEmpty = findViewById(R.id.rl_empty);
        // Tapping the empty view retries with mPage unchanged, because it skips the reset to 1.
        mRelativeEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conterAll();
            }
        });

        mRelativeDialog = findViewById(R.id.relative_dialog);
        mImgDialog = (ImageView) findViewById(R.id.img_dialog);

        pb = (WebViewProgressBar) findViewById(R.id.pb);
        // The bar is finished and hidden by either callback of conterAll, which the last line of
        // onCreate starts.
        pb.startProgress();

        conterAll();
    }

    /**
     * First step of the row action dialog: delete leads to a confirmation dialog, and cancel just
     * closes it. The approve/cancel-approve option is set to GONE, so no path through this dialog
     * reaches its listener.
     */
    private void showDeleteDialog(final int position, String bit_state) {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        // The title feature is requested before setContentView, as the window requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_auditing);
        View tvDelete = window.findViewById(R.id.tv_delete);
        TextView tvOption = (TextView) window.findViewById(R.id.tv_option);
        View tvCancel = window.findViewById(R.id.tv_cancel);
        tvOption.setVisibility(View.GONE);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showDeletDialog(position);
            }
        });

        tvOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean flag;
                // Chooses the operation from the row's current state: "False" sends an approve
                // request, and any other value sends a cancel-approve.
                if (mListBeanData.get(position).getBit_state().equals("False")) {
                    //通过审核
                    flag = true;
                } else {
                    //取消审核
                    flag = false;
                }
                dialog.dismiss();
                // The dialog is dismissed before the request, so it is gone whatever the network
                // result.
                optionZX(position, flag);
            }
        });
        dialog.show();
    }

    /**
     * Second, confirming step; only tv_confirm calls deleteZX for the position captured from the
     * long press.
     */
    private void showDeletDialog(final int position) {
        final Dialog dialog = new Dialog(this);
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
                deleteZX(position);
            }
        });
        dialog.show();
    }

    /**
     * Deletes one comment on the server by its ID and, on errorCode "200", drops the same item
     * from the local list. The item is captured when the request is sent, so a reload or page in
     * between does not remove a different row.
     */
    private void deleteZX(final int position) {
        final AuditComBean.Data item = mListBeanData.get(position);
        final String commentId = item.getID();
        final Map<String, String> params = new HashMap<>();
        params.put("OP", "Article_Comments_Del");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Article_Comments_ID", commentId);
        // The ternary yields "zh" when the device locale country is CN and "en" otherwise; + ""
        // only appends nothing to "en". For example, a zh_TW device gets "en".
        params.put("lang", (getResources().getConfiguration()).locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post().url(Constants.LIVEZX).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(AuditingCommentActivity.this, "请求超时，请检查您的网络连接");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // errorCode is compared as a string, and in both branches the "data" field is
                    // shown as the toast message. A response without either key throws
                    // JSONException, which is only printed.
                    if (object.getString("errorCode").equals("200")) {
                        ToastUtils.showToast(AuditingCommentActivity.this, object.getString("data"));
                        // Removal goes by object, not by index, so rows that shifted since the
                        // dialog opened do not change which row is removed.
                        mListBeanData.remove(item);
                        mAdapterAuditCom.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(AuditingCommentActivity.this, object.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * flag true sends OP Approve and false sends ApproveCancel. The row's ID, Title and Member_ID
     * are read before the request, so the index must still be valid when this is called.
     */
    private void optionZX(final int position, boolean flag) {
        final String articleId = mListBeanData.get(position).getID();
        final String title = mListBeanData.get(position).getTitle();
        final String memberId = mListBeanData.get(position).getMember_ID();
        final Map<String, String> params = new HashMap<>();
        if (flag) {
            params.put("OP", "Approve");
        } else {
            params.put("OP", "ApproveCancel");
        }
        params.put("ID", articleId);
        params.put("Title", title);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        // The acting member is read from preferences under USER_ID, with an empty string if it was
        // never stored.
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("Articel_Member_ID", memberId);
        params.put("lang", (getResources().getConfiguration()).locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post().url(Constants.LIVEZX).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("AuditingActivity", "" + e.toString());
                ToastUtils.showToast(AuditingCommentActivity.this, "请求超时，请检查您的网络连接");
            }

            @Override
            public void onResponse(String response) {
                Log.e("AuditingActivity", response);
                // Any response, success or not, triggers a reload of the current page instead of
                // patching the row in place.
                conterAll();
            }
        });
    }

    /**
     * Appends the page named by mPage to the list. It does not advance mPage itself: the last-item
     * listener and pull-up increment it first.
     */
    private void conterMore() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetArticleCommentListForAudit");
        params.put("KeyWord", mEtSearch.getText().toString());
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("CurrentIndex", mPage + "");
        params.put("lang", (getResources().getConfiguration()).locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // Undoes the increment made before the request, so the next scroll asks for the
                // same page again; for example, a failed page 3 leaves mPage at 2.
                if (mPage > 1) mPage = mPage - 1;
                mLoadingMore = false;
                dismissLoadingDialog();
                mListviewSearchResult.onRefreshComplete();
            }

            @Override
            public void onResponse(String response) {
                // The guard and indicators are reset before parsing, so a parse failure below
                // cannot leave load-more locked.
                mLoadingMore = false;
                dismissLoadingDialog();
                mListviewSearchResult.onRefreshComplete();
                try {
                    AuditComBean tempBean = new Gson().fromJson(response, AuditComBean.class);
                    if (tempBean == null) {
                        return;
                    }
                    // Any non-"200" code is read as the end of the data and shows a "no more"
                    // toast. mPage keeps its increment, so the next scroll asks for the following
                    // page.
                    if (tempBean.getErrorCode().equals("200")) {
                        mListBeanData.addAll(tempBean.getData());
                        mAdapterAuditCom.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(AuditingCommentActivity.this, "没有更多了");
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showLoadingDialog() {
        mRelativeDialog.setVisibility(View.VISIBLE);
        // The tip animation on the dialog image uses a linear interpolator so it runs at a steady
        // speed.
        Animation operatingAnim = AnimationUtils.loadAnimation(AuditingCommentActivity.this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        mImgDialog.startAnimation(operatingAnim);
    }

    /**
     * Takes the first "|" segment (escaped, because split takes a regex) and, from that, the part
     * before the first "&". For example, "a.jpg&x|b.jpg" gives "a.jpg".
     */
    private String getVideoImg(String pic) {
        String[] strings = pic.split("\\|");
        String[] split = strings[0].split("&");
        return split[0];
    }

    /**
     * Reloads the list from page mPage with the current keyword and replaces all rows on success.
     * Callers that want the first page reset mPage to 1 beforehand; the empty-view tap does not.
     */
    private void conterAll() {
        // The empty view is hidden up front and shown again only by onError; a successful but
        // empty result leaves it hidden.
        mRelativeEmpty.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        // Unlike conterMore, this request also sends type=2.
        params.put("type", "2");
        params.put("OP", "GetArticleCommentListForAudit");
        params.put("KeyWord", mEtSearch.getText().toString());
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("CurrentIndex", mPage + "");
        params.put("lang", (getResources().getConfiguration()).locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        if (flag) {
            flag = false;
            showLoadingDialog();
        }
        OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                pb.finishProgress();
                pb.setVisibility(View.GONE);
                dismissLoadingDialog();
                mListviewSearchResult.onRefreshComplete();
                // On failure the old rows stay, and the empty view appears on top as a
                // tap-to-retry target.
                mRelativeEmpty.setVisibility(View.VISIBLE);
                flag = true;
            }

            @Override
            public void onResponse(String response) {
                pb.finishProgress();
                pb.setVisibility(View.GONE);
                dismissLoadingDialog();
                mListviewSearchResult.onRefreshComplete();
                try {
                    AuditComBean tempBean = new Gson().fromJson(response, AuditComBean.class);
                    if (tempBean == null) {
                        return;
                    }
                    // Rows are cleared only on a "200" response, so any other code leaves the
                    // previous list on screen.
                    if (tempBean.getErrorCode().equals("200")) {
                        mListBeanData.clear();
                        mListBeanData.addAll(tempBean.getData());
                        mAdapterAuditCom.notifyDataSetChanged();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Hides the overlay and stops its animation. Calling it when the overlay is already hidden is
     * harmless, which is why every callback can call it without checking.
     */
    private void dismissLoadingDialog() {
        mRelativeDialog.setVisibility(View.GONE);
        mImgDialog.clearAnimation();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // The soft keyboard is hidden before finishing, so it does not stay open over the
                // previous screen.
                KeyBoardUtils.hideSoftInput(this, imgBack);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the loading overlay before the default back handling finishes the activity.
        dismissLoadingDialog();
        super.onBackPressed();
    }
}
