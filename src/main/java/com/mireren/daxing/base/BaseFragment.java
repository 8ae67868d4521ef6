/*
 * Fragment base that creates its root view once and keeps it across view destruction, so returning
 * to the page reuses the same view. Visibility reaches changeVisibility from two places: the
 * user-visible hint, and onViewCreated when the hint was already true before the view existed.
 * changeVisibility calls initData on the first visible state only, before the first visibility
 * callback, and it sends onFragmentVisibleChange only when the state really flips.
 */
package com.mireren.daxing.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 懒加载的 Fragment 基类：视图由 setView 创建；第一次对用户可见时调用 initData，
 * 之后每次可见性变化调用 onFragmentVisibleChange
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Cached root view; it outlives onDestroyView, so setView runs only for the first
     * onCreateView.
     */
    private View rootView;
    private boolean isFirstVisible = true;
    private boolean isFragmentVisible = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = setView(inflater, container);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers the hint being set to visible before the view existed, because setUserVisibleHint
        // returns early while rootView is null.
        if (getUserVisibleHint()) {
            changeVisibility(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (rootView == null) {
            return;
        }
        changeVisibility(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached view must leave its old container; adding a view that still has a parent to
        // the new container throws an IllegalStateException.
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    private void changeVisibility(boolean visible) {
        if (visible) {
            // For example, a hint of true followed by onViewCreated with a true hint gives one
            // initData call and one onFragmentVisibleChange(true), because the flags block the
            // repeat.
            if (isFirstVisible) {
                isFirstVisible = false;
                initData();
            }
            if (!isFragmentVisible) {
                isFragmentVisible = true;
                onFragmentVisibleChange(true);
            }
        } else if (isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    /**
     * 第一次对用户可见时加载数据
     */
    protected abstract void initData();

    /**
     * 创建并返回根视图
     */
    protected abstract View setView(LayoutInflater inflater, ViewGroup container);

    /**
     * 对用户可见 / 不可见时调用
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }
}
