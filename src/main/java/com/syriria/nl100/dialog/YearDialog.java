/*
 * A full-screen year picker that reuses the dialog_country layout and swaps its title to the year
 * string. Construction sets the fullscreen flag, inflates the view, sizes it to the screen and
 * fills the picker with years from 1980 to the current year. Confirm passes the chosen year string
 * to the listener and then dismisses. Cancel and the empty area only dismiss.
 */
package com.syriria.nl100.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.utils.DensityUtil;
import com.syriria.nl100.view.MyNumberPicker;

import java.util.Calendar;

/**
 * Describe: 年份选择界面
 */
public class YearDialog extends Dialog implements View.OnClickListener {


    private Context context;
    private MyNumberPicker mPicker;

    private String[] years;

    public interface onConfirmClickListener {
        void onConfirmClick(String Calendar);
    }

    private onConfirmClickListener mListener;

    public YearDialog(Context context, onConfirmClickListener listener) {
        // The context is stored before initView, because initView uses it to inflate the layout
        // and read the screen size.
        super(context, R.style.customDialog);
        this.context = context;
        this.mListener = listener;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_country, null);
        setContentView(view);

        ((TextView) findViewById(R.id.tv_dialog_title)).setText(R.string.year);

        // Forces the root view to the full screen size, read through DensityUtil, so the whole
        // window is covered.
        view.getLayoutParams().height = DensityUtil.getScreenHeight(context);
        view.getLayoutParams().width = DensityUtil.getScreenWidth(context);

        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        // view_none is the area outside the picker, and tapping it closes the dialog like cancel.
        view.findViewById(R.id.view_none).setOnClickListener(this);

        mPicker = view.findViewById(R.id.np_height);

        setCountries();
    }

    /**
     * The list is rebuilt from the clock on each call. For example, if the year is 2024, count is
     * 2024 - 1979 = 45, so years holds "1980" through "2024" at indexes 0 to 44.
     */
    public void setCountries() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int count = year-1979;
        years = new String[count];
        for (int i = 0; i < count; i++) {
            years[i] = String.valueOf((i+1980));
        }
        // Displayed values are cleared before the range changes, so a shorter old array never
        // conflicts with the new max.
        mPicker.setDisplayedValues(null);
        mPicker.setMinValue(0);
        mPicker.setMaxValue(years.length - 1);
        mPicker.setDisplayedValues(years);
        // Index 3 selects "1983" at first. This assumes the array has at least 4 entries, which
        // holds for any year after 1982.
        mPicker.setValue(3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (mListener != null) {
                    // The picker value is an index into years, so the listener gets the year text,
                    // not the index.
                    mListener.onConfirmClick(years[mPicker.getValue()]);
                }
                dismiss();
                break;
            case R.id.view_none:
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

}
