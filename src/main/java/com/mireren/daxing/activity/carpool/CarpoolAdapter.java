/*
 * Binds a list of carpool trip records to the rows of a grid whose parent must be a
 * NoScrollGridView. getView inflates the layout given to the constructor, caches the row's child
 * views in a ViewHolder kept as the view's tag, and then fills the row unless the grid reports it
 * is measuring. A filled row shows name, avatar, route, rating, order counts, departure day and
 * time, and a block chosen by the record's int_type. The list is held by reference, so getCount,
 * getItem and the click handlers all read its current contents. Tapping the avatar or name opens
 * PersonalDetailsActivity for that row's member.
 */
package com.mireren.daxing.activity.carpool;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireren.daxing.R;
import com.mireren.daxing.utils.TimeFormatUtilsPinChe;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.mireren.daxing.widget.CircleImageView;
import com.mireren.daxing.widget.NoScrollGridView;
import com.mireren.daxing.widget.RatingBar;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

class CarpoolAdapter extends BaseAdapter {

    /**
     * Layout resource inflated for each new row; it must contain the ids looked up in getView,
     * because binding calls methods on almost all of those views without null checks.
     */
    private final int mLayout;
    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * The caller's list itself, not a copy; getView can write "0" into a record's seat counts, and
     * those changes stay in this list.
     */
    private final ArrayList<CarpoolListBean.Data> mList;

    /**
     * The inflater is built once from the context so that getView does not fetch it for every row.
     */
    public CarpoolAdapter(final int layout, final Context mContext, final ArrayList<CarpoolListBean.Data> mList) {
        this.mLayout = layout;
        this.mContext = mContext;
        this.mList = mList;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so an ID follows a place in the list, not a particular
        // record.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder viewHolder;
        // A null convertView means there is no recycled row to reuse, so the row is inflated and
        // its views are looked up once here.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null root, so the layout's root layout parameters are not resolved
            // against the grid.
            convertView = mInflater.inflate(mLayout, null);

            viewHolder.imgHead = (CircleImageView) convertView.findViewById(R.id.img_head);
            viewHolder.imgVip = (ImageView) convertView.findViewById(R.id.img_vip);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.imgGender = (ImageView) convertView.findViewById(R.id.img_gender);
            viewHolder.linearStar = (AutoLinearLayout) convertView.findViewById(R.id.linear_star);
            viewHolder.ratingComment = (RatingBar) convertView.findViewById(R.id.rating_comment);
            viewHolder.tvStarNum = (TextView) convertView.findViewById(R.id.tv_star_num);
            viewHolder.tvOrderNum = (TextView) convertView.findViewById(R.id.tv_order_num);
            viewHolder.tvCarModel = (TextView) convertView.findViewById(R.id.tv_car_model);
            viewHolder.tvStartDay = (TextView) convertView.findViewById(R.id.tv_start_day);
            viewHolder.tvStartTime = (TextView) convertView.findViewById(R.id.tv_start_time);
            viewHolder.imgChengke = (ImageView) convertView.findViewById(R.id.img_chengke);
            viewHolder.tvChengke = (TextView) convertView.findViewById(R.id.tv_chengke);
            viewHolder.tvChengkeNum = (TextView) convertView.findViewById(R.id.tv_chengke_num);
            viewHolder.tvHeavy = (TextView) convertView.findViewById(R.id.tv_heavy);
            viewHolder.tvHeavyNum = (TextView) convertView.findViewById(R.id.tv_heavy_num);
            viewHolder.tvStartPoint = (TextView) convertView.findViewById(R.id.tv_start_point);
            viewHolder.tvEndPoint = (TextView) convertView.findViewById(R.id.tv_end_point);
            viewHolder.tvLabel = (TextView) convertView.findViewById(R.id.tv_label);
            viewHolder.imgBeCompany = (ImageView) convertView.findViewById(R.id.img_be_company);
            viewHolder.tvBeCompany = (TextView) convertView.findViewById(R.id.tv_be_company);

            convertView.setTag(viewHolder);
            // AutoUtils scales the new row once, at inflation; recycled rows skip this branch and
            // are not scaled again.
            AutoUtils.auto(convertView);
        } else {
            // A recycled row already carries its ViewHolder as its tag, so no findViewById calls
            // are repeated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // While NoScrollGridView reports isOnMeasure, the row is returned without data, so no
        // image load or listener setup happens during measuring. The cast throws
        // ClassCastException under any other parent.
        if (!((NoScrollGridView) parent).isOnMeasure) {
            final CarpoolListBean.Data tempBean = mList.get(position);
            viewHolder.tvName.setText(tempBean.getName());
            // Glide loads the avatar asynchronously into the reused ImageView and shows
            // default_head_icon if the load fails.
            Glide.with(mContext)
                    .load(tempBean.getHeadimgurl())
                    .centerCrop()
                    .crossFade()
                    .error(R.drawable.default_head_icon)
                    .into(viewHolder.imgHead);
            viewHolder.tvStartPoint.setText(tempBean.getPlace_begin());
            viewHolder.tvEndPoint.setText(tempBean.getPlace_End());

            // Sex "1" and "2" pick the male and female icons, and any other value hides the icon;
            // a null sex throws before any comparison.
            if (tempBean.getSex().equals("1")) {
                viewHolder.imgGender.setVisibility(View.VISIBLE);
                viewHolder.imgGender.setImageResource(R.drawable.gender_male);
            } else if (tempBean.getSex().equals("2")) {
                viewHolder.imgGender.setVisibility(View.VISIBLE);
                viewHolder.imgGender.setImageResource(R.drawable.gender_female);
            } else {
                viewHolder.imgGender.setVisibility(View.GONE);
            }

            // Only the exact string "1" shows the VIP badge; any other value hides it, which also
            // clears a badge left by a recycled row.
            if (tempBean.getBit_auth().equals("1")) {
                viewHolder.imgVip.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imgVip.setVisibility(View.GONE);
            }

            // An empty score clears the stars and the number. A non-empty one must parse
            // as a float, and the text shows the float form, e.g. "5" becomes "5.0".
            if (!tempBean.getF_Score().equals("")) {
                float score = Float.valueOf(tempBean.getF_Score());
                viewHolder.ratingComment.setStar(score);
                viewHolder.tvStarNum.setText(score + "");
            } else {
                viewHolder.ratingComment.setStar(0f);
                viewHolder.tvStarNum.setText("");
            }

            // Both counts are inserted as received, e.g. "12" and "1" give "累计12单  |  取消1次"; a
            // null count appears as "null".
            viewHolder.tvOrderNum.setText("累计" + tempBean.getInt_Article_count_11() + "单  |  取消" + tempBean.getInt_Article_count_cancel_11() + "次");

            // 出发时间拆分为日期和时间分别显示
            if (tempBean.getPubDate_Begin().length() > 0) {
                // Dashes become slashes before formatting, so "yyyy-MM-dd HH:mm" is passed as
                // "yyyy/MM/dd HH:mm". The formatted text is split at its first space into day and
                // time, so it must contain whitespace or the [1] index on the next line throws.
                // getDate runs once for each part.
                String day = TimeFormatUtilsPinChe.getDate(mContext, tempBean.getPubDate_Begin().replace("-", "/")).split(" ")[0];
                String time = TimeFormatUtilsPinChe.getDate(mContext, tempBean.getPubDate_Begin().replace("-", "/")).split("\\s")[1];
                viewHolder.tvStartDay.setText(day);
                viewHolder.tvStartTime.setText(time);
            } else {
                // Both fields are cleared so that a recycled row does not keep the previous
                // record's departure time.
                viewHolder.tvStartDay.setText("");
                viewHolder.tvStartTime.setText("");
            }

            // A new listener replaces the one from the row's previous position on every bind. It
            // reads mList when clicked, so it uses whatever record is at that position then; a
            // null Member_ID is sent as the text "null".
            viewHolder.imgHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, PersonalDetailsActivity.class)
                            .putExtra("memberid", "" + mList.get(position).getMember_ID()));
                }
            });

            // Same target as the avatar click, so either view opens the member's profile.
            viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, PersonalDetailsActivity.class)
                            .putExtra("memberid", "" + mList.get(position).getMember_ID()));
                }
            });

            // 区分行程类型
            switch (tempBean.getInt_type()) {
                // A null int_type throws NullPointerException in this string switch. Values other
                // than "1" to "4" match no case, so these views keep whatever a recycled row last
                // showed.
                case "1": // 乘客
                    viewHolder.tvChengke.setText("乘客");
                    // For passenger trips the raw Number_People text is shown, without parsing.
                    viewHolder.tvChengkeNum.setText(tempBean.getNumber_People());
                    viewHolder.imgChengke.setVisibility(View.VISIBLE);
                    viewHolder.tvHeavy.setVisibility(View.GONE);
                    viewHolder.tvHeavyNum.setVisibility(View.GONE);
                    viewHolder.tvLabel.setText(R.string.renzhaoche);
                    viewHolder.imgBeCompany.setImageResource(R.drawable.sure_to_company);
                    viewHolder.tvBeCompany.setText("接TA同行");
                    viewHolder.tvCarModel.setVisibility(View.GONE);
                    break;

                case "2": // 车找人
                    viewHolder.tvChengke.setText("余座");
                    // Empty seat counts are replaced by "0" in the record itself before parsing.
                    // For example, Number_People "4" and Number_People_complete "1" give 3 free
                    // seats, and an empty completed count gives 4; any other non-numeric text
                    // still throws NumberFormatException.
                    if (tempBean.getNumber_People_complete().equals("")) tempBean.setNumber_People_complete("0");
                    if (tempBean.getNumber_People().equals("")) tempBean.setNumber_People("0");
                    int yuwei = Integer.valueOf(tempBean.getNumber_People()) - Integer.valueOf(tempBean.getNumber_People_complete());
                    viewHolder.tvChengkeNum.setText(yuwei + "");
                    viewHolder.imgChengke.setVisibility(View.VISIBLE);
                    viewHolder.tvHeavy.setVisibility(View.GONE);
                    viewHolder.tvHeavyNum.setVisibility(View.GONE);
                    viewHolder.tvLabel.setText(R.string.chezhaoren);
                    viewHolder.imgBeCompany.setImageResource(R.drawable.pick_up_me);
                    viewHolder.tvBeCompany.setText("请TA接我");
                    viewHolder.tvCarModel.setVisibility(View.VISIBLE);
                    // Colour, brand and style are joined with " · "; a null part appears as
                    // "null".
                    viewHolder.tvCarModel.setText(tempBean.getCar_Color() + " · " + tempBean.getCar_Brand() + " · " + tempBean.getCar_style());
                    break;

                case "3": // 货找车
                    viewHolder.tvChengke.setText("货物类别");
                    // The count is cleared because goods rows show weight instead, and the view
                    // may still hold a seat count from a recycled row.
                    viewHolder.tvChengkeNum.setText("");
                    viewHolder.imgChengke.setVisibility(View.GONE);
                    viewHolder.tvHeavy.setVisibility(View.VISIBLE);
                    viewHolder.tvHeavyNum.setVisibility(View.VISIBLE);
                    // The weight text is shown as received.
                    viewHolder.tvHeavyNum.setText(tempBean.getWeight_Car());
                    viewHolder.tvLabel.setText(R.string.huozhaoche);
                    viewHolder.imgBeCompany.setImageResource(R.drawable.help_transport);
                    viewHolder.tvBeCompany.setText("帮TA拉货");
                    viewHolder.tvCarModel.setVisibility(View.GONE);
                    break;

                case "4": // 车找货
                    viewHolder.tvChengke.setText("载重");
                    viewHolder.tvChengkeNum.setText("");
                    viewHolder.imgChengke.setVisibility(View.GONE);
                    viewHolder.tvHeavy.setVisibility(View.VISIBLE);
                    viewHolder.tvHeavyNum.setVisibility(View.VISIBLE);
                    viewHolder.tvHeavyNum.setText(tempBean.getWeight_Car());
                    viewHolder.tvLabel.setText(R.string.chezhaohuo);
                    viewHolder.imgBeCompany.setImageResource(R.drawable.transport_goods);
                    viewHolder.tvBeCompany.setText("请TA拉货");
                    viewHolder.tvCarModel.setVisibility(View.VISIBLE);
                    // Uses the same car description as the car-seeks-people case.
                    viewHolder.tvCarModel.setText(tempBean.getCar_Color() + " · " + tempBean.getCar_Brand() + " · " + tempBean.getCar_style());
                    break;
            }
        }
        // When the grid is measuring, the returned row still holds its views but shows no new
        // data.
        return convertView;
    }


    /**
     * Cache of one row's child views, created once per inflation and stored as that row's tag;
     * getView reads it on every later bind of the row.
     */
    class ViewHolder {
        RatingBar ratingComment;
        AutoLinearLayout linearStar;
        TextView tvName, tvStarNum, tvOrderNum, tvCarModel, tvStartTime, tvChengke,
                tvChengkeNum, tvHeavy, tvHeavyNum, tvStartPoint, tvEndPoint, tvLabel, tvBeCompany, tvStartDay;
        CircleImageView imgHead;
        ImageView imgVip, imgGender, imgChengke, imgBeCompany;
    }

}
