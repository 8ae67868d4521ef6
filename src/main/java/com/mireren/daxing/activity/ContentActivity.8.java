package com.mireren.daxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.adapter.DzAdapter;
import com.mireren.daxing.adapter.VoteAdapter;
import com.mireren.daxing.moudel.GuangGaoBean;
import com.mireren.daxing.moudel.VoteDetailBean;
import com.mireren.daxing.moudel.VoteItemBean;
import com.mireren.daxing.moudel.VoteResultBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.widget.HorizontalListView;
import com.mireren.daxing.widget.MyScrollview;
import com.mireren.daxing.widget.NoScrollGridView;
import com.mireren.daxing.widget.jcplayer.JCVideoPlayer;
import com.pili.pldroid.player.widget.PLVideoView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

public class ContentActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener, MyScrollview.ISmartScrollChangedListener  {
    private String[] array;
    private ImageView mImgGuangGao;
    private String mStrGuangGao;
    private View mReGuangGao;

    private int mTimeGuangGao=5;
    private PLVideoView mVideoTv;
    private JCVideoPlayer mVideoView;
    private Handler handler;

    private String mStrTvPath="";
    private LinearLayout llGiveFabulous;
    private String mUserGroupId;
    private String mAccountID;
    private String mStrGGUrl;
    private View mLinearVoteParent,mLineaarVoteNum;
    private TextView mTvVoteTitle,mTvVoteDeadline,mTvVoteConfirm,mTvTotalVote;
    protected String mArticel_ID;
    private String mUserId;
    private NoScrollGridView mGridVote;
    private ArrayList<Object> mListVote;
    private VoteAdapter mAdapterVote;
    private int mIsVote;
    private boolean isRealName=false;
    private HorizontalListView mListviewVote;
    private DzAdapter mAdapterVotePeople;
    private ArrayList<String> mListVotePeople;
    public static int mVoteType;
    private void getGuangGao() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetTvAdv");
        params.put("Account_ID", mAccountID);
        params.put("user_Group_ID", mUserGroupId);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("ClearCache", "1");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);

        netModel.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String Response) {
                Log.e("tag", "" + Response);
                try {
                    GuangGaoBean guangGaoBean = new Gson().fromJson(Response, GuangGaoBean.class);
                    if (guangGaoBean.getErrorCode().equals("200")) {
                        // Only the part before the first "&" of the picture URL is kept, then a
                        // fixed 800x450 size is appended, so any query parameters the server sent
                        // after the first "&" are dropped. For example "a.jpg?id=7&w=100" becomes
                        // "a.jpg?id=7&width=800&height=450".
                        mStrGGUrl = guangGaoBean.getData().get(0).getPicUrl().split("\\&")[0] + "&width=800&height=450";
                        Glide.with(getApplicationContext()).load(mStrGGUrl).centerCrop().into(mImgGuangGao);
                        // Only the first of the "|"-separated app targets is kept as the ad's
                        // destination.
                        mStrGuangGao = guangGaoBean.getData().get(0).getUrl_app().split("\\|")[0];

                        // An empty OtherParameter means the ad countdown is zero; a non-empty
                        // value must be a plain integer, or Integer.valueOf throws
                        // NumberFormatException, which the JsonSyntaxException handler does not
                        // catch.
                        if (!guangGaoBean.getData().get(0).getOtherParameter().equals(""))
                            mTimeGuangGao = Integer.valueOf(guangGaoBean.getData().get(0).getOtherParameter());
                        else mTimeGuangGao = 0;
                        mReGuangGao.setVisibility(View.VISIBLE);
                       // Starts the ad countdown only after the picture, link and duration are
                       // stored, because the handler reads them.
                       mHandler.sendEmptyMessage(23245);
                    }else {
                        // Any failure to show the ad falls back to playing the live stream
                        // directly. That covers a non-200 code, malformed JSON and a network
                        // error, so playback never waits on an ad that will not come.
                        mVideoTv.setVideoPath(mStrTvPath);
                        mVideoTv.start();
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    mVideoTv.setVideoPath(mStrTvPath);
                    mVideoTv.start();
                }

            }

            @Override
            public void onError(String err) {
                Log.e("tag", "" + err);
                mVideoTv.setVideoPath(mStrTvPath);
                mVideoTv.start();
            }
        }, ContentActivity.this);

    }


    /**
     * 为html中的电话号码和网址加上链接，并把img节点的宽度设为100%
     */
    protected String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        Element myElement = doc.body();
        Elements elementChilds = myElement.children();//所有的子元素
        // Only direct children of body and body's own text nodes are scanned, so numbers or URLs
        // nested two or more levels deep are not linked.
        for (Element elementChild : elementChilds) {
            List<TextNode> textNodeListChilds = elementChild.textNodes();
            for (TextNode textNodeChild : textNodeListChilds) {
                containsPhoneText(textNodeChild);
                containsUrlText(textNodeChild);
            }
        }
        List<TextNode> textNodeList = myElement.textNodes();
        for (TextNode textNode : textNodeList) {
            Log.d("textNode.getWholeText()", textNode.getWholeText());
            containsPhoneText(textNode);
            containsUrlText(textNode);
        }
        for (Element element : elements) { // 遍历替换img元素的width属性

            // Images are forced to full width with automatic height so they scale to the screen
            // instead of using their declared pixel size.
            element.attr("width", "100%").attr("height", "auto");


        }
        // Jsoup escapes the "<" and ">" that the link helpers wrote into text nodes. Turning the
        // entities back makes the inserted anchors real markup, but it also unescapes any "&lt;"
        // or "&gt;" that was literal text in the source.
        return doc.toString().replaceAll("&lt;", "<").replaceAll("&gt;", ">");
    }

    /**
     * 判断某个字符串中是否有数字
     */
    public boolean HasDigit(String content) {
        boolean flag = false;
        // Matches when the string holds at least one digit anywhere; an empty string returns
        // false.
        Pattern p = Pattern.compile(".*\\d+.*");
        Matcher m = p.matcher(content);
        if (m.matches())
            flag = true;
        return flag;
    }

    /**
     * Returns the first run of digits, for example "ab12cd345" gives "12", or "" when there is
     * none.
     */
    public String getNumbers(String content) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return "";
    }

    /**
     * 判断整个字符串是否为电话号码格式
     */
    private boolean checkPhoneText(String text) {
        // Accepts a whole string of 3+8 or 4+7 digits joined by a hyphen, or 11 or 7 bare digits.
        // An 8-digit run does not match the whole string.
        Pattern pattern = Pattern.compile("\\d{3}-\\d{8}|\\d{4}-\\d{7}|\\d{11}|\\d{7}");
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }

    /**
     * 设置url
     */
    private void containsUrlText(TextNode textElement) {
        String text = textElement.getWholeText();
        // The whole text must end with the match because of the trailing "$", so a URL followed by
        // more text in the same node is not linked.
        String strUrl = "(((ht|f)tp(s?))\\://)?(www.|[a-zA-Z].)[a-zA-Z0-9\\-\\.]+\\.(com|edu|gov|mil|net|org|biz|info|name|museum|us|ca|uk)(\\:[0-9]+)*(/($|[a-zA-Z0-9\\.\\,\\;\\?\\'\\\\\\+&amp;%\\$#\\=~_\\-]+))*$";
        Pattern pattern = Pattern.compile(strUrl);
        Matcher matcherUrl = pattern.matcher(text);
        while (matcherUrl.find()) {

            // Each pass replaces every occurrence of the matched text in the node's current value,
            // not just this one. A URL that appears twice is wrapped on the first pass and again
            // on the second.
            textElement.text(textElement.getWholeText().replace(matcherUrl.group(), "<a href=\"url:" + matcherUrl.group() + "\">" + matcherUrl.group() + "</a>"));

        }
    }

    /**
     * 设置电话号码
     */
    private void containsPhoneText(TextNode textElement) {
        String text = textElement.getWholeText();
        // An unanchored find means the 7-digit branch also fires inside longer digit runs that the
        // earlier branches did not claim. For example "12345678" links its first seven digits.
        String strUrl = "\\d{3}-\\d{8}|\\d{4}-\\d{7}|\\d{11}|\\d{7}";
        Pattern pattern = Pattern.compile(strUrl);
        Matcher m = pattern.matcher(text);
        while (m.find()) {
            // The replacement uses a "tel:" href, so the web view can hand a tapped number to the
            // dialer.
            textElement.text(textElement.getWholeText().replace(m.group(), "<a href=\"tel:" + m.group() + "\">" + m.group() + "</a>"));
        }
    }

    private String getContent(String htmltext) {

        String s = "";
        try {
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("img");
            String s1 = "";
            for (Element element : elements) {
                // Only the last img element's src-bearing markup survives the loop.
                s1 = element.getElementsByAttribute("src").toString();
            }
            // Throws when there is no image or no title after src. The empty catch then makes the
            // method return "" instead of the document.
            Log.d("VACK", s1.split("src=\"")[1].split("\" title")[0]);
            s = doc.toString();
        } catch (Exception e) {

        }
        return s;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grantResults array, as when the request is interrupted, counts as a
                // denial and closes the screen.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(this, "拒绝权限将无法使用程序", Toast.LENGTH_SHORT).show();
                    finish();
                }


                break;
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the player and drops every pending message on both handlers, so no countdown or ad
        // message runs against a destroyed activity.
        mVideoTv.stopPlayback();
        handler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        mVideoView.setState(5);
        String fromsplash = getIntent().getStringExtra("fromsplash");
        Log.d("跳转", "--->" + fromsplash);
        // Reached from the splash screen, back opens the main screen and records "rgcheck" instead
        // of just closing, so the user is not left with an empty task.
        if (fromsplash != null && !fromsplash.equals("")) {
            SPUtils.setPrefString(ContentActivity.this, "rgcheck", "1");
            startActivity(new Intent(this, NewMainActivity.class));
            finish();
        } else {
            mVideoTv.stopPlayback();
            // The flags must equal FLAG_ACTIVITY_NEW_TASK exactly; any extra flag skips
            // relaunching the main screen.
            if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
                startActivity(new Intent(this, NewMainActivity.class));
            }
            finish();
        }
    }

    private void initVote() {
        mLinearVoteParent=findViewById(R.id.linear_vote_parent);
        mTvVoteTitle=(TextView)findViewById(R.id.tv_vote_title);
        mGridVote = (NoScrollGridView) findViewById(R.id.grid_vote_list);
        mTvVoteDeadline=(TextView)findViewById(R.id.tv_vote_deadline);
        mTvVoteConfirm=(TextView)findViewById(R.id.tv_vote_confirm);
        mTvVoteConfirm.setOnClickListener(this);
        mTvTotalVote=(TextView)findViewById(R.id.tv_total_vote);
        mListVote=new ArrayList<>();
        mAdapterVote=new VoteAdapter(this,mListVote) ;
        mGridVote.setAdapter(mAdapterVote);
        // The like and favourite controls are hidden while the vote panel is shown.
        llGiveFabulous.setVisibility(View.GONE);
        mLineaarVoteNum=findViewById(R.id.ll_vote_num);
        mListviewVote = (HorizontalListView) findViewById(R.id.listview_vote_list);
        mListviewVote.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(ContentActivity.this, VotePeopleActivity.class).putExtra("articleId",mArticel_ID));
            }
        });
        // The voter strip starts hidden and is only shown for real-name votes whose results are
        // displayed.
        mLineaarVoteNum.setVisibility(View.GONE);
        findViewById(R.id.ll_give_fabulous).setVisibility(View.GONE);
        findViewById(R.id.relative_dz_sc).setVisibility(View.GONE);

        // Must run after the views and adapter above are set up, because the callbacks write into
        // them.
        getVoteDetails();
    }

    private void getVoteDetails() {
        Map<String ,String>param=new HashMap<>();
        param.put("OP","GetArticlVoteInfo");
        param.put("Account_ID",mAccountID);
        param.put("user_Group_ID",mUserGroupId);
        param.put("ID",mArticel_ID);
        param.put("Member_ID",mUserId);
        param.put("lang", "" + (ContentActivity.this.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        param.put("APPType", "android");
        param.put("PlantType",Constants.ISBIG);
        OkHttpUtils.post().url(Constants.LIVEZX).params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try{
                    Log.e("ContentActivity",response);
                VoteDetailBean bean=new Gson().fromJson(response,VoteDetailBean.class);
                if (bean.getErrorCode().equals("200")){
                    mLinearVoteParent.setVisibility(View.VISIBLE);
                    // IsVote 0 shows the selectable options; any other value shows the results.
                    mIsVote=bean.getData().get(0).getIsVote();//是否已投过票
                    mTvVoteTitle.setText(bean.getData().get(0).getTitle());//标题
                    mTvVoteDeadline.setText(ContentActivity.this.getResources().getText(R.string.toupiaojiangyu)+ bean.getData().get(0).getPubDate_AD_last()+ContentActivity.this.getResources().getText(R.string.end));//投票截止时间
                    // Any value other than the exact string "true" counts as anonymous voting.
                    isRealName=bean.getData().get(0).getVote_bit_Registered().equals("true")?true:false;//是否为实名投票
                    //初始化投票内容
                    if (mIsVote==0){//投票
                        // Stored statically so code outside this activity can read the selection
                        // mode of the current vote.
                        mVoteType=bean.getData().get(0).getVote_type();
                        getVoteItems();//获取选项列表
                    }
                    else{//查看投票结果
                        getVoteResult();
                    }
                }

                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                }catch (Resources.NotFoundException e){
                    e.printStackTrace();
                }

            }
        });
    }
    //获取投票结果
    private void getVoteResult() {
        if (isRealName){//实名投票
            mLineaarVoteNum.setVisibility(View.VISIBLE);
            getVotePeople();//获取投票人
        }
        // Once results are shown, the confirm button is detached and greyed out, so a second vote
        // cannot be sent from this screen.
        mTvVoteConfirm.setOnClickListener(null);
        mTvVoteConfirm.setBackground(getResources().getDrawable(R.drawable.btn_shape_bq));
        mTvVoteConfirm.setTextColor(getResources().getColor(R.color.gray));
        mTvVoteConfirm.setText(getResources().getText(R.string.yiyitoupiao));
        Map<String,String> param=new HashMap<>();
        param.put("OP","GetVoteResult");
        param.put("Articel_ID",mArticel_ID);
        param.put("user_Group_ID",mUserGroupId);
        param.put("Account_ID",mAccountID);
        param.put("lang", "" + (ContentActivity.this.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        param.put("APPType", "android");
        param.put("PlantType",Constants.ISBIG);
        OkHttpUtils.post().url(Constants.LIVEZX).params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try{
                    Log.e("ContentActivity",response);
                    VoteResultBean bean=new Gson().fromJson(response,VoteResultBean.class);
                    // Results and options share one list and adapter, so they are cleared before
                    // refilling to keep the two sets from mixing.
                    mListVote.clear();
                    mListVote.addAll(bean.getData());

                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                }
                // Runs even when parsing fails, so the grid shows the cleared or unchanged list.
                mAdapterVote.notifyDataSetChanged();
            }
        });
    }
    //获取投票人列表
    private void getVotePeople(){
        Map<String,String> param=new HashMap<>();
        param.put("OP","GetVoteMembers");
        param.put("Articel_ID",""+mArticel_ID);
        param.put("user_Group_ID",mUserGroupId);
        param.put("Account_ID",mAccountID);
        param.put("lang", "" + (ContentActivity.this.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        param.put("APPType", "android");
        param.put("PlantType",Constants.ISBIG);
        OkHttpUtils.post().url(Constants.LIVEZX).params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("ContentActivity",""+e.toString());
            }

            @Override
            public void onResponse(String response) {
                Log.e("ContentActivity",response);
                try{
                JSONObject j=new JSONObject(response);
                if (j.getString("errorCode").equals("200")){
                    JSONArray array=j.getJSONArray("data");
                    // The voter total is the length of the returned array, not a count field from
                    // the server.
                    mTvTotalVote.setText(array.length()+ContentActivity.this.getString(R.string.people_have_voted));
                    mListVotePeople=new ArrayList<>();
                    mAdapterVotePeople=new DzAdapter(ContentActivity.this.getApplicationContext(),mListVotePeople,R.layout.listview_item_dz);
                    for (int i=0;i<array.length();i++){
                        // Reuses j for each array element; the outer response object is no longer
                        // needed at this point.
                        j=array.getJSONObject(i);
                        mListVotePeople.add(j.getString("headimgurl"));
                    }
                    // The adapter is attached only after the list is filled.
                    mListviewVote.setAdapter(mAdapterVotePeople);
                }
                }catch (JSONException e){
                    e.printStackTrace();
                }

            }
        });
    }
    //投票选项
    private void getVoteItems(){
        Map<String,String> param=new HashMap<>();
        param.put("OP","GetVoteItems");
        param.put("Articel_ID",mArticel_ID);
        param.put("user_Group_ID",mUserGroupId);
        param.put("Account_ID",mAccountID);
        param.put("lang", "" + (ContentActivity.this.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        param.put("APPType", "android");
        param.put("PlantType",Constants.ISBIG);
        OkHttpUtils.post().url(Constants.LIVEZX).params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try{
                    Log.e("ContentActivity",response);
                    VoteItemBean bean=new Gson().fromJson(response,VoteItemBean.class);
                    mListVote.clear();
                    mListVote.addAll(bean.getData());
                    mAdapterVote.notifyDataSetChanged();
                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                }

            }
        });
    }
}
