/*
 * Checks two helpers as plain JUnit tests: ExcelUtil writes a header row and one row per record to
 * an .xls file, which is read back with jxl, and TimeUtils.format turns a timestamp into a
 * relative phrase such as minutes, hours or days ago.
 */
package com.syvolin.carnumpro.Util;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

public class UtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void excelHasTheHeaderRowAndOneRowARecord() throws Exception {
        File dir = new File(tmp.getRoot(), "导出");
        ExcelUtil.makeDir(dir);
        String path = dir + "/车牌识别历史.xls";
        ExcelUtil.initExcel(path, new String[]{"车牌", "备注", "时间"});
        List<ArrayList<String>> rows = new ArrayList<>();
        rows.add(new ArrayList<>(Arrays.asList("京A12345", "备注", "2024-05-01 12:00:00")));
        rows.add(new ArrayList<>(Arrays.asList("粤B54321", "", "2024-05-02 08:30:00")));
        ExcelUtil.writeObjListToExcel(rows, path, null);

        Sheet sheet = Workbook.getWorkbook(new File(path)).getSheet(0);
        // Three rows means the header plus the two records; getCell takes the column first, then
        // the row.
        assertEquals(3, sheet.getRows());
        assertEquals("车牌", sheet.getCell(0, 0).getContents());
        assertEquals("备注", sheet.getCell(1, 1).getContents());
        assertEquals("粤B54321", sheet.getCell(0, 2).getContents());
        assertEquals("2024-05-02 08:30:00", sheet.getCell(2, 2).getContents());
    }

    @Test
    public void formatTellsHowLongAgo() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        assertEquals("刚刚", TimeUtils.format(TimeUtils.getCurrentTime()));
        // The extra second keeps each age past its boundary; for example, 5 min 1 s still counts
        // as 5 minutes even if the clock moves while the call runs.
        assertEquals("5分钟前", TimeUtils.format(format.format(new Date(now - 5 * 60000 - 1000))));
        assertEquals("3小时前", TimeUtils.format(format.format(new Date(now - 3 * 3600000 - 1000))));
        assertEquals("2天前", TimeUtils.format(format.format(new Date(now - 2 * 86400000 - 1000))));
    }
}
