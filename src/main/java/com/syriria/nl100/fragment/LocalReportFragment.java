/*
 * Shows a list of local report entries and opens a report screen when one is tapped. initView
 * registers this fragment as the click listener on six text views. onClick builds an explicit
 * intent with a String extra under the key "type". Five entries open ReportActivity with codes
 * "1", "2", "3", "4" and "6", and the send entry opens SendReportActivity with "5".
 */
package com.syriria.nl100.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syriria.nl100.R;
import com.syriria.nl100.activity.ReportActivity;
import com.syriria.nl100.activity.SendReportActivity;

public class LocalReportFragment extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container.
        View view = inflater.inflate(R.layout.fragment_local_report,container,false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Views are looked up only to attach the listener, so no fields are kept; each id here
        // needs a matching case in onClick.
        view.findViewById(R.id.tv_local_scan_report).setOnClickListener(this);
        view.findViewById(R.id.tv_local_dgnois_report).setOnClickListener(this);
        view.findViewById(R.id.tv_local_yanwu_report).setOnClickListener(this);
        view.findViewById(R.id.tv_local_mil_report).setOnClickListener(this);
        view.findViewById(R.id.tv_local_nianjian_report).setOnClickListener(this);
        view.findViewById(R.id.tv_send_report).setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Each of the first five cases wraps its intent in a block so the local name intent can be
        // reused; the last case declares it at switch scope, which compiles only because no
        // earlier block's variable is still in scope.
        switch (v.getId()){
            case R.id.tv_local_scan_report://一键体检
            {
                Intent intent = new Intent(getContext(), ReportActivity.class);
                intent.putExtra("type", "1");
                // Starts the activity through getContext(), which returns the host while the
                // fragment is attached; the code is put as a String, so a receiver must read it
                // with getStringExtra rather than as an int.
                getContext().startActivity(intent);
            }
            break;
            case R.id.tv_local_dgnois_report://故障诊断
            {
                Intent intent = new Intent(getContext(), ReportActivity.class);
                intent.putExtra("type", "2");
                getContext().startActivity(intent);
            }
            break;
            case R.id.tv_local_yanwu_report:
            { Intent intent = new Intent(getContext(), ReportActivity.class);
                intent.putExtra("type", "3");
                getContext().startActivity(intent);
            }
            break;
            case R.id.tv_local_mil_report://用车里程
            {Intent intent = new Intent(getContext(), ReportActivity.class);
                intent.putExtra("type", "4");
                getContext().startActivity(intent);
            }
            break;
            case R.id.tv_local_nianjian_report:
            {Intent intent = new Intent(getContext(), ReportActivity.class);
                // This entry uses code "6", not "5", because "5" is used by the send-report entry
                // below, which opens a different activity.
                intent.putExtra("type", "6");
                getContext().startActivity(intent);
            }
            break;
            case R.id.tv_send_report://寄送报告
                Intent intent = new Intent(getContext(), SendReportActivity.class);
                // Same key as the report entries, but here it is read by SendReportActivity.
                intent.putExtra("type", "5");
                getContext().startActivity(intent);
                break;
        }
    }
}
