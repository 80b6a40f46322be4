/*
 * Lists vehicle recalls in an expandable list: each RecallBean is a group showing its name, and
 * each of its DataBean entries is a child row with the campaign number and subject. Tapping a
 * child opens RecallsDetailActivity with that entry and the VIN given to the constructor.
 */
package com.syriria.nl100.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.activity.RecallsDetailActivity;
import com.syriria.nl100.net.response.VinInfoResponse;

import java.util.List;

public class RecallsAdapter extends BaseExpandableListAdapter {

    // ===========================================================
    // Fields
    // ===========================================================

    private Context mContext;
    private List<VinInfoResponse.RecallBean> mData;
    /**
     * VIN passed unchanged to the detail screen with every opened recall.
     */
    private String mVin;

    // ===========================================================
    // Constructors
    // ===========================================================

    public RecallsAdapter(Context context, List<VinInfoResponse.RecallBean> data, String vin) {
        mContext = context;
        mData = data;
        mVin = vin;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return mData.get(i).getData().size();
    }

    @Override
    public Object getGroup(int i) {
        return null;
    }

    @Override
    public Object getChild(int i, int i1) {
        return null;
    }

    @Override
    public long getGroupId(int i) {
        // Ids are the positions themselves and hasStableIds reports true on that basis, so an id
        // is tied to a position, not to a recall.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int i, boolean b, View convertView, ViewGroup viewGroup) {

        // The header view is reused when given; the null checks let the same code run on a layout
        // that lacks the name, title or arrow view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.report_parent, null);
        }

        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        ImageView iv_show = (ImageView) convertView.findViewById(R.id.iv_show);
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);

        String name = mData.get(i).getName();
        if (tv_name != null) {
            tv_name.setText(name);
        }
        if (tv_title != null) {
            tv_title.setText(name);
        }

        if (iv_show != null) {
            iv_show.setSelected(b);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View convertView, ViewGroup viewGroup) {
        // A new row is inflated on every call and convertView is never reused, so each child
        // carries its own listener bound to its bean.
        View rowView = LayoutInflater.from(mContext).inflate(R.layout.mode6_child, null);
        TextView tv_name = (TextView) rowView.findViewById(R.id.tv_name);
        TextView tv_min = (TextView) rowView.findViewById(R.id.tv_min);
        RelativeLayout rl_max = (RelativeLayout) rowView.findViewById(R.id.rl_max);
        // The maximum column of this shared row layout is hidden, leaving only the name and one
        // value column.
        if (rl_max != null) {
            rl_max.setVisibility(View.GONE);
        }

        final VinInfoResponse.RecallBean.DataBean bean = mData.get(groupPosition).getData().get(childPosition);

        tv_min.setText(bean.getNhtsaCampaignNumber());
        tv_name.setText(bean.getSubject());

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecallsDetailActivity.actStart(mContext, bean, mVin);
            }
        });

        return rowView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children report selectable so the row's click listener can open the detail screen.
        return true;
    }
}
