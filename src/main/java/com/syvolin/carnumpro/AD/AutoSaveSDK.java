/*
 * Writes a backup of the white/black list and the recognition history into one file. saveFile
 * reads both lists from their SqlUtils and reverses them. It serializes each list to JSON, wraps
 * the two strings in a SaveProBean and writes that object as JSON. Because the inner lists are
 * stored as strings, the file is JSON whose two fields hold JSON text. A reader must parse the
 * wrapper first and then each inner field.
 */
package com.syvolin.carnumpro.AD;

import com.google.gson.Gson;
import com.syvolin.carnumpro.Bean.SQL.HistoryBean;
import com.syvolin.carnumpro.Bean.SQL.HistoryBeanSqlUtil;
import com.syvolin.carnumpro.Bean.SQL.WhiteBlackBean;
import com.syvolin.carnumpro.Bean.SQL.WhiteBlackBeanSqlUtil;
import com.syvolin.carnumpro.Util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 备份：白名单/黑名单与识别历史各转成 JSON，装进 SaveProBean 写到所选文件夹，
 * 文件名为 name + "." + ADSDK.appFile；WhiteBlackSettingActivity 恢复时读回。
 */
public class AutoSaveSDK {
    private static final AutoSaveSDK ourInstance = new AutoSaveSDK();

    public static AutoSaveSDK getInstance() {
        return ourInstance;
    }

    private AutoSaveSDK() {
    }

    public void saveFile(String name, String folder) {
        // Copied into a new list so the black entries can be appended and the whole list reversed.
        List<WhiteBlackBean> carNum = new ArrayList<>(WhiteBlackBeanSqlUtil.getInstance().searchAll(true));
        carNum.addAll(WhiteBlackBeanSqlUtil.getInstance().searchAll(false));
        List<HistoryBean> history = HistoryBeanSqlUtil.getInstance().searchAll();
        // 查询是新的在前，备份里旧的在前，恢复时依次保存后顺序不变
        Collections.reverse(carNum);
        Collections.reverse(history);
        Gson gson = new Gson();
        SaveProBean saveProBean = new SaveProBean(gson.toJson(carNum), gson.toJson(history));
        File dir = new File(folder);
        // Creates any missing parent folders; a folder that already exists is left as it is.
        dir.mkdirs();
        // For example, name "backup" gives the file backup.cnbak in that folder.
        FileUtils.saveFileToLocal(new File(dir, name + "." + ADSDK.appFile), gson.toJson(saveProBean));
    }

    public static String readFileToString(File file) {
        return FileUtils.readFileToString(file);
    }

    /**
     * The Gson wrapper written to the backup file; each field holds a JSON array encoded as a
     * string.
     */
    public static class SaveProBean {
        private String carNumJson;
        private String historyJson;

        public SaveProBean(String carNumJson, String historyJson) {
            this.carNumJson = carNumJson;
            this.historyJson = historyJson;
        }

        public String getCarNumJson() {
            return carNumJson;
        }

        public String getHistoryJson() {
            return historyJson;
        }
    }
}
