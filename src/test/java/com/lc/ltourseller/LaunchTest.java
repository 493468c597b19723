/*
 * Tests where WelcomeActivity leads after its wait, based on the stored guide flag and user id,
 * and tests GuideActivity's end button. screenAfterWelcome advances the clock by 1900 ms and
 * checks that nothing has started yet. It then advances another 100 ms, reaching 2000 ms, and
 * returns the class of the activity that was started.
 */
package com.lc.ltourseller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lc.ltourseller.activity.GuideActivity;
import com.lc.ltourseller.activity.LoginActivity;
import com.lc.ltourseller.activity.MainNavigationActivity;
import com.lc.ltourseller.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apphost.AppDriver;

/**
 * The welcome screen's 2 s wait and where it leads, and the guide's end button.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static Class<?> screenAfterWelcome() {
        AppDriver.launch(WelcomeActivity.class);
        AppDriver.waitFor(1900);
        // Checking at 1900 ms pins the delay from below; an immediate start would otherwise still
        // pass.
        assertEquals(null, AppDriver.next());
        AppDriver.waitFor(100);
        return AppDriver.next().getClass();
    }

    @Test
    public void firstRunShowsGuide() {
        assertEquals(GuideActivity.class, screenAfterWelcome());
    }

    @Test
    public void seenGuideAndNoUserShowsLogin() {
        // A user id of "-1" leads to login and "1" leads to main, so "-1" acts as "no stored
        // user".
        BaseApplication.BasePreferences.saveIsGuide(true);
        BaseApplication.BasePreferences.putUserId("-1");
        assertEquals(LoginActivity.class, screenAfterWelcome());
    }

    @Test
    public void storedUserShowsMain() {
        BaseApplication.BasePreferences.saveIsGuide(true);
        BaseApplication.BasePreferences.putUserId("1");
        assertEquals(MainNavigationActivity.class, screenAfterWelcome());
    }

    @Test
    public void guideEndButtonMarksGuideSeenAndOpensLogin() {
        GuideActivity guide = AppDriver.launch(GuideActivity.class);
        // Two swipes reach the last guide page, where tv_onclick is clicked.
        AppDriver.swipe(guide, "guide_guide_view");
        AppDriver.swipe(guide, "guide_guide_view");
        AppDriver.click(guide, "tv_onclick");
        assertTrue(BaseApplication.BasePreferences.readIsGuide());
        assertTrue(guide.isFinishing());
        assertEquals(LoginActivity.class, AppDriver.next().getClass());
    }
}
