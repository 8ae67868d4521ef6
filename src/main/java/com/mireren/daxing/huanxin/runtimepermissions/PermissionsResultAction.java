/*
 * Collects one request's per-permission results and reports the outcome once, as onGranted or
 * onDenied. registerPermissions fills the set of names still awaited. Each onResult removes one
 * name and returns true when the request is settled: on the first denial, or when the set empties
 * on a granted or not-found result. The callbacks are posted to the main looper, so they run on
 * the UI thread whatever thread delivered the result.
 */
package com.mireren.daxing.huanxin.runtimepermissions;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 一次权限申请的结果回调：所有权限都同意时 onGranted，有一个被拒绝时 onDenied（只回调一次）
 */
public abstract class PermissionsResultAction {

    /**
     * Permission names whose result has not yet arrived; it is emptied by onResult.
     */
    private final Set<String> mPermissions = new HashSet<>(1);
    private final Looper mLooper = Looper.getMainLooper();

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    /**
     * 收到一个权限的结果
     *
     * @return true 表示这次申请已经结束（全部同意或已有拒绝），可以移除
     */
    protected synchronized final boolean onResult(final String permission, int result) {
        // Any code other than PERMISSION_GRANTED is treated as a denial.
        return onResult(permission, result == PackageManager.PERMISSION_GRANTED
                ? Permissions.GRANTED : Permissions.DENIED);
    }

    protected synchronized final boolean onResult(final String permission, Permissions result) {
        // The name is removed first, so the emptiness checks below count this result as received.
        mPermissions.remove(permission);
        if (result == Permissions.GRANTED) {
            if (mPermissions.isEmpty()) {
                new Handler(mLooper).post(new Runnable() {
                    @Override
                    public void run() {
                        onGranted();
                    }
                });
                return true;
            }
        } else if (result == Permissions.DENIED) {
            // One denial settles the request at once, whatever other names are still awaited.
            new Handler(mLooper).post(new Runnable() {
                @Override
                public void run() {
                    onDenied(permission);
                }
            });
            return true;
        } else if (result == Permissions.NOT_FOUND) {
            // 清单里没有声明的权限按已同意处理
            if (mPermissions.isEmpty()) {
                new Handler(mLooper).post(new Runnable() {
                    @Override
                    public void run() {
                        onGranted();
                    }
                });
                return true;
            }
        }
        return false;
    }

    protected synchronized final void registerPermissions(String[] perms) {
        Collections.addAll(mPermissions, perms);
    }
}
