/*
 * Writes records into a single-sheet .xls file with jxl in two steps. initExcel creates or
 * overwrites the file with a bold header row, and writeObjListToExcel later reopens that file and
 * appends rows below whatever rows it already holds. Both read and write with the UTF-8 settings
 * from settings() and end by closing the writable workbook through close(). Failures are printed
 * and swallowed, so callers get no signal that a file was not written.
 */
package com.syvolin.carnumpro.Util;

import android.content.Context;

import java.io.File;
import java.util.List;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * 导出 .xls（jxl）：initExcel 新建文件并写表头，writeObjListToExcel 在表头下逐行写入
 */
public class ExcelUtil {

    public static void makeDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 新建（覆盖）excel 文件，第一行为表头
     */
    public static void initExcel(String fileName, String[] colName) {
        WritableWorkbook workbook = null;
        try {
            workbook = Workbook.createWorkbook(new File(fileName), settings());
            WritableSheet sheet = workbook.createSheet("车牌识别", 0);
            WritableCellFormat headFormat = new WritableCellFormat(new WritableFont(WritableFont.ARIAL, 12, WritableFont.BOLD));
            for (int col = 0; col < colName.length; col++) {
                // Header cells go in row 0, one per name, in the given column order.
                sheet.addCell(new Label(col, 0, colName[col], headFormat));
            }
            workbook.write();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(workbook);
        }
    }

    /**
     * 每条记录一行，列的顺序与表头相同，接在已有的行后面
     */
    public static void writeObjListToExcel(List<? extends List<String>> objList, String fileName, Context c) {
        Workbook book = null;
        WritableWorkbook workbook = null;
        try {
            File file = new File(fileName);
            // The existing file is read and a writable copy is made over the same path, so
            // initExcel must have run first; otherwise the read throws and nothing is written.
            book = Workbook.getWorkbook(file, settings());
            workbook = Workbook.createWorkbook(file, book, settings());
            WritableSheet sheet = workbook.getSheet(0);
            // getRows counts the rows already present. A header plus two records gives 3, so the
            // new rows land at 3, 4 and so on.
            int start = sheet.getRows();
            for (int row = 0; row < objList.size(); row++) {
                List<String> cells = objList.get(row);
                for (int col = 0; col < cells.size(); col++) {
                    sheet.addCell(new Label(col, start + row, cells.get(col)));
                }
            }
            workbook.write();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The writable copy is closed before the source workbook it was copied from.
            close(workbook);
            if (book != null) {
                book.close();
            }
        }
    }

    private static WorkbookSettings settings() {
        WorkbookSettings settings = new WorkbookSettings();
        settings.setEncoding("UTF-8");
        return settings;
    }

    private static void close(WritableWorkbook workbook) {
        if (workbook != null) {
            try {
                workbook.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
