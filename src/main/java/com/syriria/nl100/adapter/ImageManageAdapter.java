/*
 * Backs an image grid where each cell loads a path with Glide and carries a selection checkbox. A
 * long press on any image turns on the shared ImageFragment.isLongPressed flag and reveals every
 * tracked checkbox and the bottom table. While that flag is on, taps no longer open the full-size
 * viewer. Checkbox changes are written into the static isSelected map keyed by position, and each
 * change, select-all or unselect-all recounts the true entries and reports the number to the
 * registered listener. Outside selection mode a tap starts ShowBigImageActivity with the whole
 * list and the tapped position.
 */
package com.syriria.nl100.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syriria.nl100.R;
import com.syriria.nl100.activity.ShowBigImageActivity;
import com.syriria.nl100.fragment.ImageFragment;
import com.syriria.nl100.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageManageAdapter extends CommonAdapter<String> {
    private Context mContext;
    /**
     * Every checkbox passed to convert is appended here, so the show-all and hide-all methods
     * reach each box that convert has seen.
     */
    private List<CheckBox> checkBoxs = new ArrayList<>();
    /**
     * Static, so all instances share it. Keys are list positions; the constructor clears it and
     * resets 0 to size-1.
     */
    private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
    private List<String> mData;
    private ViewGroup mBottomTable;
    /**
     * Only one listener is held, and setCheckedNum returns early while it is null.
     */
    private ImageManageAdapter.OnCheckedNumChangeListener mListener;

    public ImageManageAdapter(Context context, int layoutId, List<String> mDatas, ViewGroup mBottomTable) {
        super(context, layoutId, mDatas);
        this.mData = mDatas;
        this.mBottomTable = mBottomTable;
        this.mContext = context;
        isSelected.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            isSelected.put(i, false);
        }
    }

    @Override
    public void convert(ViewHolder holder, String item, final int position) {
        ImageView image = holder.getView(R.id.iv_image_manage);
        CheckBox chb_select = holder.getView(R.id.chb_select_image);
        // The tag is set before setChecked so that, if the shared listener is still attached to a
        // reused checkbox, it writes to this position and not the one the view showed before.
        chb_select.setTag(position);
        LogUtil.d("item==" + item);
        Glide.with(mContext).load(item).into(image);
        checkBoxs.add(chb_select);
        image.setOnClickListener(new ImageClick(position));
        // Visibility follows the fragment-wide flag, so cells bound after a long press also show
        // their box.
        if (ImageFragment.isLongPressed) {
            chb_select.setVisibility(View.VISIBLE);
        } else {
            chb_select.setVisibility(View.GONE);
        }
        // The constructor filled keys 0 to size-1, so get returns a value for every position of
        // the list it was built with.
        chb_select.setChecked(isSelected.get(position));
        chb_select.setOnCheckedChangeListener(checkBoxChange);
        image.setOnLongClickListener(imageLongClik);
    }

    private CompoundButton.OnCheckedChangeListener checkBoxChange = new CompoundButton.OnCheckedChangeListener() {

        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The position comes from the tag set in convert, not from the view's place in the
            // grid.
            int listPosition = (Integer) buttonView.getTag();
            LogUtil.d("pos==" + listPosition);
            isSelected.put(listPosition, isChecked);
            setCheckedNum();
        }
    };
    private View.OnLongClickListener imageLongClik = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            ImageFragment.isLongPressed = true;
            dataManagementShowAllView();
            mBottomTable.setVisibility(View.VISIBLE);
            // Returning false leaves the long press unconsumed, so the tap that follows can still
            // reach ImageClick. Because isLongPressed is now true, that tap does not open the
            // viewer.
            return false;
        }
    };

    /**
     * 数据管理全部选择框可见
     */
    public void dataManagementShowAllView() {
        for (int i = 0; i < checkBoxs.size(); i++) {
            checkBoxs.get(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 数据管理全部选择框消失
     */
    public void dataManagementGONEAllView() {
        for (int i = 0; i < checkBoxs.size(); i++) {
            checkBoxs.get(i).setVisibility(View.GONE);
        }
    }

    /**
     * 全选
     */
    public void allSelectCheckItem() {
        // Treats keys as 0 to size-1, so every stored key is set.
        for (int i = 0; i < isSelected.size(); i++) {
            isSelected.put(i, true);
        }
        setCheckedNum();

    }

    /**
     * 取消选择
     */
    public void allUnSelectCheckItem() {
        for (int i = 0; i < isSelected.size(); i++) {
            isSelected.put(i, false);
        }
        setCheckedNum();
    }

    public interface OnCheckedNumChangeListener {
        public void onCheckedNumChange(int num);
    }

    private void setCheckedNum() {
        if (mListener == null)
            return;
        int checkedNum = 0;
        // Counts keys 0 to size-1. For example, with 5 entries where positions 1 and 3 are true,
        // the listener receives 2.
        for (int i = 0, len = isSelected.size(); i < len; i++) {
            if (isSelected.get(i))
                checkedNum++;
        }
        mListener.onCheckedNumChange(checkedNum);
    }

    /**
     * 数据管理选择选择进行监听
     *
     * @param listener
     */
    public void setOnCheckedNumChangeListener(ImageManageAdapter.OnCheckedNumChangeListener listener) {
        this.mListener = listener;
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    private class ImageClick implements View.OnClickListener {

        private int pos;

        public ImageClick(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            if (!ImageFragment.isLongPressed) {
                Intent intent = new Intent();
                intent.setClass(mContext, ShowBigImageActivity.class);
                intent.putExtra("IMAGE_POI", pos);
                // The cast needs the list given to the constructor to be an ArrayList. The viewer
                // receives every path plus the tapped index under IMAGE_POI.
                intent.putStringArrayListExtra("IMAGE_DATA", (ArrayList<String>) mData);
                mContext.startActivity(intent);
            }
        }

    }
}
