/*
 * Shows the image paths from FileUtils in a grid, reusing the image fragment layout. When no paths
 * are found, it shows an empty-state image instead. The selection bar from that layout is hidden
 * and passed to ImageManageAdapter2 along with the path list.
 */
package com.syriria.nl100.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syriria.nl100.R;
import com.syriria.nl100.adapter.ImageManageAdapter2;
import com.syriria.nl100.utils.FileUtils;

import java.util.List;

/**
 * 选择图片
 *
 */

public class ChooseImageActivity extends BaseActivity {
    private List<String> mData;
    private GridView mGv;
    private ImageManageAdapter2 mAdapter;
    private ImageView mIvEmpty;
    private RelativeLayout mRlSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_image);
        initView();
    }

    private void initView() {
        mGv = (GridView) findViewById(R.id.gv_image_fragment);
        mIvEmpty = (ImageView) findViewById(R.id.iv_empty);
        mRlSelect = (RelativeLayout) findViewById(R.id.rl_select);
        // The selection bar is hidden before the adapter receives it, so it starts out invisible
        // on this screen.
        mRlSelect.setVisibility(View.GONE);
        mData = FileUtils.getNativeImagePath();
        mAdapter = new ImageManageAdapter2(this, R.layout.item_datamanage_image, mData, mRlSelect);
        mGv.setAdapter(mAdapter);
        mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // Exactly one of the two views is shown: the grid when at least one path was found, the
        // empty image when the list is empty.
        if (!mData.isEmpty()) {
            mGv.setVisibility(View.VISIBLE);
            mIvEmpty.setVisibility(View.GONE);
        } else {
            mGv.setVisibility(View.GONE);
            mIvEmpty.setVisibility(View.VISIBLE);
        }
    }
}
