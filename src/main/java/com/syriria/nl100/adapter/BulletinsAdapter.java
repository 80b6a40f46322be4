/*
 * Lists service bulletins from a VIN lookup response in an expandable list. Each bulletin is a
 * group showing its name, and its data entries are the children, showing a communication number
 * and a description. Tapping a child opens the bulletin detail screen with that entry and the VIN
 * given to the constructor.
 */
package com.syriria.nl100.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.activity.BulletinsDetailActivity;
import com.syriria.nl100.net.response.VinInfoResponse;

import java.util.List;

public class BulletinsAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Group i is mData.get(i), and its children are the entries of getData().
     */
    private List<VinInfoResponse.ServiceBulletinsBean> mData;
    private String mVin;

    public BulletinsAdapter(Context mContext, List<VinInfoResponse.ServiceBulletinsBean> mData, String vin) {
        this.mContext = mContext;
        this.mData = mData;
        mVin = vin;
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mData.get(groupPosition).getData().size();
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
        // Ids are the group and child positions, reported as stable.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View inflate;
        if (convertView == null) {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.report_parent, null);
        } else {
            inflate = convertView;
        }

        // Each view found here is null-checked, so tv_name, tv_title and iv_show are bound only
        // when the report_parent layout contains that id.
        TextView tvName = (TextView) inflate.findViewById(R.id.tv_name);
        TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_title);

        ImageView ivShow = (ImageView) inflate.findViewById(R.id.iv_show);
        String name = mData.get(groupPosition).getName();
        if (tvName != null) {
            tvName.setText(name);
        }

        if (tvTitle != null) {
            tvTitle.setText(name);
        }
        if (ivShow != null) {
            // The arrow's selected state follows whether the group is expanded.
            ivShow.setSelected(isExpanded);
        }
        return inflate;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows are inflated fresh on each call and convertView is not reused.
        View view = LayoutInflater.from(mContext).inflate(R.layout.recalls_child, null);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvValue = (TextView) view.findViewById(R.id.tv_value);

        VinInfoResponse.ServiceBulletinsBean.DataBeanX dataBeanX = mData.get(groupPosition).getData().get(childPosition);
        tvName.setText(dataBeanX.getManufacturerCommunicationNumber());
        tvValue.setText(dataBeanX.getDescription());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets both the tapped entry and the VIN this adapter was built
                // with.
                BulletinsDetailActivity.actStart(mContext, dataBeanX, mVin);
            }
        });

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
