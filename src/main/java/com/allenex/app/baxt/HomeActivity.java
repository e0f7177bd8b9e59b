/*
 * Hosts the app's four bottom tabs, each a LinearLayout with an icon and label that switches a
 * fragment into one container. A tap, or goSubject/goStudy, resets every tab to its normal look,
 * highlights the chosen one, creates its fragment on first use, adds it through addFragment and
 * shows it through showFragment, which tracks added fragments in fragmentList. Each switch also
 * restyles the status bar, with the mine tab using a transparent bar, and onResume reapplies that
 * choice. Added fragments are saved under fixed keys on state save and restored in onCreate, where
 * the visible one's tab is clicked again.
 */
package com.allenex.app.baxt;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.allenex.app.baxt.fragment.HomeFragment;
import com.allenex.app.baxt.fragment.MineFragment;
import com.allenex.app.baxt.fragment.StudyFragment;
import com.allenex.app.baxt.fragment.SubjectFragment;
import com.allenex.lib.base_module.core.BaseEmptyViewActivity;
import com.allenex.lib.base_module.view.BaseImageView;
import com.allenex.lib.base_module.view.BaseTextView;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseEmptyViewActivity {


    /**
     * Tab bars; the bar of the selected tab is made non-clickable and the other three clickable,
     * so tapping the current tab does nothing.
     */
    private LinearLayout ll_home;
    private LinearLayout ll_subject;
    private LinearLayout ll_study;
    private LinearLayout ll_mine;

    private BaseImageView iv_home;
    private BaseTextView tv_home;

    private BaseImageView iv_subject;
    private BaseTextView tv_subject;

    private BaseImageView iv_study;
    private BaseTextView tv_study;

    private BaseImageView iv_mine;
    private BaseTextView tv_mine;

    /**
     * Created on first selection and then reused; after a restore they hold whatever the fragment
     * manager returned, which is null for a tab that was not saved.
     */
    private HomeFragment homeFragment;
    private SubjectFragment subjectFragment;
    private StudyFragment studyFragment;
    private MineFragment mineFragment;

    /**
     * Bundle keys under which onSaveInstanceState stores each added fragment and onCreate looks it
     * up.
     */
    private static final String HOME_FRAGMENT_KEY = "homeFragment";
    private static final String SUBJECT_FRAGMENT_KEY = "subjectFragment";
    private static final String STUDY_FRAGMENT_KEY = "studyFragment";
    private static final String MINE_FRAGMENT_KEY = "mineFragment";

    /**
     * Time in ms of the last back press that showed the exit toast; it starts at 0, so the first
     * press always shows the toast.
     */
    private long mExitTime;
    /**
     * Fragments that have been added to the container, in the order added; showFragment walks it
     * to hide every fragment but the chosen one.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // The mine tab draws under a transparent status bar with light text; any other tab, or no
        // mine fragment yet, uses dark text on colorPrimary. Reapplying here keeps the bar
        // matching the visible tab when the activity comes back to the front.
        if (mineFragment == null || !mineFragment.isVisible()) {
            getImmersionBar()
                    .statusBarDarkFont(true, 0.2f)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.colorPrimary)
                    .init();
        } else {
            getImmersionBar()
                    .fitsSystemWindows(false)
                    .transparentStatusBar()
                    .statusBarDarkFont(false)
                    .init();
        }
    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // On recreation the manager has already re-added the old fragments, so new ones must not
        // be created here; getFragment yields null for a key that was not saved, and addToList
        // skips those.
        if (savedInstanceState != null) {
            homeFragment = (HomeFragment) getSupportFragmentManager().getFragment(savedInstanceState, HOME_FRAGMENT_KEY);
            subjectFragment = (SubjectFragment) getSupportFragmentManager().getFragment(savedInstanceState, SUBJECT_FRAGMENT_KEY);
            studyFragment = (StudyFragment) getSupportFragmentManager().getFragment(savedInstanceState, STUDY_FRAGMENT_KEY);
            mineFragment = (MineFragment) getSupportFragmentManager().getFragment(savedInstanceState, MINE_FRAGMENT_KEY);
            addToList(homeFragment);
            addToList(subjectFragment);
            addToList(studyFragment);
            addToList(mineFragment);
            // Tab state is not saved: re-select the shown tab.
            Fragment[] tabs = {homeFragment, subjectFragment, studyFragment, mineFragment};
            LinearLayout[] bars = {ll_home, ll_subject, ll_study, ll_mine};
            // Clicks the bar of each restored fragment that is not hidden, rerunning that bar's
            // handler to set icons, clickability and status bar; if every fragment is hidden or
            // null, no bar is clicked.
            for (int i = 0; i < tabs.length; i++) if (tabs[i] != null && !tabs[i].isHidden()) bars[i].performClick();
        } else {
            initFragment();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String[] keys = {HOME_FRAGMENT_KEY, SUBJECT_FRAGMENT_KEY, STUDY_FRAGMENT_KEY, MINE_FRAGMENT_KEY};
        Fragment[] tabs = {homeFragment, subjectFragment, studyFragment, mineFragment};
        // putFragment needs a fragment currently held by this manager, so fragments never added,
        // or removed by showFragment, are skipped and come back as null on restore.
        for (int i = 0; i < tabs.length; i++) if (tabs[i] != null && tabs[i].isAdded()) getSupportFragmentManager().putFragment(outState, keys[i], tabs[i]);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_home;
    }

    @Override
    public void initView() {

        ll_home = findViewById(R.id.app_ll_home_HomeActivity);
        iv_home = findViewById(R.id.app_iv_home_HomeActivity);
        tv_home = findViewById(R.id.app_tv_home_HomeActivity);

        ll_subject = findViewById(R.id.app_ll_subject_HomeActivity);
        iv_subject = findViewById(R.id.app_iv_subject_HomeActivity);
        tv_subject = findViewById(R.id.app_tv_subject_HomeActivity);

        ll_study = findViewById(R.id.app_ll_study_HomeActivity);
        iv_study = findViewById(R.id.app_iv_study_HomeActivity);
        tv_study = findViewById(R.id.app_tv_study_HomeActivity);

        ll_mine = findViewById(R.id.app_ll_mine_HomeActivity);
        iv_mine = findViewById(R.id.app_iv_mine_HomeActivity);
        tv_mine = findViewById(R.id.app_tv_mine_HomeActivity);

    }

    /**
     * 默认第一个选中
     */
    private void initFragment() {
        // Starts on the home tab; the bars' icons and text colours are not set here and stay as
        // the layout defines them.
        homeFragment = new HomeFragment();
        addFragment(homeFragment);
        showFragment(homeFragment);
        ll_home.setClickable(false);
        ll_subject.setClickable(true);
        ll_study.setClickable(true);
        ll_mine.setClickable(true);
    }

    /**
     * Null-safe append used during restore, where a tab that was never opened has no saved
     * fragment.
     */
    private void addToList(Fragment fragment) {
        if (fragment != null) {
            fragmentList.add(fragment);
        }
    }

    @Override
    public void initData() {
        // All four handlers share one pattern: reset every tab with changeNormal, highlight this
        // tab with its _sel icon and the c1D65 colour, create the fragment if needed, add then
        // show it, restyle the status bar and update clickability.
        ll_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNormal();
                iv_home.setImageResource(R.mipmap.app_home_sel);
                tv_home.setTextColor(getResources().getColor(R.color.c1D65));
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                // addFragment must run before showFragment so the show transaction targets a
                // fragment already in the container.
                addFragment(homeFragment);
                showFragment(homeFragment);
                getImmersionBar()
                        .statusBarDarkFont(true, 0.2f)
                        .fitsSystemWindows(true)
                        .statusBarColor(R.color.colorPrimary)
                        .init();
                ll_home.setClickable(false);
                ll_subject.setClickable(true);
                ll_study.setClickable(true);
                ll_mine.setClickable(true);
            }
        });

        ll_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNormal();
                iv_subject.setImageResource(R.mipmap.app_subject_sel);
                tv_subject.setTextColor(getResources().getColor(R.color.c1D65));
                if (subjectFragment == null) {
                    subjectFragment = new SubjectFragment();
                }
                addFragment(subjectFragment);
                showFragment(subjectFragment);
                getImmersionBar()
                        .statusBarDarkFont(true, 0.2f)
                        .fitsSystemWindows(true)
                        .statusBarColor(R.color.colorPrimary)
                        .init();
                ll_subject.setClickable(false);
                ll_home.setClickable(true);
                ll_study.setClickable(true);
                ll_mine.setClickable(true);
            }
        });

        ll_study.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNormal();
                iv_study.setImageResource(R.mipmap.app_study_sel);
                tv_study.setTextColor(getResources().getColor(R.color.c1D65));
                if (studyFragment == null) {
                    studyFragment = new StudyFragment();
                }
                addFragment(studyFragment);
                showFragment(studyFragment);
                getImmersionBar()
                        .statusBarDarkFont(true, 0.2f)
                        .fitsSystemWindows(true)
                        .statusBarColor(R.color.colorPrimary)
                        .init();
                ll_home.setClickable(true);
                ll_study.setClickable(false);
                ll_subject.setClickable(true);
                ll_mine.setClickable(true);
            }
        });

        ll_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNormal();
                iv_mine.setImageResource(R.mipmap.app_mine_sel);
                tv_mine.setTextColor(getResources().getColor(R.color.c1D65));
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                }
                addFragment(mineFragment);
                showFragment(mineFragment);
                // Same status-bar style that onResume applies while the mine tab is visible.
                getImmersionBar()
                        .fitsSystemWindows(false)
                        .transparentStatusBar()
                        .statusBarDarkFont(false)
                        .init();
                ll_home.setClickable(true);
                ll_study.setClickable(true);
                ll_mine.setClickable(false);
                ll_subject.setClickable(true);

            }
        });

    }

    /**
     * Puts every tab back to its _nor icon and the c1D1E text colour; callers then highlight the
     * chosen tab, so exactly one tab looks selected.
     */
    private void changeNormal() {
        iv_home.setImageResource(R.mipmap.app_home_nor);
        iv_subject.setImageResource(R.mipmap.app_subject_nor);
        iv_study.setImageResource(R.mipmap.app_study_nor);
        iv_mine.setImageResource(R.mipmap.app_mine_nor);

        tv_home.setTextColor(getResources().getColor(R.color.c1D1E));
        tv_subject.setTextColor(getResources().getColor(R.color.c1D1E));
        tv_study.setTextColor(getResources().getColor(R.color.c1D1E));
        tv_mine.setTextColor(getResources().getColor(R.color.c1D1E));

    }

    /**
     * 添加fragment
     *
     * @param fragment
     */
    private void addFragment(Fragment fragment) {
        // The isAdded check keeps the same fragment from being added twice, which the fragment
        // manager rejects with an exception.
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.app_fl_HomeActivity, fragment).commit();
            // Runs the add at once so isAdded is true right away and the hide and show
            // transactions that follow find the fragment attached.
            getSupportFragmentManager().executePendingTransactions();
            fragmentList.add(fragment);
        }
    }

    /**
     * 显示fragment，其余的隐藏，首页以外的移除
     *
     * @param fragment
     */
    private void showFragment(Fragment fragment) {
        // For each other listed fragment, any but homeFragment is removed from the container, so
        // its view is rebuilt when its tab is next opened, while homeFragment is only hidden and
        // keeps its view. Each step commits its own transaction.
        for (Fragment oldF : fragmentList) {
            if (oldF != fragment) {
                if (oldF != homeFragment) {
                    getSupportFragmentManager().beginTransaction().remove(oldF).commit();
                }
                getSupportFragmentManager().beginTransaction().hide(oldF).commit();
            }
        }
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
    }

    /**
     * Selects the subject tab exactly as that bar's click handler does, so code holding this
     * activity can switch tabs without a tap.
     */
    public void goSubject() {
        changeNormal();
        iv_subject.setImageResource(R.mipmap.app_subject_sel);
        tv_subject.setTextColor(getResources().getColor(R.color.c1D65));
        if (subjectFragment == null) {
            subjectFragment = new SubjectFragment();
        }
        addFragment(subjectFragment);
        showFragment(subjectFragment);
        getImmersionBar()
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .init();
        ll_subject.setClickable(false);
        ll_home.setClickable(true);
        ll_study.setClickable(true);
        ll_mine.setClickable(true);
    }

    /**
     * Same as goSubject but for the study tab, mirroring the study bar's handler.
     */
    public void goStudy() {
        changeNormal();
        iv_study.setImageResource(R.mipmap.app_study_sel);
        tv_study.setTextColor(getResources().getColor(R.color.c1D65));
        if (studyFragment == null) {
            studyFragment = new StudyFragment();
        }
        addFragment(studyFragment);
        showFragment(studyFragment);
        getImmersionBar()
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .init();
        ll_home.setClickable(true);
        ll_study.setClickable(false);
        ll_subject.setClickable(true);
        ll_mine.setClickable(true);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two presses within 2000 ms exit: a press at t shows the toast and records t; another
            // at t+1500 gives 1500, not above 2000, so finish runs; one at t+2500 shows the toast
            // again and records the new time.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                showToast("再按一次退出应用程序");
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Back is consumed either way, so the default back handling never runs; other keys go
            // to the superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
