/*
 * Lists the subsystems reported by CmdDataUtil.obj as two-character codes and, for the tapped
 * code, opens the activity chosen by the "action" extra. The slice taken from each raw subsystem
 * string depends on CmdDataUtil.PROTOCOL_TYPE. The tapped code is passed on as the "protocoldata"
 * extra.
 */
package com.syriria.nl100.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syriria.nl100.R;
import com.syriria.nl100.adapter.SubSystemAdapter;
import com.syriria.nl100.utils.ActivityUtil;
import com.syriria.nl100.utils.CmdDataUtil;
import com.syriria.nl100.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 子系统选择Activity
 */

public class SubsystemActivity extends BaseActivity {
    private String TAG = "SubsystemActivity";

    private ListView mLv;


    /**
     * The action is read back on each tap to pick the target activity, with 1 as the default when
     * the extra is absent.
     */
    public static void actStart(Context context, int action) {
        Intent intent = new Intent(context, SubsystemActivity.class);
        intent.putExtra("action" , action);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the language screen layout, which supplies the list view.
        setContentView(R.layout.activity_language);
        mTitle.tvTitle.setText(R.string.system_selection);
        mLv = (ListView) findViewById(R.id.lv_language_activity);
        List<String> strsToList = new ArrayList<>();
        // With no obj the list stays empty.
        if (CmdDataUtil.obj!=null) {
            String[] headLen = CmdDataUtil.obj.getSubSystem();
            LogUtil.i(TAG, "headLen " + headLen.length);
            for (String s : headLen) {
                LogUtil.i(TAG, " " + s);
            }

            int ProtocolId = CmdDataUtil.PROTOCOL_TYPE;
            LogUtil.i(TAG, "ProtocolId"+ProtocolId);
            // Takes the characters at positions 4–5 for protocols 1 to 5, 6–7 for protocols 7 and
            // 9, and 1–2 otherwise; strings too short for their slice are skipped. For example,
            // "ABCDEFGH" gives "EF", "GH" or "BC" respectively.
            switch (ProtocolId) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    for (String s : headLen) {
                        if (s.length()>=6) {
                            strsToList.add(s.substring(4, 6));
                        }
                    }
                    break;
                case 7:
                case 9:
                    for (String s : headLen) {
                        if (s.length()>=8) {
                            strsToList.add(s.substring(6, 8));
                        }
                    }
                    break;
                default:
                    for (String s : headLen) {
                        if (s.length()>=3) {
                            strsToList.add(s.substring(1, 3));
                        }
                    }
                    break;
            }
        }




        SubSystemAdapter adapter = new SubSystemAdapter(this, strsToList);
        mLv.setAdapter(adapter);


        // Anonymous classes may capture only final or effectively final locals. Clicks read from
        // this list, so positions match the shown rows even when short strings were skipped.
        final List<String> finalStrsToList = strsToList;
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                String s = finalStrsToList.get(pos);
                Intent intent = new Intent(mContext, ActivityUtil.getActivity(getIntent().getIntExtra("action", 1)));
                intent.putExtra("protocoldata",s);
                startActivity(intent);
            }
        });

    }



}
