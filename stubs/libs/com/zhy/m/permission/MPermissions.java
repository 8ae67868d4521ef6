// Stand-in for zhy's MPermissions: runtime permission requests routed to the @PermissionGrant/@PermissionDenied methods.
package com.zhy.m.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MPermissions {

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            doExecute(activity, requestCode, true);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        doExecute(activity, requestCode, granted);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void doExecute(Object source, int requestCode, boolean granted) {
        try {
            Class<?> proxyClass = Class.forName(source.getClass().getName() + "$$PermissionProxy");
            PermissionProxy proxy = (PermissionProxy) proxyClass.getDeclaredConstructor().newInstance();
            if (granted) {
                proxy.grant(source, requestCode);
            } else {
                proxy.denied(source, requestCode);
            }
            return;
        } catch (ClassNotFoundException e) {
            // No generated proxy: look for the annotated method instead.
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // When no generated $$PermissionProxy class exists, this stub calls the method whose
        // @PermissionGrant or @PermissionDenied value equals the request code, found by
        // reflection; the library instead needs its generated proxy and fails without it.
        Class<? extends Annotation> wanted = granted ? PermissionGrant.class : PermissionDenied.class;
        for (Method method : source.getClass().getDeclaredMethods()) {
            Annotation annotation = method.getAnnotation(wanted);
            if (annotation == null) {
                continue;
            }
            int value = granted ? ((PermissionGrant) annotation).value() : ((PermissionDenied) annotation).value();
            if (value == requestCode) {
                try {
                    method.setAccessible(true);
                    method.invoke(source);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
