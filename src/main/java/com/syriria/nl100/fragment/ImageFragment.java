/*
 * Lists locally stored images, taken from FileUtils.getNativeImagePath, in a grid and lets the
 * user select and delete them. Selection mode is the static isLongPressed flag, shared by every
 * instance. While it is set, a bar with select-all, delete and a count appears, and the adapter
 * reports the count back through its listener. initData rebuilds the path list and adapter from
 * disk and runs in onActivityCreated, in onResume and after each delete. Deleting reads the
 * adapter's static selection map, asks for confirmation, removes the chosen paths and their files,
 * then reloads.
 */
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
import com.syriria.nl100.adapter.ImageManageAdapter;
import com.syriria.nl100.dialog.CustomDialog;
import com.syriria.nl100.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 图片
 */
public class ImageFragment extends Fragment implements View.OnClickListener {

    /**
     * Cleared on back press and in onDestroyView, so a new view starts outside selection mode.
     */
    public static boolean isLongPressed;
    private ImageManageAdapter mAdapter;
    private List<String> mData;
    private GridView mGv;
    private RelativeLayout mRlSelect;
    private ImageView mIvEmpty;
    private TextView mTvSelect;
    /**
     * Toggle for the select-all button: true means the next press checks every item, false means
     * it unchecks them. It is reset to true whenever data is reloaded.
     */
    private boolean mFlag = true;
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
        mData = FileUtils.getNativeImagePath();
        mAdapter = new ImageManageAdapter(getActivity(), R.layout.item_datamanage_image, mData, mRlSelect);
        mAdapter.setOnCheckedNumChangeListener(new ImageManageAdapter.OnCheckedNumChangeListener() {
            @Override
            public void onCheckedNumChange(int checkedNum) {
                mTvSelect.setText(getString(R.string.selected) + " " + checkedNum);
            }
        });
        mGv.setAdapter(mAdapter);
        mFlag = true;
        // With no images, the grid and selection bar are hidden and the empty placeholder shows.
        if (mData.isEmpty()) {
            mGv.setVisibility(View.GONE);
            mIvEmpty.setVisibility(View.VISIBLE);
            mRlSelect.setVisibility(View.GONE);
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
        mGv =  view.findViewById(R.id.gv_image_fragment);
        mRlSelect = view.findViewById(R.id.rl_select);
        mIvEmpty = view.findViewById(R.id.iv_empty);
        mTvSelect =  view.findViewById(R.id.tv_num);
        view.findViewById(R.id.iv_all_select).setOnClickListener(this);
        view.findViewById(R.id.iv_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_all_select:
                // Select-all acts only in selection mode; otherwise the press does nothing.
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
                final HashMap<Integer, Boolean> hashMap = ImageManageAdapter.getIsSelected();
                boolean flag = false;
                // Selection entries are looked up by position from 0 to size-1, and one checked
                // entry is enough to offer the dialog.
                for (int i = 0; i < hashMap.size(); i++) {
                    if (hashMap.get(i)) {
                        flag = true;
                        break;
                    }
                }
                if (flag) {
                    if (mDialog == null) {
                        mDialog = new CustomDialog(getActivity());
                    }
                    // The dialog is created once and reused; a press while it is showing does
                    // nothing.
                    if (!mDialog.isShowing()) {
                        mDialog.setCancelable(false);
                        mDialog.show();
                        mDialog.setHintText(R.string.del_file_per);
                        mDialog.setRightButton(R.string.dialog_yes, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Paths are collected by position before anything is removed,
                                // because removing from mData first would shift later positions
                                // out of line with the selection map.
                                List<String> deleteList = new ArrayList<>();
                                for (int i = 0; i < mData.size(); i++) {
                                    if (hashMap.get(i)) {
                                        deleteList.add(mData.get(i));
                                    }
                                }
                                mData.removeAll(deleteList);
                                Iterator<String> iterator = deleteList.iterator();
                                while (iterator.hasNext()) {
                                    FileUtils.deleteFile(iterator.next());
                                    iterator.remove();
                                }
                                // Reloads from disk, which creates a new adapter and resets mFlag;
                                // the selection bar is then shown again if any images remain.
                                initData();
                                mDialog.cancel();
                                if (mData.isEmpty()) {
                                    mRlSelect.setVisibility(View.GONE);
                                } else{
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
        if (isLongPressed) {
            isLongPressed = false;
        }
    }

    /**
     * Returns false when it handled the press by leaving selection mode, unchecking all items and
     * hiding the bar; returns true when not in selection mode.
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
