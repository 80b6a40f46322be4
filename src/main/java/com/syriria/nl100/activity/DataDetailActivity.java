/*
 * Shows one live-data item, loaded by the id extra, with its name, pid, support status and a
 * colour picker. The picker is a Gallery whose adapter reports Integer.MAX_VALUE items and maps
 * each position to one of eight colours by position modulo the list size, so the strip scrolls
 * endlessly both ways. initView must run before initData, which needs the colour list and the
 * views. Picking a colour writes its index into the loaded CmdInfo, and onDestroy saves that
 * object.
 */
package com.syriria.nl100.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syriria.nl100.FlApplication;
import com.syriria.nl100.R;
import com.syriria.nl100.db.bean.CmdInfo;
import com.syriria.nl100.db.service.CmdInfoService;
import com.syriria.nl100.utils.CommUtils;
import com.syriria.nl100.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class DataDetailActivity extends BaseActivity {

    private Gallery mGallery;
    private List<Integer> mColors;
    private TextView mTvName;
    private TextView mTvPid;
    private TextView mTvStatus;
    private ViewGroup mLayoutColor;
    private CmdInfo mInfo;
    private int mTypePosition;
    private MyAdapter mColorAdapter;

    /**
     * Opens the screen for the CmdInfo with this id; initData reads it back and uses 0 when the
     * extra is absent.
     */
    public static void actStart(Context from,long id){
        Intent intent = new Intent(from,DataDetailActivity.class);
        intent.putExtra("id",id);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_detail);
        initView();
        initData();
    }

    private void save() {
        CmdInfoService.instance().save(mInfo);
    }

    private void initData() {
        long id = getIntent().getLongExtra("id",0);
        mInfo = CmdInfoService.instance().getCmdInfoById(id);
        // The stored name is a string resource name, resolved to its id here.
        mTvName.setText(getString(ResUtil.getResId(mInfo.getName(),R.string.class)));
        // Drops the first two characters of the pid; a pid shorter than two characters makes
        // substring throw.
        mTvPid.setText(mInfo.getPid().substring(2));
        // A typeChoose of 0 hides the colour picker row.
        if(mInfo.getTypeChoose() == 0){
            mLayoutColor.setVisibility(View.GONE);
        }
        mTypePosition = mInfo.getColor();
        // The stored index is offset by size times 10000 so the selection sits far from both ends:
        // colour 3 selects 80003, and 80003 % 8 gives 3 back.
        mGallery.setSelection(mTypePosition+mColors.size()* 10000);

        if(CommUtils.isSupport(FlApplication.sInstance.getSupportedPids(),mInfo.getPid())){
            mTvStatus.setText(R.string.supported);
        }else {
            mTvStatus.setText(R.string.vehicle_not_support);
        }
    }

    private void initView() {
        mTitle.tvTitle.setText(R.string.data_details);
        mColors = new ArrayList<>();
        mColors.add(R.color.live_color2);
        mColors.add(R.color.live_color3);
        mColors.add(R.color.live_color4);
        mColors.add(R.color.live_color5);
        mColors.add(R.color.live_color6);
        mColors.add(R.color.live_color7);
        mColors.add(R.color.live_color8);
        mColors.add(R.color.live_color9);

        mColorAdapter = new MyAdapter(mColors);
        mGallery = findViewById(R.id.gl_data_detail_activity);
        mGallery.setAdapter(mColorAdapter);
        // Starts at 8 * 10000 = 80000, which maps to colour 0 until initData moves the selection.
        mGallery.setSelection(mColors.size()* 10000);
        mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mColorAdapter.setSelectItem(position);
                int types = mColors.size();
                // Reduces the raw position to a colour index, e.g. 80011 % 8 = 3. The raw position
                // goes to the adapter and mTypePosition, and only the index is stored in mInfo.
                int realPosition = position%types;
                mTypePosition = position;
                mInfo.setColor(realPosition);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mTvName = findViewById(R.id.tv_name);
        mTvPid = findViewById(R.id.tv_pid);
        mTvStatus = findViewById(R.id.tv_status);
        mLayoutColor = findViewById(R.id.layout_color);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Persists the colour last picked in the gallery when the screen is torn down.
        save();
    }

    /**
     * 颜色样式适配器
     */
    class MyAdapter extends BaseAdapter {
        private List<Integer> mData;
        private  int selectItem;

        public MyAdapter(List<Integer> mData) {
            this.mData = mData;
        }

        public void  setSelectItem(int selectItem) {
        // Redraws only when the selection actually changes.
        if(this.selectItem != selectItem) {
            this.selectItem = selectItem;
            notifyDataSetChanged();
       }
    }

        @Override
        public int getCount() {
            // An effectively endless count lets the Gallery scroll without reaching an end;
            // getView wraps each position onto the colour list.
            return Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_color,parent,false);
            }
            int types = mData.size();
            int realPosition = position%types;
            View viewColor = convertView.findViewById(R.id.view_color);
            viewColor.setBackgroundColor(ContextCompat.getColor(DataDetailActivity.this, mColors.get(realPosition)));
            // Compares raw positions, so only the item under the selection grows: 20 px tall
            // against 10 px for the rest, all 280 px wide.
            if(selectItem == position){
                convertView.setLayoutParams(new Gallery.LayoutParams(280,20));
            }else {
                convertView.setLayoutParams(new Gallery.LayoutParams(280,10));
            }
            return convertView;
        }
    }

}
