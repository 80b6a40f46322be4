/*
 * Shows the diagnostic codes inside a report, putting each bean's name and value into two text
 * views. The whole list can be replaced with setData, which redraws every row. A null list gives
 * zero rows, and binding only reads by position, with no click handling.
 */
package com.syriria.nl100.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syriria.nl100.R;
import com.syriria.nl100.bean.DgnoisCodeBean;

import java.util.List;

/**
 * 报告里面的故障 Adapter
 */
public class HistorReportThreeAdapter extends RecyclerView.Adapter<HistorReportThreeAdapter.MyTVHolder> {

    private List<DgnoisCodeBean> mDgnoisCodeBeanList;
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;

    public HistorReportThreeAdapter(Context context, List<DgnoisCodeBean> dgnoisCodeBeanList) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mDgnoisCodeBeanList = dgnoisCodeBeanList;
    }

    public void setData(List<DgnoisCodeBean> dgnoisCodeBeanList) {
        // Keeps the caller's list reference, then notifyDataSetChanged makes every visible row
        // bind again.
        mDgnoisCodeBeanList = dgnoisCodeBeanList;
        notifyDataSetChanged();
    }

    @Override
    public MyTVHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyTVHolder(mLayoutInflater.inflate(R.layout.activity_history_three_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyTVHolder viewHolder, final int pos) {

        // 绑定数据

        viewHolder.tv_guzhangma.setText(mDgnoisCodeBeanList.get(pos).getName());
        // The bean's value fills the detail view under its name.
        viewHolder.tv_guzhangma_detail.setText(mDgnoisCodeBeanList.get(pos).getValue());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be created before data arrives.
        if (mDgnoisCodeBeanList != null) {
            return mDgnoisCodeBeanList.size();
        } else {
            return 0;
        }
    }

    class MyTVHolder extends RecyclerView.ViewHolder {

        TextView tv_guzhangma;
        TextView tv_guzhangma_detail;

        MyTVHolder(View itemView) {
            super(itemView);

            tv_guzhangma = itemView.findViewById(R.id.tv_guzhangma);
            tv_guzhangma_detail = itemView.findViewById(R.id.tv_guzhangma_detail);
        }
    }

}
