/*
 * A holder of device and app details that Gson writes to JSON for the ClientInfo request
 * parameter. Every value is a String, numbers included. There are only setters, so the object is
 * filled field by field and read only through serialisation. None of the fields has
 * @SerializedName, so the JSON keys are the field names exactly as spelled. A field that is never
 * set stays null, and Gson leaves it out by default.
 */
package com.bridelix.ddsdk.bean;

/**
 * 请求参数 ClientInfo 的内容（设备与应用信息），由 Gson 按字段名写成 JSON
 */
public class ClientInfoBean {

    /**
     * The field names are the JSON keys, so setter names can change freely but these field names
     * cannot.
     */
    private String IDFA;
    private String DeviceName;
    private String SystemName;
    private String SystemVersion;
    /**
     * Spelled AppVerion, and that spelling is the JSON key; renaming the field would change the
     * key that is sent.
     */
    private String AppVerion;
    private String BatteryLevel;
    private String AppName;
    private String DeviceModel;
    private String CarrierName;
    private String WifiName;
    private String GravityX;
    private String GravityY;
    private String GravityZ;
    /**
     * Disk space, screen size and similar values are strings, so whatever formatting the caller
     * applies goes out unchanged.
     */
    private String UsedDiskSpace;
    private String TotalDiskSpace;
    private String WidthPixels;
    private String HeightPixels;
    private String NetState;
    private String BundleIdentifier;
    private String Mt;
    private String DeviceID;
    private String Ramsize;
    private String Sdk;
    private String CarrierNo;
    private String Ag;
    private String IsDDSDK;

    public void setIDFA(String idfa) {
        this.IDFA = idfa;
    }

    public void setDeviceName(String deviceName) {
        this.DeviceName = deviceName;
    }

    public void setSystemName(String systemName) {
        this.SystemName = systemName;
    }

    public void setSystemVersion(String systemVersion) {
        this.SystemVersion = systemVersion;
    }

    public void setAppVerion(String appVerion) {
        this.AppVerion = appVerion;
    }

    public void setBatteryLevel(String batteryLevel) {
        this.BatteryLevel = batteryLevel;
    }

    public void setAppName(String appName) {
        this.AppName = appName;
    }

    public void setDeviceModel(String deviceModel) {
        this.DeviceModel = deviceModel;
    }

    public void setCarrierName(String carrierName) {
        this.CarrierName = carrierName;
    }

    public void setWifiName(String wifiName) {
        this.WifiName = wifiName;
    }

    public void setGravityX(String gravityX) {
        this.GravityX = gravityX;
    }

    public void setGravityY(String gravityY) {
        this.GravityY = gravityY;
    }

    public void setGravityZ(String gravityZ) {
        this.GravityZ = gravityZ;
    }

    public void setUsedDiskSpace(String usedDiskSpace) {
        this.UsedDiskSpace = usedDiskSpace;
    }

    public void setTotalDiskSpace(String totalDiskSpace) {
        this.TotalDiskSpace = totalDiskSpace;
    }

    public void setWidthPixels(String widthPixels) {
        this.WidthPixels = widthPixels;
    }

    public void setHeightPixels(String heightPixels) {
        this.HeightPixels = heightPixels;
    }

    public void setNetState(String netState) {
        this.NetState = netState;
    }

    public void setBundleIdentifier(String bundleIdentifier) {
        this.BundleIdentifier = bundleIdentifier;
    }

    public void setMt(String mt) {
        this.Mt = mt;
    }

    public void setDeviceID(String deviceID) {
        this.DeviceID = deviceID;
    }

    public void setRamsize(String ramsize) {
        this.Ramsize = ramsize;
    }

    public void setSdk(String sdk) {
        this.Sdk = sdk;
    }

    public void setCarrierNo(String carrierNo) {
        this.CarrierNo = carrierNo;
    }

    public void setAg(String ag) {
        this.Ag = ag;
    }

    public void setIsDDSDK(String isDDSDK) {
        this.IsDDSDK = isDDSDK;
    }
}
