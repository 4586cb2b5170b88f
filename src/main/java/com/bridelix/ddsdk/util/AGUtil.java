/*
 * Keeps view and click counts per (AdvertTypeID, GameTypeID) pair in a JSON file, mirrored in the
 * static bean. init loads the file or creates it with an empty list. addPv and addClick change one
 * entry and rewrite the whole file. writeFile then re-reads the file into bean, so memory follows
 * disk. getAgValue flattens the counts into a string that is sent with the client info. All state
 * is static and shared by every caller.
 */
package com.bridelix.ddsdk.util;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bridelix.ddsdk.base.DdSdkHelper;
import com.bridelix.ddsdk.bean.AGBean;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AGUtil {

    /**
     * This is evaluated when the class loads, so DdSdkHelper.app must already be set the first
     * time AGUtil is touched.
     */
    private static final String folderPath = DdSdkHelper.app.getCacheDir().getPath();
    /**
     * The app id is part of the file name and is read only once, at class load. A later change to
     * DdSdkHelper.appId still uses the first path.
     */
    private static final String filePath = folderPath + DdSdkHelper.appId + "statistics.dat";
    private static File file;
    /**
     * bean stays null until init parses the file or writeFile reloads it. addPv and addClick need
     * it loaded.
     */
    private static AGBean bean;

    /**
     * This is a linear search on the pair. A match gets pv + 1, and a pair not yet present is
     * appended with pv 1 and click 0. Either way the whole file is rewritten.
     */
    public static void addPv(int AdvertTypeID, int GameTypeID) {
        for (int i = 0; i < bean.getData().size(); i++) {
            if (bean.getData().get(i).getAdvertTypeID() == AdvertTypeID && bean.getData().get(i).getGameTypeID() == GameTypeID) {
                int add = bean.getData().get(i).getPvCount() + 1;
                bean.getData().get(i).setPvCount(add);
                writeFile(file, new Gson().toJson(bean));
                return;
            }
        }

        AGBean.DataDTO dataDTO = new AGBean.DataDTO();
        dataDTO.setAdvertTypeID(AdvertTypeID);
        dataDTO.setGameTypeID(GameTypeID);
        dataDTO.setPvCount(1);
        dataDTO.setClickCount(0);
        bean.getData().add(dataDTO);

        writeFile(file, new Gson().toJson(bean));


    }


    /**
     * A match gets click + 1. A new pair is appended already counting one view and one click.
     */
    public static void addClick(int AdvertTypeID, int GameTypeID) {
        for (int i = 0; i < bean.getData().size(); i++) {
            if (bean.getData().get(i).getAdvertTypeID() == AdvertTypeID && bean.getData().get(i).getGameTypeID() == GameTypeID) {
                int add = bean.getData().get(i).getClickCount() + 1;
                bean.getData().get(i).setClickCount(add);
                writeFile(file, new Gson().toJson(bean));
                return;
            }
        }

        AGBean.DataDTO dataDTO = new AGBean.DataDTO();
        dataDTO.setAdvertTypeID(AdvertTypeID);
        dataDTO.setGameTypeID(GameTypeID);
        dataDTO.setPvCount(1);
        dataDTO.setClickCount(1);
        bean.getData().add(dataDTO);

        writeFile(file, new Gson().toJson(bean));


    }

    /**
     * mkdirs also returns false when the folder already exists, so a false result is only logged
     * and setup continues.
     */
    @SuppressLint("SimpleDateFormat")
    public static void init() {
        // 创建文件夹
        File folder = new File(folderPath);
        boolean res = folder.mkdirs();
        if (res) {
            LogUtil.log("创建统计文件夹成功");
        } else {
            LogUtil.log("创建统计文件夹失败: 已存在或未给权限");
        }

        file = new File(filePath);

        // An existing file is parsed into bean. If the file is unreadable or empty, it is
        // rewritten with an empty list, and writeFile reloads bean from that list.
        if (file.exists()) {
            //拿到文件
            String json = getFileJson();
            try {
                bean = new Gson().fromJson(json, AGBean.class);
            } catch (JsonSyntaxException e) {
                // A write cut short leaves half a file, which reads as none.
                bean = null;
            }
            // Gson returns null for an empty file: it is written afresh with no entries.
            if (bean == null) {
                writeFile(file, "{\"data\": []}");
            }

        } else {
            //创建文件
            createCountNewFile();


        }

    }

    private static void createCountNewFile() {
        try {
            // If createNewFile returns false, nothing is written and bean keeps its earlier value.
            if (file.createNewFile()) {
                LogUtil.log("创建统计文件成功");
                writeFile(file, "{\"data\": []}");

            } else {
                LogUtil.log("创建统计文件夹失败");
            }
        } catch (IOException e) {
            LogUtil.log("创建统计文件夹失败: " + e);
        }

    }

    /**
     * With no bean loaded, init runs and this call returns "". Later calls see the loaded counts.
     */
    public static String getAgValue() {
        StringBuilder result = new StringBuilder();
        if (bean == null) {
            init();
            return "";
        }

        result.append("{");
        for (int i = 0; i < bean.getData().size(); i++) {

            // Only counts above zero produce keys, so an entry with 0 clicks adds only its PV key.
            if (bean.getData().get(i).getPvCount() > 0) {
                result.append("\"")
                        .append(bean.getData().get(i).getAdvertTypeID())
                        .append("-")
                        .append(bean.getData().get(i).getGameTypeID())
                        .append("-PV\":")
                        .append(bean.getData().get(i).getPvCount())
                        .append(",")
                ;
            }

            if (bean.getData().get(i).getClickCount() > 0) {
                result.append("\"")
                        .append(bean.getData().get(i).getAdvertTypeID())
                        .append("-")
                        .append(bean.getData().get(i).getGameTypeID())
                        .append("-Click\":")
                        .append(bean.getData().get(i).getClickCount())
                        .append(",")
                ;
            }


        }
        result.append("}");
        // Removes the trailing comma. For example, (3,7,pv 2,click 0) and (3,8,pv 1,click 1) give
        // {"3-7-PV":2,"3-8-PV":1,"3-8-Click":1}, and an empty list gives {}.
        return result.toString().replace(",}", "}");

    }


    /**
     * Appends "\n" after each line. On a directory or a read error it returns whatever was read so
     * far, possibly "", which init treats as an empty file.
     */
    private static String getFileJson() {
        StringBuilder result = new StringBuilder();
        File file = new File(filePath);
        if (file.isDirectory()) {
            LogUtil.log("错误: 统计文件是目录");
        } else {
            try {
                InputStream is = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                String line = br.readLine();
                while (line != null) {
                    result.append(line).append("\n");
                    line = br.readLine();
                }
                is.close();

            } catch (FileNotFoundException e) {
                LogUtil.log("错误: 统计文件不存在");
            } catch (IOException e) {
                LogUtil.log("错误: " + e.getMessage());
            }
        }

        LogUtil.log("AGUtil: " + result.toString());
        return result.toString();


    }

    @SuppressLint("SimpleDateFormat")
    private static void writeFile(File file, String value) {
        try {
            FileWriter fileWriter = new FileWriter(file);
            BufferedWriter writer = new BufferedWriter(fileWriter);
            writer.write(value);
            writer.close();
            bean = new Gson().fromJson(getFileJson(), AGBean.class);
            LogUtil.log("写入统计文件成功");
        } catch (IOException e) {
            LogUtil.log("写入统计文件失败: " + e);
        }

    }


}
