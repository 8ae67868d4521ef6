/*
 * Requests the runtime permissions listed in the app manifest and sends the results to waiting
 * PermissionsResultAction callbacks. mPendingRequests holds permission names already asked of the
 * system, so a second caller does not ask for them again and only waits in mPendingActions. The
 * Activity must pass its onRequestPermissionsResult arrays to notifyPermissionsChange. That call
 * feeds each waiting action until the action reports it is finished, then frees the names so they
 * can be requested again.
 */
package com.mireren.daxing.huanxin.runtimepermissions;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 运行时权限（6.0 以上）：一次申请清单里声明的全部权限，结果经 notifyPermissionsChange 分发给等待的回调
 */
public class PermissionsManager {

    private static PermissionsManager mInstance = null;

    /**
     * Names already handed to requestPermissions that have not yet come back through
     * notifyPermissionsChange.
     */
    private final Set<String> mPendingRequests = new HashSet<>(1);
    /**
     * Actions waiting for results; an action is added only once, even when several of its
     * permissions are pending.
     */
    private final List<PermissionsResultAction> mPendingActions = new ArrayList<>(1);

    public static PermissionsManager getInstance() {
        if (mInstance == null) {
            mInstance = new PermissionsManager();
        }
        return mInstance;
    }

    private PermissionsManager() {
    }

    /**
     * 申请清单里声明、但还没有得到的所有权限；都已得到时直接回调 onGranted
     */
    public synchronized void requestAllManifestPermissionsIfNecessary(Activity activity,
                                                                      PermissionsResultAction action) {
        if (activity == null) {
            return;
        }
        // Empty when the package info cannot be read or declares no permissions.
        String[] perms = getManifestPermissions(activity);
        if (action != null) {
            // The action must know the full set first, so it reports onGranted only after all of
            // them come back granted.
            action.registerPermissions(perms);
        }
        List<String> permsToRequest = new ArrayList<>();
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                if (!mPendingRequests.contains(perm)) {
                    permsToRequest.add(perm);
                } else if (action != null && !mPendingActions.contains(action)) {
                    mPendingActions.add(action);
                }
            } else if (action != null) {
                // Already granted: the action is told at once. If every declared permission is
                // granted, the last call empties its set and posts onGranted.
                action.onResult(perm, Permissions.GRANTED);
            }
        }
        if (permsToRequest.isEmpty()) {
            // With nothing declared, the action has no names registered, and this one granted
            // result posts onGranted.
            if (perms.length == 0 && action != null) {
                action.onResult("", Permissions.GRANTED);
            }
            return;
        }
        if (action != null && !mPendingActions.contains(action)) {
            mPendingActions.add(action);
        }
        mPendingRequests.addAll(permsToRequest);
        // Request code 1 is fixed; the results are expected back through notifyPermissionsChange.
        ActivityCompat.requestPermissions(activity, permsToRequest.toArray(new String[0]), 1);
    }

    /**
     * 在 Activity 的 onRequestPermissionsResult 里调用
     */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        // Uses the shorter of the two arrays, so arrays of different lengths cannot index past
        // either one.
        int size = permissions.length;
        if (results.length < size) {
            size = results.length;
        }
        Iterator<PermissionsResultAction> iterator = mPendingActions.iterator();
        while (iterator.hasNext()) {
            PermissionsResultAction action = iterator.next();
            for (int n = 0; n < size; n++) {
                // Example: an action registered {A, B}, with results A granted and B denied. A
                // leaves {B} and returns false. B posts onDenied(B) and returns true, so the
                // action is removed and is not fed the rest.
                if (action.onResult(permissions[n], results[n])) {
                    iterator.remove();
                    break;
                }
            }
        }
        for (int n = 0; n < size; n++) {
            // Clears the names only after the actions have run, so later calls may request them
            // again.
            mPendingRequests.remove(permissions[n]);
        }
    }

    private static String[] getManifestPermissions(Activity activity) {
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (packageInfo.requestedPermissions != null) {
                return packageInfo.requestedPermissions;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new String[0];
    }
}
