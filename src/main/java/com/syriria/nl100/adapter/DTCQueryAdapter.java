/*
 * Binds DTCQuery entries to item_dtcquery_list rows, showing the ID, the vehicle and a localized
 * label followed by the description. Tapping the row's net icon starts DTCWebQueryActivity,
 * passing the row's ID and an empty vehicle extra. ctx comes from the CommonAdapter base.
 */
package com.syriria.nl100.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.activity.DTCWebQueryActivity;
import com.syriria.nl100.entity.DTCQuery;

import java.util.List;

public class DTCQueryAdapter extends CommonAdapter<DTCQuery> {

    public DTCQueryAdapter(Context context, List<DTCQuery> datas) {
        super(context, R.layout.item_dtcquery_list, datas);
    }

    @Override
    public void convert(ViewHolder viewHolder, final DTCQuery item, int position) {
        TextView tvDTCQueryId = (TextView) viewHolder.getView(R.id.tv_dtcquery_id);
        TextView tvDTCQueryVehicle = (TextView) viewHolder.getView(R.id.tv_dtcquery_vehicle);
        TextView tvDTCQueryDescription = (TextView) viewHolder.getView(R.id.tv_dtcquery_description);

        ImageView ivNet = (ImageView) viewHolder.getView(R.id.iv_net);
        tvDTCQueryId.setText(item.ID);
        // A new listener is set on every bind and replaces the one left on a recycled view, so a
        // tap always uses the item currently shown.
        ivNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String value = item.ID;
                Intent intent = new Intent(ctx, DTCWebQueryActivity.class);
                intent.putExtra(DTCWebQueryActivity.DTC_QUERY_HTML_ID, value);
                intent.putExtra(DTCWebQueryActivity.DTC_QUERY_HTML_VEHICLE, "");
                ctx.startActivity(intent);
            }
        });
        // The literal vehicle string "0x00000000" is shown as the R.string.general label instead
        // of the raw value. equals is called on Vehicle, so Vehicle must not be null.
        if (item.Vehicle.equals("0x00000000")) {
            tvDTCQueryVehicle.setText(R.string.general);
        } else {
            tvDTCQueryVehicle.setText(item.Vehicle);
        }
        tvDTCQueryDescription.setText(ctx.getString(R.string.dtc_query_description) + item.Description);
    }
}
