/*
 * Hosts two report tabs, local and history, as fragments in the report_activity container,
 * switched by two tab views. initFragments reuses fragments already registered under tags "1" and
 * "2" or creates and adds them, then shows only the first. A tab click calls setWhichFragmentShow,
 * which shows one fragment, hides the other and moves the selected state through setIndicator.
 * mCurrentPage, mViews and mFragments share the same index order.
 */
package com.syriria.nl100.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syriria.nl100.R;
import com.syriria.nl100.bean.MenuBean;
import com.syriria.nl100.fragment.HistoryReportFragment;
import com.syriria.nl100.fragment.LocalReportFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Report2Activity extends BaseActivity implements View.OnClickListener {

    private FragmentManager fragmentManager;
    private Handler mhandler;

    private List<MenuBean> mMenuData;
    private List<View> mViews;
    private int mCurrentPage;
    private List<Fragment> mFragments = null;


    @Override
    public void onClick(View view) {
        // The tab index is found by comparing view identity. Tapping the history tab (index 1)
        // posts "history_record" on the default EventBus every time, even when that tab is already
        // showing.
        for (int i = 0; i < mViews.size(); i++) {
            if (mViews.get(i) == view) {
                setWhichFragmentShow(i);
                if(i==1){
                    EventBus.getDefault().post("history_record");
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report2);
        initView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initView() {
        mMenuData = new ArrayList<>();
        // Each MenuBean's tag ("1" local, "2" history) becomes its fragment tag, and its list
        // position matches the tab view and fragment at the same index.
        mMenuData.add(new MenuBean(R.string.tab_local_report, 0, "1"));
        mMenuData.add(new MenuBean(R.string.history_report, 0, "2"));
        mViews = new ArrayList<>();
        mViews.add(findViewById(R.id.tv_tab_local_report));
        mViews.add(findViewById(R.id.tv_tab_history_report));
        for (View view : mViews) {
            view.setOnClickListener(this);
        }
        initFragments(0);

    }
    private void initFragments(int index) {
        mCurrentPage=index;
        mViews.get(index).setSelected(true);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mFragments = new ArrayList<>();

        for (int i = 0; i < mMenuData.size(); i++) {
            String tag = mMenuData.get(i).getTag();
            // Reusing a fragment already registered under the tag avoids adding a duplicate when
            // the FragmentManager has restored fragments after recreation.
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                mFragments.add(fragment);
                continue;
            }
            if(tag.equals("1")){
                fragment = new LocalReportFragment();
            }else if(tag.equals("2")){
                fragment = new HistoryReportFragment();
            }
            mFragments.add(fragment);
            transaction.add(R.id.report_activity, fragment, tag);
        }

        //Fragment展示及隐藏
        for (int i = 0; i < mFragments.size(); i++) {
            if (i == index) {
                transaction.show(mFragments.get(i));
            }else{
                transaction.hide(mFragments.get(i));
            }
        }

        // commitAllowingStateLoss lets this first transaction go through even after the activity
        // state has been saved.
        transaction.commitAllowingStateLoss();
    }

    public void setWhichFragmentShow(int page) {

        // Selecting the tab that is already current does nothing, so no empty transaction is
        // committed.
        if (page == mCurrentPage) return;
        if (fragmentManager == null) fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //底部指示器变化
        setIndicator(page);
        //Fragment展示及隐藏
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = null;
            if (page == i) {
                fragment = mFragments.get(i);
                // Only added fragments are touched, and show or hide is queued only when the
                // visibility actually changes.
                if (fragment.isAdded()) {
                    if (fragment.isHidden()) {
                        transaction.show(fragment);
                    }
                }
            } else {
                fragment = mFragments.get(i);
                if (fragment.isAdded()) {
                    if (!fragment.isHidden()) {
                        transaction.hide(fragment);
                    }
                }
            }
        }

        transaction.commit();
    }

    /**
     * The new tab is selected before the old one is cleared, so callers must not pass the current
     * page or that tab ends up deselected. setWhichFragmentShow guarantees this with its early
     * return.
     */
    public void setIndicator(int position) {
        mViews.get(position).setSelected(true);
        mViews.get(mCurrentPage).setSelected(false);
        mCurrentPage = position;
    }
}
