/*
 * Lists saved diagnostic records, building each row's title and date from the record's name. It
 * also keeps a checked flag for each list position, for batch selection. selectCheckBoxs is shared
 * state: convert's checkbox callback, selectItem, selectAllItem and selectUnAllItem all write to
 * it, and each reports the resulting checked count to the registered listener. isShowCheckBox
 * decides checkbox visibility for every row, and a change only shows once the rows are bound
 * again.
 */
package com.syriria.nl100.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.entity.AppData;
import com.syriria.nl100.utils.TimestampUtil;

import java.util.HashMap;
import java.util.List;

// DTC诊断的 管理界面 定制Adapter
public class DtcManageAdapter extends CommonAdapter<AppData> {
    /**
     * Read during each bind, so the list must be redrawn for a change to appear.
     */
    public boolean isShowCheckBox = false;
    /**
     * Keyed by list position, not by record. The constructor adds a false entry for each initial
     * item, and convert unboxes the entry for its position, so every displayed position needs an
     * entry.
     */
    public HashMap<Integer, Boolean> selectCheckBoxs;
    private OnCheckedNumChangeListener mListener;

    public DtcManageAdapter(Context context, List<AppData> datas) {
        super(context, R.layout.item_manage_data_dtc, datas);
        selectCheckBoxs = new HashMap<>();
        for (int i = 0; i < datas.size(); i++) {
            selectCheckBoxs.put(i, false);
        }
    }

    @Override
    public void convert(ViewHolder holder, final AppData data, final int position) {
        // 绑定XML中的ID
        TextView tvFileName = (TextView) holder.getView(R.id.tv_manage_item_dtc_name);
        TextView tvDate = (TextView) holder.getView(R.id.tv_manage_item_dtc_date);
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_manage_item_dtc_content);
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_manage_dtc_select_item);

        // The record name is split on underscores; the first part selects the title and a later
        // part holds the timestamp.
        String[] fileNameArray = data.appName.split("_");
        String fileName = null;
        // A known prefix maps to a localized title; any other prefix is shown as it is.
        switch (fileNameArray[0]) {
            case "DS":
                fileName = ctx.getString(R.string.report_pdf_live_data);
                break;
            case "EI":
                fileName = ctx.getString(R.string.dia_toolbar_ecu_info);
                break;
            case "DTC":
                fileName = ctx.getString(R.string.report_pdf_dtc_info);
                break;
            case "PB":
                fileName = ctx.getString(R.string.pb_toolbar_playback);
                break;
            case "QS":
                fileName = ctx.getString(R.string.dia_toolbar_quick_scan);
                break;
            case "Vehicle":
                fileName = ctx.getString(R.string.quick_scan);
                break;
            case "MIL":
                fileName = ctx.getString(R.string.mil_status);
                break;
            case "SMOG":
                fileName = ctx.getString(R.string.smog_check);
                break;
            default:
                fileName = fileNameArray[0];
        }
        String date = null;
        // For example, "DTC_T" has two parts, so the date is T. "DS_X_T" has three parts, so the
        // title becomes "X - " plus the live-data string and the date is T. A name with no
        // underscore leaves the date null.
        if (fileNameArray.length == 2) {
            date = fileNameArray[1];
        } else if (fileNameArray.length > 2) {
            date = fileNameArray[2];
            fileName = fileNameArray[1] + " - " + fileName;
        }
        // 格式化Unix时间戳
        String fileDate = date == null ? null : TimestampUtil.ChangeTimestampToDate(date, TimestampUtil.TIME_FORMAT_ONE);
        // 输入文字
        if (!TextUtils.isEmpty(data.appName)) {
            tvFileName.setText(fileName);
            tvDate.setText(fileDate);
        }

        // 是否显示CheckBox
        if (isShowCheckBox) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        // 设置CheckBox状态
        checkBox.setTag(position);
        checkBox.setChecked(selectCheckBoxs.get(position));
        // 设置CheckBox选择事件
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 记录添加状态
                    selectCheckBoxs.put((Integer) buttonView.getTag(), true);
                } else {
                    // 去除该条目状态记录
                    selectCheckBoxs.put((Integer) buttonView.getTag(), false);
                }
                // 更新选中数量
                setCheckedNum();
            }
        });
    }

    // 设置指定条目选中状态
    public void selectItem(int position, boolean isCheck) {
        // Changes one entry, reports the new count, then redraws so the checkbox matches.
        selectCheckBoxs.put(position, isCheck);
        setCheckedNum();
        notifyDataSetChanged();
    }

    // 设置全部条目选中
    public void selectAllItem() {
        // Marks positions 0 to size-1 and reports the full size directly instead of recounting.
        for (int i = 0; i < getData().size(); i++) {
            selectCheckBoxs.put(i, true);
        }
        mListener.onCheckedNumChange(getData().size());
        notifyDataSetChanged();
    }

    // 设置全部条目未选中
    public void selectUnAllItem() {
        for (int i = 0; i < getData().size(); i++) {
            selectCheckBoxs.put(i, false);
        }
        mListener.onCheckedNumChange(0);
        notifyDataSetChanged();
    }

    // 遍历获取选中的条目数量
    private void setCheckedNum() {
        // With no listener registered, no count is computed.
        if (mListener == null) {
            return;
        }
        int selectNum = 0;
        // Counts checked entries over getCount positions; for example, {0:true, 1:false, 2:true}
        // gives 2.
        int size = getCount();
        for (int i = 0; i < size; i++) {
            if (selectCheckBoxs.get(i)) {
                selectNum++;
            }
        }
        // 通知Fragment选中数量变化
        mListener.onCheckedNumChange(selectNum);
    }

    // 设置选中数量监听器
    public void setOnCheckedNumChangeListener(OnCheckedNumChangeListener mListener) {
        this.mListener = mListener;
    }

    // CheckBox选中数量监听接口
    public interface OnCheckedNumChangeListener {
        // 选中的状态
        void onCheckedNumChange(int selectNum);
    }

    /**
     * Returns the same map the adapter reads, so changes made through it change which rows appear
     * checked.
     */
    public HashMap<Integer, Boolean> getSelectCheckBoxs() {
        return selectCheckBoxs;
    }
}
