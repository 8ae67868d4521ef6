/*
 * Lets the user arrange two channel grids: a top list (showBean) that can be reordered by dragging
 * and trimmed, and a bottom list (testBean) of channels that can be added to it. On first use,
 * when the "state" pref is "1", both lists are built from the serialized one.out: the first 30
 * entries go to the top list and the rest to the bottom list. Later launches read newshow.out and
 * test.out instead. Both adapters read and change the same two beans, so each move calls
 * notifyDataSetChanged on both grids. Edit mode starts on a long press or on adding a channel, and
 * it changes a top-grid tap from "return this position" to "move to the bottom list"; the finish
 * button saves both lists and restarts the main screen.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.moudel.TestBean;
import com.mireren.daxing.utils.InputUtil;
import com.mireren.daxing.utils.OutputUtil;
import com.mireren.daxing.utils.SPUtils;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class NewTabAddActivity extends Activity {

    private RecyclerView tagdragView;
    private RecyclerView addGridview;
    private AutoRelativeLayout tab;
    private ImageView dragCloseImg;
    private TextView dragFinishTv;
    private TextView tv;
    private TextView moreTv;

    /**
     * Delete icons of the top-grid holders, collected in onBindViewHolder so a long press can show
     * all of them at once.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    private boolean isBianh;// 标记是否在编辑


    private ShowRvAdapter showRvAdapter;
    /**
     * Channels shown in the top grid, kept in drag order and saved to newshow.out; testBean holds
     * the channels offered for adding and is saved to test.out.
     */
    private TestBean showBean;
    private TestBean testBean;
    private AddRvAdapter addRvAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_new_tab_add);

        initView();

        // "state" defaults to "1", so the first launch takes the one.out branch. The finish button
        // sets it to "2" only when both saves succeed.
        if (SPUtils.getPrefString(getApplicationContext(), "state", "1").equals("1")) {

            TestBean one = readFormLoacl("one.out");

            // Splits one.out at 30 entries. With 45 entries the top list gets indices 0..29 and
            // the bottom list gets 30..44. With 12 entries the top list gets all 12 and the bottom
            // list is empty.
            if (one.getData().size() > 30) {

                showBean = getAddBean(one,30);

                testBean = getAddBean2(one,30);
            } else {
                showBean = getAddBean(one,one.getData().size());
                testBean = getAddBean2(one,one.getData().size());
            }


        } else {

            // A file that can't be read is replaced by an empty list, so the adapters and click
            // handlers always have a non-null data list to use.
            testBean = readFormLoacl("test.out");
            showBean = readFormLoacl("newshow.out");
            if (testBean == null) {
                testBean = new TestBean();
                testBean.setData(new ArrayList<TestBean.DataBean>());
            }
            if (showBean == null) {
                showBean = new TestBean();
                showBean.setData(new ArrayList<TestBean.DataBean>());
            }

        }

        // The adapters and the drag helper are attached only when at least one list has entries.
        // If both are empty, neither grid gets an adapter.
        if ((showBean != null && showBean.getData().size() > 0) || testBean != null && testBean.getData().size() > 0) {
            addRvAdapter = new AddRvAdapter();
            addGridview.setAdapter(addRvAdapter);
            addGridview.setLayoutManager(new GridLayoutManager(this, 4));

            showRvAdapter = new ShowRvAdapter();
            tagdragView.setAdapter(showRvAdapter);
            tagdragView.setLayoutManager(new GridLayoutManager(this, 4));


            //创建ItemTouchHelper,并且指定回调,这个回调来监听Item的拖曳和滑动
            mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
                //设置拖曳和滑动的方向
                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    //第一个参数是允许拖动的方向，第二个滑动标示0不允许滑动
                    if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                        // In a grid, items can be dragged in all four directions. Swipe flags are
                        // 0, so onSwiped is never called.
                        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
                    } else {
                        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                    }
                }

                //拖动的方法
                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    //得到当拖拽的viewHolder的Position
                    int fromPosition = viewHolder.getAdapterPosition();
                    //拿到当前拖拽到的item的Position
                    int toPosition = target.getAdapterPosition();
                    // Moving by adjacent swaps shifts the items in between by one slot instead of
                    // exchanging only the two ends. For a move from 1 to 4, the swaps are (1,2),
                    // (2,3) and (3,4): the item ends at 4 and the old items 2..4 move to 1..3.
                    if (fromPosition < toPosition) {
                        for (int i = fromPosition; i < toPosition; i++) {
                            Collections.swap(showBean.getData(), i, i + 1);
                        }
                    } else {
                        for (int i = fromPosition; i > toPosition; i--) {
                            Collections.swap(showBean.getData(), i, i - 1);
                        }
                    }
                    // Reports the move so RecyclerView can animate it without rebinding. Returning
                    // true tells the helper the move was accepted.
                    showRvAdapter.notifyItemMoved(fromPosition, toPosition);
                    return true;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                }

                @Override
                public boolean isLongPressDragEnabled() {
                    // Drag does not start on a long press by itself; the item's long-click
                    // listener enters edit mode first and then calls startDrag.
                    return false;
                }

                @Override
                public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                    // Tints the item while it is held. clearView resets the background to 0
                    // (transparent) when the item is released.
                    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                        viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                    }
                    super.onSelectedChanged(viewHolder, actionState);
                }

                @Override
                public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    super.clearView(recyclerView, viewHolder);
                    viewHolder.itemView.setBackgroundColor(0);
                }


            });

            //将创建的ItemTouchHelper并且指定与哪个RecyclerView相关联
            mItemTouchHelper.attachToRecyclerView(tagdragView);
        }

        // Leaves without saving, so any changes made in this session are dropped.
        dragCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dragFinishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the lists as saved only when both writes succeed, so the next launch reads
                // newshow.out and test.out; otherwise it rebuilds them from one.out.
                OutputUtil<TestBean> outputUtil = new OutputUtil<>();
                // Both saves run before the flag is set. If either fails, "state" goes back to "1"
                // and the next launch rebuilds the lists from one.out.
                boolean showSaved = outputUtil.writeObjectIntoLocal(NewTabAddActivity.this, "newshow.out", showBean);
                boolean testSaved = outputUtil.writeObjectIntoLocal(NewTabAddActivity.this, "test.out", testBean);
                SPUtils.setPrefString(getApplicationContext(), "state", showSaved && testSaved ? "2" : "1");
                // Finishes the running main activity through its static field, then starts a new
                // one before closing this screen.
                NewMainActivity.mainActivity.finish();
                startActivity(new Intent(NewTabAddActivity.this, NewMainActivity.class));
                finish();
            }
        });

    }


    /**
     * Deep-copies the first position entries of one into a new bean; position must not be larger
     * than the data size. A sub-channel list is copied, with ID and name only, when it has more
     * than one entry. A list with zero or one entry becomes an empty list.
     */
    private TestBean getAddBean(TestBean one,int position) {
        TestBean testbean = new TestBean();

        List<TestBean.DataBean> data1 = new ArrayList<>();

        for (int i = 0; i < position; i++) {

            TestBean.DataBean dataBean = new TestBean.DataBean();

            List<TestBean.DataBean.ChannelTwoBean> channelTwo = one.getData().get(i).getChannelTwo();

            List<TestBean.DataBean.ChannelTwoBean> channelTwoList = new ArrayList<>();

            if (channelTwo.size() > 1) {

                for (int j = 0; j < channelTwo.size(); j++) {
                    TestBean.DataBean.ChannelTwoBean channelTwoBean = new TestBean.DataBean.ChannelTwoBean();
                    channelTwoBean.setChannel_Name(channelTwo.get(j).getChannel_Name());
                    channelTwoBean.setID(channelTwo.get(j).getID());
                    channelTwoList.add(channelTwoBean);

                }
            }


            dataBean.setChannelTwo(channelTwoList);
            dataBean.setID(one.getData().get(i).getID());
            dataBean.setType(one.getData().get(i).getType());
            dataBean.setChannel_Name(one.getData().get(i).getChannel_Name());
            dataBean.setBit_show_Index(one.getData().get(i).getBit_show_Index());
            dataBean.setInt_list_style(one.getData().get(i).getInt_list_style());
            data1.add(dataBean);

        }

        testbean.setData(data1);
        return testbean;

    }

    /**
     * Copies the entries from position to the end, using the same sub-channel rule as getAddBean.
     * When position equals the size, the result is an empty list.
     */
    private TestBean getAddBean2(TestBean one,int position) {
        TestBean testbean = new TestBean();

        List<TestBean.DataBean> data1 = new ArrayList<>();

        for (int i = position; i < one.getData().size(); i++) {

            TestBean.DataBean dataBean = new TestBean.DataBean();

            List<TestBean.DataBean.ChannelTwoBean> channelTwo = one.getData().get(i).getChannelTwo();

            List<TestBean.DataBean.ChannelTwoBean> channelTwoList = new ArrayList<>();

            if (channelTwo.size() > 1) {

                for (int j = 0; j < channelTwo.size(); j++) {
                    TestBean.DataBean.ChannelTwoBean channelTwoBean = new TestBean.DataBean.ChannelTwoBean();
                    channelTwoBean.setChannel_Name(channelTwo.get(j).getChannel_Name());
                    channelTwoBean.setID(channelTwo.get(j).getID());
                    channelTwoList.add(channelTwoBean);

                }
            }


            dataBean.setChannelTwo(channelTwoList);
            dataBean.setID(one.getData().get(i).getID());
            dataBean.setType(one.getData().get(i).getType());
            dataBean.setChannel_Name(one.getData().get(i).getChannel_Name());
            dataBean.setBit_show_Index(one.getData().get(i).getBit_show_Index());
            dataBean.setInt_list_style(one.getData().get(i).getInt_list_style());
            data1.add(dataBean);

        }

        testbean.setData(data1);
        return testbean;

    }


    /**
     * Only logs whether the write worked, so the caller can't react to a failure.
     */
    private void writeIntoLocal(TestBean menu, String filename) {

        OutputUtil<TestBean> menuOutputUtil = new OutputUtil<>();
        boolean isWriteMenuIntoLocalSuccess = menuOutputUtil.writeObjectIntoLocal(this, filename, menu);
        // 判断是否写入成功
        if (isWriteMenuIntoLocalSuccess) {
            Log.e("TAG", "写入本地成功");
        } else {
            Log.e("TAG", "写入本地失败");
        }
    }


    private void initView() {
        tab = (AutoRelativeLayout) findViewById(R.id.tab);
        dragCloseImg = (ImageView) findViewById(R.id.drag_close_img);
        dragFinishTv = (TextView) findViewById(R.id.drag_finish_tv);
        tagdragView = (RecyclerView) findViewById(R.id.tagdrag_view);
        tv = (TextView) findViewById(R.id.tv);
        moreTv = (TextView) findViewById(R.id.more_tv);
        addGridview = (RecyclerView) findViewById(R.id.add_gridview);

    }

    /**
     * Returns whatever InputUtil reads. onCreate treats null as a missing file only for
     * newshow.out and test.out.
     */
    private TestBean readFormLoacl(String filename) {
        return new InputUtil<TestBean>().readObjectFromLocal(this, filename);
    }


    private ItemTouchHelper mItemTouchHelper;


    /**
     * Binds showBean to the top grid and handles tap, long press and the edit-mode removal.
     */
    class ShowRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(NewTabAddActivity.this).inflate(R.layout.view_show_item, parent, false);
            return new ShowViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            final ShowViewHolder showViewHolder = (ShowViewHolder) holder;

            // Both views get the bound position as a tag; the delete click reads the current
            // adapter position instead.
            showViewHolder.tagviewDelete.setTag(position);
            showViewHolder.tagviewTitle.setTag(position);
            // The icon is made visible at bind time only in edit mode. Icons bound before edit
            // mode are revealed later by the long-press loop.
            imageViews.add(showViewHolder.tagviewDelete);

            if (isBianh) showViewHolder.tagviewDelete.setVisibility(View.VISIBLE);

            showViewHolder.tagviewTitle.setText(showBean.getData().get(position).getChannel_Name());

            showViewHolder.tagviewTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isBianh) {
                        //删除
                        int integer = showViewHolder.getAdapterPosition();
                        // The adapter position is NO_POSITION while the item is being removed or
                        // relaid out, so the tap is ignored then.
                        if (integer == RecyclerView.NO_POSITION) return;

                        String channel_name = showBean.getData().get(integer).getChannel_Name();

                        // The item at the current position is the one moved to the add list, and
                        // removal below matches on its name.
                        testBean.getData().add(showBean.getData().get(integer));

                        List<TestBean.DataBean> data = showBean.getData();

                        // Removes every top entry whose name matches, so if two entries share a
                        // name both leave the top list, while only one was added to testBean. The
                        // iterator's remove avoids a ConcurrentModificationException during the
                        // loop.
                        Iterator<TestBean.DataBean> it = data.iterator();

                        while (it.hasNext()) {
                            TestBean.DataBean str = it.next();
                            if (str.getChannel_Name().equals(channel_name)) {
                                //删除集合里面的元素//必须用迭代器删除  不然出错
                                it.remove();
                            }
                        }
                        //刷新列表
                        showRvAdapter.notifyDataSetChanged();
                        // A full refresh of both grids rebinds every holder, so the positions
                        // captured in listeners match the changed lists.
                        addRvAdapter.notifyDataSetChanged();

                    } else if (!isBianh) {
                        //保存后返回所选位置
                        Intent intent = new Intent();

                        // Outside edit mode, a tap saves both lists and returns the bound position
                        // as the "position" extra with result code 1. The "state" pref is not
                        // changed here.
                        writeIntoLocal(showBean, "newshow.out");

                        writeIntoLocal(testBean, "test.out");

                        intent.putExtra("position", position);
                        setResult(1, intent);
                        finish();
                    }

                }
            });

            //长按事件
            showViewHolder.tagviewTitle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    dragCloseImg.setVisibility(View.GONE);
                    dragFinishTv.setVisibility(View.VISIBLE);
                    // Enters edit mode: the finish button replaces the close button, all collected
                    // delete icons are shown, and the pressed item starts dragging with a 70 ms
                    // vibration.
                    isBianh = true;
                    //显示删除图片
                    for (int i = 0; i < imageViews.size(); i++)
                        imageViews.get(i).setVisibility(View.VISIBLE);

                    mItemTouchHelper.startDrag(showViewHolder);
                    ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(70);

                    return false;
                }
            });


        }


        @Override
        public int getItemCount() {
            // The count comes from showBean, so every change to that list must be followed by a
            // notify call.
            return showBean.getData().size();
        }

        class ShowViewHolder extends RecyclerView.ViewHolder {

            private ImageView tagviewDelete;
            private TextView tagviewTitle;

            public ShowViewHolder(View itemView) {
                super(itemView);
                // The autolayout library scales the item view's sizes before its children are
                // looked up.
                AutoUtils.auto(itemView);
                tagviewDelete = (ImageView) itemView.findViewById(R.id.tagview_delete);
                tagviewTitle = (TextView) itemView.findViewById(R.id.tagview_title);

            }
        }
    }


    /**
     * Binds testBean to the bottom grid. A tap moves that channel to the end of the top list and
     * turns on edit mode.
     */
    class AddRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(NewTabAddActivity.this).inflate(R.layout.view_add_item, parent, false);
            return new AddViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            AddViewHolder addViewHolder = (AddViewHolder) holder;
            addViewHolder.tagviewTitle.setText(testBean.getData().get(position).getChannel_Name());

            addViewHolder.tagviewTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dragFinishTv.setVisibility(View.VISIBLE);
                    dragCloseImg.setVisibility(View.GONE);
                    isBianh = true;
                    // Appends before removing so the same object moves across. For example,
                    // tapping the third item moves testBean index 2 to the end of showBean. The
                    // index is the one captured at bind time, which is valid because every move
                    // triggers a full rebind.
                    showBean.getData().add(testBean.getData().get(position));
                    testBean.getData().remove(position);

                    //刷新列表
                    showRvAdapter.notifyDataSetChanged();
                    addRvAdapter.notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            return testBean.getData().size();
        }

        class AddViewHolder extends RecyclerView.ViewHolder {

            private TextView tagviewTitle;

            public AddViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                tagviewTitle = (TextView) itemView.findViewById(R.id.tagview_title);

            }
        }
    }
}
