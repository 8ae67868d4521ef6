/*
 * Shows the right-side menu entries, each with a name and an icon, and routes a tap by the entry's
 * type string. Type "0" looks up the channel name in a locally cached channel list and posts the
 * matching index on the EventBus. Type "1" opens a web page activity with the entry's URL. Type
 * "3" opens the live-start screen for a logged-in user and the login screen otherwise. Types "2"
 * and "4" and any other value do nothing.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireren.daxing.AnyEventType;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.ShopGoodsWebActivity;
import com.mireren.daxing.activity.StartLiveActivity;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.moudel.Menu;
import com.mireren.daxing.moudel.RightMenuBean;
import com.mireren.daxing.moudel.TestBean;
import com.mireren.daxing.utils.InputUtil;
import com.mireren.daxing.utils.SPUtils;
import com.umeng.facebook.FacebookSdk;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class RightMenuRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This context is used for inflating, image loading and starting activities. Each Intent
     * started here sets FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is not an
     * Activity.
     */
    private Context applicationContext;
    /**
     * The list is stored by reference, so getItemCount and the click handlers see whatever the
     * caller's list holds at that moment.
     */
    private List<RightMenuBean.DataBean.MenusBean> menus;



    public RightMenuRvAdapter(Context applicationContext,  List<RightMenuBean.DataBean.MenusBean> menus) {
        this.applicationContext = applicationContext;
        this.menus = menus;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(applicationContext).inflate(R.layout.right_rv_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvName.setText(menus.get(position).getChannel_Name());
        Glide.with(applicationContext).load(menus.get(position).getChannel_icon()).crossFade()
                .centerCrop().into(viewHolder.ivIcon);

        // The listener reads menus at click time, using the position captured when the row was
        // bound.
        viewHolder.linearTrends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = menus.get(position).getType();

                switch (type) {
                    case "0":
                        String channel_name = menus.get(position).getChannel_Name() ;
                        // "newshow.out" is tried first. "one.out" is read only when the first list
                        // is missing or empty. Every entry whose channel name equals the tapped
                        // name posts its own AnyEventType carrying that index, so duplicate names
                        // post more than one event.
                        TestBean menu = readFormLoacl("newshow.out");
                        if (menu != null && menu.getData().size() > 0) {
                            for (int i = 0; i < menu.getData().size(); i++) {
                                if (menu.getData().get(i).getChannel_Name().equals(channel_name)) {
                                    EventBus.getDefault().post(new AnyEventType("",i,0));
                                }
                            }

                        }else {
                            // fall back to the other cached channel list
                            TestBean menu1 = readFormLoacl("one.out");
                            // The fallback list is searched only when it exists and has entries.
                            // If neither file has a matching name, nothing is posted.
                            if (menu1 != null) {
                                if (menu1.getData().size() > 0) {
                                    for (int i = 0; i < menu1.getData().size(); i++) {
                                        if (menu1.getData().get(i).getChannel_Name().equals(channel_name)) {
                                            EventBus.getDefault().post(new AnyEventType("",i,0));
                                        }
                                    }
                                }

                            }
                        }
                        break;
                    case "1":
                        String url_goTo = menus.get(position).getURL_GoTo();
                        // The web activity gets the URL under "GOODS_SHOP_URL", plus empty title
                        // and article-id extras.
                        Intent intent4 = new Intent(applicationContext, ShopGoodsWebActivity.class);
                        intent4.putExtra("GOODS_SHOP_URL",url_goTo);
                        intent4.putExtra("WEB_TITLE","");
                        intent4.putExtra("AD_ARTICLE_ID","");
                        intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        applicationContext.startActivity(intent4);
                        break;
                    case "2":
                        break;
                    case "3":
                        // Login state comes from the "USER_ID" preference, read through the
                        // Facebook SDK's application context. An empty value, including the
                        // default for a missing key, means not logged in.
                        String id = SPUtils.getPrefString(FacebookSdk.getApplicationContext(), "USER_ID", "");
                        if ("".equals(id)){
                            applicationContext.startActivity(new Intent(applicationContext, NewLoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }else {
                            Intent intent1 = new Intent(applicationContext, StartLiveActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            applicationContext.startActivity(intent1);
                        }
                        break;
                    case "4":
                        break;
                    default:
                        break;
                }
            }
        });

    }


    /**
     * Reads a Menu object from the named local file through InputUtil and returns the same result,
     * including null when nothing is read.
     */
    private Menu readFormLoacl1(String name) {
        InputUtil<Menu> util = new InputUtil<Menu>();
        Menu menu = util.readObjectFromLocal(applicationContext, name);

        return menu == null ? null : menu;
    }

    /**
     * Reads the cached TestBean channel list that the type "0" lookup searches, and returns null
     * when the file yields nothing.
     */
    private TestBean readFormLoacl(String name) {
        InputUtil<TestBean> util = new InputUtil<TestBean>();
        TestBean menu = util.readObjectFromLocal(applicationContext, name);

        return menu == null ? null : menu;
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    /**
     * AutoUtils.auto scales the inflated item to the autolayout screen size. The linear_trends
     * layout is the tap target for the whole entry.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private AutoLinearLayout linearTrends;
        private ImageView ivIcon;
        private TextView  tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.auto(itemView);
            linearTrends = (AutoLinearLayout) itemView.findViewById(R.id.linear_trends);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }


}
