/*
 * Maps a JSON splash-video response onto plain Java objects through Gson, which reads and writes
 * each field under the key in its SerializedName annotation rather than through getters or
 * setters. The outer SplashVideoBean carries a Status code, an Info string and one nested DataDTO,
 * and DataDTO holds the ad settings, URLs and app details as flat fields. No method computes
 * anything: every getter returns its field and every setter overwrites it without checks, so any
 * parsing or range rule lives with the callers. Four boolean flags in DataDTO have no annotation
 * and start false; a caller can set them after parsing, and Gson still reads or writes them under
 * their Java names.
 */
package com.bridelix.ddsdk.bean;

import com.google.gson.annotations.SerializedName;

    /**
     * Fields and accessors are interleaved in no fixed order. Gson matches JSON keys by annotation
     * or field name, so the order of declarations has no effect on parsing.
     */
    public class SplashVideoBean {
        /**
         * Left null when the response has no "Data" key or sends JSON null, so getData() can
         * return null and a caller must check it before reading any ad field.
         */
        @SerializedName("Data")
        private DataDTO Data;

        public DataDTO getData() {
            return Data;
        }

        @SerializedName("Info")
        private String Info;
        /**
         * A primitive int, so a missing "Status" key leaves it at 0 rather than null, and a
         * missing status cannot be told apart from one the server sent as 0.
         */
        @SerializedName("Status")
        private int Status;

        public String getInfo() {
            return Info;
        }

        public int getStatus() {
            return Status;
        }

        /**
         * None of these setters copies or validates its argument; they let a caller build or
         * change the bean by hand after parsing.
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
         * Declared static so Gson can create it through its implicit no-argument constructor
         * without an enclosing SplashVideoBean. Because that constructor runs, the field
         * initializers below take effect before Gson fills in the parsed keys.
         */
        public static class DataDTO {

            /**
             * A String, so a JSON number is still accepted: a CloseType sent as 1 is stored as the
             * text "1", and comparisons must be made against strings.
             */
            @SerializedName("CloseType")
            private String CloseType;

            public String getCloseType() {
                return CloseType;
            }

            public void setCloseType(String closeType) {
                CloseType = closeType;
            }

            /**
             * This flag and the three below it carry no SerializedName, so Gson maps them by their
             * Java names, for example a key "isClickDialogCancel". When the response lacks such
             * keys they keep their false initializers, because Gson builds the object through the
             * constructor that runs them.
             */
            private boolean isClickDialogCancel = false;
            private boolean isClickDialogDownload = false;

            /**
             * Reads isClicked, which is declared below; Java allows a method to use a field
             * declared later in the class.
             */
            public boolean isClicked() {
                return isClicked;
            }

            public void setClicked(boolean clicked) {
                isClicked = clicked;
            }

            private boolean isClicked = false;

            public boolean isClickDialogCancel() {
                return isClickDialogCancel;
            }

            public void setClickDialogCancel(boolean clickDialogCancel) {
                isClickDialogCancel = clickDialogCancel;
            }

            public boolean isClickDialogDownload() {
                return isClickDialogDownload;
            }

            public void setClickDialogDownload(boolean clickDialogDownload) {
                isClickDialogDownload = clickDialogDownload;
            }

            /**
             * Like the other click flags, this holds false until a caller sets it, unless the JSON
             * happens to carry an "isClickAg" key.
             */
            public boolean isClickAg() {
                return isClickAg;
            }

            public void setClickAg(boolean clickAg) {
                isClickAg = clickAg;
            }

            private boolean isClickAg = false;

            public String getVideoClickDesc() {
                return VideoClickDesc;
            }

            public void setVideoClickDesc(String videoClickDesc) {
                VideoClickDesc = videoClickDesc;
            }

            /**
             * Kept as text exactly as sent; the getter above returns null when the key is absent.
             */
            @SerializedName("VideoClickDesc")
            private String VideoClickDesc;

            public int getVideoTime() {
                return VideoTime;
            }

            public void setVideoTime(int videoTime) {
                VideoTime = videoTime;
            }

            /**
             * An int: Gson still turns a quoted number such as "15" into 15, but non-numeric text
             * makes the whole response fail with a JsonSyntaxException.
             */
            @SerializedName("VideoTime")
            private int VideoTime;

            /**
             * Declared apart from SMBAPPID and SMBAPPKEY further down; the SerializedName keys
             * alone tie each field to its JSON value, so declaration placement is irrelevant.
             */
            @SerializedName("SMBAdsTypeID")
            private int SMBAdsTypeID;

            public int getSMBAdsTypeID() {
                return SMBAdsTypeID;
            }

            public void setSMBAdsTypeID(int SMBAdsTypeID) {
                this.SMBAdsTypeID = SMBAdsTypeID;
            }

            public int getIsSMB() {
                return IsSMB;
            }

            public void setIsSMB(int isSMB) {
                IsSMB = isSMB;
            }

            public int getIsBQT() {
                return IsBQT;
            }

            public void setIsBQT(int isBQT) {
                IsBQT = isBQT;
            }

            /**
             * IsSMB, IsBQT and the other Is* flags below are ints, not booleans. A JSON true or
             * false cannot be parsed into them and fails the response, and an absent key reads as
             * 0.
             */
            @SerializedName("IsSMB")
            private int IsSMB;
            @SerializedName("IsBQT")
            private int IsBQT;


            public int getBQTAPPID() {
                return BQTAPPID;
            }

            public void setBQTAPPID(int BQTAPPID) {
                this.BQTAPPID = BQTAPPID;
            }

            public int getBQTAdsTypeID() {
                return BQTAdsTypeID;
            }

            public void setBQTAdsTypeID(int BQTAdsTypeID) {
                this.BQTAdsTypeID = BQTAdsTypeID;
            }

            /**
             * BQTAPPID is an int while the MTG, CSJ and GDT ads-type IDs are Strings, so an ID
             * containing letters parses only into those String fields.
             */
            @SerializedName("BQTAPPID")
            private int BQTAPPID;

            @SerializedName("BQTAdsTypeID")
            private int BQTAdsTypeID;

            public int getMTGAPPID() {
                return MTGAPPID;
            }

            public void setMTGAPPID(int MTGAPPID) {
                this.MTGAPPID = MTGAPPID;
            }

            public String getMTGAdsTypeID() {
                return MTGAdsTypeID;
            }

            public void setMTGAdsTypeID(String MTGAdsTypeID) {
                this.MTGAdsTypeID = MTGAdsTypeID;
            }

            public String getMTGUnitID() {
                return MTGUnitID;
            }

            public void setMTGUnitID(String MTGUnitID) {
                this.MTGUnitID = MTGUnitID;
            }

            public int getKouLingType() {
                return KouLingType;
            }

            public void setKouLingType(int kouLingType) {
                KouLingType = kouLingType;
            }

            public int getIsKouLing() {
                return IsKouLing;
            }

            public void setIsKouLing(int isKouLing) {
                IsKouLing = isKouLing;
            }

            /**
             * IsMTG is read through getIsMTG() further down. Like every int here, it is 0 when its
             * key is missing.
             */
            @SerializedName("IsMTG")
            private int IsMTG;
            @SerializedName("MTGAPPID")
            private int MTGAPPID;
            @SerializedName("MTGAdsTypeID")
            private String MTGAdsTypeID;
            @SerializedName("MTGUnitID")
            private String MTGUnitID;
            /**
             * KouLingType and IsKouLing also default to 0 when absent, so a caller cannot
             * distinguish "not sent" from an explicit 0.
             */
            @SerializedName("KouLingType")
            private int KouLingType;
            @SerializedName("IsKouLing")
            private int IsKouLing;



            public int getIsMTG() {
                return IsMTG;
            }

            public void setIsMTG(int isMTG) {
                IsMTG = isMTG;
            }

            public String getMID() {
                return MID;
            }

            public void setMID(String MID) {
                this.MID = MID;
            }

            /**
             * MID is a String, so a numeric JSON value arrives as its text, for example 7 as "7".
             */
            @SerializedName("MID")
            private String MID;



            public int getSMBAPPID() {
                return SMBAPPID;
            }

            public void setSMBAPPID(int SMBAPPID) {
                this.SMBAPPID = SMBAPPID;
            }

            public int getSMBAPPKEY() {
                return SMBAPPKEY;
            }

            public void setSMBAPPKEY(int SMBAPPKEY) {
                this.SMBAPPKEY = SMBAPPKEY;
            }

            /**
             * SMBAPPKEY is an int. A JSON value wider than 2147483647 is rejected with a
             * JsonSyntaxException rather than truncated, and the whole response fails.
             */
            @SerializedName("SMBAPPID")
            private int SMBAPPID;
            @SerializedName("SMBAPPKEY")
            private int SMBAPPKEY;

            public String getCountDown() {
                return CountDown;
            }

            public void setCountDown(String countDown) {
                CountDown = countDown;
            }

            /**
             * CountDown is text, so a caller needing seconds must parse it and must handle null
             * when the key is missing.
             */
            @SerializedName("CountDown")
            private String CountDown;

            public String getDeepURL() {
                return DeepURL;
            }

            public void setDeepURL(String deepURL) {
                DeepURL = deepURL;
            }

            /**
             * DeepURL is stored verbatim; nothing here checks its format.
             */
            @SerializedName("DeepURL")
            private String DeepURL;

            public int getIsOverdue() {
                return IsOverdue;
            }

            public void setIsOverdue(int isOverdue) {
                IsOverdue = isOverdue;
            }

            public int getCSJAPPID() {
                return CSJAPPID;
            }

            public void setCSJAPPID(int CSJAPPID) {
                this.CSJAPPID = CSJAPPID;
            }

            public String getCSJAdsTypeID() {
                return CSJAdsTypeID;
            }

            public void setCSJAdsTypeID(String CSJAdsTypeID) {
                this.CSJAdsTypeID = CSJAdsTypeID;
            }

            public int getGDTAPPID() {
                return GDTAPPID;
            }

            public void setGDTAPPID(int GDTAPPID) {
                this.GDTAPPID = GDTAPPID;
            }

            public String getGDTAdsTypeID() {
                return GDTAdsTypeID;
            }

            public void setGDTAdsTypeID(String GDTAdsTypeID) {
                this.GDTAdsTypeID = GDTAdsTypeID;
            }

            public int getIsCSJ() {
                return IsCSJ;
            }

            public void setIsCSJ(int isCSJ) {
                IsCSJ = isCSJ;
            }

            public int getIsGDT() {
                return IsGDT;
            }

            public void setIsGDT(int isGDT) {
                IsGDT = isGDT;
            }

            /**
             * The CSJ and GDT fields sit below their accessors. Each is still paired with its JSON
             * key only through its annotation.
             */
            @SerializedName("CSJAdsTypeID")
            private String CSJAdsTypeID;


            @SerializedName("GDTAPPID")
            private int GDTAPPID;
            @SerializedName("GDTAdsTypeID")
            private String GDTAdsTypeID;
            @SerializedName("IsCSJ")
            private int IsCSJ;
            @SerializedName("IsGDT")
            private int IsGDT;
            /**
             * IsOverdue backs getIsOverdue() above and reads 0 when absent, like the other int
             * flags.
             */
            @SerializedName("IsOverdue")
            private int IsOverdue;
            @SerializedName("CSJAPPID")
            private int CSJAPPID;

            public String getIsOwnApk() {
                return IsOwnApk;
            }

            public void setIsOwnApk(String isOwnApk) {
                IsOwnApk = isOwnApk;
            }

            /**
             * Unlike the int Is* flags, IsOwnApk is a String, so its values are compared as text.
             */
            @SerializedName("IsOwnApk")
            private String IsOwnApk;

            public Object getShowType() {
                return ShowType;
            }

            public void setShowType(Object showType) {
                ShowType = showType;
            }

            public String getReleaseDate() {
                return ReleaseDate;
            }

            public void setReleaseDate(String releaseDate) {
                ReleaseDate = releaseDate;
            }

            public String getIsoUrl() {
                return IsoUrl;
            }

            public void setIsoUrl(String isoUrl) {
                IsoUrl = isoUrl;
            }

            public String getIconImg() {
                return IconImg;
            }

            public void setIconImg(String iconImg) {
                IconImg = iconImg;
            }

            public String getPermissionUrl() {
                return PermissionUrl;
            }

            public void setPermissionUrl(String permissionUrl) {
                PermissionUrl = permissionUrl;
            }

            public String getPrivacyUrl() {
                return PrivacyUrl;
            }

            public void setPrivacyUrl(String privacyUrl) {
                PrivacyUrl = privacyUrl;
            }

            public String getDetailUrl() {
                return DetailUrl;
            }

            public void setDetailUrl(String DetailUrl) {
                this.DetailUrl = DetailUrl;
            }

            public String getIsAppInfo() {
                return IsAppInfo;
            }

            public void setIsAppInfo(String isAppInfo) {
                IsAppInfo = isAppInfo;
            }

            public String getDeveloper() {
                return Developer;
            }

            public void setDeveloper(String developer) {
                Developer = developer;
            }

            public String getApkVersion() {
                return ApkVersion;
            }

            public void setApkVersion(String apkVersion) {
                ApkVersion = apkVersion;
            }

            /**
             * Typed Object, so Gson picks the runtime type from the JSON. A string stays a String,
             * a number such as 1 becomes the Double 1.0, an object becomes a Map, and an array
             * becomes a List. Callers must check the type before casting.
             */
            @SerializedName("ShowType")
            private Object ShowType;

            /**
             * ReleaseDate and the URL and app-info fields below are raw Strings. Nothing here
             * parses a date or validates a link.
             */
            @SerializedName("ReleaseDate")
            private String ReleaseDate;
            @SerializedName("IsoUrl")
            private String IsoUrl;
            @SerializedName("IconImg")
            private String IconImg;
            @SerializedName("PermissionUrl")
            private String PermissionUrl;
            @SerializedName("PrivacyUrl")
            private String PrivacyUrl;
            @SerializedName("DetailUrl")
            private String DetailUrl;
            @SerializedName("IsAppInfo")
            private String IsAppInfo;
            @SerializedName("Developer")
            private String Developer;
            @SerializedName("ApkVersion")
            private String ApkVersion;
            /**
             * SizeType and JumpType are ints read through getSizeType() and getJumpType() near the
             * end of the class, and both read 0 when absent.
             */
            @SerializedName("SizeType")
            private int SizeType;
            @SerializedName("JumpType")
            private int JumpType;
            @SerializedName("Title")
            private String Title;
            @SerializedName("Parameter")
            private String Parameter;
            /**
             * TimeInterval is text like CountDown, so a numeric interval must be parsed by the
             * caller.
             */
            @SerializedName("TimeInterval")
            private String TimeInterval;

            /**
             * AdsId is a String, so an id sent as the JSON number 42 is stored as "42".
             */
            @SerializedName("AdsId")
            private String AdsId;
            @SerializedName("AdsName")
            private String AdsName;
            @SerializedName("AdsUrl")
            private String AdsUrl;

            @SerializedName("IsoPercent")
            private String IsoPercent;
            /**
             * AdvertTypeID is an int, unlike AdsId, so a quoted non-numeric value here fails the
             * whole parse.
             */
            @SerializedName("AdvertTypeID")
            private int AdvertTypeID;
            @SerializedName("ImgUrl")
            private String ImgUrl;
            /**
             * Pixel sizes are Strings. A caller must convert them, for example "1080" to 1080, and
             * must cope with null or non-numeric text.
             */
            @SerializedName("WidthPixels")
            private String WidthPixels;
            @SerializedName("HeightPixels")
            private String HeightPixels;

            /**
             * The fields from here to StatisticsUrl have their accessors further down; their JSON
             * mapping depends only on the annotations.
             */
            @SerializedName("GameTypeID")
            private int GameTypeID;
            @SerializedName("PackageName")
            private String PackageName;
            @SerializedName("AppApkName")
            private String AppApkName;
            @SerializedName("AppUrl")
            private String AppUrl;
            @SerializedName("StatisticsUrl")
            private String StatisticsUrl;

            /**
             * Returns the raw "Ad_Show_Array" text. Despite the name, any array structure is not
             * parsed here.
             */
            public String getAdShowArray() {
                return AdShowArray;
            }

            public void setAdShowArray(String adShowArray) {
                AdShowArray = adShowArray;
            }

            /**
             * The JSON key "Ad_Show_Array" differs from the field name, so this annotation is the
             * only link. Without it, Gson would look for "AdShowArray" and leave the field null.
             */
            @SerializedName("Ad_Show_Array")
            private String AdShowArray;

            public String getIsadShow() {
                return IsadShow;
            }

            public void setIsadShow(String isadShow) {
                IsadShow = isadShow;
            }

            /**
             * IsadShow, like IsopenWeb further down, is a String, so its on and off values are
             * text rather than 0 and 1 ints.
             */
            @SerializedName("IsadShow")
            private String IsadShow;

            public String getAdsVideoUrl() {
                return AdsVideoUrl;
            }

            public void setAdsVideoUrl(String adsVideoUrl) {
                AdsVideoUrl = adsVideoUrl;
            }

            /**
             * AdsVideoUrl is null when the key is absent; nothing here checks that a URL was sent.
             */
            @SerializedName("AdsVideoUrl")
            private String AdsVideoUrl;


            public String getBannerImgUrl() {
                return BannerImgUrl;
            }

            public void setBannerImgUrl(String bannerImgUrl) {
                BannerImgUrl = bannerImgUrl;
            }

            @SerializedName("BannerImgUrl")
            private String BannerImgUrl;

            public String getFeedbackUrl() {
                return FeedbackUrl;
            }

            public void setFeedbackUrl(String feedbackUrl) {
                FeedbackUrl = feedbackUrl;
            }

            public int getFeedbackBut() {
                return FeedbackBut;
            }

            public void setFeedbackBut(int feedbackBut) {
                FeedbackBut = feedbackBut;
            }

            /**
             * FeedbackBut is an int and FeedbackUrl a String, and both are declared after their
             * getters.
             */
            @SerializedName("FeedbackBut")
            private int FeedbackBut;

            @SerializedName("FeedbackUrl")
            private String FeedbackUrl;


            public String getIsopenWeb() {
                return IsopenWeb;
            }

            public void setIsopenWeb(String isopenWeb) {
                IsopenWeb = isopenWeb;
            }

            /**
             * Like IsadShow, IsopenWeb is returned as text.
             */
            @SerializedName("IsopenWeb")
            private String IsopenWeb;

            public String getIsoPercent() {
                return IsoPercent;
            }

            public void setIsoPercent(String isoPercent) {
                IsoPercent = isoPercent;
            }

            /**
             * Returns 0 when "AdvertTypeID" was absent.
             */
            public int getAdvertTypeID() {
                return AdvertTypeID;
            }

            public void setAdvertTypeID(int advertTypeID) {
                AdvertTypeID = advertTypeID;
            }

            public String getImgUrl() {
                return ImgUrl;
            }

            public void setImgUrl(String imgUrl) {
                ImgUrl = imgUrl;
            }

            /**
             * The getter and setter pass the width through as text; no conversion is done here.
             */
            public String getWidthPixels() {
                return WidthPixels;
            }

            public void setWidthPixels(String widthPixels) {
                WidthPixels = widthPixels;
            }

            public String getHeightPixels() {
                return HeightPixels;
            }

            public void setHeightPixels(String heightPixels) {
                HeightPixels = heightPixels;
            }

            /**
             * Returns 0 when "GameTypeID" was absent.
             */
            public int getGameTypeID() {
                return GameTypeID;
            }

            public void setGameTypeID(int gameTypeID) {
                GameTypeID = gameTypeID;
            }

            public String getPackageName() {
                return PackageName;
            }

            public void setPackageName(String packageName) {
                PackageName = packageName;
            }

            public String getAppApkName() {
                return AppApkName;
            }

            public void setAppApkName(String appApkName) {
                AppApkName = appApkName;
            }

            public String getAppUrl() {
                return AppUrl;
            }

            public void setAppUrl(String appUrl) {
                AppUrl = appUrl;
            }

            public String getStatisticsUrl() {
                return StatisticsUrl;
            }

            public void setStatisticsUrl(String statisticsUrl) {
                StatisticsUrl = statisticsUrl;
            }

            public String getAdsId() {
                return AdsId;
            }

            public void setAdsId(String AdsId) {
                this.AdsId = AdsId;
            }

            public String getAdsName() {
                return AdsName;
            }

            public void setAdsName(String AdsName) {
                this.AdsName = AdsName;
            }

            /**
             * Returns 0 when "SizeType" was absent, and the setter accepts any int.
             */
            public int getSizeType() {
                return SizeType;
            }

            public void setSizeType(int SizeType) {
                this.SizeType = SizeType;
            }

            /**
             * Returns 0 when "JumpType" was absent. Which values trigger which jump is decided
             * outside this bean.
             */
            public int getJumpType() {
                return JumpType;
            }

            public void setJumpType(int JumpType) {
                this.JumpType = JumpType;
            }

            public String getParameter() {
                return Parameter;
            }

            public void setParameter(String Parameter) {
                this.Parameter = Parameter;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            /**
             * Returns the TimeInterval text unchanged, or null when the key was missing.
             */
            public String getTimeInterval() {
                return TimeInterval;
            }

            public void setTimeInterval(String TimeInterval) {
                this.TimeInterval = TimeInterval;
            }

            /**
             * AdsUrl, like the other URLs in this bean, is returned exactly as parsed, with no
             * format check.
             */
            public String getAdsUrl() {
                return AdsUrl;
            }

            public void setAdsUrl(String AdsUrl) {
                this.AdsUrl = AdsUrl;
            }
        }
    }
