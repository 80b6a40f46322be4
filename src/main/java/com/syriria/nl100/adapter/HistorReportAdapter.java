/*
 * Lists vehicles from a HistoryReportBean, each row showing a VIN and a brand. Tapping a row opens
 * HistorReportTwoActivity, passing that vehicle's report list serialized to JSON with Gson and the
 * list's size as a string. setData swaps the whole bean and redraws every row. A null bean gives
 * zero rows, while a non-null bean must return a non-null data list.
 */
package com.syriria.nl100.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.syriria.nl100.R;
import com.syriria.nl100.activity.HistorReportTwoActivity;
import com.syriria.nl100.bean.HistoryReportBean;

/**
 * 车型 报告
 */
public class HistorReportAdapter extends RecyclerView.Adapter<HistorReportAdapter.MyTVHolder> {

    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private HistoryReportBean mHistoryReportBean;

    public HistorReportAdapter(Context context, HistoryReportBean historyReportBean) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mHistoryReportBean = historyReportBean;
    }

    public void setData(HistoryReportBean historyReportBean) {
        // Replaces the reference without copying it; the full refresh rebinds all visible rows
        // from the new bean.
        mHistoryReportBean = historyReportBean;
        notifyDataSetChanged();
    }

    @Override
    public MyTVHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyTVHolder(mLayoutInflater.inflate(R.layout.activity_history_report_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyTVHolder viewHolder, final int pos) {
        // 绑定数据
        viewHolder.tv_content_1.setText(mHistoryReportBean.getData().get(pos).getVinCode());
        viewHolder.tv_content_2.setText(mHistoryReportBean.getData().get(pos).getBrand());

        viewHolder.lin_history_report_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, HistorReportTwoActivity.class);
                // The "data" extra holds the report list as JSON, and "size" holds its length as
                // text; for example, three reports give "3".
                intent.putExtra("data", new Gson().toJson(mHistoryReportBean.getData().get(pos).getReportlist()));
                intent.putExtra("size", mHistoryReportBean.getData().get(pos).getReportlist().size() + "");
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows until a bean is supplied.
        if (mHistoryReportBean != null) {
            return mHistoryReportBean.getData().size();
        } else {
            return 0;
        }
    }

    class MyTVHolder extends RecyclerView.ViewHolder {
        TextView tv_content_1;
        TextView tv_content_2;
        LinearLayout lin_history_report_item;

        MyTVHolder(View itemView) {
            super(itemView);
            tv_content_1 = itemView.findViewById(R.id.tv_content_1);
            tv_content_2 = itemView.findViewById(R.id.tv_content_2);
            lin_history_report_item = itemView.findViewById(R.id.lin_history_report_item);
        }
    }
}
