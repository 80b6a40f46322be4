package com.syriria.nl100.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.syriria.nl100.R;
import com.syriria.nl100.db.bean.CmdInfo;
import com.syriria.nl100.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A checklist of catalogue rows for a live data set.
 */
public class LiveListAdapter extends BaseAdapter {
    private Context mContext;
    private List<CmdInfo> mData;
    private List<Long> mCheckIds;

    public LiveListAdapter(Context context, List<CmdInfo> datas, List<Long> checkedIds) {
        mContext = context;
        mData = datas;
        mCheckIds = new ArrayList<>(checkedIds);
    }

    public void checkAll(boolean checked) {
        mCheckIds.clear();
        if (checked) {
            for (CmdInfo info : mData) {
                mCheckIds.add(info.getId());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The checked ids in list order.
     */
    public List<Long> getCheckIds() {
        List<Long> ids = new ArrayList<>();
        for (CmdInfo info : mData) {
            if (mCheckIds.contains(info.getId())) {
                ids.add(info.getId());
            }
        }
        return ids;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mData.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_live_list, parent, false);
        }
        final CmdInfo info = mData.get(position);
        CheckBox cb = convertView.findViewById(R.id.cb_live);
        cb.setOnCheckedChangeListener(null);
        cb.setText(ResUtil.getString(ResUtil.getResId(info.getName(), R.string.class)));
        cb.setChecked(mCheckIds.contains(info.getId()));
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mCheckIds.add(info.getId());
            } else {
                mCheckIds.remove(info.getId());
            }
        });
        return convertView;
    }
}
