/*
 * Lists seven help topics by localized title, and tapping one opens WebViewActivity on that
 * topic's page with the title passed along. The list position is the only link between the two.
 * The order of mData in initView and the case numbers in the click handler must stay aligned,
 * because the same position indexes both.
 */
package com.syriria.nl100.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syriria.nl100.R;

import java.util.ArrayList;
import java.util.List;

public class UserGuideActivity extends BaseActivity {

    private List<String> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);

        initView();
    }

    private void initView() {
        ListView listView = findViewById(R.id.lv_user_guide);
        mData = new ArrayList<>();
        mData.add(getString(R.string.read_dtc));
        mData.add(getString(R.string.smog_check));
        mData.add(getString(R.string.mode_6));
        mData.add(getString(R.string.freeze_frame));
        mData.add(getString(R.string.o2_sensor));
        mData.add(getString(R.string.mil_status));
        mData.add(getString(R.string.battery_test));
        // Each string is bound into tv_user_guide inside an item_user_guide row.
        listView.setAdapter(new ArrayAdapter(mContext, R.layout.item_user_guide, R.id.tv_user_guide, mData));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position with no case keeps the empty url. With seven entries and cases 0 to
                // 6, each current row has a page, so a new topic needs both a new mData entry and
                // a new case.
                String url = "";
                switch (position) {
                    case 0:
                        url = "https://www.vendor.example/pages/user-guaid-read-and-clear-codes";
                        break;
                    case 1:
                        url = "https://www.vendor.example/pages/user-guaid-i-m-readiness";
                        break;
                    case 2:
                        url = "https://www.vendor.example/pages/user-guaid-mode-6";
                        break;
                    case 3:
                        url = "https://www.vendor.example/pages/user-guaid-freeze-frame";
                        break;
                    case 4:
                        url = "https://www.vendor.example/pages/user-guaid-o2-sensor";
                        break;
                    case 5:
                        url = "https://www.vendor.example/pages/user-guaid-mil-status";
                        break;
                    case 6:
                        url = "https://www.vendor.example/pages/user-guaid-battery-test";
                        break;
                }
                // The clicked row's own text is reused as the web page title.
                WebViewActivity.actStart(mContext, url, mData.get(position));
            }
        });
    }
}
