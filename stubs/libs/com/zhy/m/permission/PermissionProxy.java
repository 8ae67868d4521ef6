// Stand-in for zhy's MPermissions proxy interface, implemented by the generated Xxx$$PermissionProxy classes.
package com.zhy.m.permission;

public interface PermissionProxy<T> {

    void grant(T source, int requestCode);

    void denied(T source, int requestCode);

    void rationale(T source, int requestCode);

    boolean needShowRationale(int requestCode);
}
