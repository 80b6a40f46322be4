package com.syriria.nl100.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.bean.Mode6Bean2;

import java.util.List;
import java.util.Map;

/**
 * Non-CAN mode 06 results grouped by component id; each test has one limit, a maximum or a
 * minimum.
 */
public class Mode6Adapter2 extends BaseExpandableListAdapter {
    private Context mContext;
    private List<String> mComponentIds;
    private Map<String, List<Mode6Bean2>> mChildren;

    public Mode6Adapter2(Context context, List<String> componentIds, Map<String, List<Mode6Bean2>> children) {
        mContext = context;
        mComponentIds = componentIds;
        mChildren = children;
    }

    @Override
    public int getGroupCount() {
        return mComponentIds.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mChildren.get(mComponentIds.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mComponentIds.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChildren.get(mComponentIds.get(groupPosition)).get(childPosition);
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mode6_parent, parent, false);
        }
        convertView.findViewById(R.id.iv_show).setSelected(isExpanded);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText("Component ID $" + mComponentIds.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Mode6Bean2 bean = (Mode6Bean2) getChild(groupPosition, childPosition);
        double value = Double.parseDouble(bean.getValue());
        boolean pass = bean.isLimitMax() ? value <= Double.parseDouble(bean.getMax()) : value >= Double.parseDouble(bean.getMin());
        return bindResult(mContext, convertView, parent, bean.getName(), bean, pass);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * One test result row (item_mode6) of either adapter.
     */
    static View bindResult(Context context, View view, ViewGroup parent, String name, Mode6Bean2 bean, boolean pass) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_mode6, parent, false);
        }
        ((TextView) view.findViewById(R.id.tv_name)).setText(name);
        ((TextView) view.findViewById(R.id.tv_value)).setText(context.getString(R.string.value_before) + bean.getValue());
        ((TextView) view.findViewById(R.id.tv_min)).setText(context.getString(R.string.min_before) + bean.getMin());
        ((TextView) view.findViewById(R.id.tv_max)).setText(context.getString(R.string.max_before) + bean.getMax());
        ((TextView) view.findViewById(R.id.tv_unit)).setText(context.getString(R.string.unit_before) + bean.getUnit());
        ((TextView) view.findViewById(R.id.tv_status)).setText(pass ? R.string.live_pass : R.string.live_fail);
        return view;
    }
}
