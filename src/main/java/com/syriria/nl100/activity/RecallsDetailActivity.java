/*
 * Shows one recall's details, passed as a Parcelable extra by actStart, in five text views, with
 * its campaign number as the screen title.
 */
package com.syriria.nl100.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.net.response.VinInfoResponse;

public class RecallsDetailActivity extends BaseActivity {

    /**
     * Starts the screen with the recall under the info key and the VIN under vin. initView reads
     * only the info extra.
     */
    public static void actStart(Context context,VinInfoResponse.RecallBean.DataBean recallBean,String vin){
        Intent intent = new Intent(context, RecallsDetailActivity.class);
        intent.putExtra("info", recallBean);
        intent.putExtra("vin", vin);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recalls_detail);
        initView();
    }

    private void initView(){
        // Expects the info extra set by actStart. The text views show the recall's fields as they
        // are, and the getNhtsaCampaignNumber value becomes the title.
        VinInfoResponse.RecallBean.DataBean recallBean = getIntent().getParcelableExtra("info");
        TextView subject = (TextView) findViewById(R.id.tv_subject_recalls_detail_activity);
        TextView date = (TextView) findViewById(R.id.tv_date_recalls_detail_activity);
        TextView summary = (TextView) findViewById(R.id.tv_summary_recalls_detail_activity);
        TextView consequence = (TextView) findViewById(R.id.tv_consequence_recalls_detail_activity);
        TextView correctiveaction = (TextView) findViewById(R.id.tv_correctiveaction_recalls_detail_activity);
        mTitle.tvTitle.setText(recallBean.getNhtsaCampaignNumber());
        subject.setText(recallBean.getSubject());
        date.setText(recallBean.getReportReceivedDate());
        summary.setText(recallBean.getSummary());
        consequence.setText(recallBean.getConsequence());
        correctiveaction.setText(recallBean.getCorrectiveAction());
    }
}
