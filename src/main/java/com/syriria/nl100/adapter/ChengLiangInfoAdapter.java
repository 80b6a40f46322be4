/*
 * Shows JSON entries in a RecyclerView, each a JSONObject with "name" and "value" keys. Only
 * entries whose name contains "PID", ignoring case, show their name and value; the views of all
 * other rows are collapsed.
 */
package com.syriria.nl100.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syriria.nl100.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChengLiangInfoAdapter extends RecyclerView.Adapter<ChengLiangInfoAdapter.MyTVHolder> {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private JSONArray mJsonArray;

    public ChengLiangInfoAdapter(Context context, JSONArray mJsonArray) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.mJsonArray = mJsonArray;
    }

    @Override
    public MyTVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyTVHolder(mLayoutInflater.inflate(R.layout.activity_yanwu_test_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyTVHolder holder, int position) {
        try {
            JSONObject jsonObject = (JSONObject) mJsonArray.get(position);
            // Case is ignored because the name is upper-cased first, so "pid_0C" matches. Rows
            // that don't match set their views to GONE but still count in getItemCount.
            if (jsonObject.getString("name").toUpperCase().contains("PID")) {
                holder.tv_yanwu_1.setVisibility(View.VISIBLE);
                holder.tv_yanwu_2.setVisibility(View.VISIBLE);
                holder.view_line.setVisibility(View.VISIBLE);
                holder.tv_yanwu_1.setText(jsonObject.getString("name"));
                holder.tv_yanwu_2.setText(jsonObject.getString("value"));
            } else {
                holder.tv_yanwu_1.setVisibility(View.GONE);
                holder.tv_yanwu_2.setVisibility(View.GONE);
                holder.view_line.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        // A null array is shown as an empty list.
        return (mJsonArray == null ? 0 : mJsonArray.length());
    }

    class MyTVHolder extends RecyclerView.ViewHolder {
        TextView tv_yanwu_1;
        TextView tv_yanwu_2;
        View view_line;

        MyTVHolder(final View itemView) {
            super(itemView);
            tv_yanwu_1 = itemView.findViewById(R.id.tv_yanwu_1);
            tv_yanwu_2 = itemView.findViewById(R.id.tv_yanwu_2);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }
}
