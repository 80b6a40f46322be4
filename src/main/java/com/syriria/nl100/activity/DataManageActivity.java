/*
 * Hosts two tabs, images and video, each a fragment in a ViewPager, with titles from getTabRegion.
 * The adapter builds both fragments once and keeps them in a list so back presses can reach the
 * fragment under the current tab. Back goes to that fragment first, and the activity closes only
 * when the fragment returns true.
 */
package com.syriria.nl100.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syriria.nl100.R;
import com.syriria.nl100.fragment.ImageFragment;
import com.syriria.nl100.fragment.VideoFragment;

import java.util.ArrayList;
import java.util.List;

public class DataManageActivity extends BaseActivity {
    private TabLayout mTl;
    private ViewPager mVp;
    private MyPagerAdapter mFragmentAdapter;
    /**
     * Index of the current tab, set by the tab listener and read by onBackPressed; 0 is images, 1
     * is video.
     */
    private int tabSelectedPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_manage);
        initView();
    }

    private void initView() {
        mTitle.tvTitle.setText(R.string.data_manage);
        mTl = findViewById(R.id.tl_data_manage);
        mVp = findViewById(R.id.vp_data_manage);

        mFragmentAdapter = new MyPagerAdapter(getSupportFragmentManager(),getTabRegion());
        mVp.setAdapter(mFragmentAdapter);
        mTl.setupWithViewPager(mVp);
        // Keeps tabSelectedPosition in step with the tab bar and moves the pager to the chosen
        // tab.
        mTl.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabSelectedPosition = tab.getPosition();
                mVp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * The title order must match the fragment order in MyPagerAdapter, and the number of titles
     * sets the page count.
     */
    public List<String> getTabRegion() {
        List<String> tabNames = new ArrayList<>();
        tabNames.add(getString(R.string.images));
        tabNames.add(getString(R.string.video));
        return tabNames;
    }
    class MyPagerAdapter extends FragmentPagerAdapter{
        private List<String> titles;
        private List<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fm, List<String> titles) {
            super(fm);
            this.titles = titles;
            // Positions 0 and 1 here match the casts in onBackPressed.
            fragments = new ArrayList<>();
            fragments.add(new ImageFragment());
            fragments.add(new VideoFragment());
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        Fragment getMyFragment(int position){
            return fragments.get(position);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = mFragmentAdapter.getMyFragment(tabSelectedPosition);
        boolean canBackPressed = false;
        // Any other position leaves canBackPressed false, so the press is dropped.
        switch (tabSelectedPosition){
            case 0:
                canBackPressed = ((ImageFragment)fragment).onBackPressed();
             break;
            case 1:
                canBackPressed = ((VideoFragment)fragment).onBackPressed();
                break;
        }
        // When the fragment returns false, the press ends here and the activity stays open.
        if(canBackPressed){
            super.onBackPressed();
        }
    }
}
