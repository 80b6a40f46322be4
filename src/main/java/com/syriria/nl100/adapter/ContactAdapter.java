/*
 * Binds each CommonBean to an item_contact row: the bean's id is used directly as an image
 * resource id for iv_contact, and its name fills tv_contact.
 */
package com.syriria.nl100.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.bean.CommonBean;

import java.util.List;

public class ContactAdapter extends CommonAdapter<CommonBean> {
    public ContactAdapter(Context context, List<CommonBean> datas) {
        super(context, R.layout.item_contact, datas);
    }

    @Override
    public void convert(ViewHolder viewHolder, CommonBean item, int position) {
        ImageView imageView = viewHolder.getView(R.id.iv_contact);
        TextView textView = viewHolder.getView(R.id.tv_contact);
        // getId() is passed to setImageResource, so it must hold a drawable or mipmap resource id,
        // not a record key.
        imageView.setImageResource(item.getId());
        textView.setText(item.getName());
    }
}
