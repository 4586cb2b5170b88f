/*
 * Gson model for a response made of a status code, an info text and a list of item records.
 * @SerializedName binds each field to its JSON key, so a Java name can change freely, but the
 * annotation string must match the key exactly, case included. Keys absent from the JSON leave
 * Java defaults: 0 for int, and null for String and List. DataDTO also carries four click-state
 * flags with no annotation; they start false and are changed through their setters.
 */
package com.bridelix.ddsdk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson fills the fields by reflection, so the setters serve only code that builds or edits a bean
 * by hand.
 */
public class FlowBean {

    /**
     * An absent Status key reads as 0, so a missing code cannot be told apart from a code of 0.
     */
    @SerializedName("Status")
    private int Status;
    /**
     * This is null when the response has no Info key.
     */
    @SerializedName("Info")
    private String Info;
    /**
     * This is null when Data is absent or JSON null, and an empty list for []. Check both cases
     * before reading an element.
     */
    @SerializedName("Data")
    private List<DataDTO> Data;

    /**
     * Returns the stored list itself, so changes made through it alter this bean.
     */
    public List<DataDTO> getData() {
        return Data;
    }

    public String getInfo() {
        return Info;
    }

    /**
     * Returns a primitive, so the result is never null.
     */
    public int getStatus() {
        return Status;
    }

    /**
     * The field is capitalized, so the lower-case parameter needs no this prefix. Setters whose
     * parameter has the same spelling as the field use this. instead.
     */
    public void setData(List<DataDTO> data) {
        Data = data;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public void setStatus(int status) {
        Status = status;
    }

    /**
     * One element of Data. Values arrive in mixed types: some flags and ids are int and others are
     * String, and the String ones need parsing before any numeric use.
     */
    public static class DataDTO {

        @SerializedName("AdsId")
        private String AdsId;
        @SerializedName("AdsName")
        private String AdsName;
        @SerializedName("PackageName")
        private String PackageName;
        @SerializedName("ImgUrl")
        private String ImgUrl;
        @SerializedName("IsoUrl")
        private String IsoUrl;
        /**
         * This is kept as a String, unlike the int fields around it, so a numeric reading needs a
         * null check and parsing first.
         */
        @SerializedName("IsoPercent")
        private String IsoPercent;
        @SerializedName("JumpType")
        private int JumpType;
        /**
         * Width and Height come from their own int keys, separate from the String WidthPixels and
         * HeightPixels keys further down.
         */
        @SerializedName("Width")
        private int Width;
        @SerializedName("Height")
        private int Height;
        @SerializedName("AdsUrl")
        private String AdsUrl;
        @SerializedName("DeepURL")
        private String DeepURL;
        @SerializedName("ApkVersion")
        private String ApkVersion;
        @SerializedName("DetailUrl")
        private String DetailUrl;
        @SerializedName("AppUrl")
        private String AppUrl;
        @SerializedName("AppApkName")
        private String AppApkName;
        @SerializedName("ReleaseDate")
        private String ReleaseDate;
        @SerializedName("Developer")
        private String Developer;
        @SerializedName("IsAppInfo")
        private String IsAppInfo;
        @SerializedName("IconImg")
        private String IconImg;

        /**
         * The four URL keys from PermissionUrl to StatisticsUrl are Strings kept as sent; none is
         * checked for form.
         */
        @SerializedName("PermissionUrl")
        private String PermissionUrl;
        @SerializedName("PrivacyUrl")
        private String PrivacyUrl;
        @SerializedName("FeedbackUrl")
        private String FeedbackUrl;
        @SerializedName("StatisticsUrl")
        private String StatisticsUrl;

        /**
         * For int fields Gson rejects a JSON number outside the int range or with a nonzero
         * fraction, and then the whole parse fails, not just this field.
         */
        @SerializedName("IsBQT")
        private int IsBQT;
        /**
         * CSJ, GDT and MTG pair an int app id with String type ids, while BQT's two ids are both
         * int.
         */
        @SerializedName("BQTAPPID")
        private int BQTAPPID;
        @SerializedName("BQTAdsTypeID")
        private int BQTAdsTypeID;
        //穿山甲使用
        @SerializedName("CSJAPPID")
        private int CSJAPPID;
        @SerializedName("CSJAdsTypeID")
        private String CSJAdsTypeID;
        //广点通使用
        @SerializedName("GDTAPPID")
        private int GDTAPPID;
        @SerializedName("GDTAdsTypeID")
        private String GDTAdsTypeID;
        @SerializedName("MTGAPPID")
        private int MTGAPPID;
        @SerializedName("MTGAdsTypeID")
        private String MTGAdsTypeID;
        @SerializedName("MTGUnitID")
        private String MTGUnitID;

        /**
         * These three int flags, like IsBQT, read 0 when their key is missing.
         */
        @SerializedName("IsCSJ")
        private int IsCSJ;
        @SerializedName("IsGDT")
        private int IsGDT;
        @SerializedName("IsMTG")
        private int IsMTG;

        /**
         * These are stored as sent; no int field here has its range checked.
         */
        @SerializedName("IsKouLing")
        private int IsKouLing;
        @SerializedName("KouLingType")
        private int KouLingType;
        /**
         * GameTypeID, FeedbackBut and HideButton are ints and read 0 when absent.
         */
        @SerializedName("GameTypeID")
        private int GameTypeID;
        @SerializedName("FeedbackBut")
        private int FeedbackBut;
        @SerializedName("HideButton")
        private int HideButton;
        @SerializedName("Title")
        private String Title;
        @SerializedName("MID")
        private String MID;
        /**
         * This is the only field whose Java name differs from its key: the JSON key Ad_Show_Array
         * fills AdShowArray, which getAdShowArray reads.
         */
        @SerializedName("Ad_Show_Array")
        private String AdShowArray;
        /**
         * Unlike IsBQT, IsCSJ and the other int flags, IsAppInfo, IsadShow, IsopenWeb and IsOwnApk
         * are Strings, so they read null rather than 0 when absent.
         */
        @SerializedName("IsadShow")
        private String IsadShow;
        @SerializedName("AdvertTypeID")
        private int AdvertTypeID;
        @SerializedName("IsopenWeb")
        private String IsopenWeb;
        @SerializedName("WidthPixels")
        private String WidthPixels;
        @SerializedName("HeightPixels")
        private String HeightPixels;
        @SerializedName("IsOverdue")
        private int IsOverdue;
        @SerializedName("IsOwnApk")
        private String IsOwnApk;

        /**
         * Parameter is kept as the raw String from the response; nothing here parses it.
         */
        @SerializedName("Parameter")
        private String Parameter;

        /**
         * With no annotation, Gson uses the field names themselves as keys, so these four flags
         * are written out on serialization and read if a response ever contains them.
         */
        private boolean isClicked = false;
        /**
         * Gson builds each object through its no-argument constructor, so these initializers run
         * and a fresh parse starts all four flags at false, losing any earlier state.
         */
        private boolean isClickDialogCancel = false;
        private boolean isClickDialogDownload = false;
        private boolean isClickAg = false;

        /**
         * Returns the value read from the Ad_Show_Array key.
         */
        public String getAdShowArray() {
            return AdShowArray;
        }

        public String getAdsId() {
            return AdsId;
        }

        public String getAdsName() {
            return AdsName;
        }

        public String getAdsUrl() {
            return AdsUrl;
        }

        /**
         * AdvertTypeID is an int, so 0 also stands for a missing key.
         */
        public int getAdvertTypeID() {
            return AdvertTypeID;
        }

        public String getApkVersion() {
            return ApkVersion;
        }

        public String getAppApkName() {
            return AppApkName;
        }

        public String getAppUrl() {
            return AppUrl;
        }

        public int getBQTAPPID() {
            return BQTAPPID;
        }

        public int getBQTAdsTypeID() {
            return BQTAdsTypeID;
        }

        /**
         * Returns 0 when CSJAPPID was absent.
         */
        public int getCSJAPPID() {
            return CSJAPPID;
        }

        public String getCSJAdsTypeID() {
            return CSJAdsTypeID;
        }

        public String getDeepURL() {
            return DeepURL;
        }

        public String getDetailUrl() {
            return DetailUrl;
        }

        public String getDeveloper() {
            return Developer;
        }

        public int getFeedbackBut() {
            return FeedbackBut;
        }

        public String getFeedbackUrl() {
            return FeedbackUrl;
        }

        public int getGDTAPPID() {
            return GDTAPPID;
        }

        public String getGDTAdsTypeID() {
            return GDTAdsTypeID;
        }

        public int getGameTypeID() {
            return GameTypeID;
        }

        public int getHeight() {
            return Height;
        }

        public String getHeightPixels() {
            return HeightPixels;
        }

        public int getHideButton() {
            return HideButton;
        }

        public String getIconImg() {
            return IconImg;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        /**
         * This is a String, so it is null rather than 0 when IsAppInfo is missing.
         */
        public String getIsAppInfo() {
            return IsAppInfo;
        }

        public int getIsBQT() {
            return IsBQT;
        }

        public int getIsCSJ() {
            return IsCSJ;
        }

        public int getIsGDT() {
            return IsGDT;
        }

        public int getIsKouLing() {
            return IsKouLing;
        }

        public int getIsMTG() {
            return IsMTG;
        }

        public int getIsOverdue() {
            return IsOverdue;
        }

        public String getIsOwnApk() {
            return IsOwnApk;
        }

        public String getIsadShow() {
            return IsadShow;
        }

        public String getIsoPercent() {
            return IsoPercent;
        }

        public String getIsoUrl() {
            return IsoUrl;
        }

        public String getIsopenWeb() {
            return IsopenWeb;
        }

        public int getJumpType() {
            return JumpType;
        }

        public int getKouLingType() {
            return KouLingType;
        }

        public String getMID() {
            return MID;
        }

        public int getMTGAPPID() {
            return MTGAPPID;
        }

        public String getMTGAdsTypeID() {
            return MTGAdsTypeID;
        }

        public String getMTGUnitID() {
            return MTGUnitID;
        }

        public String getPackageName() {
            return PackageName;
        }

        public String getParameter() {
            return Parameter;
        }

        public String getPermissionUrl() {
            return PermissionUrl;
        }

        public String getPrivacyUrl() {
            return PrivacyUrl;
        }

        public String getReleaseDate() {
            return ReleaseDate;
        }

        public String getStatisticsUrl() {
            return StatisticsUrl;
        }

        public String getTitle() {
            return Title;
        }

        public int getWidth() {
            return Width;
        }

        public String getWidthPixels() {
            return WidthPixels;
        }

        /**
         * The four is... accessors read flags set locally, not response data.
         */
        public boolean isClickAg() {
            return isClickAg;
        }

        public boolean isClickDialogCancel() {
            return isClickDialogCancel;
        }

        public boolean isClickDialogDownload() {
            return isClickDialogDownload;
        }

        public boolean isClicked() {
            return isClicked;
        }

        /**
         * Writes the field that is serialized back under the Ad_Show_Array key.
         */
        public void setAdShowArray(String adShowArray) {
            AdShowArray = adShowArray;
        }

        public void setAdsId(String adsId) {
            AdsId = adsId;
        }

        public void setAdsName(String adsName) {
            AdsName = adsName;
        }

        public void setAdsUrl(String adsUrl) {
            AdsUrl = adsUrl;
        }

        public void setAdvertTypeID(int advertTypeID) {
            AdvertTypeID = advertTypeID;
        }

        public void setApkVersion(String apkVersion) {
            ApkVersion = apkVersion;
        }

        public void setAppApkName(String appApkName) {
            AppApkName = appApkName;
        }

        public void setAppUrl(String appUrl) {
            AppUrl = appUrl;
        }

        /**
         * The parameter has the same name as the field, so this. is needed; without it the
         * assignment would only change the parameter.
         */
        public void setBQTAPPID(int BQTAPPID) {
            this.BQTAPPID = BQTAPPID;
        }

        public void setBQTAdsTypeID(int BQTAdsTypeID) {
            this.BQTAdsTypeID = BQTAdsTypeID;
        }

        public void setCSJAPPID(int CSJAPPID) {
            this.CSJAPPID = CSJAPPID;
        }

        public void setCSJAdsTypeID(String CSJAdsTypeID) {
            this.CSJAdsTypeID = CSJAdsTypeID;
        }

        public void setClickAg(boolean clickAg) {
            isClickAg = clickAg;
        }

        public void setClickDialogCancel(boolean clickDialogCancel) {
            isClickDialogCancel = clickDialogCancel;
        }

        public void setClickDialogDownload(boolean clickDialogDownload) {
            isClickDialogDownload = clickDialogDownload;
        }

        /**
         * Only a caller changes this; parsing the same response again builds new objects with the
         * flag false.
         */
        public void setClicked(boolean clicked) {
            isClicked = clicked;
        }

        public void setDeepURL(String deepURL) {
            DeepURL = deepURL;
        }

        public void setDetailUrl(String detailUrl) {
            DetailUrl = detailUrl;
        }

        public void setDeveloper(String developer) {
            Developer = developer;
        }

        public void setFeedbackBut(int feedbackBut) {
            FeedbackBut = feedbackBut;
        }

        public void setFeedbackUrl(String feedbackUrl) {
            FeedbackUrl = feedbackUrl;
        }

        public void setGDTAPPID(int GDTAPPID) {
            this.GDTAPPID = GDTAPPID;
        }

        public void setGDTAdsTypeID(String GDTAdsTypeID) {
            this.GDTAdsTypeID = GDTAdsTypeID;
        }

        public void setGameTypeID(int gameTypeID) {
            GameTypeID = gameTypeID;
        }

        /**
         * Height is stored as given, with no sign or range check.
         */
        public void setHeight(int height) {
            Height = height;
        }

        public void setHeightPixels(String heightPixels) {
            HeightPixels = heightPixels;
        }

        public void setHideButton(int hideButton) {
            HideButton = hideButton;
        }

        public void setIconImg(String iconImg) {
            IconImg = iconImg;
        }

        public void setImgUrl(String imgUrl) {
            ImgUrl = imgUrl;
        }

        public void setIsAppInfo(String isAppInfo) {
            IsAppInfo = isAppInfo;
        }

        public void setIsBQT(int isBQT) {
            IsBQT = isBQT;
        }

        public void setIsCSJ(int isCSJ) {
            IsCSJ = isCSJ;
        }

        public void setIsGDT(int isGDT) {
            IsGDT = isGDT;
        }

        public void setIsKouLing(int isKouLing) {
            IsKouLing = isKouLing;
        }

        public void setIsMTG(int isMTG) {
            IsMTG = isMTG;
        }

        public void setIsOverdue(int isOverdue) {
            IsOverdue = isOverdue;
        }

        public void setIsOwnApk(String isOwnApk) {
            IsOwnApk = isOwnApk;
        }

        public void setIsadShow(String isadShow) {
            IsadShow = isadShow;
        }

        public void setIsoPercent(String isoPercent) {
            IsoPercent = isoPercent;
        }

        public void setIsoUrl(String isoUrl) {
            IsoUrl = isoUrl;
        }

        public void setIsopenWeb(String isopenWeb) {
            IsopenWeb = isopenWeb;
        }

        public void setJumpType(int jumpType) {
            JumpType = jumpType;
        }

        public void setKouLingType(int kouLingType) {
            KouLingType = kouLingType;
        }

        public void setMID(String MID) {
            this.MID = MID;
        }

        public void setMTGAPPID(int MTGAPPID) {
            this.MTGAPPID = MTGAPPID;
        }

        public void setMTGAdsTypeID(String MTGAdsTypeID) {
            this.MTGAdsTypeID = MTGAdsTypeID;
        }

        public void setMTGUnitID(String MTGUnitID) {
            this.MTGUnitID = MTGUnitID;
        }

        public void setPackageName(String packageName) {
            PackageName = packageName;
        }

        /**
         * Stores any String, null included; its format is not checked.
         */
        public void setParameter(String parameter) {
            Parameter = parameter;
        }

        public void setPermissionUrl(String permissionUrl) {
            PermissionUrl = permissionUrl;
        }

        public void setPrivacyUrl(String privacyUrl) {
            PrivacyUrl = privacyUrl;
        }

        public void setReleaseDate(String releaseDate) {
            ReleaseDate = releaseDate;
        }

        public void setStatisticsUrl(String statisticsUrl) {
            StatisticsUrl = statisticsUrl;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public void setWidth(int width) {
            Width = width;
        }

        /**
         * Takes text; the separate int width is set through setWidth.
         */
        public void setWidthPixels(String widthPixels) {
            WidthPixels = widthPixels;
        }
    }
}
