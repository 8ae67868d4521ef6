/*
 * Shows a paged, searchable list of articles for review and lets the user open, delete or flip
 * each article's Bit_state through POST requests to Constants.LIVEZX. conterAll loads a first or
 * reset page and picks the list's adapter from the HOMEPAGE_LAYOUT preference, while conterMore
 * appends later pages. Both write into the shared zxDate, which MyAdapter reads directly, and, for
 * layout "58", also into the parallel mListHomepage. The dialogs and the detail screen's result
 * code then change one row in place by data index, so both lists must keep the rows in the same
 * order. mPage and mLoadingMore coordinate the paging.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.adapter.HomepageAdapterForAudit;
import com.mireren.daxing.callback.DateCallBack;
import com.mireren.daxing.moudel.ZXDate;
import com.mireren.daxing.utils.KeyBoardUtils;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.StatusBarUtils;
import com.mireren.daxing.utils.TimeFormatUtils;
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
 * 待审核的资讯
 */

public class AuditingActivity extends Activity implements View.OnClickListener {

    /**
     * View type indexes returned by MyAdapter.getItemViewType. They must stay distinct and within
     * 0..3, because getViewTypeCount reports 4 and the ListView keeps recycled rows per type.
     */
    private static final int TYPE1 = 0;
    private static final int TYPE2 = 1;
    private static final int TYPE3 = 2;
    private static final int TYPE11 = 3;
    private View imgBack;
    private PullToRefreshListView mListviewSearchResult;
    private TextView mTvSelect;
    private ImageView mImgDialog;
    private View mRelativeDialog;
    /**
     * Holds every row loaded so far. It stays null until the first successful conterAll response.
     * MyAdapter, the click handlers and the dialogs all index its data list directly, so each of
     * them assumes it has been set.
     */
    private ZXDate zxDate;
    private MyAdapter myAdapter;
    /**
     * 1-based page number sent as CurrentIndex. Search, pull-down and the filter button reset it
     * to 1. Loading more increments it before the request, and conterMore's error path steps it
     * back.
     */
    private int mPage = 1;
    /**
     * Log tag; it is empty, so Log.e entries from the refresh listeners carry no tag text.
     */
    private String TAG = "";
    /**
     * Account and group ids sent with every request. They come from the starting intent when it
     * carries a non-empty Account_ID, and from Constants otherwise.
     */
    private String mAccount_ID;
    private String mUser_Group_ID;
    /**
     * 用户登陆后的ID
     */
    private String mUserId;
    /**
     * Second adapter over mListHomepage, attached only when the HOMEPAGE_LAYOUT preference is
     * "58". mListHomepage receives the same pages as zxDate, so one index addresses the same row
     * in both.
     */
    private HomepageAdapterForAudit mAdapterHomepage;
    private ArrayList<ZXDate.DataBean> mListHomepage;
    /**
     * Shown after a failed conterAll request; tapping it retries conterAll without toggling the
     * filter.
     */
    private View mRelativeEmpty;

    /**
     * Filter choice. True sends type "2" and labels the button daishenhe; false sends type "0" and
     * labels it quanbu. It starts true and flips only when the filter button is tapped.
     */
    private boolean flagAll = true;
    /**
     * True while the full loading overlay still has to be shown. conterAll clears it when it shows
     * the overlay, and only a failed conterAll sets it again. So the overlay appears on the first
     * request and on the next request after an error, not on every refresh.
     */
    private boolean flag = true;
    /**
     * Set before a page-append request and cleared in both conterMore callbacks. This keeps the
     * pull-up and last-item listeners from starting a second append while one is pending.
     */
    private boolean mLoadingMore;
    private MyEditText mEtSearch;
    /**
     * Data index of the row last opened in ContentAuditActivity; onActivityResult applies the
     * returned result code to this index.
     */
    private int mScanPos = 0;
    private View mNoData;
    /**
     * Thin progress bar. It is started on create and again on a filter toggle, and finished and
     * hidden by either conterAll callback; conterMore never touches it.
     */
    private WebViewProgressBar pb;
    /**
     * Result codes matched against resultCode in onActivityResult. They delete the opened row or
     * set its Bit_state to "True" or "False".
     */
    public static final int DELETE_ARTICLE = 98132;
    public static final int UP_SHELF = 98133;
    public static final int DOWN_SHELF = 98134;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(AuditingActivity.this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_auditing);
        // A non-empty Account_ID extra selects the caller's account and group. The user id is then
        // read from a preference key suffixed with the group id, so group "12" reads "USER_ID12".
        // Without that extra, the defaults from Constants and the plain "USER_ID" key are used.
        if (getIntent().getStringExtra("Account_ID") != null && !getIntent().getStringExtra("Account_ID").equals("")) {
            mAccount_ID = getIntent().getStringExtra("Account_ID");
            mUser_Group_ID = getIntent().getStringExtra("user_Group_ID");
            mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID" + mUser_Group_ID, "");
        } else {
            mAccount_ID = Constants.ACCOUNT_ID;
            mUser_Group_ID = Constants.GROUPID;
            mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        }
        StatusBarUtils.setStatusBar(AuditingActivity.this);

        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        mTvSelect = (TextView) findViewById(R.id.tv_select);
        mTvSelect.setVisibility(View.VISIBLE);
        mEtSearch = (MyEditText) findViewById(R.id.et);


        mRelativeEmpty = findViewById(R.id.rl_empty);
        mRelativeEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conterAll(false);
            }
        });
        // Overlay and animated image that showLoadingDialog shows during the first request.
        mRelativeDialog = findViewById(R.id.relative_dialog);
        mImgDialog = (ImageView) findViewById(R.id.img_dialog);
        // Made visible when a load leaves zxDate with no rows.
        mNoData = findViewById(R.id.tv_nomodata);
        pb = (WebViewProgressBar) findViewById(R.id.pb);
        // The progress bar keeps running until the first conterAll response or error finishes and
        // hides it.
        pb.startProgress();
        // setAdapters must run before the first load, because the response handler fills
        // mListHomepage and may attach mAdapterHomepage.
        setAdapters();
        // Loads page 1 with the initial filter (flagAll is true, so type "2") and whatever text
        // the search box holds, normally none.
        conterAll(false);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // A send action or an Enter key event restarts the search at page 1, using the
                // box's text as KeyWord. Returning true consumes the event; other actions fall
                // through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    mPage = 1;
                    conterAll(false);
                    return true;
                }
                return false;
            }
        });

        mListviewSearchResult = (PullToRefreshListView) findViewById(R.id.listview_search_result);
        // MyAdapter reads zxDate directly, so it is created once here and attached to the list
        // only inside conterAll's response handler.
        myAdapter = new MyAdapter();


        mTvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the filter restarts at page 1 and shows the progress bar again.
                // conterAll(true) flips flagAll before building the request, so the label and the
                // type parameter change together.
                mPage = 1;

                pb.setVisibility(View.VISIBLE);
                pb.startProgress();
                conterAll(true);
            }
        });


        // BOTH enables pull-down to reload page 1 and pull-up to append the next page.
        mListviewSearchResult.setMode(PullToRefreshBase.Mode.BOTH);

        mListviewSearchResult.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e(TAG, "onPullDownToRefresh");
                // Pull-down reloads page 1 with the current filter and keyword. Because mPage is
                // 1, the response replaces zxDate's contents instead of being appended.
                mPage = 1;
                conterAll(false);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up advances mPage before calling conterMore, as the last-item listener
                // below does; only one page request runs at a time.
                if (mLoadingMore || zxDate == null) {
                    // Ends the pull animation at once when no request is made; otherwise the
                    // footer would stay in its refreshing state.
                    mListviewSearchResult.onRefreshComplete();
                    return;
                }
                mLoadingMore = true;
                mPage++;
                conterMore();

            }
        });
        /**
         * 监听是否到底部
         */
        mListviewSearchResult.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                Log.e(TAG, "onPullUpToRefresh");
                // Skips the load when an append is pending or nothing has loaded yet. Otherwise it
                // requests the next page: mPage 2 becomes 3, and conterMore asks for CurrentIndex
                // "3".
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
                // List positions here are one past the data index, so position 1 addresses item 0.
                // Rows whose Int_type is "3" open ShopGoodsWebActivity with the title, ID and
                // Url_app. Every other row opens ContentAuditActivity for a result.
                if (zxDate.getData().get(position - 1).getInt_type().equals("3")) {

                    startActivity(new Intent(AuditingActivity.this, ShopGoodsWebActivity.class).putExtra("WEB_TITLE", zxDate.getData().get(position - 1).getTitle()).putExtra("AD_ARTICLE_ID", zxDate.getData().get(position - 1).getID()).putExtra("GOODS_SHOP_URL", zxDate.getData().get(position - 1).getUrl_app()));
                } else {
                    // Remembered so that onActivityResult can update this row once the detail
                    // screen returns a result code.
                    mScanPos = position - 1;
                    // Request code 1 is sent, but onActivityResult switches only on resultCode.
                    startActivityForResult(new Intent(AuditingActivity.this, ContentAuditActivity.class).putExtra("id", zxDate.getData().get(position - 1).getID()).putExtra("bit_state", zxDate.getData().get(position - 1).getBit_state()), 1);
                }
            }
        });
        mListviewSearchResult.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press opens the action dialog for data index position - 1. The row's
                // current Bit_state is passed along to pick the option label.
                showDeleteDialog(position - 1, zxDate.getData().get(position - 1).getBit_state());
                return true;
            }
        });
    }

    /**
     * Creates the empty list and the grid_item_homepage adapter used for layout "58". Nothing is
     * attached to the ListView here.
     */
    private void setAdapters() {
        mListHomepage = new ArrayList<>();
        mAdapterHomepage = new HomepageAdapterForAudit(this, R.layout.grid_item_homepage, mListHomepage);

    }

    /**
     * Action dialog with delete, option and cancel entries. The option label is shangjia when
     * state is "False" and xiajia otherwise. Choosing delete leads to a second confirmation dialog
     * before any request is sent.
     */
    private void showDeleteDialog(int position, String state) {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        // The title feature is requested before the dialog content is set, as the window requires.
        dialog.requestWindowFeature(window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_auditing);
        View delete = window.findViewById(R.id.tv_delete);
        TextView option = (TextView) window.findViewById(R.id.tv_option);
        View cancel = window.findViewById(R.id.tv_cancel);
        if (state.equals("False")) {
            option.setText(R.string.shangjia);
        } else {
            option.setText(R.string.xiajia);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Passes the same data index on to the confirmation dialog.
                showDeletDialog(position);
            }
        });
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bit_state is read again at tap time rather than reusing state, so isUpShelf is
                // true exactly when the row currently holds "False". For example, "False" sends
                // Approve and "True" sends ApproveCancel.
                boolean isUpShelf = zxDate.getData().get(position).getBit_state().equals("False");
                dialog.dismiss();
                optionZX(position, isUpShelf);
            }
        });
        dialog.show();
    }

    /**
     * Confirmation step for deletion: only confirm calls deleteZX, while cancel just dismisses.
     */
    private void showDeletDialog(final int position) {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        View confirm = window.findViewById(R.id.tv_confirm);
        View cancel = window.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteZX(position);
            }
        });
        dialog.show();
    }

    /**
     * 删除资讯
     */
    private void deleteZX(final int position) {
        // Reads the article and author ids by data index before the request. The same index is
        // used again in the response to remove the row, so the list must not be reordered while
        // the request is pending.
        String articleId = zxDate.getData().get(position).getID();
        String memberId = zxDate.getData().get(position).getMember_ID();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Article_Del");
        params.put("Account_ID", mAccount_ID);
        params.put("user_Group_ID", mUser_Group_ID);
        params.put("Articel_ID", articleId);
        params.put("Member_ID", memberId);
        // The language sent is "zh" only when the locale's country is "CN"; a locale with country
        // "TW" or "US" sends "en".
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        OkHttpUtils.post().url(Constants.LIVEZX).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed request leaves the row in place and only shows a toast.
                ToastUtils.showToast(getApplicationContext(), "请求超时，请检查您的网络连接");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Only errorCode "200" removes the row. Any other code shows the server's data
                    // text, and an unparsable body is only printed.
                    if (object.getString("errorCode").equals("200")) {
                        ToastUtils.showToast(getApplicationContext(), object.getString("data"));
                        // On success zxDate loses the row. For layout "58", mListHomepage is
                        // trimmed at the same index. For "57", MyAdapter redraws from zxDate. Any
                        // other layout value updates no adapter.
                        zxDate.getData().remove(position);
                        String homepageLayout = SPUtils.getPrefString(getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                        if (homepageLayout.equals("58")) {
                            mListHomepage.remove(position);
                            mAdapterHomepage.notifyDataSetChanged();
                        } else if (homepageLayout.equals("57")) {
                            myAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showToast(getApplicationContext(), object.getString("data"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 操作资讯的上下架 isUpShelf:是否上架
     */
    private void optionZX(final int position, final boolean isUpShelf) {
        // Captures id, title and author before the request. Member_ID carries the logged-in
        // mUserId and Articel_Member_ID carries the article's author; deleteZX, by contrast, sends
        // the author as Member_ID.
        String id = zxDate.getData().get(position).getID();
        String title = zxDate.getData().get(position).getTitle();
        String memberId = zxDate.getData().get(position).getMember_ID();
        Map<String, String> params = new HashMap<>();
        // isUpShelf picks the operation: true sends Approve, false sends ApproveCancel.
        if (isUpShelf) {
            params.put("OP", "Approve");
        } else {
            params.put("OP", "ApproveCancel");
        }
        params.put("ID", id);
        params.put("Title", title);
        params.put("Account_ID", mAccount_ID);
        params.put("user_Group_ID", mUser_Group_ID);
        params.put("Member_ID", mUserId);
        params.put("Articel_Member_ID", memberId);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        OkHttpUtils.post().url(Constants.LIVEZX).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("AuditingActivity", "" + e.toString());
                ToastUtils.showToast(getApplicationContext(), "请求超时，请检查您的网络连接");
            }

            @Override
            public void onResponse(String response) {
                Log.e("AuditingActivity", response);
                // The row's state is set from isUpShelf only when errorCode is "200".
                try {
                    JSONObject object = new JSONObject(response);
                    if (!object.getString("errorCode").equals("200")) {
                        ToastUtils.showToast(getApplicationContext(), object.getString("data"));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // Sets the cached state to match the operation, so MyAdapter's tv_auditing badge,
                // which shows only for "False", redraws without a reload.
                if (isUpShelf) {
                    zxDate.getData().get(position).setBit_state("True");
                } else {
                    zxDate.getData().get(position).setBit_state("False");
                }
                String homepageLayout = SPUtils.getPrefString(getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                // For layout "58", the parallel row in mListHomepage gets the same state at the
                // same index.
                if (homepageLayout.equals("58")) {
                    if (isUpShelf) {
                        mListHomepage.get(position).setBit_state("True");
                    } else {
                        mListHomepage.get(position).setBit_state("False");
                    }
                    mAdapterHomepage.notifyDataSetChanged();
                } else if (homepageLayout.equals("57")) {
                    myAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 加載更多
     */
    private void conterMore() {
        // Builds the same query that conterAll sends, with the current filter and keyword, so
        // appended pages extend the list already shown.
        Map<String, String> params = new HashMap<>();
        if (flagAll) {
            params.put("type", "2");
        } else {
            params.put("type", "0");
        }

        params.put("OP", "GetArticleListForAudit");
        // KeyWord is read from the box at request time, so text typed but not submitted still
        // applies to the next appended page.
        params.put("KeyWord", mEtSearch.getText().toString());
        params.put("Account_ID", mAccount_ID);
        params.put("user_Group_ID", mUser_Group_ID);
        params.put("CurrentIndex", "" + mPage);
        // PageSize "21" matches conterAll, so appended pages have the same size as the first page.
        params.put("PageSize", "21");

        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().execute(new DateCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                // An error clears the overlay and the pull state and releases the append guard, so
                // a later attempt can run.
                dismissLoadingDialog();
                mListviewSearchResult.onRefreshComplete();
                mLoadingMore = false;
                // The page is stepped back so that the same page is requested again.
                mPage--;
            }

            @Override
            public void onResponse(ZXDate response) {
                // The guard is released before the body is processed, so a new append may start as
                // soon as this response arrives.
                dismissLoadingDialog();
                mListviewSearchResult.onRefreshComplete();
                mLoadingMore = false;
                if (response != null) {
                    // New rows are appended to zxDate. For layout "58" they are also appended to
                    // mListHomepage, which keeps the two lists aligned by index.
                    zxDate.getData().addAll(response.getData());

                    String homepageLayout = SPUtils.getPrefString(getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                    if (homepageLayout.equals("58")) {
                        mListHomepage.addAll(response.getData());
                        mAdapterHomepage.notifyDataSetChanged();
                    } else if (homepageLayout.equals("57")) {
                        myAdapter.notifyDataSetChanged();
                    }


                    // The no-data view is only ever hidden here, never shown, because appending
                    // cannot empty the list.
                    if (zxDate.getData().size() != 0) {
                        mNoData.setVisibility(View.GONE);
                    }

                }


            }
        });
    }


    /**
     * load动画
     */
    private void showLoadingDialog() {
        /**
         * loading
         */
        mRelativeDialog.setVisibility(View.VISIBLE);
        // A linear interpolator runs R.anim.tip at a constant rate instead of the default easing;
        // dismissLoadingDialog clears the animation again.
        Animation operatingAnim = AnimationUtils.loadAnimation(AuditingActivity.this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        mImgDialog.startAnimation(operatingAnim);
    }

    /**
     * 取第一张图片的地址(去掉参数)
     */
    private String getVideoImg(String s) {
        // Example: "a.jpg&w=1|b.jpg" splits on "|" to "a.jpg&w=1", then on "&" to "a.jpg". A
        // string with neither "|" nor "&" comes back unchanged, and "" returns "".
        String[] strings = s.split("\\|");
        String[] strings1 = strings[0].split("&");
        return strings1[0];
    }

    /**
     * 全部
     *
     * @param btnClick 是否点击了 type 切换按钮(待审核/全部)
     */
    private void conterAll(boolean btnClick) {
        // Hides the retry view so that it reappears only if this request fails.
        mRelativeEmpty.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();

        // Only the filter button passes true, which flips flagAll. From the initial true, one tap
        // sends type "0" and shows quanbu; a second tap returns to type "2".
        if (btnClick) {
            flagAll = !flagAll;
        }
        if (flagAll) {
            params.put("type", "2");
            mTvSelect.setText(R.string.daishenhe);

        } else {
            params.put("type", "0");
            mTvSelect.setText(R.string.quanbu);

        }
        params.put("OP", "GetArticleListForAudit");
        params.put("KeyWord", mEtSearch.getText().toString());
        params.put("Account_ID", mAccount_ID);
        params.put("user_Group_ID", mUser_Group_ID);
        params.put("CurrentIndex", "" + mPage);
        params.put("PageSize", "21");

        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        // Showing the overlay clears flag at once. Refreshes issued while flag is false skip the
        // overlay and rely on the pull header or the progress bar.
        if (flag) {
            flag = false;
            showLoadingDialog();
        }
        OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().execute(new DateCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure every indicator is cleared and the retry view is shown. flag is reset
                // so the next attempt shows the overlay again. zxDate keeps any rows it already
                // held.
                pb.finishProgress();
                pb.setVisibility(View.GONE);
                dismissLoadingDialog();
                mListviewSearchResult.onRefreshComplete();
                mRelativeEmpty.setVisibility(View.VISIBLE);
                flag = true;
            }

            @Override
            public void onResponse(ZXDate response) {
                // Both outcomes finish and hide the bar and end any pull animation before the body
                // is read.
                pb.finishProgress();
                pb.setVisibility(View.GONE);
                dismissLoadingDialog();
                mListviewSearchResult.onRefreshComplete();

                // A null response only clears the indicators; the list and the no-data view keep
                // their state.
                if (response != null) {
                    // The append path is taken only when rows are already held and mPage is above
                    // 1. Otherwise, including a first load at any page, the response replaces
                    // zxDate's contents, or becomes zxDate when nothing is held yet.
                    if (zxDate != null && mPage != 1) {
                        if (mPage > 1) {
                            zxDate.getData().addAll(response.getData());

                            String homepageLayout = SPUtils.getPrefString(getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                            if (homepageLayout.equals("58")) {

                                if (mPage == 1) {
                                    mListHomepage.clear();
                                }
                                mListHomepage.addAll(response.getData());
                                // setAdapter is called again after each load, which rebinds the
                                // ListView to the adapter chosen by the current layout preference.
                                mListviewSearchResult.setAdapter(mAdapterHomepage);
                            } else if (homepageLayout.equals("57")) {
                                mListviewSearchResult.setAdapter(myAdapter);
                            }

                        }

                    } else {
                        if (zxDate == null) {
                            // The first response object itself becomes zxDate. Later loads clear
                            // and refill its data list rather than replacing the object.
                            zxDate = response;
                        } else {
                            // Clearing before adding turns a page-1 response into a full
                            // replacement: 42 held rows become the 21 or fewer rows just returned.
                            zxDate.getData().clear();
                            zxDate.getData().addAll(response.getData());
                        }

                        // The HOMEPAGE_LAYOUT preference, "57" by default, is read on each load.
                        // "58" attaches mAdapterHomepage over the refilled mListHomepage, "57"
                        // attaches MyAdapter, and any other value attaches nothing.
                        String homepageLayout = SPUtils.getPrefString(getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                        if (homepageLayout.equals("58")) {

                            if (mPage == 1) {
                                mListHomepage.clear();
                            }
                            mListHomepage.addAll(response.getData());
                            mListviewSearchResult.setAdapter(mAdapterHomepage);
                        } else if (homepageLayout.equals("57")) {
                            mListviewSearchResult.setAdapter(myAdapter);
                        }

                    }

                    // The no-data view is hidden here once at least one item is held, and shown
                    // otherwise.
                    if (zxDate.getData().size() != 0) {
                        mNoData.setVisibility(View.GONE);
                    } else {
                        mNoData.setVisibility(View.VISIBLE);
                    }

                }


            }
        });
    }

    /**
     * dismiss动画
     */
    private void dismissLoadingDialog() {
        // Hides the overlay and stops its animation. Every request callback and the back press
        // call it, including when the overlay is already hidden, where it has no visible effect.
        mRelativeDialog.setVisibility(View.GONE);
        mImgDialog.clearAnimation();
    }


    @Override
    public void onClick(View v) {
        // The back image first hides the keyboard. When the intent's flags equal
        // FLAG_ACTIVITY_NEW_TASK exactly, it opens NewMainActivity before finishing. The test is
        // equality, so NEW_TASK combined with CLEAR_TOP does not match.
        switch (v.getId()) {
            case R.id.img_back:
                KeyBoardUtils.hideSoftInput(AuditingActivity.this, imgBack);
                if (getIntent() != null && getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
                    startActivity(new Intent(this, NewMainActivity.class));
                }
                finish();
                break;

        }
    }


    /**
     * Renders zxDate's rows directly by position, in one of four layouts chosen by
     * getItemViewType. getItem and getItemId carry no data, so callers index zxDate instead.
     */
    class MyAdapter extends BaseAdapter {


        @Override
        public int getItemViewType(int position) {
            // Worked cases: PicUrl "" gives TYPE1. A segment present with Bit_show_pic "True"
            // gives TYPE2. Otherwise one segment gives TYPE11 when Bit_show_pic is "False", three
            // or four segments give TYPE3, and two or five segments give TYPE2.
            String picUrl = zxDate.getData().get(position).getPicUrl();


            // Segments are separated by "|", so "a.jpg|b.jpg|c.jpg" yields three.
            String[] strings = picUrl.split("\\|");

            if (picUrl.equals("")) {//无图片
                return TYPE1;
            }
            if (strings.length > 0 && zxDate.getData().get(position).getBit_show_pic().equals("True")) {
                return TYPE2;
            }

            if (strings.length == 1) {
                return zxDate.getData().get(position).getBit_show_pic().equals("False") ? TYPE11 : TYPE2;

            }
            if (strings.length == 3) {//3张图片
                return TYPE3;
            }
            if (strings.length == 4) {
                return TYPE3;
            }
            return TYPE2;
        }

        @Override
        public int getViewTypeCount() {
            // Must equal the number of type constants, because the ListView keeps one recycle pool
            // per type and getItemViewType must return values below this count.
            return 4;
        }

        @Override
        public int getCount() {
            // Returns 0 until the first response sets zxDate, so no row is requested before data
            // exists.
            return zxDate != null ? zxDate.getData().size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // No item object is exposed; the click and long-click handlers read zxDate by index
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the id argument passed to the click listeners carries no
            // meaning.
            return 0;
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder1 holder1 = null;
            ViewHolder2 holder2 = null;
            ViewHolder3 holder3 = null;
            ViewHolder11 holder11 = null;

            // The type is computed before inflation. A recycled convertView, which the ListView
            // supplies from the same type's pool, can then be cast to the matching holder.
            int type = getItemViewType(position);
            // A new row is inflated per type, and its child views are cached in a holder stored as
            // the view's tag; recycled rows just fetch that holder.
            if (convertView == null) {
                switch (type) {
                    case TYPE1:
                        holder1 = new ViewHolder1();
                        convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_pt, null);
                        holder1.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                        holder1.tv_a = (TextView) convertView.findViewById(R.id.tv_a);
                        holder1.tv_b = (TextView) convertView.findViewById(R.id.tv_b);
                        holder1.tv_c = (TextView) convertView.findViewById(R.id.tv_c);
                        holder1.tv_auditing = (TextView) convertView.findViewById(R.id.tv_auditing);
                        holder1.tv_int_type = (TextView) convertView.findViewById(R.id.tv_int_type);

                        convertView.setTag(holder1);
                        break;
                    case TYPE2:
                        holder2 = new ViewHolder2();
                        convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_pt1, null);
                        holder2.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                        holder2.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);

                        holder2.tv_a = (TextView) convertView.findViewById(R.id.tv_a);
                        holder2.tv_b = (TextView) convertView.findViewById(R.id.tv_b);
                        holder2.tv_c = (TextView) convertView.findViewById(R.id.tv_c);
                        holder2.tv_time = (TextView) convertView.findViewById(R.id.tv_video_time);
                        holder2.tv_auditing = (TextView) convertView.findViewById(R.id.tv_auditing);
                        holder2.tv_int_type = (TextView) convertView.findViewById(R.id.tv_int_type);

                        convertView.setTag(holder2);
                        break;
                    case TYPE3:
                        holder3 = new ViewHolder3();
                        convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_pt3, null);
                        holder3.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                        holder3.iv_bg1 = (ImageView) convertView.findViewById(R.id.iv_bg1);
                        holder3.iv_bg2 = (ImageView) convertView.findViewById(R.id.iv_bg2);
                        holder3.iv_bg3 = (ImageView) convertView.findViewById(R.id.iv_bg3);
                        holder3.tv_a = (TextView) convertView.findViewById(R.id.tv_a);
                        holder3.tv_b = (TextView) convertView.findViewById(R.id.tv_b);
                        holder3.tv_c = (TextView) convertView.findViewById(R.id.tv_c);
                        holder3.tv_auditing = (TextView) convertView.findViewById(R.id.tv_auditing);
                        holder3.tv_int_type = (TextView) convertView.findViewById(R.id.tv_int_type);
                        convertView.setTag(holder3);

                        break;
                    case TYPE11:
                        holder11 = new ViewHolder11();
                        convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_pt11, null);
                        holder11.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                        holder11.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);

                        holder11.tv_a = (TextView) convertView.findViewById(R.id.tv_a);
                        holder11.tv_b = (TextView) convertView.findViewById(R.id.tv_b);
                        holder11.tv_c = (TextView) convertView.findViewById(R.id.tv_c);
                        holder11.tv_video_time = (TextView) convertView.findViewById(R.id.tv_video_time);
                        holder11.tv_auditing = (TextView) convertView.findViewById(R.id.tv_auditing);
                        holder11.tv_int_type = (TextView) convertView.findViewById(R.id.tv_int_type);

                        convertView.setTag(holder11);
                        break;

                }
            } else {
                switch (type) {
                    case TYPE1:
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

            // Binding runs for both new and recycled rows, so every view whose visibility differs
            // between rows is set explicitly below.
            switch (type) {
                case TYPE1:
                    // The second line shows Int_Comments with pinglun. When that count is "0", it
                    // shows Int_hist with liulan instead: comments "0" and hist "15" show "15"
                    // followed by the liulan text.
                    holder1.tv_name.setText(zxDate.getData().get(position).getTitle());
                    holder1.tv_a.setText(zxDate.getData().get(position).getName());
                    String int_comments1 = zxDate.getData().get(position).getInt_Comments();
                    if (int_comments1.equals("0")) {
                        int_comments1 = zxDate.getData().get(position).getInt_hist();
                        holder1.tv_b.setText(int_comments1 + getString(R.string.liulan));
                    } else {
                        holder1.tv_b.setText(int_comments1 + getString(R.string.pinglun));
                    }

                    // The date text is rebuilt from PubDate by TimeFormatUtils and made visible
                    // again, because an advertisement row may have hidden it before this view was
                    // recycled.
                    holder1.tv_c.setText(TimeFormatUtils.getDate(getApplicationContext(), zxDate.getData().get(position).getPubDate()));
                    holder1.tv_c.setVisibility(View.VISIBLE);
                    // The tv_auditing badge shows only when Bit_state is "False". It is hidden
                    // otherwise, so a recycled row never keeps a stale badge.
                    if (zxDate.getData().get(position).getBit_state().equals("False")) {
                        holder1.tv_auditing.setVisibility(View.VISIBLE);
                    } else {
                        holder1.tv_auditing.setVisibility(View.GONE);
                    }


                    // Int_type picks the label: "3" advertisement (which also hides the date), "5"
                    // huodong, "6" toupiao, "7" tuji, "8" zhaopin, "10" zhibo. Anything else hides
                    // the label. Each branch sets text, colors and visibility, because recycled
                    // rows keep earlier settings.
                    String type1 = zxDate.getData().get(position).getInt_type();
                    if (type1.equals("3")) {
                        holder1.tv_int_type.setText(R.string.advertisement);
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                        holder1.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_advertise));
                        holder1.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_advertise));
                        holder1.tv_c.setVisibility(View.GONE);
                    } else if (type1.equals("5")) {
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                        holder1.tv_int_type.setText(R.string.huodong);
                        holder1.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_active));
                        holder1.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_active));
                    } else if (type1.equals("6")) {
                        holder1.tv_int_type.setText(R.string.toupiao);
                        holder1.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_vote));
                        holder1.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_vote));
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                    } else if (type1.equals("7")) {
                        holder1.tv_int_type.setText(R.string.tuji);
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                        holder1.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_pics));
                        holder1.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_pics));
                    } else if (type1.equals("8")) {
                        holder1.tv_int_type.setText(R.string.zhaopin);
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                        holder1.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_recruit));
                        holder1.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_recruit));
                    } else if(type1.equals("10")){
                        holder1.tv_int_type.setText(R.string.zhibo);
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                        holder1.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_live));
                        holder1.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_live));
                    }else {
                        holder1.tv_int_type.setVisibility(View.GONE);
                    }
                    break;
                case TYPE2:
                    // The first "|" segment supplies the single large image.
                    String picUrl2 = zxDate.getData().get(position).getPicUrl();
                    String[] strings2 = picUrl2.split("\\|");
                    holder2.tv_name.setText(zxDate.getData().get(position).getTitle());
                    // Takes the first "|" segment, drops everything from its first "&", then
                    // appends fixed size parameters. For example, "img?id=5&w=9|x" loads
                    // "img?id=5&width=1100&height=550".
                    Glide.with(getApplicationContext()).load(strings2[0].split("&")[0]+"&width=1100&height=550").into(holder2.iv_bg);
                    holder2.tv_a.setText(zxDate.getData().get(position).getName());
                    String int_comments2 = zxDate.getData().get(position).getInt_Comments();
                    if (int_comments2.equals("0")) {
                        int_comments2 = zxDate.getData().get(position).getInt_hist();
                        holder2.tv_b.setText(int_comments2 + getString(R.string.liulan));
                    } else {
                        holder2.tv_b.setText(int_comments2 + getString(R.string.pinglun));
                    }
                    holder2.tv_c.setText(TimeFormatUtils.getDate(getApplicationContext(), zxDate.getData().get(position).getPubDate()));
                    holder2.tv_c.setVisibility(View.VISIBLE);
                    String type2c = zxDate.getData().get(position).getInt_type();
                    // Int_type "2" shows tv_time with "▷" plus the first "|" segment of
                    // OtherParameter, so "abc|def" shows "▷abc"; other types hide it. The block
                    // below repeats this check and also hides the label for that type.
                    if (type2c.equals("2")) {
                        holder2.tv_time.setVisibility(View.VISIBLE);

                        String otherParameter = zxDate.getData().get(position).getOtherParameter();
                        String[] split = otherParameter.split("\\|");
                        holder2.tv_time.setText("▷" + split[0]);
                    } else {
                        holder2.tv_time.setVisibility(View.GONE);
                    }
                    if (zxDate.getData().get(position).getBit_state().equals("False")) {
                        holder2.tv_auditing.setVisibility(View.VISIBLE);
                    } else {
                        holder2.tv_auditing.setVisibility(View.GONE);
                    }
                    if (type2c.equals("2")) {
                        holder2.tv_time.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setVisibility(View.GONE);
                        String otherParameter = zxDate.getData().get(position).getOtherParameter();
                        String[] split = otherParameter.split("\\|");
                        holder2.tv_time.setText("▷" + split[0]);
                    } else if (type2c.equals("3")) {
                        holder2.tv_int_type.setText(R.string.advertisement);
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_advertise));
                        holder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_advertise));
                        holder2.tv_c.setVisibility(View.GONE);
                    } else if (type2c.equals("5")) {
                        holder2.tv_int_type.setText(R.string.huodong);
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_active));
                        holder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_active));
                    } else if (type2c.equals("6")) {
                        holder2.tv_int_type.setText(R.string.toupiao);
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_vote));
                        holder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_vote));
                    } else if (type2c.equals("7")) {
                        holder2.tv_int_type.setText(R.string.tuji);
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_pics));
                        holder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_pics));

                    } else if (type2c.equals("8")) {
                        holder2.tv_int_type.setText(R.string.zhaopin);
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_recruit));
                        holder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_recruit));
                    }else if (type2c.equals("10")) {
                        holder2.tv_int_type.setText(R.string.zhibo);
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_live));
                        holder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_live));
                    }
                    else {
                        // The fallback hides both the time and the label. Types "3" to "10" leave
                        // tv_time as set above, where it was already hidden for them.
                        holder2.tv_time.setVisibility(View.GONE);
                        holder2.tv_int_type.setVisibility(View.GONE);
                    }
                    break;
                case TYPE3:

                    String picUrl3 = zxDate.getData().get(position).getPicUrl();
                    String[] strings3 = picUrl3.split("\\|");
                    holder3.tv_name.setText(zxDate.getData().get(position).getTitle());
                    holder3.tv_a.setText(zxDate.getData().get(position).getName());
                    String int_comments3 = zxDate.getData().get(position).getInt_Comments();
                    if (int_comments3.equals("0")) {
                        int_comments3 = zxDate.getData().get(position).getInt_hist();
                        holder3.tv_b.setText(int_comments3 + getString(R.string.liulan));
                    } else {
                        holder3.tv_b.setText(int_comments3 + getString(R.string.pinglun));
                    }

                    holder3.tv_c.setText(TimeFormatUtils.getDate(getApplicationContext(), zxDate.getData().get(position).getPubDate()));
                    holder3.tv_c.setVisibility(View.VISIBLE);
                    // TYPE3 is chosen only for three or four segments, so indexes 0 to 2 exist and
                    // a fourth segment is not shown. The first two images are then requested
                    // again, with centerCrop, into the same views.
                    if (strings3.length >= 3) {
                        Glide.with(getApplicationContext()).load(strings3[0].split("&")[0]+"&width=550&height=360").into(holder3.iv_bg1);
                        Glide.with(getApplicationContext()).load(strings3[1].split("&")[0]+"&width=550&height=360").into(holder3.iv_bg2);
                        Glide.with(getApplicationContext()).load(strings3[2].split("&")[0]+"&width=550&height=360").into(holder3.iv_bg3);

                    }
                    Glide.with(getApplicationContext()).load(strings3[0].split("&")[0] + "&width=550&height=360").centerCrop().into(holder3.iv_bg1);
                    Glide.with(getApplicationContext()).load(strings3[1].split("&")[0] + "&width=550&height=360").centerCrop().into(holder3.iv_bg2);


                    if (zxDate.getData().get(position).getBit_state().equals("False")) {
                        holder3.tv_auditing.setVisibility(View.VISIBLE);
                    } else {
                        holder3.tv_auditing.setVisibility(View.GONE);
                    }


                    String type3c = zxDate.getData().get(position).getInt_type();

                    if (type3c.equals("3")) {
                        holder3.tv_int_type.setText(R.string.advertisement);
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_advertise));
                        holder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_advertise));
                        holder3.tv_c.setVisibility(View.GONE);
                    } else if (type3c.equals("5")) {
                        holder3.tv_int_type.setText(R.string.huodong);
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_active));
                        holder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_active));
                    } else if (type3c.equals("6")) {
                        holder3.tv_int_type.setText(R.string.toupiao);
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_vote));
                        holder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_vote));
                    } else if (type3c.equals("7")) {
                        holder3.tv_int_type.setText(R.string.tuji);
                        holder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_pics));
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_pics));
                    } else if (type3c.equals("8")) {
                        holder3.tv_int_type.setText(R.string.zhaopin);
                        holder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_recruit));
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_recruit));
                    }else if (type3c.equals("10")) {
                        holder3.tv_int_type.setText(R.string.zhibo);
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_live));
                        holder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_live));
                    }
                    else {
                        holder3.tv_int_type.setVisibility(View.GONE);
                    }

                    break;
                case TYPE11:
                    String picUrl11 = zxDate.getData().get(position).getPicUrl();
                    String[] strings11 = picUrl11.split("\\|");
                    holder11.tv_name.setText(zxDate.getData().get(position).getTitle());
                    // Single image at a smaller fixed size, built the same way as the large image
                    // in TYPE2.
                    Glide.with(getApplicationContext()).load(strings11[0].split("&")[0]+"&width=530&height=320").into(holder11.iv_bg);
                    holder11.tv_a.setText(zxDate.getData().get(position).getName());
                    String int_comments11 = zxDate.getData().get(position).getInt_Comments();
                    if (int_comments11.equals("0")) {
                        int_comments11 = zxDate.getData().get(position).getInt_hist();
                        holder11.tv_b.setText(int_comments11 + getString(R.string.liulan));
                    } else {
                        holder11.tv_b.setText(int_comments11 + getString(R.string.pinglun));
                    }

                    holder11.tv_c.setText(TimeFormatUtils.getDate(getApplicationContext(), zxDate.getData().get(position).getPubDate()));
                    holder11.tv_c.setVisibility(View.VISIBLE);

                    // tv_video_time always gets the "▷" text from OtherParameter, but it stays
                    // hidden unless Int_type is "2" below.
                    String otherParameter1 = zxDate.getData().get(position).getOtherParameter();
                    String[] split1 = otherParameter1.split("\\|");
                    holder11.tv_video_time.setText("▷" + split1[0]);
                    holder11.tv_video_time.setVisibility(View.GONE);
                    if (zxDate.getData().get(position).getBit_state().equals("False")) {
                        holder11.tv_auditing.setVisibility(View.VISIBLE);
                    } else {
                        holder11.tv_auditing.setVisibility(View.GONE);
                    }


                    String type11 = zxDate.getData().get(position).getInt_type();
                    // Int_type "1" and "2" both hide the label; "2" also reveals the time text.
                    if (type11.equals("2")) {
                        holder11.tv_video_time.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setVisibility(View.GONE);
                    } else if (type11.equals("1")) {
                        holder11.tv_int_type.setVisibility(View.GONE);
                    } else if (type11.equals("3")) {
                        holder11.tv_int_type.setText(R.string.advertisement);
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_advertise));
                        holder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_advertise));
                        holder11.tv_c.setVisibility(View.GONE);
                    } else if (type11.equals("5")) {
                        holder11.tv_int_type.setText(R.string.huodong);
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_active));
                        holder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_active));
                    } else if (type11.equals("6")) {
                        holder11.tv_int_type.setText(R.string.toupiao);
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_vote));
                        holder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_vote));
                    } else if (type11.equals("7")) {
                        holder11.tv_int_type.setText(R.string.tuji);
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_pics));
                        holder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_pics));
                    } else if (type11.equals("8")) {
                        holder11.tv_int_type.setText(R.string.zhaopin);
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_recruit));
                        holder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_recruit));
                    }else if (type11.equals("10")) {
                        holder11.tv_int_type.setText(R.string.zhibo);
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_live));
                        holder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_live));
                    }else {
                        holder11.tv_int_type.setVisibility(View.GONE);
                    }
                    break;
            }
            // The returned view carries its holder as tag, ready for the next recycle of this
            // type.
            return convertView;
        }


    }

    /**
     * Child views of an item_pt11 row, cached so that binding skips findViewById on recycled rows.
     */
    class ViewHolder11 {
        TextView tv_name;
        TextView tv_a;
        TextView tv_b;
        TextView tv_c;
        TextView tv_video_time;
        ImageView iv_bg;
        TextView tv_auditing;
        TextView tv_int_type;

    }

    /**
     * Child views of an item_pt3 row, including three image slots.
     */
    class ViewHolder3 {
        TextView tv_name;
        TextView tv_a;
        TextView tv_b;
        TextView tv_c;
        ImageView iv_bg1;
        ImageView iv_bg2;
        ImageView iv_bg3;
        TextView tv_auditing;
        TextView tv_int_type;
    }

    /**
     * Child views of an item_pt row, which has no image.
     */
    class ViewHolder1 {
        TextView tv_name;
        TextView tv_a;
        TextView tv_b;
        TextView tv_c;
        TextView tv_auditing;
        TextView tv_int_type;

    }

    /**
     * Child views of an item_pt1 row; tv_time is bound to R.id.tv_video_time.
     */
    class ViewHolder2 {
        TextView tv_name;
        ImageView iv_bg;
        TextView tv_a;
        TextView tv_b;
        TextView tv_c;
        TextView tv_time;
        TextView tv_auditing;
        TextView tv_int_type;
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back image: exactly FLAG_ACTIVITY_NEW_TASK opens NewMainActivity first. The
        // overlay is stopped before the default back handling finishes the activity.
        if (getIntent() != null && getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
            startActivity(new Intent(this, NewMainActivity.class));
        }
        dismissLoadingDialog();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, so any other code, such as a plain cancel, leaves the list
        // untouched. Each case acts on mScanPos, the data index of the row opened by the item
        // click.
        switch (resultCode) {
            case DELETE_ARTICLE:
                // Removes the row from zxDate, and from mListHomepage at the same index when
                // layout "58" is active.
                zxDate.getData().remove(mScanPos);
                // The layout preference is read again here, so the adapter that gets updated
                // matches the one conterAll attached, as long as the preference has not changed
                // since.
                String homepageLayout = SPUtils.getPrefString(getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                if (homepageLayout.equals("58")) {
                    mListHomepage.remove(mScanPos);
                    mAdapterHomepage.notifyDataSetChanged();
                } else if (homepageLayout.equals("57")) {
                    myAdapter.notifyDataSetChanged();
                }
                break;
            case UP_SHELF:
                // UP_SHELF and DOWN_SHELF set the cached Bit_state to "True" or "False", as
                // optionZX does after a successful request.
                zxDate.getData().get(mScanPos).setBit_state("True");
                String homepageLayout2 = SPUtils.getPrefString(getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                if (homepageLayout2.equals("58")) {
                    mListHomepage.get(mScanPos).setBit_state("True");
                    mAdapterHomepage.notifyDataSetChanged();
                } else if (homepageLayout2.equals("57")) {
                    myAdapter.notifyDataSetChanged();
                }
                break;
            case DOWN_SHELF:
                zxDate.getData().get(mScanPos).setBit_state("False");
                String homepageLayout3 = SPUtils.getPrefString(getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                if (homepageLayout3.equals("58")) {
                    mListHomepage.get(mScanPos).setBit_state("False");
                    mAdapterHomepage.notifyDataSetChanged();
                } else if (homepageLayout3.equals("57")) {
                    myAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
