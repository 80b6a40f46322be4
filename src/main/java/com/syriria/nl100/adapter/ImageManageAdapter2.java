/*
 * Shows a grid of images, each loaded with Glide, from which the user picks one. The checkbox in
 * each cell is hidden on every bind. Tapping an image returns that image's path as the result of
 * the hosting ChooseImageActivity, with RESULT_OK under the key "path", and then closes the
 * activity.
 */
package com.syriria.nl100.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syriria.nl100.R;
import com.syriria.nl100.activity.ChooseImageActivity;
import com.syriria.nl100.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageManageAdapter2 extends CommonAdapter<String> {
    private Context mContext;
    private List<CheckBox> checkBoxs = new ArrayList<>();
    private List<String> mData;
    private ViewGroup mBottomTable;

    public ImageManageAdapter2(Context context, int layoutId, List<String> mDatas,
                               ViewGroup mBottomTable) {
        super(context, layoutId, mDatas);
        this.mData = mDatas;
        this.mBottomTable = mBottomTable;
        this.mContext = context;

    }

    @Override
    public void convert(ViewHolder holder, String item, final int position) {
        ImageView image = holder.getView(R.id.iv_image_manage);
        CheckBox chb_select = holder.getView(R.id.chb_select_image);

        // Hidden on every bind, since this adapter has no selection mode.
        chb_select.setVisibility(View.GONE);
        LogUtil.d("item==" + item);
        Glide.with(mContext).load(item).into(image);
        // The listener captures the bind-time position, which onClick uses to look up the path in
        // mData.
        image.setOnClickListener(new ImageClick(position));
    }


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


    private class ImageClick implements View.OnClickListener {
        private int pos;

        public ImageClick(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("path", mData.get(pos));
            // The context given to the constructor must be a ChooseImageActivity, or this cast
            // throws ClassCastException.
            ChooseImageActivity activity = (ChooseImageActivity) mContext;
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }

    }
}
