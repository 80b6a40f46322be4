/*
 * Builds icon-and-label tiles from CommonBean items using the item_fragment layout. Each bean's id
 * becomes the image resource and its name becomes the text. All rows share one height, worked out
 * once from the screen width.
 */
package com.syriria.nl100.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.bean.CommonBean;
import com.syriria.nl100.utils.DensityUtil;

import java.util.List;

public class FragmentAdapter extends BaseAdapter {

    private Context mContext;
    private List<CommonBean> mData;
    private int mHeight;

    public FragmentAdapter(Context context, List<CommonBean> data) {
        mContext = context;
        mData = data;
        // For example, a screen width of 720 gives 720 / 3 + 5 = 245, applied to every row.
        mHeight = (DensityUtil.getScreenWidth(mContext) / 3) + 5;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a new view on every call instead of reusing the one passed in, then overrides
        // its height.
        View v1 = LayoutInflater.from(mContext).inflate(R.layout.item_fragment,
                viewGroup, false);
        v1.getLayoutParams().height = mHeight;
        // 绑定XML中的ID
        ImageView mImageView = v1.findViewById(R.id.iv_icon);
        TextView mTextView = v1.findViewById(R.id.tv_name);
        // 接收数据
        CommonBean commonBean = mData.get(i);
        // 加载显示
        mImageView.setImageResource(commonBean.getId());
        mTextView.setText(commonBean.getName());
        return v1;
    }
}
