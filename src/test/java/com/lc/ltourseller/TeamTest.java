package com.lc.ltourseller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lc.ltourseller.activity.MainNavigationActivity;
import com.lc.ltourseller.activity.SubordTuijianActivity;
import com.lc.ltourseller.activity.SubordinatesActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import apphost.AppDriver;

/** The team tab, subordinates and their recommendations, the more tab. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    @Rule
    public final ApiServerRule server = ApiServerRule.loggedIn();

    /** The view named idName that is on screen (tabs keep their hidden siblings). */
    static View shown(Activity activity, String idName) {
        return find(activity.getWindow().getDecorView(), activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    private static View find(View root, int id) {
        View found = root.getId() == id && root.isShown() ? root : null;
        for (int i = 0; found == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found = find(((ViewGroup) root).getChildAt(i), id);
        }
        return found;
    }

    /** The shown list's rows: the text of view idName in each, top to bottom. */
    static List<String> column(Activity activity, String idName) {
        List<String> texts = new ArrayList<>();
        ViewGroup list = (ViewGroup) shown(activity, "xrv_main");
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView cell = list.getChildAt(i).findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
            if (cell != null) {
                texts.add(cell.getText().toString());
            }
        }
        return texts;
    }

    /** Taps the row of the shown list whose name reads name. */
    static void row(Activity activity, String name) {
        ViewGroup list = (ViewGroup) shown(activity, "xrv_main");
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView cell = list.getChildAt(i).findViewById(R.id.tv_name);
            if (cell != null && cell.getText().toString().equals(name)) {
                list.getChildAt(i).performClick();
            }
        }
        AppDriver.settle();
    }

    @Test
    public void teamTabListsSortsAndOpensSubordinates() {
        MainNavigationActivity main = AppDriver.launch(MainNavigationActivity.class);
        AppDriver.click(main, "nav_tjfa");
        assertEquals(Arrays.asList("王小红", "赵强", "孙丽", "周杰", "吴芳"), column(main, "tv_name"));
        AppDriver.click(main, "rl_teamlyrc");
        assertEquals(Arrays.asList("1", "2", "3", "5", "10"), column(main, "tv_teamlvrc"));
        AppDriver.click(main, "rl_teamlyrc");
        assertEquals(Arrays.asList("10", "5", "3", "2", "1"), column(main, "tv_teamlvrc"));
        AppDriver.click(main, "rl_teamzsyj");
        assertEquals(Arrays.asList("孙丽", "吴芳", "赵强", "周杰", "王小红"), column(main, "tv_name"));
        AppDriver.click(main, "tv_tab2");
        assertEquals(Arrays.asList("一代", "一代", "一代", "二代", "二代", "二代"), column(main, "tv_tjfxgx"));
        AppDriver.click(main, "tv_tab3");
        AppDriver.click(main, "rl_ljxf");
        assertEquals(Arrays.asList("7835.04", "8686.11", "11411.19"), column(main, "tv_ljxf").subList(0, 3));
        AppDriver.click(main, "rl_regtime");
        AppDriver.click(main, "rl_regtime");
        assertEquals("游客周宁", column(main, "tv_name").get(0));
        AppDriver.click(main, "tv_tab1");
        row(main, "赵强");
        Intent opened = AppDriver.next().getIntent();
        assertEquals("100004", opened.getStringExtra("id"));
        assertEquals(SubordinatesActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void subordinatesSortAndDrillDown() {
        MainNavigationActivity main = AppDriver.launch(MainNavigationActivity.class);
        AppDriver.click(main, "nav_tjfa");
        row(main, "王小红");
        Activity sub = AppDriver.next();
        assertEquals(Arrays.asList("郑浩", "冯雪"), column(sub, "tv_name"));
        AppDriver.click(sub, "rl_teamlyrc");
        assertEquals(Arrays.asList("冯雪", "郑浩"), column(sub, "tv_name"));
        AppDriver.click(sub, "rl_teamzsyj");
        AppDriver.click(sub, "rl_teamzsyj");
        assertEquals(Arrays.asList("郑浩", "冯雪"), column(sub, "tv_name"));
        row(sub, "郑浩");
        Activity down = AppDriver.next();
        assertEquals(Arrays.asList("褚婷"), column(down, "tv_name"));
        assertEquals("郑浩", AppDriver.texts(down).get(0));

        AppDriver.click(main, "tv_tab2");
        row(main, "王小红");
        Activity tj = AppDriver.next();
        assertEquals(SubordTuijianActivity.class, tj.getClass());
        assertEquals(Arrays.asList("周杰", "郑浩", "陈磊", "褚婷"), column(tj, "tv_name"));
        row(tj, "陈磊");
        assertEquals(Arrays.asList("褚婷"), column(AppDriver.next(), "tv_name"));
    }

    @Test
    public void moreTabCellsOpenTheirScreens() throws Exception {
        MainNavigationActivity main = AppDriver.launch(MainNavigationActivity.class);
        AppDriver.click(main, "nav_more");
        assertTrue(AppDriver.texts(main).containsAll(Arrays.asList("我的账户", "推荐加盟商", "驿站申请", "分享", "审批日志", "关于我们", "v1.0")));
        GridView grid = (GridView) shown(main, "gv_home");
        List<String> opened = new ArrayList<>();
        Intent intent = null;
        for (int i = 0; i < 6; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            opened.add(intent.getComponent() == null ? intent.getAction() : intent.getComponent().getShortClassName());
        }
        assertEquals(Arrays.asList(".activity.MyAccountActivity", ".activity.TuijianJmsActivity", ".activity.YizhanApplyActivity",
                Intent.ACTION_CHOOSER, ".activity.ShenpiLogActivity", ".activity.MyWebviewActivity"), opened);
        assertEquals("http://www.api-host.example/pages/about_us.html", intent.getStringExtra("url"));
        assertTrue(new Scanner(new URL(intent.getStringExtra("url")).openStream(), "UTF-8").useDelimiter("\\A").next().contains("<title>关于我们</title>"));
    }
}
