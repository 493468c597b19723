package com.lc.ltourseller;

import static com.lc.ltourseller.ApplyTest.clickRow;
import static com.lc.ltourseller.ApplyTest.rowTexts;
import static com.lc.ltourseller.ApplyTest.scrollToEnd;
import static com.lc.ltourseller.ApplyTest.text;
import static com.lc.ltourseller.ApplyTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.lc.ltourseller.activity.ShenpiLogActivity;
import com.lc.ltourseller.activity.TjJmsDetailActivity;
import com.lc.ltourseller.activity.YzApplyDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import apphost.AppDriver;

/**
 * The approval log and the two application details opened from it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShenpiLogTest {

    @Rule
    public final ApiServerRule server = ApiServerRule.loggedIn();
    private ShenpiLogActivity log;

    @Before
    public void setUp() {
        log = AppDriver.launch(ShenpiLogActivity.class);
    }

    private Activity open(int pos) {
        clickRow(log, pos);
        return AppDriver.next();
    }

    @Test
    public void logTabsPageAndOpenDetailsByStatus() {
        assertEquals(13, scrollToEnd(log));
        assertEquals(13, scrollToEnd(log));
        assertEquals("已全部加载", toast());
        Activity refused = open(3);
        assertEquals(TjJmsDetailActivity.class, refused.getClass());
        assertEquals(1, refused.getIntent().getIntExtra("type", 0));
        assertEquals(2, open(4).getIntent().getIntExtra("type", 0));

        AppDriver.click(log, "tv_tab2");
        assertEquals("300201", rowTexts(log, 1).get(0));
        assertEquals(12, scrollToEnd(log));
        Activity station = open(1);
        assertEquals(YzApplyDetailActivity.class, station.getClass());
        assertEquals("1", station.getIntent().getStringExtra("id"));
    }

    @Test
    public void franchiseeDetailReadOnlyOrResubmitted() {
        Activity pending = open(1);
        assertEquals("申请中", text(pending, "tv_info"));
        assertFalse(AppDriver.view(pending, "et_name").isEnabled());
        assertEquals(View.GONE, AppDriver.view(pending, "btn_tj").getVisibility());

        Activity refused = open(3);
        assertEquals("推荐人信息有误", text(refused, "tv_info"));
        AppDriver.type(refused, "et_name", "孙改名");
        AppDriver.click(refused, "btn_tj");
        assertEquals("重新提交成功，请等待审核", toast());
        assertTrue(refused.isFinishing());
        assertEquals("孙改名", rowTexts(log, 1).get(0));
        assertEquals("申请中", rowTexts(log, 1).get(3));
    }

    @Test
    public void stationDetailFollowsStatusAndResubmits() {
        AppDriver.click(log, "tv_tab2");
        assertEquals("申请中", rowTexts(log, 1).get(3));
        Activity pending = open(1);
        assertEquals("申请中", text(pending, "tv_info"));
        assertEquals(View.GONE, AppDriver.view(pending, "btn_tj").getVisibility());
        assertEquals("已通过", rowTexts(log, 3).get(3));
        assertEquals("申请成功", text(open(3), "tv_info"));

        assertEquals("已拒绝", rowTexts(log, 2).get(3));
        Activity refused = open(2);
        assertEquals("该区域驿站已饱和", text(refused, "tv_info"));
        AppDriver.click(refused, "btn_tj");
        assertEquals("重新提交成功，请等待审核", toast());
        assertTrue(refused.isFinishing());
        assertEquals(List.of("300202", "黑龙江省哈尔滨市松北区"), rowTexts(log, 1).subList(0, 2));
        assertEquals("申请中", rowTexts(log, 1).get(3));
    }
}
