// Stand-in for lemon's RefreshRecyclerView Action: the work run on a refresh.
package cn.lemon.view.adapter;

public interface Action {
    void onAction();
}
