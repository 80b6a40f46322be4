package com.syriria.nl100.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syriria.nl100.R;
import com.syriria.nl100.adapter.VideoManageAdapter;
import com.syriria.nl100.dialog.CustomDialog;
import com.syriria.nl100.utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class VideoFragment extends Fragment implements View.OnClickListener {
    private GridView mGv;
    private VideoManageAdapter mAdapter;
    private List<String> mData;
    /**
     * Because it is static, the value outlives any one instance. onDestroyView and onBackPressed
     * reset it to false.
     */
    public static boolean isLongPressed  = false;
    /**
     * True means the next tap on the select-all icon checks every item, and false means it clears
     * them. initData and onBackPressed reset it to true.
     */
    private boolean mFlag;
    private ImageView mIvEmpty;
    private RelativeLayout mRlSelect;
    private TextView mTvSelect;
    private CustomDialog mDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        mTvSelect.setText(getString(R.string.selected));

        // On first show this runs twice, once from onActivityCreated and again from onResume. Each
        // run rebuilds the adapter over a freshly loaded path list.
        mData = FileUtils.getNativeVideoPath();
        mAdapter = new VideoManageAdapter(getActivity(), R.layout.item_datamanage_video, mData, mRlSelect);
        mAdapter.setOnCheckedNumChangeListener(new VideoManageAdapter.OnCheckedNumChangeListener() {
            @Override
            public void onCheckedNumChange(int num) {
                mTvSelect.setText(getString(R.string.selected) + " " + num);
            }
        });
        mGv.setAdapter(mAdapter);
        mFlag = true;

        // With no files, the selection bar stays hidden even in selection mode. Otherwise the bar
        // follows isLongPressed.
        if (mData.isEmpty()) {
            mRlSelect.setVisibility(View.GONE);
            mGv.setVisibility(View.GONE);
            mIvEmpty.setVisibility(View.VISIBLE);
        } else {
            mGv.setVisibility(View.VISIBLE);
            mIvEmpty.setVisibility(View.GONE);
            if (isLongPressed) {
                mRlSelect.setVisibility(View.VISIBLE);
            } else {
                mRlSelect.setVisibility(View.GONE);
            }
        }
    }

    private void initView(View view) {
        mGv = view.findViewById(R.id.gv_image_fragment);
        mRlSelect = view.findViewById(R.id.rl_select);
        mIvEmpty = view.findViewById(R.id.iv_empty);
        mTvSelect = view.findViewById(R.id.tv_num);
        view.findViewById(R.id.iv_all_select).setOnClickListener(this);
        view.findViewById(R.id.iv_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_all_select:
                // Select-all acts only in selection mode, so taps outside it are ignored. Each tap
                // flips mFlag, so two taps first select and then clear everything.
                if (isLongPressed) {
                    if (mFlag) {
                        mAdapter.allSelectCheckItem();
                        mFlag = false;
                    } else {
                        mAdapter.allUnSelectCheckItem();
                        mFlag = true;
                    }
                    mAdapter.notifyDataSetChanged();
                    mAdapter.dataManagementShowAllView();
                }
                break;
            case R.id.iv_delete:
                final HashMap<Integer, Boolean> hashMap = VideoManageAdapter.getIsSelected();
                // This local shadows the field and only records whether any entry is checked. The
                // field keeps its select-all meaning.
                boolean mFlag = false;
                int index;
                // Keys are read as 0 to size minus one, so the map is expected to hold one entry
                // per position with no gaps.
                for (index = 0; index < hashMap.size(); index++) {
                    if (hashMap.get(Integer.valueOf(index)).booleanValue()) {
                        mFlag = true;
                    }
                }
                if (mFlag) {
                    // The dialog is created once and reused. The isShowing check keeps a second
                    // tap from setting up buttons again on a dialog that is already open.
                    if (mDialog == null) {
                        mDialog = new CustomDialog(getActivity());
                    }
                    if (!mDialog.isShowing()) {
                        mDialog.setCancelable(false);
                        mDialog.show();
                        mDialog.setHintText(R.string.del_file_per);
                        mDialog.setRightButton(R.string.dialog_yes, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                int index;
                                // Each checked key is used as an index into mData, so the file
                                // deleted is the one at that list position. This relies on the map
                                // and mData following the same order.
                                for (index = 0; index < hashMap.size(); index++) {
                                    if (hashMap.get(Integer.valueOf(index))) {
                                        if(mData!=null){
                                            FileUtils.DeleteFile(new File(mData.get(index)));
                                        }
                                    }
                                }
                                // initData reloads the list and resets mFlag. After that, the bar
                                // is shown whenever files remain, whatever isLongPressed holds.
                                initData();
                                if (mData.isEmpty()) {
                                    mRlSelect.setVisibility(View.GONE);
                                } else {
                                    mRlSelect.setVisibility(View.VISIBLE);
                                }
                                mDialog.cancel();
                            }
                        });
                        mDialog.setLeftButton(R.string.dialog_no, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mDialog.cancel();
                            }
                        });
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the shared flag here means the next view of this fragment starts outside
        // selection mode.
        if (isLongPressed) {
            isLongPressed = false;
        }
    }

    /**
     * Returns false when it used the press to leave selection mode and uncheck everything. Returns
     * true when there was no selection mode to leave.
     */
    public boolean onBackPressed() {
        if (isLongPressed) {
            isLongPressed = false;
            mRlSelect.setVisibility(View.GONE);
            mAdapter.allUnSelectCheckItem();
            mFlag = true;
            mAdapter.dataManagementGONEAllView();
            return false;
        }
        return true;
    }
}
