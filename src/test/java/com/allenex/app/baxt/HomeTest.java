/*
 * Robolectric tests of the home screen against MockWebServer. They cover switching among the four
 * bottom tabs, exiting on a second back press, opening a tab from a server menu entry, and keeping
 * the selected tab across recreation.
 */
package com.allenex.app.baxt;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.*;
import com.allenex.app.baxt.fragment.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import java.util.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule public ServerRule rule = new ServerRule();
    /**
     * tabs and frags are index-aligned: tab button i must show fragment frags[i].
     */
    int[] tabs = {R.id.app_ll_home_HomeActivity, R.id.app_ll_subject_HomeActivity,
            R.id.app_ll_study_HomeActivity, R.id.app_ll_mine_HomeActivity};
    Class<?>[] frags = {HomeFragment.class, SubjectFragment.class, StudyFragment.class, MineFragment.class};

    ActivityController<HomeActivity> start() throws Exception {
        // Queued before setup so the first request the activity makes gets this menu list.
        rule.answer("{\"menuList\":[{\"menuName\":\"我的专题\"},{\"menuName\":\"我的考核\"}]}");
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        ServerRule.settle();
        return c;
    }

    void tab(HomeActivity a, int sel, int tap) throws Exception {
        if (tap >= 0) a.findViewById(tabs[tap]).performClick();
        ServerRule.settle();
        List<Object> shown = new ArrayList<>();
        // Collects the classes of all non-hidden fragments, so the equality below demands exactly
        // one visible fragment, the selected one.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (!f.isHidden()) shown.add(f.getClass());
        assertEquals(List.of(frags[sel]), shown);
        // Only the selected tab's button is unclickable.
        for (int i = 0; i < 4; i++) assertEquals(i != sel, a.findViewById(tabs[i]).isClickable());
        // On the last tab (index 3) the status bar colour is 0, fully transparent; every other tab
        // uses colorPrimary.
        assertEquals(sel == 3 ? 0 : a.getColor(R.color.colorPrimary), a.getWindow().getStatusBarColor());
    }

    @Test
    public void tabsSwitch() throws Exception {
        HomeActivity a = start().get();
        tab(a, 0, -1);
        for (int t : new int[]{1, 2, 3, 0, 2}) tab(a, t, t);
    }

    @Test
    public void backTwiceWithin2sExits() throws Exception {
        HomeActivity a = start().get();
        a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        Thread.sleep(2100); // HomeActivity reads the real clock
        a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        // The wait ran past the 2 s window, so this press counts as a new first press.
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void menuFromServer() throws Exception {
        HomeActivity a = start().get();
        GridView grid = (GridView) a.getSupportFragmentManager().getFragments().get(0).getView();
        ListAdapter ad = grid.getAdapter();
        assertEquals("我的考核", ((TextView) ad.getView(1, null, grid).findViewById(R.id.app_title_menuitem)).getText());
        // Tapping the first menu entry must switch to the subject tab.
        ad.getView(0, null, grid).findViewById(R.id.app_ll_menuitem).performClick();
        tab(a, 1, -1);
    }

    @Test
    public void restoresAfterRecreate() throws Exception {
        ActivityController<HomeActivity> c = start();
        c.get().findViewById(tabs[2]).performClick();
        c.recreate();
        tab(c.get(), 2, -1);
        // Tapping home after the restore must leave only HomeFragment visible.
        tab(c.get(), 0, 0);
    }
}
