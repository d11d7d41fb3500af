/*
 * The test checks the region list on MainActivity's question tab. Two rows are seeded directly,
 * then the list's rendering and its search filter are checked. After that the title-bar update
 * action downloads region JSON from a local HttpServer, whose base URL is passed through the
 * carnum.update.host system property. The @After hook clears that property so it does not carry
 * over into other tests.
 */
package com.syvolin.carnumpro.Fragment;

import static com.syvolin.carnumpro.ListsHelp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sun.net.httpserver.HttpServer;
import com.syvolin.carnumpro.AD.ADSDK;
import com.syvolin.carnumpro.Activity.MainActivity;
import com.syvolin.carnumpro.Bean.SQL.CarNumBean;
import com.syvolin.carnumpro.Bean.SQL.CarNumBeanSqlUtil;
import com.syvolin.carnumpro.R;
import com.syvolin.carnumpro.Util.DataUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class KnowFragmentTest {
    @After
    public void noHost() {
        System.clearProperty("carnum.update.host");
    }

    @Test
    public void regionRowsSearchAndUpdate() throws Exception {
        // 不再从 raw/carnum 首装，只有这两行
        DataUtil.setFisrtData(RuntimeEnvironment.getApplication(), false);
        CarNumBeanSqlUtil.getInstance().addList(Arrays.asList(new CarNumBean("110000", "北京市", "京", "北京市", "A", "110100"),
                new CarNumBean("440000", "广东省", "粤", "深圳市", "B", "")));
        debug();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) m.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_question);
        ShadowLooper.idleMainLooper();
        // The fragment is found by tag, so this string must match the tag MainActivity uses when
        // it adds the fragment.
        View know = m.getSupportFragmentManager().findFragmentByTag("KnowFragment").getView();
        ListView list = know.findViewById(R.id.id_listview);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        // The three views' texts are concatenated, so the expected string pins their combined
        // content, \r characters included.
        assertEquals("粤B广东省\r\r深圳市省份编码：440000", "" + text(row, R.id.id_name) + text(row, R.id.id_code) + text(row, R.id.id_detail));

        // 搜索：匹配的部分标红
        find(know.findViewById(R.id.id_search_view), EditText.class).setText("粤");
        // Typing 粤 leaves only the 广东省 row.
        assertEquals(1, list.getAdapter().getCount());
        Spanned name = (Spanned) text(list.getAdapter().getView(0, null, list), R.id.id_name);
        ForegroundColorSpan red = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, red.getForegroundColor());
        // The red span starts at index 0 because the match 粤 is the first character of the name.
        assertEquals(0, name.getSpanStart(red));

        // 更新：从本机的服务器下载，存入新行
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] body = "[{\"province_id\":\"310000\",\"province_name\":\"上海市\",\"province_code\":\"沪\",\"city_name\":\"上海市\",\"city_code\":\"A\",\"city_id\":\"310100\"}]"
                .getBytes(StandardCharsets.UTF_8);
        // The served path includes ADSDK.appFlag, so a request to any other path gets no body.
        server.createContext("/download/" + ADSDK.appFlag + "/carnum.txt", ex -> {
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        System.setProperty("carnum.update.host", "http://127.0.0.1:" + server.getAddress().getPort());
        // Part 2 of the title bar triggers the update, with the same call used again after the
        // server stops.
        clickPart(know.findViewById(R.id.id_title_bar), 2);
        waitFor(() -> toast() != null);
        assertEquals("更新成功！", toast());
        assertNotNull(CarNumBeanSqlUtil.getInstance().searchByCarNumStart("沪", "A"));

        // 服务器不在：更新失败
        server.stop(0);
        clickPart(know.findViewById(R.id.id_title_bar), 2);
        // The earlier success toast is still the latest one, so the wait is for the toast text to
        // change.
        waitFor(() -> !"更新成功！".equals(toast()));
        assertEquals("更新失败！", toast());
    }
}
