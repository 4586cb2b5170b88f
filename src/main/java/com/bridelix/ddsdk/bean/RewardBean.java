/*
 * Holds one parsed JSON response as plain Java objects, meant to be filled by Gson. Gson matches
 * each JSON key to the field carrying the same @SerializedName string, not to the Java field name,
 * and writes the private fields directly by reflection. RewardBean carries the response envelope:
 * a Status number, an Info string and a nested Data object. DataDTO carries the many values of
 * that object plus three boolean flags that callers set later on the same instance. No method
 * checks or converts a value, so every default or odd type from the JSON reaches callers as is.
 */
package com.bridelix.ddsdk.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The class has only the implicit no-argument constructor, so Gson creates instances through it
 * and then fills the fields. Instances are mutable and unsynchronized, so threads that share one
 * must coordinate among themselves.
 */
public class RewardBean {
    
        /**
         * Filled from the "Data" key. It stays null when the key is missing or the JSON holds null
         * there, so callers must null-check getData() before reading any nested value.
         */
        @SerializedName("Data")
        private DataDTO Data;
        /**
         * Filled from the "Info" key. Gson's String reading also accepts a bare JSON number or
         * boolean here and stores its text, so a value of 0 arrives as "0".
         */
        @SerializedName("Info")
        private String Info;
        /**
         * Filled from the "Status" key. As a primitive it can never be null: a missing key leaves
         * it at 0, so a response without Status reads the same as one that sends 0.
         */
        @SerializedName("Status")
        private int Status;
    
        /**
         * Returns the stored nested object itself, not a copy, so changes a caller makes through
         * it are seen by every holder of this RewardBean.
         */
        public DataDTO getData() {
            return Data;
        }
    
        public String getInfo() {
            return Info;
        }
    
        public int getStatus() {
            return Status;
        }
    
        /**
         * The parameter has the same name as the field, so the "this." prefix is what makes the
         * assignment reach the field. Without it the parameter would only be assigned to itself.
         * The same pattern holds for every setter in the file.
         */
        public void setData(DataDTO Data) {
            this.Data = Data;
        }
    
        public void setInfo(String Info) {
            this.Info = Info;
        }
    
        public void setStatus(int Status) {
            this.Status = Status;
        }
    
        /**
         * Declared static so it can be created without an enclosing RewardBean instance. Gson
         * needs that to build it while reading the "Data" object, and other code can build one
         * with a plain new DataDTO().
         */
        public static class DataDTO {
            
            @SerializedName("DeepURL")
            private String DeepURL;
            @SerializedName("CountDown")
            private String CountDown;
            @SerializedName("Developer")
            private String Developer;
            /**
             * Here the Java name differs from the JSON key: the JSON key is "Ad_Show_Array" while
             * the field is AdShowArray. It is typed String, so a JSON array under that key would
             * make Gson throw while parsing, not produce a list.
             */
            @SerializedName("Ad_Show_Array")
            private String AdShowArray;
            /**
             * int fields such as this one read as 0 when the key is absent. Gson also accepts a
             * quoted number like "123" and stores 123, but any other text makes parsing the whole
             * response throw.
             */
            @SerializedName("BQTAPPID")
            private int BQTAPPID;
            @SerializedName("MTGAdsTypeID")
            private String MTGAdsTypeID;
            @SerializedName("IsMTG")
            private int IsMTG;
            @SerializedName("PrivacyUrl")
            private String PrivacyUrl;
            @SerializedName("Title")
            private String Title;
            /**
             * Unlike IsMTG, IsCSJ, IsGDT and IsSMB, which are int, this flag-like field and
             * IsAppInfo, IsopenWeb and IsOwnApk are Strings. Tests on them must use equals on text
             * and must allow for null when the key is missing.
             */
            @SerializedName("IsadShow")
            private String IsadShow;
            @SerializedName("SMBAdsTypeID")
            private int SMBAdsTypeID;
            /**
             * Typed Object, so Gson's generic reading decides the runtime type: a JSON string
             * becomes String, true becomes Boolean, an object becomes a map and an array becomes a
             * list. A number becomes Double, so a sent 2 reads back as 2.0 and equals(2) on it is
             * false.
             */
            @SerializedName("ShowType")
            private Object ShowType;
            @SerializedName("GDTAdsTypeID")
            private String GDTAdsTypeID;
            @SerializedName("MID")
            private String MID;
            @SerializedName("Parameter")
            private String Parameter;
            /**
             * Primitive int, so a missing "JumpType" key and an explicit 0 cannot be told apart
             * here.
             */
            @SerializedName("JumpType")
            private int JumpType;
            @SerializedName("IsAppInfo")
            private String IsAppInfo;
            @SerializedName("IsopenWeb")
            private String IsopenWeb;
            @SerializedName("DetailUrl")
            private String DetailUrl;
            @SerializedName("FeedbackUrl")
            private String FeedbackUrl;
            @SerializedName("BannerImgUrl")
            private String BannerImgUrl;
            @SerializedName("CloseType")
            private String CloseType;
            @SerializedName("BQTAdsTypeID")
            private int BQTAdsTypeID;
            @SerializedName("IsKouLing")
            private int IsKouLing;
            @SerializedName("IsCSJ")
            private int IsCSJ;
            @SerializedName("PackageName")
            private String PackageName;
            @SerializedName("ReleaseDate")
            private String ReleaseDate;
            @SerializedName("AdvertTypeID")
            private int AdvertTypeID;
            @SerializedName("SMBAPPID")
            private int SMBAPPID;
            @SerializedName("IsOwnApk")
            private String IsOwnApk;
            @SerializedName("StatisticsUrl")
            private String StatisticsUrl;
            @SerializedName("AppUrl")
            private String AppUrl;
            @SerializedName("IsOverdue")
            private int IsOverdue;
            @SerializedName("IsSMB")
            private int IsSMB;
            @SerializedName("CSJAdsTypeID")
            private String CSJAdsTypeID;
            @SerializedName("TimeInterval")
            private String TimeInterval;
            @SerializedName("AppApkName")
            private String AppApkName;
            @SerializedName("KouLingType")
            private int KouLingType;
            @SerializedName("ApkVersion")
            private String ApkVersion;
            @SerializedName("MTGAPPID")
            private int MTGAPPID;
            @SerializedName("PermissionUrl")
            private String PermissionUrl;
            /**
             * Sizes arrive as Strings here and at WidthPixels. Code that needs numbers must parse
             * them and handle null and non-numeric text; for example, "720" parses to 720, but a
             * missing key gives null, and Integer.parseInt(null) throws.
             */
            @SerializedName("HeightPixels")
            private String HeightPixels;
            @SerializedName("SMBAPPKEY")
            private int SMBAPPKEY;
            @SerializedName("AdsName")
            private String AdsName;
            @SerializedName("GameTypeID")
            private int GameTypeID;
            @SerializedName("FeedbackBut")
            private int FeedbackBut;
            @SerializedName("GDTAPPID")
            private int GDTAPPID;
            @SerializedName("WidthPixels")
            private String WidthPixels;
            @SerializedName("ImgUrl")
            private String ImgUrl;
            @SerializedName("CSJAPPID")
            private int CSJAPPID;
            /**
             * Stored as an int, unlike the String CountDown and TimeInterval, so only this one can
             * be used in arithmetic without parsing.
             */
            @SerializedName("VideoTime")
            private int VideoTime;
            @SerializedName("AdsId")
            private String AdsId;
            @SerializedName("IsGDT")
            private int IsGDT;
            @SerializedName("VideoClickDesc")
            private String VideoClickDesc;
            @SerializedName("AdsVideoUrl")
            private String AdsVideoUrl;
            @SerializedName("MTGUnitID")
            private String MTGUnitID;
            @SerializedName("IconImg")
            private String IconImg;
            @SerializedName("AdsUrl")
            private String AdsUrl;
            /**
             * Kept as text. Code that needs a number must parse it and handle null or malformed
             * input.
             */
            @SerializedName("IsoPercent")
            private String IsoPercent;
            @SerializedName("IsoUrl")
            private String IsoUrl;
            
            /**
             * The getters from here on return each field unchanged. Strings and Object values come
             * back as the same references, and ints as their stored value, with 0 standing for
             * "absent" in the JSON.
             */
            public String getDeepURL() {
                return DeepURL;
            }
            
            public String getCountDown() {
                return CountDown;
            }
            
            public String getDeveloper() {
                return Developer;
            }
            
            public String getAdShowArray() {
                return AdShowArray;
            }
            
            public int getBQTAPPID() {
                return BQTAPPID;
            }
            
            public String getMTGAdsTypeID() {
                return MTGAdsTypeID;
            }
            
            public int getIsMTG() {
                return IsMTG;
            }
            
            public String getPrivacyUrl() {
                return PrivacyUrl;
            }
            
            public String getTitle() {
                return Title;
            }
            
            public String getIsadShow() {
                return IsadShow;
            }
            
            public int getSMBAdsTypeID() {
                return SMBAdsTypeID;
            }
            
            /**
             * Callers must test the runtime type with instanceof before casting. A blind cast to
             * String fails with ClassCastException when the JSON sent a number, which arrives as
             * Double.
             */
            public Object getShowType() {
                return ShowType;
            }
            
            public String getGDTAdsTypeID() {
                return GDTAdsTypeID;
            }
            
            public String getMID() {
                return MID;
            }
            
            public String getParameter() {
                return Parameter;
            }
            
            public int getJumpType() {
                return JumpType;
            }
            
            public String getIsAppInfo() {
                return IsAppInfo;
            }
            
            public String getIsopenWeb() {
                return IsopenWeb;
            }
            
            public String getDetailUrl() {
                return DetailUrl;
            }
            
            public String getFeedbackUrl() {
                return FeedbackUrl;
            }
            
            public String getBannerImgUrl() {
                return BannerImgUrl;
            }
            
            public String getCloseType() {
                return CloseType;
            }
            
            public int getBQTAdsTypeID() {
                return BQTAdsTypeID;
            }
            
            public int getIsKouLing() {
                return IsKouLing;
            }
            
            public int getIsCSJ() {
                return IsCSJ;
            }
            
            public String getPackageName() {
                return PackageName;
            }
            
            public String getReleaseDate() {
                return ReleaseDate;
            }
            
            public int getAdvertTypeID() {
                return AdvertTypeID;
            }
            
            public int getSMBAPPID() {
                return SMBAPPID;
            }
            
            public String getIsOwnApk() {
                return IsOwnApk;
            }
            
            public String getStatisticsUrl() {
                return StatisticsUrl;
            }
            
            public String getAppUrl() {
                return AppUrl;
            }
            
            public int getIsOverdue() {
                return IsOverdue;
            }
            
            public int getIsSMB() {
                return IsSMB;
            }
            
            public String getCSJAdsTypeID() {
                return CSJAdsTypeID;
            }
            
            public String getTimeInterval() {
                return TimeInterval;
            }
            
            public String getAppApkName() {
                return AppApkName;
            }
            
            public int getKouLingType() {
                return KouLingType;
            }
            
            public String getApkVersion() {
                return ApkVersion;
            }
            
            public int getMTGAPPID() {
                return MTGAPPID;
            }
            
            public String getPermissionUrl() {
                return PermissionUrl;
            }
            
            /**
             * The result is the raw text from the JSON or null. Nothing here converts or checks
             * it, so any parsing lives in the caller.
             */
            public String getHeightPixels() {
                return HeightPixels;
            }
            
            public int getSMBAPPKEY() {
                return SMBAPPKEY;
            }
            
            public String getAdsName() {
                return AdsName;
            }
            
            public int getGameTypeID() {
                return GameTypeID;
            }
            
            public int getFeedbackBut() {
                return FeedbackBut;
            }
            
            public int getGDTAPPID() {
                return GDTAPPID;
            }
            
            public String getWidthPixels() {
                return WidthPixels;
            }
            
            public String getImgUrl() {
                return ImgUrl;
            }
            
            public int getCSJAPPID() {
                return CSJAPPID;
            }
            
            public int getVideoTime() {
                return VideoTime;
            }
            
            public String getAdsId() {
                return AdsId;
            }
            
            public int getIsGDT() {
                return IsGDT;
            }
            
            public String getVideoClickDesc() {
                return VideoClickDesc;
            }
            
            public String getAdsVideoUrl() {
                return AdsVideoUrl;
            }
            
            public String getMTGUnitID() {
                return MTGUnitID;
            }
            
            public String getIconImg() {
                return IconImg;
            }
            
            public String getAdsUrl() {
                return AdsUrl;
            }
            
            public String getIsoPercent() {
                return IsoPercent;
            }
            
            public String getIsoUrl() {
                return IsoUrl;
            }
            
            /**
             * The setters from here on overwrite one field each, with no validation. Callers can
             * therefore build or change a DataDTO by hand, for example in tests, with the same
             * shape Gson would produce.
             */
            public void setDeepURL(String DeepURL) {
                this.DeepURL = DeepURL;
            }
            
            public void setCountDown(String CountDown) {
                this.CountDown = CountDown;
            }
            
            public void setDeveloper(String Developer) {
                this.Developer = Developer;
            }
            
            public void setAdShowArray(String AdShowArray) {
                this.AdShowArray = AdShowArray;
            }
            
            public void setBQTAPPID(int BQTAPPID) {
                this.BQTAPPID = BQTAPPID;
            }
            
            public void setMTGAdsTypeID(String MTGAdsTypeID) {
                this.MTGAdsTypeID = MTGAdsTypeID;
            }
            
            public void setIsMTG(int IsMTG) {
                this.IsMTG = IsMTG;
            }
            
            public void setPrivacyUrl(String PrivacyUrl) {
                this.PrivacyUrl = PrivacyUrl;
            }
            
            public void setTitle(String Title) {
                this.Title = Title;
            }
            
            public void setIsadShow(String IsadShow) {
                this.IsadShow = IsadShow;
            }
            
            public void setSMBAdsTypeID(int SMBAdsTypeID) {
                this.SMBAdsTypeID = SMBAdsTypeID;
            }
            
            /**
             * Any object is accepted. Code reading getShowType() only handles the types Gson
             * produces, so storing something else here can break those readers.
             */
            public void setShowType(Object ShowType) {
                this.ShowType = ShowType;
            }
            
            public void setGDTAdsTypeID(String GDTAdsTypeID) {
                this.GDTAdsTypeID = GDTAdsTypeID;
            }
            
            public void setMID(String MID) {
                this.MID = MID;
            }
            
            public void setParameter(String Parameter) {
                this.Parameter = Parameter;
            }
            
            public void setJumpType(int JumpType) {
                this.JumpType = JumpType;
            }
            
            public void setIsAppInfo(String IsAppInfo) {
                this.IsAppInfo = IsAppInfo;
            }
            
            public void setIsopenWeb(String IsopenWeb) {
                this.IsopenWeb = IsopenWeb;
            }
            
            public void setDetailUrl(String DetailUrl) {
                this.DetailUrl = DetailUrl;
            }
            
            public void setFeedbackUrl(String FeedbackUrl) {
                this.FeedbackUrl = FeedbackUrl;
            }
            
            public void setBannerImgUrl(String BannerImgUrl) {
                this.BannerImgUrl = BannerImgUrl;
            }
            
            public void setCloseType(String CloseType) {
                this.CloseType = CloseType;
            }
            
            public void setBQTAdsTypeID(int BQTAdsTypeID) {
                this.BQTAdsTypeID = BQTAdsTypeID;
            }
            
            public void setIsKouLing(int IsKouLing) {
                this.IsKouLing = IsKouLing;
            }
            
            public void setIsCSJ(int IsCSJ) {
                this.IsCSJ = IsCSJ;
            }
            
            public void setPackageName(String PackageName) {
                this.PackageName = PackageName;
            }
            
            public void setReleaseDate(String ReleaseDate) {
                this.ReleaseDate = ReleaseDate;
            }
            
            public void setAdvertTypeID(int AdvertTypeID) {
                this.AdvertTypeID = AdvertTypeID;
            }
            
            public void setSMBAPPID(int SMBAPPID) {
                this.SMBAPPID = SMBAPPID;
            }
            
            public void setIsOwnApk(String IsOwnApk) {
                this.IsOwnApk = IsOwnApk;
            }
            
            public void setStatisticsUrl(String StatisticsUrl) {
                this.StatisticsUrl = StatisticsUrl;
            }
            
            public void setAppUrl(String AppUrl) {
                this.AppUrl = AppUrl;
            }
            
            public void setIsOverdue(int IsOverdue) {
                this.IsOverdue = IsOverdue;
            }
            
            public void setIsSMB(int IsSMB) {
                this.IsSMB = IsSMB;
            }
            
            public void setCSJAdsTypeID(String CSJAdsTypeID) {
                this.CSJAdsTypeID = CSJAdsTypeID;
            }
            
            public void setTimeInterval(String TimeInterval) {
                this.TimeInterval = TimeInterval;
            }
            
            public void setAppApkName(String AppApkName) {
                this.AppApkName = AppApkName;
            }
            
            public void setKouLingType(int KouLingType) {
                this.KouLingType = KouLingType;
            }
            
            public void setApkVersion(String ApkVersion) {
                this.ApkVersion = ApkVersion;
            }
            
            public void setMTGAPPID(int MTGAPPID) {
                this.MTGAPPID = MTGAPPID;
            }
            
            public void setPermissionUrl(String PermissionUrl) {
                this.PermissionUrl = PermissionUrl;
            }
            
            public void setHeightPixels(String HeightPixels) {
                this.HeightPixels = HeightPixels;
            }
            
            public void setSMBAPPKEY(int SMBAPPKEY) {
                this.SMBAPPKEY = SMBAPPKEY;
            }
            
            public void setAdsName(String AdsName) {
                this.AdsName = AdsName;
            }
            
            public void setGameTypeID(int GameTypeID) {
                this.GameTypeID = GameTypeID;
            }
            
            public void setFeedbackBut(int FeedbackBut) {
                this.FeedbackBut = FeedbackBut;
            }
            
            public void setGDTAPPID(int GDTAPPID) {
                this.GDTAPPID = GDTAPPID;
            }
            
            public void setWidthPixels(String WidthPixels) {
                this.WidthPixels = WidthPixels;
            }
            
            public void setImgUrl(String ImgUrl) {
                this.ImgUrl = ImgUrl;
            }
            
            public void setCSJAPPID(int CSJAPPID) {
                this.CSJAPPID = CSJAPPID;
            }
            
            public void setVideoTime(int VideoTime) {
                this.VideoTime = VideoTime;
            }
            
            public void setAdsId(String AdsId) {
                this.AdsId = AdsId;
            }
            
            public void setIsGDT(int IsGDT) {
                this.IsGDT = IsGDT;
            }
            
            public void setVideoClickDesc(String VideoClickDesc) {
                this.VideoClickDesc = VideoClickDesc;
            }
            
            public void setAdsVideoUrl(String AdsVideoUrl) {
                this.AdsVideoUrl = AdsVideoUrl;
            }
            
            public void setMTGUnitID(String MTGUnitID) {
                this.MTGUnitID = MTGUnitID;
            }
            
            public void setIconImg(String IconImg) {
                this.IconImg = IconImg;
            }
            
            public void setAdsUrl(String AdsUrl) {
                this.AdsUrl = AdsUrl;
            }
            
            public void setIsoPercent(String IsoPercent) {
                this.IsoPercent = IsoPercent;
            }
            
            public void setIsoUrl(String IsoUrl) {
                this.IsoUrl = IsoUrl;
            }
            
            /**
             *是否点击取消
             */
            private boolean isClickDialogCancel = false;
            /**
             *是否点击立即下载
             */
            private boolean isClickDialogDownload = false;
            /**
             *是否点击非按钮下载
             */
            private boolean isClicked = false;
            
            public boolean isClickDialogCancel() {
                return isClickDialogCancel;
            }
            
            /**
             * Only assigns the flag. Nothing in this class links it to isClickDialogDownload or
             * isClicked, so all three can be true at once unless callers keep them apart.
             */
            public void setClickDialogCancel(boolean clickDialogCancel) {
                isClickDialogCancel = clickDialogCancel;
            }
            
            /**
             * Reads the flag that setClickDialogDownload writes. It stays false until a caller
             * sets it, since no named JSON key feeds it.
             */
            public boolean isClickDialogDownload() {
                return isClickDialogDownload;
            }
            
            /**
             * Like the other flag setters, this changes shared state on the DataDTO instance.
             * Every holder of the same object sees the new value.
             */
            public void setClickDialogDownload(boolean clickDialogDownload) {
                isClickDialogDownload = clickDialogDownload;
            }
            
            /**
             * The getter name drops the "is" field prefix only once, so the field isClicked maps
             * to the method isClicked(). Renaming the field does not rename the accessor.
             */
            public boolean isClicked() {
                return isClicked;
            }
            
            /**
             * Writing true here has no effect on the other two flags. A second call with the same
             * value changes nothing, since the method is a plain assignment.
             */
            public void setClicked(boolean clicked) {
                isClicked = clicked;
            }
        }
}
