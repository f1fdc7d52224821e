/*
 * Runs the runtime permission flow for two permissions keyed by request code. If the permission is
 * already granted, the callback fires at once. Otherwise the callback waits in a static map under
 * its request code while the system dialog is shown. When the activity forwards the answer, the
 * waiting callback is taken out and fires only if every result is granted. The request code is
 * both the map key and the code given to the system, so a second request with the same code
 * replaces the callback still waiting.
 */
package com.garterex.tianshi.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

/**
 * 运行时权限（6.0 起）。请求码即权限编号：4 相机，7 读取 SD 卡。
 * 已有权限时立刻回调 PermissionGrant；否则向用户申请，用户同意后由 BaseActivity
 * 的 onRequestPermissionsResult 交回这里再回调。
 */
public class PermissionUtils {

    private static final int CODE_CAMERA = 4;
    private static final int CODE_READ_EXTERNAL_STORAGE = 7;

    /**
     * 还在等用户回答的申请，按请求码存放
     */
    private static final SparseArray<PermissionGrant> PENDING = new SparseArray<>();

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    private static String permissionOf(int requestCode) {
        switch (requestCode) {
            case CODE_CAMERA:
                return Manifest.permission.CAMERA;
            case CODE_READ_EXTERNAL_STORAGE:
                return Manifest.permission.READ_EXTERNAL_STORAGE;
            default:
                // Any other code fails here, before anything is stored or requested.
                throw new IllegalArgumentException("unknown permission code " + requestCode);
        }
    }

    /**
     * 申请 requestCode 对应的权限
     */
    public static void requestPermission(Activity activity, int requestCode, PermissionGrant grant) {
        String permission = permissionOf(requestCode);
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            grant.onPermissionGranted(requestCode);
        } else {
            PENDING.put(requestCode, grant);
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * 用户回答了权限申请：同意则回调申请时传入的 PermissionGrant
     */
    public static void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGrant grant = PENDING.get(requestCode);
        // An answer for a code never requested here, or an empty result array, returns without
        // touching the map.
        if (grant == null || grantResults.length == 0) {
            return;
        }
        // The callback is removed before the results are checked, so a refusal discards it and the
        // caller must request again.
        PENDING.remove(requestCode);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        grant.onPermissionGranted(requestCode);
    }
}
