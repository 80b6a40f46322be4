/*
 * Lists subsystem ids as rows. Each row shows a localized name, chosen from the id and the global
 * CmdDataUtil.PROTOCOL_TYPE, followed by the upper-cased id in parentheses after an ampersand. The
 * static GetOBDIISysStrs does the lookup and can be used without an adapter instance. It reads
 * strings through FlApplication.sInstance, so that instance must already be set.
 */
package com.syriria.nl100.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syriria.nl100.FlApplication;
import com.syriria.nl100.R;
import com.syriria.nl100.utils.CmdDataUtil;

import java.util.List;

public class SubSystemAdapter extends CommonAdapter<String> {
    /**
     * Ids are compared ignoring case. Any id or protocol type without a match falls back to
     * control_unit. Types 6, 7 and 8 use the same table and accept ids with or without a leading
     * 7. For example, type 6 with "7e9" gives transmission, and type 3 with "18" also gives
     * transmission.
     */
    public static String GetOBDIISysStrs(String sysId)
    {
        String result = "";
        switch (CmdDataUtil.PROTOCOL_TYPE) {
            case 1:
            case 2:
                if (sysId.equalsIgnoreCase("10"))
                    result = FlApplication.sInstance.getString(R.string.transmission);
                else
                    result = FlApplication.sInstance.getString(R.string.control_unit);
                break;
            case 3:
            case 4:
            case 5:
                if (sysId.equalsIgnoreCase("11"))
                    result = FlApplication.sInstance.getString(R.string.engine);
                else if (sysId.equalsIgnoreCase("12"))
                    result = FlApplication.sInstance.getString(R.string.transmission);
                else if (sysId.equalsIgnoreCase("18"))
                    result = FlApplication.sInstance.getString(R.string.transmission);
                else
                    result = FlApplication.sInstance.getString(R.string.control_unit);
                break;
            case 6:
                if (sysId.equalsIgnoreCase("E8") || sysId.equalsIgnoreCase("7E8"))
                    result = FlApplication.sInstance.getString(R.string.engine);
                else if (sysId.equalsIgnoreCase("E9") || sysId.equalsIgnoreCase("7E9"))
                    result = FlApplication.sInstance.getString(R.string.transmission);
                else if (sysId.equalsIgnoreCase("DA") || sysId.equalsIgnoreCase("7DA"))
                    result = FlApplication.sInstance.getString(R.string.abs_unit);
                else
                    result = FlApplication.sInstance.getString(R.string.control_unit);
                break;
            case 7:
            case 8:
                if (sysId.equalsIgnoreCase("E8") || sysId.equalsIgnoreCase("7E8"))
                    result = FlApplication.sInstance.getString(R.string.engine);
                else if (sysId.equalsIgnoreCase("E9") || sysId.equalsIgnoreCase("7E9"))
                    result = FlApplication.sInstance.getString(R.string.transmission);
                else if (sysId.equalsIgnoreCase("DA") || sysId.equalsIgnoreCase("7DA"))
                    result = FlApplication.sInstance.getString(R.string.abs_unit);
                else
                    result = FlApplication.sInstance.getString(R.string.control_unit);
                break;
            case 9:
                if (sysId.equalsIgnoreCase("11"))
                    result = FlApplication.sInstance.getString(R.string.engine);
                else if (sysId.equalsIgnoreCase("1D"))
                    result = FlApplication.sInstance.getString(R.string.transmission);
                else
                    result = FlApplication.sInstance.getString(R.string.control_unit);
                break;
            default:
                result = FlApplication.sInstance.getString(R.string.control_unit);
                break;
        }
        return result;
    }
    public SubSystemAdapter(Context context, List<String> datas) {
        // Reuses the item_setting_langue row layout, so the views are looked up by their language
        // ids.
        super(context, R.layout.item_setting_langue, datas);
    }
    @Override
    public void convert(ViewHolder holder, final String scanId, int pos) {
        TextView tvLanguage = (TextView) holder.getView(R.id.tv_language);
        LinearLayout layout = (LinearLayout) holder.getView(R.id.ll_language);
        ImageView iv_rightarrow = (ImageView) holder.getView(R.id.iv_rightarrow);
        layout.setBackgroundResource(R.drawable.selector_layout_bg);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_icon);
        String txt_str = "";

        txt_str = GetOBDIISysStrs(scanId);
        // Types 6 and 8 insert a "7" before the id in the display. For example, type 8 with scanId
        // "e8" shows the engine label followed by "(&7E8)". Type 7 shares the name table but shows
        // the id unchanged.
        if(CmdDataUtil.PROTOCOL_TYPE == 8 || CmdDataUtil.PROTOCOL_TYPE == 6){
            tvLanguage.setText(txt_str + " (&7" + scanId.toUpperCase() + ")");
        }else{
            tvLanguage.setText(txt_str + " (&" + scanId.toUpperCase() + ")");
        }
        // The icon is hidden and the right arrow shown, so every row looks like a navigable entry.
        imageView.setVisibility(View.GONE);
        iv_rightarrow.setVisibility(View.VISIBLE);
    }

}
