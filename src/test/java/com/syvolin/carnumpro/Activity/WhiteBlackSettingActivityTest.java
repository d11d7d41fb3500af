/*
 * Robolectric tests of WhiteBlackSettingActivity, each building the activity through setup() and
 * driving it by clicking its buttons. Each then checks the resulting dialog, toast, started intent
 * or stored settings. The white/black list and history tables are seeded and inspected through
 * their SqlUtil singletons, so rows written in one step are what later steps back up, export and
 * restore. backupRestoreExcelAndClear depends on its order: the empty export must come before any
 * rows are added, and the final restore expects the backup that bt_save wrote earlier.
 */
package com.syvolin.carnumpro.Activity;

import static com.syvolin.carnumpro.ListsHelp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.syvolin.carnumpro.AD.ADSDK;
import com.syvolin.carnumpro.Bean.SQL.HistoryBean;
import com.syvolin.carnumpro.Bean.SQL.HistoryBeanSqlUtil;
import com.syvolin.carnumpro.Bean.SQL.WhiteBlackBean;
import com.syvolin.carnumpro.Bean.SQL.WhiteBlackBeanSqlUtil;
import com.syvolin.carnumpro.R;
import com.syvolin.carnumpro.Util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WhiteBlackSettingActivityTest {
    /**
     * Singletons fetched once per test instance; the tests write and read rows through them
     * directly rather than through the activity.
     */
    private final WhiteBlackBeanSqlUtil wb = WhiteBlackBeanSqlUtil.getInstance();
    private final HistoryBeanSqlUtil history = HistoryBeanSqlUtil.getInstance();

    @Test
    public void backupAskForVipFirst() throws Exception {
        // This test starts from fresh() rather than debug(), and the assertion expects bt_save to
        // answer with a dialog holding bt_vip instead of a backup.
        fresh();
        WhiteBlackSettingActivity a = Robolectric.buildActivity(WhiteBlackSettingActivity.class).setup().get();
        a.findViewById(R.id.bt_save).performClick();
        assertNotNull(inDialog(R.id.bt_vip));
    }

    @Test
    public void switchesAndDemos() throws Exception {
        debug();
        ActivityController<WhiteBlackSettingActivity> c = Robolectric.buildActivity(WhiteBlackSettingActivity.class).setup();
        WhiteBlackSettingActivity a = c.get();
        // The switch is found inside its layout rather than by id; since one click leaves the
        // setting false, the setting must start out true.
        find(a.findViewById(R.id.id_black_layout), Switch.class).performClick();
        assertFalse(DataUtil.getCarBlack(a));
        // The setting is changed outside the activity, and the assertion expects the switch to
        // show it only after a pause/resume cycle.
        DataUtil.setCarRemark(a, false);
        c.pause().resume();
        assertFalse(find(a.findViewById(R.id.id_remark_layout), Switch.class).isChecked());
        assertTrue(find(a.findViewById(R.id.id_white_layout), Switch.class).isChecked());

        a.findViewById(R.id.id_white_play).performClick();
        // The demo dialog's content view has one root group, and its second child holds the line
        // under test.
        ViewGroup demo = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("京A12345  白名单车辆", ((TextView) demo.getChildAt(1)).getText().toString());
    }

    @Test
    public void backupRestoreExcelAndClear() throws Exception {
        debug();
        // The bk directory has to exist on external storage before any pick("bk/") call can
        // navigate into it.
        new File(Environment.getExternalStorageDirectory(), "bk").mkdirs();
        WhiteBlackSettingActivity a = Robolectric.buildActivity(WhiteBlackSettingActivity.class).setup().get();
        // 没有历史：不导出
        a.findViewById(R.id.bt_excel).performClick();
        pick("bk/");
        assertEquals("数据为空！", toast());

        // One white-list row and one history row give both sections of the backup something to
        // carry.
        wb.add(new WhiteBlackBean(null, "京A12345", "业主", "t", true));
        history.add(new HistoryBean(null, "h1", "京A12345", "", "", "", "", "", "", "t", new ArrayList<>()));
        a.findViewById(R.id.bt_save).performClick();
        pick("bk/");
        assertEquals("备份成功!", toast());

        // 导出并经 FileProvider 分享
        a.findViewById(R.id.bt_excel_share).performClick();
        pick("bk/");
        // The share is wrapped in a chooser, so the stream URI is read from the intent carried in
        // its EXTRA_INTENT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Uri shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.syvolin.carnumpro.fileprovider", shared.getScheme() + "://" + shared.getAuthority());
        assertTrue(shared.getPath().endsWith(".xls"));

        // 清空历史要确认
        a.findViewById(R.id.bt_del).performClick();
        click(R.id.tv_sure);
        assertEquals(0, history.searchAll().size());
        // The white-list row is removed by hand so that the later restore must bring it back for
        // the remark assertion to pass.
        wb.delByID("京A12345");

        // 恢复：不是备份的文件不恢复
        Files.write(new File(Environment.getExternalStorageDirectory(), "bk/坏." + ADSDK.appFile).toPath(), "{}".getBytes());
        a.findViewById(R.id.bt_back).performClick();
        pick("bk/", "坏." + ADSDK.appFile);
        // Restore does not report synchronously, so the toast is polled before it is asserted.
        waitFor(() -> "数据恢复失败".equals(toast()));
        assertEquals("数据恢复失败", toast());
        // 两份名单都回来，页面关闭
        a.findViewById(R.id.bt_back).performClick();
        pick("bk/", "车牌识别手动备份文件." + ADSDK.appFile);
        // A successful restore finishes the activity, and the wait on isFinishing precedes the
        // checks on both tables.
        waitFor(a::isFinishing);
        assertEquals("业主", wb.searchByID("京A12345").getCarnum_remark());
        assertEquals(1, history.searchAll().size());
    }
}
