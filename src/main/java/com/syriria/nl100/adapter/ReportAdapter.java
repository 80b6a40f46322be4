/*
 * Shows saved report files as child rows under group headers in an expandable list, with a delete
 * mode for choosing and removing them. Group count comes from mReports; child rows come from the
 * matching inner list of mData; mChooseData keeps one list of chosen entries per group at the same
 * index. A long press on a row turns on delete mode and shows mBottomTable; each check toggle or
 * bulk selection reports the new total to the listener, and delete() removes the chosen files from
 * disk and from mData. A tap outside delete mode opens the report in PdfActivity when the type is
 * "6", or in DTCNetWorkActivity otherwise.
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
import com.syriria.nl100.activity.DTCNetWorkActivity;
import com.syriria.nl100.activity.PdfActivity;
import com.syriria.nl100.entity.AppData;
import com.syriria.nl100.utils.FileUtils;
import com.syriria.nl100.utils.TimestampUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<String> mReports;
    private List<List<AppData>> mData;
    private ViewGroup mBottomTable;
    private boolean mShowDelete;
    private String mType;
    /**
     * Chosen entries per group, indexed like mData; membership uses contains and remove, so it
     * follows AppData's equals.
     */
    private List<List<AppData>> mChooseData;
    /**
     * Formatted date of the child row bound most recently; every bind with a non-empty appName
     * overwrites it.
     */
    private String time;

    public void setOnCheckedNumChangeListener(OnCheckedNumChangeListener listener) {
        this.mListener = listener;
    }

    private OnCheckedNumChangeListener mListener;

    /**
     * reports and data need the same size: group positions up to reports.size() index into data,
     * and allSelectCheckItem indexes the selection lists up to data.size().
     */
    public ReportAdapter(Context context, List<String> reports, List<List<AppData>> data,
                         ViewGroup bottomTable, String type) {
        this.mContext = context;
        this.mData = data;
        this.mBottomTable = bottomTable;
        this.mType = type;
        this.mReports = reports;
        this.mChooseData = new ArrayList<>();
        // One empty selection list per group; mChooseData is never resized after this.
        for (int i = 0; i < reports.size(); i++) {
            mChooseData.add(new ArrayList<AppData>());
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
        // Every header uses the same layout with nothing bound to it, and a recycled header is
        // returned as is.
        return convertView == null ? LayoutInflater.from(mContext).inflate(R.layout.battery_report_parent, null) : convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.report_child, parent, false);
            holder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AppData data = mData.get(groupPosition).get(childPosition);

        if (!TextUtils.isEmpty(data.appName)) {
            // appName is "TYPE_timestamp" or "TYPE_name_timestamp"
            String[] datas = data.appName.split("_");
            // The first underscore part picks the localized title; an unknown prefix gives an
            // empty title.
            String title = datas[0];

            switch (title) {
                case "Vehicle":
                    title = mContext.getString(R.string.quick_scan);
                    break;
                case "PB":
                    title = mContext.getString(R.string.pb_toolbar_playback);
                    break;
                case "DTC":
                    title = mContext.getString(R.string.report_pdf_dtc_info);
                    break;
                case "DS":
                    title = mContext.getString(R.string.report_pdf_live_data);
                    break;
                case "MIL":
                    title = mContext.getString(R.string.mil_status);
                    break;
                case "EI":
                    title = mContext.getString(R.string.dia_toolbar_ecu_info);
                    break;
                case "QS":
                    title = mContext.getString(R.string.dia_toolbar_quick_scan);
                    break;
                case "SMOG":
                    title = mContext.getString(R.string.smog_check);
                    break;
                case "NIANJIAN":
                    title = mContext.getString(R.string.obd_nianjian);
                    break;
                case "Battery":
                    title = mContext.getString(R.string.battery_test);
                    break;
                default:
                    title = "";
                    break;
            }

            // Example: "DTC_123" splits into two parts, so time is "123"; "DS_Engine_123" has
            // three, so time is "123" and the title becomes "Engine - " plus the live data string.
            // A name with no underscore leaves time empty.
            time = "";
            if (datas.length == 2) {
                time = datas[1];

            } else if (datas.length > 2) {
                time = datas[2];
                title = datas[1] + " - " + title;
            }
            holder.tvName.setText(title);
            holder.tvTime.setText(TimestampUtil.ChangeTimestampToDate(time, TimestampUtil.TIME_FORMAT_ONE));
            time = TimestampUtil.ChangeTimestampToDate(time, TimestampUtil.TIME_FORMAT_ONE);
        }

        // The check icon shows only in delete mode, and its selected state mirrors whether this
        // entry is in its group's selection list.
        holder.ivCheck.setVisibility(mShowDelete ? View.VISIBLE : View.GONE);
        holder.ivCheck.setSelected(mChooseData.get(groupPosition).contains(data));
        // A new listener is set on every bind because rows are recycled. The toggle reads the
        // icon's selected state, and notifyDataSetChanged then redraws it from the list.
        holder.ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    mChooseData.get(groupPosition).remove(data);
                } else {
                    mChooseData.get(groupPosition).add(data);
                }
                setCheckedNum();
                notifyDataSetChanged();
            }
        });

        // Taps do nothing while delete mode is on, so they only toggle selection through the check
        // icon.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mShowDelete) {
                    // Type "6" opens the file in the PDF viewer with fixed extras and returns
                    // early; any other type opens DTCNetWorkActivity in report mode with the file
                    // path.
                    if (mType.equals("6")) {
                        String uri = data.appPath;
                        Intent intent = new Intent(mContext, PdfActivity.class);
                        intent.putExtra("uri", uri);
                        intent.putExtra("title", "123");
                        intent.putExtra("type", "nianjian");
                        mContext.startActivity(intent);

                        return;
                    }
                    Intent intent = new Intent(mContext, DTCNetWorkActivity.class);
                    intent.putExtra(DTCNetWorkActivity.UI_TYPE, DTCNetWorkActivity.TYPE_REPORT);
                    String uri = data.appPath;
                    intent.putExtra(DTCNetWorkActivity.REPORT_PATH, uri);
                    mContext.startActivity(intent);
                }
            }
        });
        // Returning true consumes the long press, so the click listener does not also fire.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mShowDelete = true;
                notifyDataSetChanged();
                mBottomTable.setVisibility(View.VISIBLE);
                return true;
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Selections in mChooseData are kept, so they show again the next time delete mode is turned
     * on.
     */
    public void hideDelete() {
        mShowDelete = false;
        mBottomTable.setVisibility(View.INVISIBLE);
        notifyDataSetChanged();
    }

    /**
     * Clearing before addAll keeps an entry from being listed twice when it was already chosen.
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
     * Sums the chosen entries across all groups; without a listener it does nothing.
     */
    private void setCheckedNum() {
        if (mListener == null) return;
        int sum = 0;
        for (int i = 0; i < mChooseData.size(); i++) {
            sum += mChooseData.get(i).size();
        }
        mListener.onCheckedNumChange(sum);
    }

    /**
     * Reports zero directly instead of summing, since every list was just cleared.
     */
    public void allUnSelectCheckItem() {
        for (int i = 0; i < mChooseData.size(); i++) {
            mChooseData.get(i).clear();
        }
        notifyDataSetChanged();
        mListener.onCheckedNumChange(0);
    }

    /**
     * For each group, deletes the file at each chosen entry's appPath, removes that entry from the
     * same group in mData, then clears the selection. Groups stay in place even when they become
     * empty, and the listener then receives zero.
     */
    public void delete() {
        for (int j = 0; j < mChooseData.size(); j++) {
            List<AppData> list = mChooseData.get(j);
            for (int i = 0; i < list.size(); i++) {
                AppData appData = list.get(i);
                FileUtils.deleteFile(appData.appPath);
                mData.get(j).remove(appData);
            }
            list.clear();
        }
        setCheckedNum();
        notifyDataSetChanged();
    }

    /**
     * Receives the total number of chosen rows across all groups after each change.
     */
    public interface OnCheckedNumChangeListener {
        void onCheckedNumChange(int sum);
    }

    static class ViewHolder {
        ImageView ivCheck;
        TextView tvName;
        TextView tvTime;
    }
}
