/*
 * Asks for phone-state and fine-location permissions. Then, whatever the user answered, it runs
 * ZkkUtil.init and AGUtil.init, sets DdSdkHelper.isPermissionFinish and closes. Below API 23, or
 * when both permissions are already granted, this finishing step runs at once with no prompt.
 */
package com.bridelix.ddsdk.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.bridelix.ddsdk.base.DdSdkHelper;
import com.bridelix.ddsdk.util.AGUtil;
import com.bridelix.ddsdk.util.ZkkUtil;

/**
 * SDK 申请权限的界面（未自定义权限申请时由 DdSdkHelper.init 打开）：电话状态（设备号、号码）、
 * 位置（WiFi 名称）。无论是否授予，结束后广告即可请求。
 */
public class DdSdkPermissionAc extends Activity {

    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runtime permission prompts exist only from API 23.
        if (Build.VERSION.SDK_INT < 23 || isAllGranted()) {
            finishPermission();
        } else {
            requestPermissions(PERMISSIONS, 1);
        }
    }

    private boolean isAllGranted() {
        for (String permission : PERMISSIONS) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The grant results are not checked, so a denial finishes the same way as an approval.
        finishPermission();
    }

    private void finishPermission() {
        ZkkUtil.init();
        AGUtil.init();
        DdSdkHelper.isPermissionFinish = true;
        finish();
    }
}
