/*
 * Builds the ClientInfo JSON sent with each splash request, from device, app and DdSdkHelper
 * values. The two methods differ only in the IsDDSDK flag: "0" for a first request and "1" for a
 * repeat request. Each call also reads AGUtil.getAgValue, which can set up the stats file as a
 * side effect and return "" on that call.
 */
package com.bridelix.ddsdk.util;

import android.app.Activity;
import android.os.Build;

import com.bridelix.ddsdk.base.DdSdkHelper;
import com.bridelix.ddsdk.bean.ClientInfoBean;

public class ClientBeanUtil {

    /**
     * post uses this one when isRetry is false.
     */
    public static String getClientInfo(Activity activity) {
        ClientInfoBean clientInfoBean = new ClientInfoBean();
        clientInfoBean.setIDFA(ToolsUtil.getIMEI(activity));
        String device = android.os.Build.DEVICE;
        String model = android.os.Build.MODEL;
        // Joins the two build strings with "@". For example, device "a1" and model "B2" give
        // "a1@B2".
        clientInfoBean.setDeviceName(device + "@" + model);
        // Taken from the JVM property os.name, not from android.os.Build.
        clientInfoBean.setSystemName(System.getProperty("os.name"));
        clientInfoBean.setSystemVersion(Build.VERSION.RELEASE);
        clientInfoBean.setAppVerion(ToolsUtil.getAppVersion(activity));
        clientInfoBean.setBatteryLevel(ToolsUtil.getBattery(activity));
        clientInfoBean.setAppName(ToolsUtil.getAppName(activity));
        clientInfoBean.setDeviceModel(model);
        clientInfoBean.setCarrierName(ToolsUtil.getCarrierName(activity));
        clientInfoBean.setWifiName(ToolsUtil.getWifiName(activity));
        clientInfoBean.setGravityX(DdSdkHelper.x);
        clientInfoBean.setGravityY(DdSdkHelper.y);
        clientInfoBean.setGravityZ(DdSdkHelper.z);
        clientInfoBean.setUsedDiskSpace(ToolsUtil.getUsedInternalMemorySize());
        clientInfoBean.setTotalDiskSpace(ToolsUtil.getTotalInternalMemorySize());
        // Numbers are turned into strings with + "". For example, a width of 1080 becomes "1080".
        clientInfoBean.setWidthPixels(ToolsUtil.getWidth(activity) + "");
        clientInfoBean.setHeightPixels(ToolsUtil.getHeight(activity) + "");
        clientInfoBean.setNetState(ToolsUtil.getNetWorkType(activity) + "");
        clientInfoBean.setBundleIdentifier(activity.getPackageName());
        clientInfoBean.setMt(android.os.Build.MANUFACTURER);
        clientInfoBean.setDeviceID(ToolsUtil.getDeviceId(activity));
        clientInfoBean.setRamsize(ToolsUtil.getRam(activity));
        clientInfoBean.setSdk(DdSdkHelper.version);
        clientInfoBean.setCarrierNo(ToolsUtil.getPhoneNumber(activity));
        // If AGUtil has no bean loaded, this returns "" and initialises the stats file.
        clientInfoBean.setAg(AGUtil.getAgValue());
        clientInfoBean.setIsDDSDK("0");
        return GsonUtil.toJson(clientInfoBean);
    }

    /**
     * This is a field-for-field copy of getClientInfo except that IsDDSDK is "1". post uses it
     * when isRetry is true, so a change to one method must be repeated in the other.
     */
    public static String getClientInfoWithSecondAd(Activity activity) {
        ClientInfoBean clientInfoBean = new ClientInfoBean();
        clientInfoBean.setIDFA(ToolsUtil.getIMEI(activity));
        String device = android.os.Build.DEVICE;
        String model = android.os.Build.MODEL;
        clientInfoBean.setDeviceName(device + "@" + model);
        clientInfoBean.setSystemName(System.getProperty("os.name"));
        clientInfoBean.setSystemVersion(Build.VERSION.RELEASE);
        clientInfoBean.setAppVerion(ToolsUtil.getAppVersion(activity));
        clientInfoBean.setBatteryLevel(ToolsUtil.getBattery(activity));
        clientInfoBean.setAppName(ToolsUtil.getAppName(activity));
        clientInfoBean.setDeviceModel(model);
        clientInfoBean.setCarrierName(ToolsUtil.getCarrierName(activity));
        clientInfoBean.setWifiName(ToolsUtil.getWifiName(activity));
        clientInfoBean.setGravityX(DdSdkHelper.x);
        clientInfoBean.setGravityY(DdSdkHelper.y);
        clientInfoBean.setGravityZ(DdSdkHelper.z);
        clientInfoBean.setUsedDiskSpace(ToolsUtil.getUsedInternalMemorySize());
        clientInfoBean.setTotalDiskSpace(ToolsUtil.getTotalInternalMemorySize());
        clientInfoBean.setWidthPixels(ToolsUtil.getWidth(activity) + "");
        clientInfoBean.setHeightPixels(ToolsUtil.getHeight(activity) + "");
        clientInfoBean.setNetState(ToolsUtil.getNetWorkType(activity) + "");
        clientInfoBean.setBundleIdentifier(activity.getPackageName());
        clientInfoBean.setMt(android.os.Build.MANUFACTURER);
        clientInfoBean.setDeviceID(ToolsUtil.getDeviceId(activity));
        clientInfoBean.setRamsize(ToolsUtil.getRam(activity));
        clientInfoBean.setSdk(DdSdkHelper.version);
        clientInfoBean.setCarrierNo(ToolsUtil.getPhoneNumber(activity));
        clientInfoBean.setAg(AGUtil.getAgValue());
        clientInfoBean.setIsDDSDK("1");
        return GsonUtil.toJson(clientInfoBean);
    }


}
