/*
 * Feeds an expandable list of diagnostic trouble codes grouped by system: each SystemBean becomes
 * a header row and each TroubleCodeBean inside it a child row. Headers show a label built from the
 * system name and the current protocol. Child rows show the code, its explanation, its statuses
 * joined into one string, and a frame icon for the code set through setFreezeCode. Two buttons on
 * each child either open an online lookup of the code or start a repair report, and the
 * explanation text decides which one is enabled.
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
import com.syriria.nl100.activity.DTCWebQueryActivity;
import com.syriria.nl100.activity.RepairReportActivity;
import com.syriria.nl100.bean.SystemBean;
import com.syriria.nl100.bean.TroubleCodeBean;
import com.syriria.nl100.utils.CmdDataUtil;
import com.syriria.nl100.utils.ToastUtil;

import java.util.List;

public class ReadCodesAdapter extends BaseExpandableListAdapter {

    // ===========================================================
    // Fields
    // ===========================================================

    private Context mContext;
    /**
     * Groups in display order; the adapter reads this list in place, so group and child positions
     * index straight into it and into each bean's getData list.
     */
    private List<SystemBean> mData;
    /**
     * Code whose row shows the frame icon; while it is null no row matches, because String.equals
     * returns false for null.
     */
    private String mFreezeCode;

    // ===========================================================
    // Constructors
    // ===========================================================

    public ReadCodesAdapter(Context context, List<SystemBean> data) {
        mContext = context;
        mData = data;
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public void setFreezeCode(String freezecode) {
        mFreezeCode = freezecode;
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
        // Ids are all zero and hasStableIds is false, so the list cannot tell rows apart by id and
        // relies on positions.
        return 0;
    }

    @Override
    public long getChildId(int i, int i1) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.item_troublecode_header, null);
        }
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        ImageView iv_show = (ImageView) convertView.findViewById(R.id.iv_show);
        
        SystemBean bean = mData.get(groupPosition);
        tv_title.setText(getTitleName(bean.getName()));
        iv_show.setSelected(isExpanded);
        return convertView;
    }
    /**
     * Builds the header label from the SubSystemAdapter system string, then the name upper-cased
     * in parentheses after "&"; with PROTOCOL_TYPE 6 or 8 a "7" goes before the name, so "e8"
     * gives "... (&7E8)" and otherwise "... (&E8)".
     */
    private String getTitleName(String name){
        String statusstr = SubSystemAdapter.GetOBDIISysStrs(name) +" (&" ;
        statusstr += ((CmdDataUtil.PROTOCOL_TYPE == 8
                || CmdDataUtil.PROTOCOL_TYPE == 6)
                ? "7" + name : name).toUpperCase();
        statusstr += ")";
        return statusstr;
    }
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.item_troublecode, null);
        }
        TextView tv_code = (TextView) convertView.findViewById(R.id.tv_code);
        TextView tv_description = (TextView) convertView.findViewById(R.id.tv_description);
        TextView tv_status = (TextView) convertView.findViewById(R.id.tv_status);
        TextView iv_repare = (TextView) convertView.findViewById(R.id.iv_repare);
        ImageView iv_frame = (ImageView) convertView.findViewById(R.id.iv_frame);
        TextView iv_net = (TextView) convertView.findViewById(R.id.iv_net);
        
        // Both indexes come from the list view and are valid only while mData and its inner lists
        // keep the sizes reported by getGroupCount and getChildrenCount.
        TroubleCodeBean bean = mData.get(groupPosition).getData().get(childPosition);
        tv_code.setText(bean.getCode());
        tv_description.setText(bean.getExplain());
        iv_frame.setVisibility(bean.getCode().equals(mFreezeCode) ? View.VISIBLE : View.GONE);
        
        List<Integer> status = bean.getStatus();
        String statusstr = "";
        // Each status value becomes a word, joined by the localized "and": 0 is stored, 1 is
        // pending and any other value is permanent, so [0, 2] gives "stored and permanent" before
        // the parentheses are added.
        for(int i=0; i<status.size(); i++){
            int st = status.get(i);
            if(i != 0){
                statusstr += " " + mContext.getString(R.string.and)+" ";
            }
            if(st == 0){
                statusstr += mContext.getString(R.string.stored);
            }else if(st == 1){
                statusstr += mContext.getString(R.string.pending);
            }else{
                statusstr += mContext.getString(R.string.permanent);
            }
        }
        // The two buttons are always set to opposite states: when the explanation is the no-data
        // text only the web query is enabled, otherwise only the repair report is, with gray_69
        // marking the active one and gray_d8 the inactive one.
        if(bean.getExplain().equals(mContext.getString(R.string.user_nodata_can_not_input))){
            iv_repare.setEnabled(false);
            iv_repare.setTextColor(mContext.getColor(R.color.gray_d8));
            iv_net.setEnabled(true);
            iv_net.setTextColor(mContext.getColor(R.color.gray_69));
        }else{
            iv_repare.setEnabled(true);
            iv_repare.setTextColor(mContext.getColor(R.color.gray_69));
            iv_net.setEnabled(false);
            iv_net.setTextColor(mContext.getColor(R.color.gray_d8));
        }
        tv_status.setText("("+statusstr+")");
        // Listeners are set again on every bind so that a recycled row acts on its current bean,
        // not the one it showed before.
        iv_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, DTCWebQueryActivity.class);
                i.putExtra(DTCWebQueryActivity.DTC_QUERY_HTML_ID, bean.getCode());
                i.putExtra(DTCWebQueryActivity.UI_TYPE, DTCWebQueryActivity.TYPE_DTC);
                mContext.startActivity(i);
            }
        });
        iv_repare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code does nothing, and a code whose explanation is the unknown text
                // shows a toast instead of opening a repair report.
                if(!TextUtils.isEmpty(bean.getCode())){
                    if(bean.getExplain().equals(mContext.getString(R.string.unknown))){
                        ToastUtil.showToast(mContext, mContext.getString(R.string.no_description_available));
                    }else{
                        RepairReportActivity.actStart(mContext, bean.getCode(), bean.getExplain());
                    }
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children are not selectable as a whole; clicks are handled only by the two buttons
        // inside each row.
        return false;
    }
}
