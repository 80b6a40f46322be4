package com.syriria.nl100.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.bean.CmdBean;
import com.syriria.nl100.bean.Mode6Bean;

import java.util.List;
import java.util.Map;

/**
 * Mode 06 monitors (groups) and their test results with both limits (children, keyed by the
 * monitor's command).
 */
public class Mode6Adapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<CmdBean> mGroups;
    private Map<String, List<Mode6Bean>> mChildren;

    public Mode6Adapter(Context context, List<CmdBean> groups, Map<String, List<Mode6Bean>> children) {
        mContext = context;
        mGroups = groups;
        mChildren = children;
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Mode6Bean> list = mChildren.get(mGroups.get(groupPosition).getCmd());
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChildren.get(mGroups.get(groupPosition).getCmd()).get(childPosition);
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
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(mGroups.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Mode6Bean bean = (Mode6Bean) getChild(groupPosition, childPosition);
        return Mode6Adapter2.bindResult(mContext, convertView, parent, bean.getTidAndName(), bean, bean.isPass());
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
