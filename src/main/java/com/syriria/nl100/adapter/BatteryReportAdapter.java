/*
 * Shows saved report files in an expandable list, grouped under report headers, with a delete mode
 * in which each item gets a check icon. mData holds the items of each group, and mChooseData holds
 * the checked items of the group at the same index. Long-pressing an item turns delete mode on and
 * shows the bottom table; hideDelete turns it off. Select-all, unselect-all and delete change
 * mChooseData, and delete also changes mData and the files on disk. Each then reports the checked
 * total to the listener and refreshes the list.
 */
package com.syriria.nl100.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.activity.BatteryDataBackActivity;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.entity.AppData;
import com.syriria.nl100.utils.FileUtils;
import com.syriria.nl100.utils.HandleDataUtil;
import com.syriria.nl100.utils.TimestampUtil;

import java.util.ArrayList;
import java.util.List;

public class BatteryReportAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<String> mReports;
    private List<List<AppData>> mData;
    /**
     * True while delete mode is on; it decides whether check icons show and whether tapping an
     * item opens it.
     */
    private boolean mShowDelete;
    private ViewGroup mBottomTable;
    /**
     * Holds one selection list per report group. reports and mData are expected to be the same
     * size, because allSelectCheckItem walks mData's groups and delete walks these lists, and each
     * indexes the other.
     */
    private List<List<AppData>> mChooseData;
    private OnCheckedNumChangeListener mListener;

    public void setOnCheckedNumChangeListener(OnCheckedNumChangeListener listener) {
        this.mListener = listener;
    }

    public interface OnCheckedNumChangeListener {
        /**
         * totalNum is the count of checked items summed over all groups.
         */
        void onCheckedNumChange(int totalNum);
    }

    public BatteryReportAdapter(Context mContext, List<String> reports, List<List<AppData>> mData, ViewGroup bottomTable) {
        this.mContext = mContext;
        this.mData = mData;
        this.mBottomTable = bottomTable;
        this.mReports = reports;
        mChooseData = new ArrayList<>();
        for (int i = 0; i < reports.size(); i++) {
            List<AppData> list = new ArrayList<>();
            mChooseData.add(list);
        }
    }

    @Override
    public int getGroupCount() {
        return mReports.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mData.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Every group row uses the same layout and binds nothing, so a recycled convertView is
        // returned as it is.
        View inflate;
        if (convertView == null) {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.battery_report_parent, null);
        } else {
            inflate = convertView;
        }
        return inflate;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View inflate;
        if (convertView == null) {
            holder = new ViewHolder();
            inflate = LayoutInflater.from(mContext).inflate(R.layout.report_child, parent, false);
            holder.ivCheck = inflate.findViewById(R.id.iv_check);
            holder.tvName = inflate.findViewById(R.id.tv_name);
            holder.tvTime = inflate.findViewById(R.id.tv_time);
            inflate.setTag(holder);
        } else {
            inflate = convertView;
            holder = (ViewHolder) inflate.getTag();
        }
        // Selection is matched by AppData equality, through contains and remove on the group's
        // selection list.
        final AppData data = mData.get(groupPosition).get(childPosition);
        if (!TextUtils.isEmpty(data.appName)) {
            // appName is split on underscores. The first part picks a localized label, and an
            // unknown prefix gives an empty label.
            String[] split = data.appName.split("_");
            String name = split[0];
            String time = "";
            switch (name) {
                case "Battery":
                    name = mContext.getString(R.string.battery_test);
                    break;
                case "PB":
                    name = mContext.getString(R.string.pb_toolbar_playback);
                    break;
                case "DS":
                    name = mContext.getString(R.string.report_pdf_live_data);
                    break;
                case "DTC":
                    name = mContext.getString(R.string.report_pdf_dtc_info);
                    break;
                case "MIL":
                    name = mContext.getString(R.string.mil_status);
                    break;
                case "SMOG":
                    name = mContext.getString(R.string.smog_check);
                    break;
                case "QS":
                    name = mContext.getString(R.string.dia_toolbar_quick_scan);
                    break;
                case "Vehicle":
                    name = mContext.getString(R.string.quick_scan);
                    break;
                case "EI":
                    name = mContext.getString(R.string.dia_toolbar_ecu_info);
                    break;
                default:
                    name = "";
                    break;
            }

            // With two parts, the second is the timestamp. With three or more, the third is the
            // timestamp and the second is put in front of the label: "DTC_Engine_1234" gives
            // "Engine - " plus the DTC label and time "1234". A single part leaves time empty.
            if (split.length == 2) {
                time = split[1];
            } else if (split.length > 2) {
                time = split[2];
                name = split[1] + " - " + name;
            }

            // When appName is empty both texts are cleared, so a recycled view shows no old text.
            holder.tvName.setText(name);
            holder.tvTime.setText(TimestampUtil.ChangeTimestampToDate(time, TimestampUtil.TIME_FORMAT_ONE));
        } else {
            holder.tvName.setText("");
            holder.tvTime.setText("");
        }

        // Visibility and check state are set from mShowDelete and mChooseData on every bind, so a
        // recycled row never keeps another item's state.
        holder.ivCheck.setVisibility(mShowDelete ? View.VISIBLE : View.GONE);
        holder.ivCheck.setSelected(mChooseData.get(groupPosition).contains(data));
        holder.ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's selected state mirrors membership in mChooseData, so a tap on a
                // selected icon removes the item. notifyDataSetChanged then rebinds the rows so
                // the icon shows the new state.
                if (v.isSelected()) {
                    mChooseData.get(groupPosition).remove(data);
                } else {
                    mChooseData.get(groupPosition).add(data);
                }
                setCheckedNum();
                notifyDataSetChanged();
            }
        });

        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside delete mode, a tap reads the report file named by appName from the
                // battery report folder. Its text, made into a String by concatenation, is passed
                // to BatteryDataBackActivity as the "read_data" extra.
                if (!mShowDelete) {
                    Intent dataBackIntent = new Intent(mContext, BatteryDataBackActivity.class);
                    String dataBack = mData.get(groupPosition).get(childPosition).appName;
                    dataBackIntent.putExtra("read_data", "" + HandleDataUtil.readTextFromFiles(mContext, AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_BATTERY2 + "/" + dataBack));
                    mContext.startActivity(dataBackIntent);
                }
            }
        });

        inflate.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the item's click listener does not
                // also fire.
                mShowDelete = true;
                notifyDataSetChanged();
                mBottomTable.setVisibility(View.VISIBLE);
                return true;
            }
        });

        return inflate;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Leaves delete mode but keeps the selections in mChooseData. INVISIBLE hides the bottom table
     * while it still takes its layout space.
     */
    public void hideDelete() {
        mShowDelete = false;
        mBottomTable.setVisibility(View.INVISIBLE);
        notifyDataSetChanged();
    }

    /**
     * Replaces each group's selection with all of that group's items, then reports the full count.
     */
    public void allSelectCheckItem() {
        for (int i = 0; i < mData.size(); i++) {
            mChooseData.get(i).clear();
            mChooseData.get(i).addAll(mData.get(i));
        }
        notifyDataSetChanged();
        setCheckedNum();
    }

    /**
     * Sums the selection sizes across groups, so 2 checked in group 0 and 3 in group 1 gives 5. It
     * returns early when no listener is set.
     */
    private void setCheckedNum() {
        if (mListener == null) {
            return;
        }
        int totalNum = 0;
        for (int i = 0; i < mChooseData.size(); i++) {
            int size = mChooseData.get(i).size();
            totalNum = totalNum + size;
        }
        mListener.onCheckedNumChange(totalNum);
    }

    /**
     * Empties every selection and reports 0 to the listener directly instead of counting.
     */
    public void allUnSelectCheckItem() {
        for (int i = 0; i < mChooseData.size(); i++) {
            mChooseData.get(i).clear();
        }
        notifyDataSetChanged();
        mListener.onCheckedNumChange(0);
    }

    /**
     * For each checked item, the file at appPath is deleted and the item is removed from the same
     * group in mData. The selection list is cleared only after its loop, so index j walks the list
     * unchanged.
     */
    public void delete() {
        for (int i = 0; i < mChooseData.size(); i++) {
            List<AppData> list = mChooseData.get(i);
            for (int j = 0; j < list.size(); j++) {
                AppData appData = list.get(j);
                FileUtils.deleteFile(appData.appPath);
                mData.get(i).remove(appData);
            }
            list.clear();
        }
        setCheckedNum();
        notifyDataSetChanged();
    }

    /**
     * Caches a child row's views and is stored as that row's tag for reuse with convertView.
     */
    static class ViewHolder {
        ImageView ivCheck;
        TextView tvName;
        TextView tvTime;
    }
}
