/*
 * Lets the user pick command entries for a data stream list, either creating a new named list or
 * changing the ids of one passed in, and returns the result to the caller. initData loads every
 * CmdInfo with a nonzero id into an "all" list. Entries whose pid is among the application's
 * supported pids also go into a "supported" list, and each list gets its own adapter seeded with
 * the preselected ids. A two-page ViewPager tied to a TabLayout shows the two ListViews. The tab
 * listener records which page is current, so the select-all and commit buttons act only on that
 * page's adapter. ConnecterService.alarmForbid is set while the screen is in use and cleared in
 * onDestroy.
 */
package com.syriria.nl100.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syriria.nl100.FlApplication;
import com.syriria.nl100.R;
import com.syriria.nl100.adapter.LiveListAdapter;
import com.syriria.nl100.bean.LiveBean;
import com.syriria.nl100.db.bean.CmdInfo;
import com.syriria.nl100.db.service.CmdInfoService;
import com.syriria.nl100.dialog.EditDialog;
import com.syriria.nl100.service.ConnecterService;
import com.syriria.nl100.utils.CommUtils;
import com.syriria.nl100.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveListActivity extends BaseActivity implements View.OnClickListener {

    private ListView mLvAll;
    private ListView mLvSupported;
    private List<CmdInfo> mDataAll;
    private List<CmdInfo> mDataSupported;
    private LiveListAdapter mAdapterAll;
    private LiveListAdapter mAdapterSupported;
    private boolean mSelectAll;//是否全选
    private boolean mSelectAllSupported;//支持的数据流页是否全选
    private boolean mSelectSupported;//当前是否为支持的数据流页
    private TabLayout mTl;
    private ViewPager mVp;
    private int mType;// 0-新增 1-修改
    private LiveBean mLiveBean;// 修改数据流列表时传递过来

    /**
     * Starts the screen for a result. A null liveBean means a new list (mType becomes 0); an
     * existing LiveBean means editing its ids. The chosen LiveBean comes back under the same
     * "live" extra with RESULT_OK.
     */
    public static void actStart(Activity activity, LiveBean liveBean, int requestCode) {
        Intent intent = new Intent(activity, LiveListActivity.class);
        intent.putExtra("live", liveBean);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_list);
        //屏蔽广播
        ConnecterService.alarmForbid = true;
        // initView must run before initData, because initData reads mLiveBean, which initView
        // takes from the intent, and sets adapters on the ListViews that initView inflates.
        initView();
        // These fresh lists replace the ones initView created, so initData always starts filling
        // from empty lists.
        mDataAll = new ArrayList<>();
        mDataSupported = new ArrayList<>();
        showDialog();
        initData();
    }

    @Override
    protected void onResume() {
        // Set again on every resume, not only in onCreate, so the flag is true whenever this
        // screen comes back to the front.
        ConnecterService.alarmForbid = true;
        super.onResume();
    }

    /**
     * mType is derived from whether a LiveBean was passed: none gives 0 (new), otherwise 1 (edit),
     * and that bean's ids are preselected in both adapters.
     */
    private void initData() {
        List<CmdInfo> cmdInfoList = CmdInfoService.instance().getCmdInfoList();
        List<Long> ids = new ArrayList<>();
        if (mLiveBean == null) {
            mType = 0;
        } else {
            mType = 1;
            ids.addAll(mLiveBean.getIds());
        }
        int itemTotalCount = cmdInfoList.size();
        for (int i = 0; i < itemTotalCount; i++) {
            CmdInfo data = cmdInfoList.get(i);
            // Entries with id 0 are left out of both pages.
            if (data.getId() != 0) {
                mDataAll.add(data);
                // A supported entry is added to both lists, so the same CmdInfo object appears on
                // each page.
                if (CommUtils.isSupport(FlApplication.sInstance.getSupportedPids(), data.getPid())) {
                    mDataSupported.add(data);
                }
            }
        }
        mAdapterAll = new LiveListAdapter(mContext, mDataAll, ids);
        // The supported adapter receives a separate copy of the preselected ids, not the same list
        // object that the all adapter holds.
        mAdapterSupported = new LiveListAdapter(mContext, mDataSupported, new ArrayList<Long>(ids));
        mLvAll.setAdapter(mAdapterAll);
        mLvSupported.setAdapter(mAdapterSupported);
        dismissDialog();
    }

    private void initView() {
        // A missing "live" extra leaves mLiveBean null, which initData treats as creating a new
        // list.
        mLiveBean = getIntent().getParcelableExtra("live");
        mTitle.tvTitle.setText(R.string.data_list);
        mLvAll = (ListView) getLayoutInflater().inflate(R.layout.live_list_listview, null);
        mLvSupported = (ListView) getLayoutInflater().inflate(R.layout.live_list_listview, null);
        findViewById(R.id.iv_commit_live_list).setOnClickListener(this);
        findViewById(R.id.iv_all_select).setOnClickListener(this);
        mTl = findViewById(R.id.tl_live_list);
        mVp = findViewById(R.id.vp_live_list);
        // Both pages reuse the two ListViews already inflated, so this adapter only attaches and
        // detaches them; page 0 is All and page 1 is Supported.
        mVp.setAdapter(new PagerAdapter() {
            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? getString(R.string.all) : getString(R.string.supported);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ListView lv = position == 0 ? mLvAll : mLvSupported;
                container.addView(lv);
                return lv;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView(position == 0 ? mLvAll : mLvSupported);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        // setupWithViewPager builds the tabs from getPageTitle. The listener set after it tracks
        // the current page, and onClick uses that to pick the adapter.
        mTl.setupWithViewPager(mVp);
        mTl.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // mSelectSupported is true only for tab index 1.
                mSelectSupported = tab.getPosition() == 1;
                mVp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mDataAll = new ArrayList<>();
        mDataSupported = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_all_select:
                // Each page keeps its own toggle flag. The first press on a page checks all of its
                // entries, the next press on the same page clears them, and the other page is left
                // as it was.
                if (mSelectSupported) {
                    mSelectAllSupported = !mSelectAllSupported;
                    mAdapterSupported.checkAll(mSelectAllSupported);
                } else {
                    mSelectAll = !mSelectAll;
                    mAdapterAll.checkAll(mSelectAll);
                }
                break;
            case R.id.iv_commit_live_list:
                // Only the page currently showing is committed; checks made on the other page are
                // not used.
                LiveListAdapter adapter;
                if (mSelectSupported){
                    adapter = mAdapterSupported;
                }else{
                    adapter = mAdapterAll;
                }
                // An empty selection shows a toast and leaves the screen open.
                if (adapter.getCheckIds().size() == 0) {
                    ToastUtil.showToast(mContext, getString(R.string.please_add_live_data));
                    return;
                }
                // For a new list the user must name it first. An empty name keeps the dialog open
                // and returns nothing.
                if (mType == 0) {
                    final EditDialog dialog = new EditDialog(mContext, getString(R.string.please_enter_the_name_of_data_stream), getString(R.string.custom_scheme));
                    final LiveListAdapter finalAdapter = adapter;
                    dialog.setClickListener(new EditDialog.ClickListener() {
                        @Override
                        public void onClick(String str) {
                            if (!TextUtils.isEmpty(str)) {
                                mLiveBean = new LiveBean(str, finalAdapter.getCheckIds());
                                Intent intent = new Intent();
                                intent.putExtra("live", mLiveBean);
                                setResult(Activity.RESULT_OK, intent);
                                dialog.dismiss();
                                finish();
                            }
                        }
                    });
                    dialog.show();
                } else {
                    // When editing, the passed-in LiveBean keeps its name and only its ids are
                    // replaced before it is returned.
                    mLiveBean.setIds(adapter.getCheckIds());
                    Intent intent = new Intent();
                    intent.putExtra("live", mLiveBean);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared here, undoing the sets made in onCreate and onResume.
        ConnecterService.alarmForbid = false;
        super.onDestroy();
    }

}
