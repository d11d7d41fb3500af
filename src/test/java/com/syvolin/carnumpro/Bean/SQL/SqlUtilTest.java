/*
 * The test calls the SqlUtil singletons for the white/black list, history and region tables
 * directly, without any activity. One test pins the replace-on-same-key behaviour of add and
 * addList. Another loads the bundled raw carnum JSON and looks regions up by province abbreviation
 * and city letter. The third writes a backup through AutoSaveSDK, empties the tables and parses
 * the file back into them.
 */
package com.syvolin.carnumpro.Bean.SQL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.syvolin.carnumpro.AD.AutoSaveSDK;
import com.syvolin.carnumpro.AD.MyApp;
import com.syvolin.carnumpro.R;
import com.youyi.yyviewsdklibrary.ArrayGson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class SqlUtilTest {
    private final WhiteBlackBeanSqlUtil wb = WhiteBlackBeanSqlUtil.getInstance();
    private final HistoryBeanSqlUtil history = HistoryBeanSqlUtil.getInstance();

    /**
     * The plate serves as both the history id and the plate field, times[0] becomes the single
     * time field, and all times form a mutable list. At least one time must be passed or times[0]
     * throws.
     */
    private HistoryBean historyOf(String carNum, String... times) {
        return new HistoryBean(null, carNum, carNum, "", "", "", "", "", "", times[0], new ArrayList<>(Arrays.asList(times)));
    }

    @Test
    public void addReplacesTheRecordWithTheSameKey() {
        // 白名单移到黑名单并改备注：仍是一条
        wb.add(new WhiteBlackBean(null, "京A12345", "", "t1", true));
        // The same plate is added again as black: the white list ends up empty and the black list
        // holds one row, so the row was replaced, not duplicated.
        wb.add(new WhiteBlackBean(null, "京A12345", "备注", "t2", false));
        assertEquals(0, wb.searchAll(true).size());
        assertEquals(1, wb.searchAll(false).size());
        assertEquals("备注", wb.searchByID("京A12345").getCarnum_remark());

        // 追加识别时间：同一 history_id 仍是一条，时间列表随之保存
        history.add(historyOf("京A12345", "t1"));
        HistoryBean stored = history.searchByID("京A12345");
        // The stored bean's list is extended and the bean added again; the assertions show the
        // extended list persisted under the same id.
        stored.getTimeList().add("t2");
        history.add(stored);
        assertEquals(1, history.searchAll().size());
        assertEquals(Arrays.asList("t1", "t2"), history.searchByID("京A12345").getTimeList());

        // 更新文件里同一 省份简称+城市字母 替换旧的
        CarNumBeanSqlUtil.getInstance().addList(Arrays.asList(new CarNumBean("1", "旧", "京", "旧", "A", "")));
        // This bean shares 京+A with the first but differs in province_id and every other field; a
        // single remaining row shows the replacement follows that pair.
        CarNumBeanSqlUtil.getInstance().addList(Arrays.asList(new CarNumBean("110000", "北京市", "京", "北京市", "A", "110100")));
        assertEquals(1, CarNumBeanSqlUtil.getInstance().searchAll().size());
        assertEquals("110100", CarNumBeanSqlUtil.getInstance().searchAll().get(0).getCity_id());
    }

    @Test
    public void searchByCarNumStartFindsTheRegionOfAPlate() {
        // The \A delimiter makes Scanner return the whole resource as one token.
        String json = new Scanner(MyApp.getContext().getResources().openRawResource(R.raw.carnum), "UTF-8").useDelimiter("\\A").next();
        CarNumBeanSqlUtil.getInstance().addList(new ArrayGson().fromJsonList(json, CarNumBean.class));

        CarNumBean bean = CarNumBeanSqlUtil.getInstance().searchByCarNumStart("粤", "B");
        assertEquals("广东省深圳市440300", bean.getProvince_name() + bean.getCity_name() + bean.getCity_id());
        assertEquals("沪A", CarNumBeanSqlUtil.getInstance().searchByCarNumStart("沪", "A").getProvince_code() + "A");
        // No row pairs 京 with city letter I, so the lookup returns null instead of throwing.
        assertNull(CarNumBeanSqlUtil.getInstance().searchByCarNumStart("京", "I"));
    }

    @Test
    public void backupThenRestoreGivesTheSameRecords() {
        wb.add(new WhiteBlackBean(null, "京A12345", "白", "t1", true));
        wb.add(new WhiteBlackBean(null, "沪B54321", "黑", "t2", false));
        history.add(historyOf("京A12345", "t1", "t3"));
        File dir = new File(MyApp.getContext().getFilesDir(), "backup");
        // The backup is written into a directory under the app's files dir, which the restore
        // below lists.
        AutoSaveSDK.getInstance().saveFile("车牌识别手动备份文件", dir.getAbsolutePath());
        wb.delByID("京A12345");
        wb.delByID("沪B54321");
        history.delAll();

        // 与 WhiteBlackSettingActivity 的恢复相同的解析
        String json = AutoSaveSDK.readFileToString(dir.listFiles()[0]);
        AutoSaveSDK.SaveProBean data = new Gson().fromJson(json, AutoSaveSDK.SaveProBean.class);
        wb.addList(new ArrayGson().fromJsonList(data.getCarNumJson(), WhiteBlackBean.class));
        history.addList(new ArrayGson().fromJsonList(data.getHistoryJson(), HistoryBean.class));
        // addList(null) after the real restore must leave the restored rows intact, which the
        // assertions below check.
        history.addList(null);

        assertEquals("白", wb.searchAll(true).get(0).getCarnum_remark());
        assertEquals("沪B54321", wb.searchAll(false).get(0).getCarnum_id());
        assertEquals(Arrays.asList("t1", "t3"), history.searchByID("京A12345").getTimeList());
    }
}
