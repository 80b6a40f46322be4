/*
 * Lists the log files found under the app's log folder and returns the absolute path of the tapped
 * file to the caller under the "path" extra with RESULT_OK. onCreate must call initView before
 * initData, because initView creates mData and the adapter that initData then fills and refreshes.
 */
package com.syriria.nl100.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syriria.nl100.R;
import com.syriria.nl100.adapter.ChooseFileAdapter;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.utils.AppFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChooseFileActivity extends BaseActivity {
    private ListView mLv;
    private ChooseFileAdapter mAdapter;
    private List<File> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_file);
        initView();
        initData();
    }

    private void initData() {
        // Files are added to the existing mData list rather than replacing it.
        // notifyDataSetChanged then tells the adapter, which was built with that list, to redraw.
        mData.addAll(AppFileUtil.getLogFileData(AppFilePath.PATH_SYRIRIA_LOG));
        mAdapter.notifyDataSetChanged();
    }

    private void initView() {
        mTitle.tvTitle.setText(R.string.choose_file);
        mLv = (ListView) findViewById(R.id.lv_choose_file);
        mData = new ArrayList<>();
        mAdapter = new ChooseFileAdapter(mContext, mData);
        mLv.setAdapter(mAdapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = mData.get(position);
                Intent intent = new Intent();
                intent.putExtra("path", file.getAbsolutePath());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
