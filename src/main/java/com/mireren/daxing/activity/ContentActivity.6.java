package com.mireren.daxing.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import com.carlos.notificatoinbutton.library.NotificationButton;
import com.google.gson.Gson;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.callback.PlCallBack;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.moudel.CommentsForContent;
import com.mireren.daxing.moudel.PLDate;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.moudel.ZXInfo;
import com.mireren.daxing.utils.TimeFormatUtils;
import com.mireren.daxing.widget.MyScrollview;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentActivity
  extends Activity
  implements View.OnClickListener, ViewPager.OnPageChangeListener, MyScrollview.ISmartScrollChangedListener
{
  private Dialog mDialogRelease;
  private EditText mEtComment;
  private int mPageCount;
  private int mPlPage;
  private CommentsForContent commments;
  private boolean isNowRefresh;
  MyAdapter myAdapter;
  private MyScrollview scll;
  private RecyclerView mListviewComment;
  private ZXInfo zxinfo;
  private String mUserParentId;
  private String member;
  private List<String> mListType = new ArrayList<>();
  private List<View> mListLayout = new ArrayList<>();
  private String mCostsName = "";
  private String mCostsMoney = "";

  /**
   * This walks the field views in step with mListType, so both lists must have the same length and
   * order, since index i of one is read against index i of the other. Text, radio and checkbox
   * fields are appended to start as "title:value|". A feeOption field only sets mCostsName and
   * mCostsMoney, and unknown types are skipped.
   */
  private String initOtherParameter(String start)
  {
    for (int i = 0; i < mListType.size(); i++) {
      String temp = mListType.get(i);
      View convertView;
      EditText etContent;
      TextView tvName;
      RadioButton rb0;
      RadioButton rb1;
      RadioButton rb2;
      RadioButton rb3;
      RadioButton rb4;
      RadioButton rb5;
      RadioButton rb6;
      RadioButton rb7;
      RadioButton rb8;
      RadioButton rb9;
      switch (temp) {
        case "text":
          convertView = mListLayout.get(i);
          etContent = (EditText)convertView.findViewById(R.id.et_active);
          tvName = (TextView)convertView.findViewById(R.id.tv_active_title);
          start = start + tvName.getText().toString() + ":" + etContent.getText().toString() + "|";
          break;
        case "radio":
          convertView = mListLayout.get(i);
          tvName = (TextView)convertView.findViewById(R.id.tv_active_title);
          start = start + tvName.getText().toString() + ":";
          ArrayList<RadioButton> listRb = new ArrayList<>();
          rb0 = (RadioButton)convertView.findViewById(R.id.rb_item0);
          rb1 = (RadioButton)convertView.findViewById(R.id.rb_item1);
          rb2 = (RadioButton)convertView.findViewById(R.id.rb_item2);
          rb3 = (RadioButton)convertView.findViewById(R.id.rb_item3);
          rb4 = (RadioButton)convertView.findViewById(R.id.rb_item4);
          rb5 = (RadioButton)convertView.findViewById(R.id.rb_item5);
          rb6 = (RadioButton)convertView.findViewById(R.id.rb_item6);
          rb7 = (RadioButton)convertView.findViewById(R.id.rb_item7);
          rb8 = (RadioButton)convertView.findViewById(R.id.rb_item8);
          rb9 = (RadioButton)convertView.findViewById(R.id.rb_item9);
          listRb.add(rb0);
          listRb.add(rb1);
          listRb.add(rb2);
          listRb.add(rb3);
          listRb.add(rb4);
          listRb.add(rb5);
          listRb.add(rb6);
          listRb.add(rb7);
          listRb.add(rb8);
          listRb.add(rb9);
          // Every checked button is appended with its own "|", so a checked radio gives
          // "Title:Opt|". With none checked, the entry is just "Title:" with no separator, and it
          // runs into the next field's title.
          for (int j = 0; j < listRb.size(); j++) {
            if (listRb.get(j).isChecked()) {
              start = start + listRb.get(j).getText().toString() + "|";
            }
          }
          break;
        case "checkbox":
          convertView = mListLayout.get(i);
          tvName = (TextView)convertView.findViewById(R.id.tv_active_title);
          start = start + tvName.getText().toString() + ":";
          ArrayList<CheckBox> listCbx = new ArrayList<>();
          CheckBox cbx0 = (CheckBox)convertView.findViewById(R.id.cbx_item0);
          CheckBox cbx1 = (CheckBox)convertView.findViewById(R.id.cbx_item1);
          CheckBox cbx2 = (CheckBox)convertView.findViewById(R.id.cbx_item2);
          CheckBox cbx3 = (CheckBox)convertView.findViewById(R.id.cbx_item3);
          CheckBox cbx4 = (CheckBox)convertView.findViewById(R.id.cbx_item4);
          CheckBox cbx5 = (CheckBox)convertView.findViewById(R.id.cbx_item5);
          CheckBox cbx6 = (CheckBox)convertView.findViewById(R.id.cbx_item6);
          CheckBox cbx7 = (CheckBox)convertView.findViewById(R.id.cbx_item7);
          CheckBox cbx8 = (CheckBox)convertView.findViewById(R.id.cbx_item8);
          CheckBox cbx9 = (CheckBox)convertView.findViewById(R.id.cbx_item9);
          listCbx.clear();
          listCbx.add(cbx0);
          listCbx.add(cbx1);
          listCbx.add(cbx2);
          listCbx.add(cbx3);
          listCbx.add(cbx4);
          listCbx.add(cbx5);
          listCbx.add(cbx6);
          listCbx.add(cbx7);
          listCbx.add(cbx8);
          listCbx.add(cbx9);
          for (int j = 0; j < listCbx.size(); j++) {
            if (listCbx.get(j).isChecked()) {
              start = start + listCbx.get(j).getText().toString() + "、";
            }
          }
          // drop the trailing separator
          start = start.substring(0, start.length() - 1);
          start = start + "|";
          break;
        case "feeOption":
          convertView = mListLayout.get(i);
          ArrayList<RadioButton> listRbFee = new ArrayList<>();
          ArrayList<TextView> listTvMoney = new ArrayList<>();
          listRbFee.add((RadioButton)convertView.findViewById(R.id.rb_name0));
          listRbFee.add((RadioButton)convertView.findViewById(R.id.rb_name1));
          listRbFee.add((RadioButton)convertView.findViewById(R.id.rb_name2));
          listRbFee.add((RadioButton)convertView.findViewById(R.id.rb_name3));
          listRbFee.add((RadioButton)convertView.findViewById(R.id.rb_name4));
          listRbFee.add((RadioButton)convertView.findViewById(R.id.rb_name5));
          listRbFee.add((RadioButton)convertView.findViewById(R.id.rb_name6));
          listRbFee.add((RadioButton)convertView.findViewById(R.id.rb_name7));
          listRbFee.add((RadioButton)convertView.findViewById(R.id.rb_name8));
          listRbFee.add((RadioButton)convertView.findViewById(R.id.rb_name9));

          listTvMoney.add((TextView)convertView.findViewById(R.id.tv_money0));
          listTvMoney.add((TextView)convertView.findViewById(R.id.tv_money1));
          listTvMoney.add((TextView)convertView.findViewById(R.id.tv_money2));
          listTvMoney.add((TextView)convertView.findViewById(R.id.tv_money3));
          listTvMoney.add((TextView)convertView.findViewById(R.id.tv_money4));
          listTvMoney.add((TextView)convertView.findViewById(R.id.tv_money5));
          listTvMoney.add((TextView)convertView.findViewById(R.id.tv_money6));
          listTvMoney.add((TextView)convertView.findViewById(R.id.tv_money7));
          listTvMoney.add((TextView)convertView.findViewById(R.id.tv_money8));
          listTvMoney.add((TextView)convertView.findViewById(R.id.tv_money9));
          // The loop does not stop at the first match. If several fee buttons are checked, the
          // last checked index wins both name and money, and the two always come from the same
          // index j.
          for (int j = 0; j < listRbFee.size(); j++) {
            if (listRbFee.get(j).isChecked()) {
              mCostsName = listRbFee.get(j).getText().toString();
              // This keeps only the text before the first "￥". Example: "30￥" gives "30", while
              // "￥30" gives "" because the text before the sign is empty.
              mCostsMoney = listTvMoney.get(j).getText().toString().split("\\￥")[0];
            }
          }
          break;
      }
    }
    // An empty result returns here rather than reaching the substring below, where length 0 would
    // make the end index -1 and throw.
    if (start.length() == 0) {
      return "";
    }
    // Every text, radio and checkbox entry ends in "|", so this drops the last one. Example:
    // "Name:Li|Size:M|" becomes "Name:Li|Size:M". A feeOption entry appends nothing, so if the
    // input ended with some other character, that character is the one cut.
    start = start.substring(0, start.length() - 1);
    return start;
  }

  private NotificationButton no;
  private String mUserId;
  private String mAccountID;
  private String mUserGroupId;
  long lastClickTime;
  private long MIN_CLICK_DELAY_TIME;


  /**
   * This posts a comment or reply. The dialog is always dismissed first, and a user with no ID is
   * sent to login instead of posting. The type argument picks the local update: "bottom" adds a
   * top-level comment, while "content" or "item" add a reply under the comment at position.
   */
  private void cont(String commentsMemberId, final String articleComentsId, final String type, final int position)
  {
    mDialogRelease.dismiss();
    if (mUserId.equals("")) {
      startActivity(new Intent(this, NewLoginActivity.class));
    } else {
      OkHttpUtils.post().addParams("OP", "Article_Comments_Add")
        .addParams("Articel_ID", mArticel_ID)
        .addParams("Articel_Member_ID", member)
        .addParams("Member_Id", mUserId)
        .addParams("CommentsContent", mEtComment.getText().toString())
        .addParams("Account_ID", mAccountID)
        .addParams("user_Group_ID", mUserGroupId)
        .addParams("Comments_Member_ID", commentsMemberId)
        .addParams("Article_Comments_ID", articleComentsId)
        .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en")
        .addParams("APPType", "android")
        .addParams("PlantType", Constants.ISBIG)
        .url(Constants.LIVEZX).build().execute(new PlCallBack()
      {
        @Override
        public void onError(Request request, Exception e)
        {
          Log.e("ContentActivity", "" + e.toString());
        }
        @Override
        public void onResponse(PLDate response)
        {
          if (response != null) {
            if (response.getErrorCode().equals("200")) {
              mDialogRelease.dismiss();
              mCommentsNum++;
              no.setNotificationNumber(mCommentsNum);
              switch (type) {
                case "bottom":
                  // With no comments held locally, this reloads page 1 from the server.
                  // isNowRefresh makes connectCom post message 47362 once after the load.
                  if (commments == null || commments.getData() == null || commments.getData().size() == 0) {
                    mPlPage = 1;
                    isNowRefresh = true;
                    connectCom();
                  } else {
                    // The new comment is put at index 0 so it shows first without a reload. The
                    // three "0" values and the current time fill the counters and date locally.
                    commments.getData().add(0, new CommentsForContent.Data(Constants.ACCOUNT_ID, Constants.GROUPID,
                      response.getData().get(0).getID(),
                      mUserParentId,
                      mUserId,
                      response.getData().get(0).getCommentsContent(),
                      "0",
                      "0",
                      TimeFormatUtils.getNowTime(),
                      "0",
                      response.getData().get(0).getRealName(),
                      response.getData().get(0).getHeadimgurl()));
                    findViewById(R.id.tv_latest_comment).setVisibility(View.VISIBLE);
                    myAdapter.notifyDataSetChanged();
                    scll.smoothScrollTo(0, mListviewComment.getTop() - 120);
                  }
                  break;
                case "content":
                case "item":
                  // An empty reply list is also replaced with a new list, so the add at index 0
                  // always has a list to add to.
                  if (commments.getData().get(position).getCommentReply() == null || commments.getData().get(position).getCommentReply().size() == 0) {
                    commments.getData().get(position).setCommentReply(new ArrayList<CommentsForContent.CommentReply>());
                  }
                  commments.getData().get(position).getCommentReply().add(0, new CommentsForContent.CommentReply(response.getData().get(0).getID(),
                    mUserParentId,
                    mUserId,
                    response.getData().get(0).getCommentsContent(),
                    articleComentsId,
                    response.getData().get(0).getRealName()));
                  // ReplyCount is kept as a string, so it is parsed, incremented and turned back
                  // into text. Example: "4" becomes "5". A value that is not a number throws
                  // NumberFormatException.
                  commments.getData().get(position).setReplyCount((Integer.valueOf(commments.getData().get(position).getReplyCount()) + 1) + "");
                  myAdapter.notifyDataSetChanged();
                  break;
              }
            } else {
              Toast.makeText(ContentActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
            }
          }
        }
      });


    }
  }

  private int mCommentsNum;
  @Override
  public void onScrolledToBottom() {
    long curClickTime = System.currentTimeMillis();
    if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
      lastClickTime = curClickTime;
      Log.e("ScrollView1", "滑动到底部，并且执行加载更多");
      ++mPlPage;
      connectCom();
    }
  }
  @Override
  public void onScrolledToTop() {
  }
  @Override
  public void onPageScrollStateChanged(int arg0) {
  }
  @Override
  public void onPageScrolled(int arg0, float arg1, int arg2) {
  }
  @Override
  public void onPageSelected(int arg0) {

    // Taking the modulo keeps the indicator index within mView.length. Example: with 3 images,
    // page 7 lights indicator 1.
    setImageBackground(arg0 % mView.length);
  }
  private ImageView[] mView;
  private ImageView[] tips;
  private void setImageBackground(int selectItems) {
    for (int i = 0; i < tips.length; i++) {
      if (i == selectItems) {
        tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
      } else {
        tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
      }
    }
  }

  /**
   * This sends a like for a comment, identified by sid. count is the like total shown before the
   * tap, and on success the label shows count+1. Any other error code is reported as already
   * liked, but the icon is set to liked either way.
   */
  private void connectZXDZ(final String count, String sid, final ImageView img, final TextView tv)
  {
    if (mUserId.equals("")) {
      startActivity(new Intent(this, NewLoginActivity.class));
    } else {
      OkHttpUtils.post().addParams("OP", "Article_Praise")
        .addParams("Articel_ID", mArticel_ID)
        .addParams("Member_Id", mUserId)
        .addParams("Article_Comments_ID", sid)
        .addParams("Account_ID", mAccountID)
        .addParams("user_Group_ID", mUserGroupId)
        .addParams("Articel_Member_ID", zxinfo.getData().get(0).getMember_ID())
        .addParams("Comments_Member_ID", zxinfo.getData().get(0).getID())
        .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en")
        .addParams("APPType", "android")
        .addParams("PlantType", Constants.ISBIG)
        .url(Constants.LIVEZX).build().execute(new StatusCallBack()
      {
        @Override
        public void onError(Request request, Exception e)
        {

        }
        @Override
        public void onResponse(Status response)
        {
          if (response != null) {
            if (response.getErrorCode().equals("200")) {
              img.setImageResource(R.drawable.item_dz_1);
              int num = Integer.valueOf(count) + 1;
              tv.setText(num + "");

            } else {
              img.setImageResource(R.drawable.item_dz_1);
              Toast.makeText(ContentActivity.this, getString(R.string.have_praised), Toast.LENGTH_SHORT).show();
            }
          }
        }
      });


    }
  }

  protected String mArticel_ID;
  /**
   * Page 1 replaces the whole list. Later pages are appended, so commments must already hold data
   * before mPlPage goes above 1.
   */
  private void connectCom() {
    OkHttpUtils.post()
      .addParams("OP", "GetComments")
      .addParams("Articel_ID", mArticel_ID)
      .addParams("Account_ID", mAccountID)
      .addParams("user_Group_ID", mUserGroupId)
      .addParams("PageSize", "10")
      .addParams("CurrentIndex", mPlPage + "")
      .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en")
      .addParams("APPType", "android")
      .addParams("PlantType", Constants.ISBIG)
      .url(Constants.LIVEZX).build().execute(new StringCallback()
    {
      @Override
      public void onError(Request request, Exception e) {

        myAdapter.loadMoreEnd(false);
        myAdapter.loadMoreComplete();
      }

      @Override
      public void onResponse(String response)
      {
        // loadMoreEnd(false) runs on every response, before the data is checked.
        myAdapter.loadMoreComplete();
        myAdapter.loadMoreEnd(false);
        try {
          JSONObject jsonObject = new JSONObject(response);
          if (jsonObject.getString("errorCode").equals("200")) {
            CommentsForContent temp = new Gson().fromJson(response, CommentsForContent.class);
            if (mPlPage == 1) {
              commments = temp;
            } else {
              commments.getData().addAll(temp.getData());
            }
            if (commments.getData().size() > 0) {
              findViewById(R.id.tv_latest_comment).setVisibility(View.VISIBLE);
            }
            try {
              // PageCount is read from the first comment. An empty list makes get(0) throw
              // IndexOutOfBoundsException, which this catch does not handle.
              mPageCount = Integer.valueOf(commments.getData().get(0).getPageCount());
            } catch (NumberFormatException e) {
              e.printStackTrace();
            }
            myAdapter.setNewData(commments.getData());
            // Each successful load posts message 1003 to run in 120 s.
            mHandler.sendEmptyMessageDelayed(1003, 1000 * 120);
            if (isNowRefresh) {
              mHandler.sendEmptyMessageDelayed(47362, 1000);
              isNowRefresh = false;
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

}
