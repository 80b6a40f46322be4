/*
 * Shows a read-only list of app and device facts, each as a label/value InfoBean: app name,
 * version name, total storage and available storage. onCreate attaches the adapter to mData and
 * then fills that list through initData.
 */
package com.syriria.nl100.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ListView;

import com.syriria.nl100.R;
import com.syriria.nl100.adapter.SystemAdapter;
import com.syriria.nl100.bean.InfoBean;
import com.syriria.nl100.utils.AppPropertyUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SystemActivity extends BaseActivity {
    private ListView mLv;
    private SystemAdapter adapter = null;
    private List<InfoBean> mData = null ;
    private PackageManager mPackageManager;
    private String mPackageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system);
        mLv = (ListView) findViewById(R.id.lv_system);
        mTitle.tvTitle.setText(R.string.system_info);
        mData = new ArrayList<>();
        initUI();
        mPackageManager = getPackageManager();
        try {
            PackageInfo packageInfo = mPackageManager.getPackageInfo(getPackageName(), 0);
            // If the lookup fails, the exception is only printed and mPackageName stays null.
            mPackageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        initData();

    }

    /**
     * Converts a byte count to mebibytes, truncated rather than rounded to two decimals. The
     * divisor is a double, so there is no integer division: 5,767,168 gives 5.50 and 1,000,000
     * gives 0.95.
     */
    private BigDecimal parseApkSize(int size) {
        BigDecimal bigDecimal = BigDecimal.valueOf(size / (1024 * 1024.0));
        return bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
    }

    private void initData() {
        // Clearing first keeps repeated calls from duplicating rows.
        if (!mData.isEmpty()) mData.clear();
        //基础数据
        /****
         * 软件数据
         * 产品名称
         */
        InfoBean bean_name = new InfoBean(getString(R.string.vci_product_name), AppPropertyUtil.getApplicationName(mContext));
        mData.add(bean_name);
        //版本号
        InfoBean bean_version = new InfoBean(getString(R.string.vci_product_version), AppPropertyUtil.getVersionName(mContext));
        mData.add(bean_version);
        //总容量
        /***
         * 磁盘存储数据
         */
        InfoBean bean_storage1 = new InfoBean(getString(R.string.vci_equipment_capacity), AppPropertyUtil.getTotalSize(mContext));
        // Rows appear in the order they are added: name, version, total, available.
        mData.add(bean_storage1);
        InfoBean bean_storage2 = new InfoBean(getString(R.string.vci_residual_capacity), AppPropertyUtil.getAvailableSize(mContext));
        mData.add(bean_storage2);
    }


    private void initUI() {
        adapter = new SystemAdapter(mContext, mData);
        mLv.setAdapter(adapter);
    }

}
