/*
 * Shows car brands through CommonAdapter, each row with an icon chosen by position and a name
 * chosen by the app's current language.
 */
package com.syriria.nl100.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.bean.BrandBean;
import com.syriria.nl100.config.AppFilePath;

import java.util.List;

public class CarAdapter extends CommonAdapter<BrandBean.CarBean> {
    /**
     * Holds 30 icons, used in turn by list position.
     */
    private int[] mImages = {R.mipmap.car0, R.mipmap.car01, R.mipmap.car02, R.mipmap.car03, R.mipmap.car04,
            R.mipmap.car05, R.mipmap.car06, R.mipmap.car07, R.mipmap.car08, R.mipmap.car09,
            R.mipmap.car10, R.mipmap.car11, R.mipmap.car12, R.mipmap.car13, R.mipmap.car14,
            R.mipmap.car15, R.mipmap.car17, R.mipmap.car18, R.mipmap.car19, R.mipmap.car20,
            R.mipmap.car21, R.mipmap.car22, R.mipmap.car23, R.mipmap.car24, R.mipmap.car25,
            R.mipmap.car26, R.mipmap.car27, R.mipmap.car28, R.mipmap.car29, R.mipmap.car30};

    public CarAdapter(Context context, List<BrandBean.CarBean> list) {
        super(context, R.layout.item_car, list);
    }

    @Override
    public void convert(ViewHolder holder, BrandBean.CarBean item, int position) {
        ImageView ivCar = (ImageView) holder.getView(R.id.iv_car);
        TextView tvCar = (TextView) holder.getView(R.id.tv_car);
        // Icons cycle by position, so position 31 uses index 31 % 30 = 1, which is car01.
        ivCar.setImageResource(mImages[position % mImages.length]);
        // ROOT_LANGUAGE "CN" selects getCnName and "TW" selects getTwName; any other value falls
        // back to getName.
        if (AppFilePath.ROOT_LANGUAGE.equals("CN")) {
            tvCar.setText(item.getCnName());
        } else if (AppFilePath.ROOT_LANGUAGE.equals("TW")) {
            tvCar.setText(item.getTwName());
        } else {
            tvCar.setText(item.getName());
        }
    }
}
