package com.syriria.nl100.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syriria.nl100.R;

/**
 * 每个界面顶部的标题栏：返回、标题（或主界面的 logo）、蓝牙、电压与各工具按钮
 */
public class TitleBar extends RelativeLayout {
    public LinearLayout lin_bg;
    public ImageView ivBack;
    public TextView tvTitle;
    public ImageView ivBluetooth;
    public TextView tvBattery;
    public ImageView ivPhoto;
    public ImageView ivRecord;
    public ImageView ivFeedback;
    public ImageView ivLocation;
    public ImageView iv_flashlight;
    private ImageView ivLogo;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        lin_bg = findViewById(R.id.lin_bg);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ivLogo = findViewById(R.id.iv_logo);
        ivBluetooth = findViewById(R.id.iv_bluetooth);
        tvBattery = findViewById(R.id.tv_battery);
        ivPhoto = findViewById(R.id.iv_photo);
        ivRecord = findViewById(R.id.iv_record);
        ivFeedback = findViewById(R.id.iv_feedback);
        ivLocation = findViewById(R.id.iv_location);
        iv_flashlight = findViewById(R.id.iv_flashlight);
    }

    /**
     * 主界面显示 logo，不显示返回键和标题
     */
    public void showLogo(boolean b) {
        ivLogo.setVisibility(b ? View.VISIBLE : View.GONE);
        ivBack.setVisibility(b ? View.GONE : View.VISIBLE);
        tvTitle.setVisibility(b ? View.GONE : View.VISIBLE);
    }
}
