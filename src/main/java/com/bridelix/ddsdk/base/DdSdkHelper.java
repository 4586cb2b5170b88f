/*
 * Starts the SDK from a DDSDK configuration and keeps its global state in public static fields
 * that other code reads. init rejects a configuration that lacks any required value and then
 * copies the values into the statics. It then sets up the HTTP client, preferences, image loading,
 * the optional third-party ad SDKs and a gyroscope listener, each of which needs app to be set
 * first. Last, it either marks permissions as done for custom handling or schedules the permission
 * screen, and then sets isInit.
 */
package com.bridelix.ddsdk.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.qq.e.comm.managers.GDTADManager;
import com.bridelix.ddsdk.activity.DdSdkPermissionAc;
import com.bridelix.ddsdk.bean.DDSDK;
import com.bridelix.ddsdk.csj.TTAdManagerHolder;
import com.bridelix.ddsdk.util.AGUtil;
import com.bridelix.ddsdk.util.LogUtil;
import com.bridelix.ddsdk.util.SPUtil;
import com.bridelix.ddsdk.util.ZkkUtil;

import java.util.logging.Level;

import okhttp3.OkHttpClient;

/**
 * <pre>
 *     desc   : DDSDK 的入口类
 * </pre>
 */
public class DdSdkHelper {

    // SDK 版本
    public static String version = "4.1.11";

    // 全局上下文
    public static Application app;

    // 传入的用户 id
    public static String userId = "";

    // 传入的应用 id
    public static String appId = "";
    // 传入的应用 key
    public static String appKey = "";

    // 陀螺仪读数
    public static String x = "0";
    /**
     * Together with x, these hold as text the last gyroscope reading whose magnitude was above
     * 0.1. They stay "0" until such a reading arrives.
     */
    public static String y = "0";
    public static String z = "0";

    // 是否开启 Log
    public static boolean isShowLog = false;
    // 是否是穿山甲新广告
    public static boolean isNewCsjAd = false;
    // 是否已经初始化完成
    public static boolean isInit = false;

    // 是否为用户自定义请求权限（自定义为 true）
    public static boolean isCustomRequestPermission = false;
    // 是否已完成权限请求
    public static boolean isPermissionFinish = false;
    // 是否有接入第三方SDK（穿山甲、广点通）
    public static boolean isHaveThirdPartySDK = false;
    // 第三方 SDK 是否初始化完成
    public static boolean isInitThirdPartySDKOk = false;

    /**
     * Sets up each configured ad SDK whose classes are on the classpath. The Class.forName lookup
     * runs before the SDK call, so a missing dependency ends in the log branch and leaves
     * isHaveThirdPartySDK unchanged. The flag becomes true if either SDK is set up, and it is
     * never cleared here; isInitThirdPartySDKOk is not touched.
     */
    private static void checkIsHaveThirdPartySDK(DDSDK ddSdk) {
        if (ddSdk.getCsjAppId() != null) {
            try {
                Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
                TTAdManagerHolder.init(app, ddSdk.getCsjAppId());
                isHaveThirdPartySDK = true;
            } catch (ClassNotFoundException e) {
                LogUtil.log("缺少穿山甲依赖，穿山甲将不会运作");
            }
        } else {
            LogUtil.log("未设置 DDSDK 穿山甲 AppId，穿山甲将不会运作");
        }
        if (ddSdk.getGdtAppId() != null) {

            try {
                Class.forName("com.qq.e.comm.managers.GDTADManager");
                GDTADManager.getInstance().initWith(app, ddSdk.getGdtAppId());
                isHaveThirdPartySDK = true;
            } catch (ClassNotFoundException e) {
                LogUtil.log("缺少广点通依赖");
            }
        } else {
            LogUtil.log("未设置 DDSDK 广点通 AppId，广点通将不会运作");
        }

    }

    /**
     * 初始化 SDK
     *
     * @param ddSdk SDK 配置
     */
    public static void init(DDSDK ddSdk) {
        // Required values are checked in this order, and only the first missing one is logged. An
        // early return leaves every static unchanged and isInit false.
        if (ddSdk.getUserId() == null) {
            LogUtil.log("未设置 DDSDK userId");
            return;
        }
        if (ddSdk.getAppId() == null) {
            LogUtil.log("未设置 DDSDK appId");
            return;
        }
        if (ddSdk.getAppKey() == null) {
            LogUtil.log("未设置 DDSDK appKey");
            return;
        }
        if (ddSdk.getApp() == null) {
            LogUtil.log("未设置 DDSDK Application");
            return;
        }

        // From here the values are copied, so later changes to the DDSDK object do not reach these
        // fields.
        userId = ddSdk.getUserId();
        appId = ddSdk.getAppId();
        appKey = ddSdk.getAppKey();
        app = ddSdk.getApp();
        isShowLog = ddSdk.isShowLog();
        isNewCsjAd = ddSdk.isNewCsjAd();

        // This setup and the ones after it read app, which is why the copy above must come first.
        initOkGo();

        SPUtil.init(app);

        // 图片加载
        Fresco.initialize(app);

        checkIsHaveThirdPartySDK(ddSdk);

        // 注册传感器监听
        initSensorManager();

        isCustomRequestPermission = ddSdk.isCustomRequestPermission();
        // With custom handling the SDK opens no permission screen and treats permissions as
        // finished at once.
        if (isCustomRequestPermission) {
            ZkkUtil.init();
            AGUtil.init();
            isPermissionFinish = true;
        } else {
            // The no-argument Handler binds to the calling thread's Looper, so init must run on a
            // thread that has one, such as the main thread. The screen opens about 1000 ms after
            // init returns.
            new Handler().postDelayed(() -> {
                // 申请权限
                Intent intent = new Intent(app, DdSdkPermissionAc.class);
                // Starting an activity from the Application context rather than from an Activity
                // needs the new-task flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(intent);
            }, 1000);
        }

        LogUtil.log("DdSDK 初始化成功");
        // This is set even while the delayed permission screen is still pending.
        isInit = true;
    }

    /**
     * 初始化 OkGo
     */
    private static void initOkGo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("DdSdkLog");
        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        //log颜色级别，决定了log在控制台显示的颜色
        loggingInterceptor.setColorLevel(Level.INFO);
        // The interceptor prints full request and response bodies under the tag DdSdkLog, and OkGo
        // receives the built client right after init(app).
        builder.addInterceptor(loggingInterceptor);

        //必须调用初始化
        OkGo.getInstance().init(app)
                .setOkHttpClient(builder.build());
    }


    /**
     * 注册摇一摇监听器
     */
    private static void initSensorManager() {
        // 1.获取 sensorManager 服务
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // 2.获取到想要的 传感器 (陀螺仪)
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // 3.设置 传感器的监听
        sensorManager.registerListener(new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {

                float[] values = event.values;
                float x = values[0]; // 绕 x 轴的角速度
                float y = values[1]; // 绕 y 轴的角速度
                float z = values[2]; // 绕 z 轴的角速度

                // This is the magnitude of the angular velocity. For x=0.06, y=0.08, z=0 it is
                // 0.1, which fails the strict test, while x=0.3 passes and is stored as "0.3".
                float value = (float) Math.sqrt(x * x + y * y + z * z);
                if (value > 0.1) { // 判断设备是否在晃动
                    // The locals shadow the static fields, hence the class-qualified names; string
                    // concatenation turns each float into text.
                    DdSdkHelper.x = x + "";
                    DdSdkHelper.y = y + "";
                    DdSdkHelper.z = z + "";
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        }, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }
}
