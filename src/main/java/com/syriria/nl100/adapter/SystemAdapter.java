/*
 * Binds each InfoBean's name and value into the two text views of an item_system row, through
 * CommonAdapter's convert callback.
 */
package com.syriria.nl100.adapter;

import android.content.Context;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.bean.InfoBean;

import java.util.List;

public class SystemAdapter extends CommonAdapter<InfoBean> {
    public SystemAdapter(Context context,List<InfoBean> datas){
        super(context, R.layout.item_system,datas);
    }
    @Override
    public void convert(ViewHolder holder, final InfoBean systemInfo,int pos) {
        TextView tvName = (TextView)holder.getView(R.id.tv_name);
        TextView tvValue = (TextView)holder.getView(R.id.tv_value);
        tvName.setText(systemInfo.getName());
        tvValue.setText(systemInfo.getValue());
    }
}
