// Stand-in for hongyang's MPermissions (com.zhy.m.permission.MPermissions), written for this
// project; not the library's code. Only the calls the project makes, for a support Fragment:
// - requestPermissions(fragment, code, perms...): permissions already held answer grant() at once;
//   otherwise, when the proxy asks for a rationale for this code and Android says one should be
//   shown, rationale() is called instead of asking; else the missing permissions are asked with
//   Fragment.requestPermissions (Android then calls the fragment's onRequestPermissionsResult).
// - onRequestPermissionsResult(fragment, code, perms, results), called from the fragment's own
//   onRequestPermissionsResult: grant() when every result is PERMISSION_GRANTED, else denied()
//   (an empty result, i.e. an interrupted request, counts as refused).
// The proxy is the class named <target class>$$PermissionProxy (the committed output of the
// library's annotation processor), looked up from the target's class and its superclasses, made
// once per class and kept.
package com.zhy.m.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MPermissions {
    private static final String PROXY_SUFFIX = "$$PermissionProxy";
    private static final Map<Class<?>, PermissionProxy<Object>> PROXIES =
            new HashMap<Class<?>, PermissionProxy<Object>>();

    private MPermissions() {
    }

    public static void requestPermissions(Fragment fragment, int requestCode, String... permissions) {
        PermissionProxy<Object> proxy = findProxy(fragment);
        List<String> missing = findMissing(fragment.getActivity(), permissions);
        if (missing.isEmpty()) {
            proxy.grant(fragment, requestCode);
            return;
        }
        if (proxy.needShowRationale(requestCode)) {
            for (String permission : missing) {
                if (fragment.shouldShowRequestPermissionRationale(permission)) {
                    proxy.rationale(fragment, requestCode);
                    return;
                }
            }
        }
        fragment.requestPermissions(missing.toArray(new String[missing.size()]), requestCode);
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode,
                                                  String[] permissions, int[] grantResults) {
        PermissionProxy<Object> proxy = findProxy(fragment);
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            proxy.grant(fragment, requestCode);
        } else {
            proxy.denied(fragment, requestCode);
        }
    }

    private static List<String> findMissing(Context context, String[] permissions) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    @SuppressWarnings("unchecked")
    private static synchronized PermissionProxy<Object> findProxy(Object target) {
        Class<?> targetClass = target.getClass();
        PermissionProxy<Object> proxy = PROXIES.get(targetClass);
        if (proxy != null) {
            return proxy;
        }
        for (Class<?> c = targetClass; c != null; c = c.getSuperclass()) {
            try {
                Class<?> proxyClass = Class.forName(c.getName() + PROXY_SUFFIX, true, c.getClassLoader());
                proxy = (PermissionProxy<Object>) proxyClass.newInstance();
                PROXIES.put(targetClass, proxy);
                return proxy;
            } catch (ClassNotFoundException e) {
                // try the superclass
            } catch (Exception e) {
                throw new RuntimeException("cannot create " + c.getName() + PROXY_SUFFIX, e);
            }
        }
        throw new RuntimeException("no " + PROXY_SUFFIX + " class for " + targetClass.getName());
    }
}
