/*
 * The tests cover the user tab of MainActivity, whose pages are child fragments of UserFragment.
 * userTab starts the activity, selects the tab, stores the fragment in uf and switches the page
 * strip. page, list and row then find a child fragment by type and render adapter rows on demand,
 * so they need userTab to have run first. Rows are seeded and checked through
 * WhiteBlackBeanSqlUtil, covering listing, search, remark editing, deletion, the title-bar menu,
 * manual and bulk adding, and a text-file import under a TK version name.
 */
package com.syvolin.carnumpro.Fragment;

import static com.syvolin.carnumpro.ListsHelp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.syvolin.carnumpro.Activity.MainActivity;
import com.syvolin.carnumpro.Activity.WhiteBlackSettingActivity;
import com.syvolin.carnumpro.Bean.FreshUserBean;
import com.syvolin.carnumpro.Bean.SQL.WhiteBlackBean;
import com.syvolin.carnumpro.Bean.SQL.WhiteBlackBeanSqlUtil;
import com.syvolin.carnumpro.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {
    private final WhiteBlackBeanSqlUtil wb = WhiteBlackBeanSqlUtil.getInstance();

    /**
     * Set by userTab; the page helpers read it, so it is null until then.
     */
    private UserFragment uf;

    /** The user tab of a debug start, showing page index. */
    private View userTab(int page) throws Exception {
        debug();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) m.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_history);
        ShadowLooper.idleMainLooper();
        uf = (UserFragment) m.getSupportFragmentManager().findFragmentByTag("UserFragment");
        // The page index selects one item of the tab strip; the strip's texts are asserted in
        // tabsMenuAndAddMenu.
        clickPart(uf.getView().findViewById(R.id.id_tb_line), page);
        return uf.getView();
    }

    private View page(Class<?> type) {
        // Returns the view of the first child fragment of the given type, or null if none matches.
        for (Fragment f : uf.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    private ListView list(Class<?> type) {
        return page(type).findViewById(R.id.id_listview);
    }

    private CharSequence row(Class<?> type, int i, int id) {
        // Each call has the adapter build a new row view instead of reading an on-screen child, so
        // the result does not depend on layout.
        return text(list(type).getAdapter().getView(i, null, list(type)), id);
    }

    @Test
    public void whiteAndBlackPages() throws Exception {
        wb.add(new WhiteBlackBean(null, "京A12345", "", "t", true));
        wb.add(new WhiteBlackBean(null, "粤B67890", "门卫", "t", true));
        wb.add(new WhiteBlackBean(null, "沪C00001", "", "t", false));
        userTab(1);
        Class<?> white = UserFragment_White.class;
        // Only the two white rows are on this page; the black row appears on the black page alone.
        assertEquals(2, list(white).getAdapter().getCount());
        // 粤B67890 comes first although it was added second, so rows are not listed in insertion
        // order.
        assertEquals("粤B67890备注：门卫", "" + row(white, 0, R.id.id_carnum) + row(white, 0, R.id.id_detail));
        assertEquals("备注：空", row(white, 1, R.id.id_detail).toString());
        assertEquals("沪C00001", row(UserFragment_Black.class, 0, R.id.id_carnum).toString());

        // 搜索不分大小写
        EditText search = find(page(white).findViewById(R.id.id_edit_view), EditText.class);
        // Lower-case b67 matches B67890, which is why the search counts as case-insensitive.
        search.setText("b67");
        assertEquals(1, list(white).getAdapter().getCount());
        // Clearing the search restores both rows, so index 1 below is again 京A12345.
        search.setText("");

        // 编辑备注
        list(white).getAdapter().getView(1, null, list(white)).findViewById(R.id.id_edit).performClick();
        ((EditText) inDialog(R.id.id_remark)).setText("常客");
        click(R.id.tv_sure);
        assertEquals("常客", wb.searchByID("京A12345").getCarnum_remark());

        // 删除要确认，删空后显示空页
        for (int i = 0; i < 2; i++) {
            // Always row 0: each confirmed delete shrinks the list, so two rounds remove both
            // rows.
            list(white).getAdapter().getView(0, null, list(white)).findViewById(R.id.id_del).performClick();
            click(R.id.tv_sure);
        }
        assertEquals(0, wb.searchAll(true).size());
        assertEquals(View.VISIBLE, page(white).findViewById(R.id.id_empty).getVisibility());

        // 添加（调试版即会员）打开车牌弹窗
        page(white).findViewById(R.id.id_add).performClick();
        assertEquals("添加白名单", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title).toString());
    }

    @Test
    public void tabsMenuAndAddMenu() throws Exception {
        View tab = userTab(2);
        ViewGroup tabs = tab.findViewById(R.id.id_tb_line);
        assertEquals("历史记录白名单黑名单", "" + ((TextView) tabs.getChildAt(0)).getText() + ((TextView) tabs.getChildAt(1)).getText() + ((TextView) tabs.getChildAt(2)).getText());
        // userTab(2) leaves the pager on the black page.
        assertEquals(2, ((ViewPager) tab.findViewById(R.id.id_view_pager)).getCurrentItem());
        // 菜单打开名单设置
        clickPart(tab.findViewById(R.id.id_title_bar), 2);
        assertEquals(WhiteBlackSettingActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // 手动添加黑名单：黑名单页随即刷新
        clickPart(tab.findViewById(R.id.id_title_bar), 0);
        // Item 1 of the add menu leads to a single-plate dialog, and the plate is stored as black.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((EditText) inDialog(R.id.id_carnum)).setText("粤C00001");
        click(R.id.tv_sure);
        // The black page shows the new plate immediately after confirming.
        assertEquals("粤C00001", row(UserFragment_Black.class, 0, R.id.id_carnum).toString());
        wb.add(new WhiteBlackBean(null, "沪D11111", "", "t", false));
        // The row added directly through the SqlUtil appears in the list only after a
        // FreshUserBean is posted on the default EventBus.
        EventBus.getDefault().post(new FreshUserBean(true));
        assertEquals(2, list(UserFragment_Black.class).getAdapter().getCount());

        // 批量添加白名单：空文本被拒，一行一个车牌
        clickPart(tab.findViewById(R.id.id_title_bar), 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // Confirming with the text still empty gives only the toast and stores nothing.
        clickPart(inDialog(R.id.id_my_buttomview), 2);
        assertEquals("车牌不能为空!", toast());
        ((EditText) inDialog(R.id.id_edit)).setText("京E22222\n 京F33333 ");
        // Input is one plate per line and each is trimmed, so " 京F33333 " is stored as 京F33333.
        clickPart(inDialog(R.id.id_my_buttomview), 2);
        assertEquals(2, wb.searchAll(true).size());
        assertTrue(wb.searchByID("京F33333").getIsWhite());
    }

    @Test
    public void tkVersionImportsTxt() throws Exception {
        // The version name is set before userTab builds the activity; the import entry is item 3
        // of the add menu.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "TK1.0";
        File dir = new File(Environment.getExternalStorageDirectory(), "tk");
        dir.mkdirs();
        // Each line holds a plate, optionally followed by # and a remark; the second line has no
        // remark.
        Files.write(new File(dir, "名单.txt").toPath(), "京G44444#访客\n京H55555\n".getBytes(StandardCharsets.UTF_8));
        View tab = userTab(2);
        clickPart(tab.findViewById(R.id.id_title_bar), 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        // A confirm dialog comes before the file picker.
        click(R.id.tv_sure);
        pick("tk/", "名单.txt");
        assertEquals("访客", wb.searchByID("京G44444").getCarnum_remark());
        // Imported plates are stored as black, and the black page lists both of them.
        assertFalse(wb.searchByID("京H55555").getIsWhite());
        assertEquals(2, list(UserFragment_Black.class).getAdapter().getCount());
    }
}
