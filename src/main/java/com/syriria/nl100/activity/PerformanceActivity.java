/*
 * Hosts three tabs, each backed by its own fragment in one shared container, and passes the
 * acceleration fragment a two-character value cut from the current protocol's sub-system strings.
 * Each tab fragment is created the first time it is selected, and later selections only hide and
 * show the existing fragments. While the screen exists it keeps ConnecterService.alarmForbid2
 * false, and it sets the flag back to true in onDestroy.
 */
package com.syriria.nl100.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syriria.nl100.R;
import com.syriria.nl100.fragment.AccelerateFragment;
import com.syriria.nl100.fragment.BreakFragment;
import com.syriria.nl100.fragment.DistanceFragment;
import com.syriria.nl100.service.ConnecterService;
import com.syriria.nl100.utils.CmdDataUtil;
import com.syriria.nl100.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PerformanceActivity extends BaseActivity implements View.OnClickListener {


    private static final String TAG = "PerformanceActivity";
    /**
     * 返回转速
     */
    public static final String ACTION_RPM = "rpm";
    /**
     * 返回车速
     */
    public static final String ACTION_SPEED = "speed";
    private LinearLayout idTab_Acc;
    private LinearLayout idTabBreaking;
    private LinearLayout idTabDistance;

    private TextView idTextAcc;
    private TextView idTextBreaking;
    private TextView idTextDistance;

    Fragment fragment_accelerate;
    Fragment fragment_break;
    Fragment fragment_distance;
    /**
     * Two-character slices from getProtocoldata; only the first one is used, by the acceleration
     * fragment.
     */
    List<String> strsToList1;
    private String protocoldata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConnecterService.alarmForbid2 = false;
        setContentView(R.layout.activity_performance);
        // Must run before setSelect(0), which reads strsToList1 when it creates the acceleration
        // fragment.
        getProtocoldata();
        initView();
        setSelect(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ConnecterService.alarmForbid2 = true;
    }

    /**
     * Fills strsToList1 with one two-character slice per sub-system string of CmdDataUtil.obj,
     * taken at a position that depends on PROTOCOL_TYPE. For the string "ABCDEFGH", types 1–5 take
     * "EF" (index 4–5), types 7 and 9 take "GH" (index 6–7), and every other type, 6 and 8
     * included, takes "BC" (index 1–2). Strings too short for their slice are skipped, and if obj
     * is null the list stays empty.
     */
    private void getProtocoldata() {
        strsToList1 = new ArrayList<>();
        if (CmdDataUtil.obj!=null){
            String[] can = CmdDataUtil.obj.getSubSystem();
            LogUtil.i(TAG,"headLen " +can.length);
            for (String a:can  ) {
                LogUtil.i(TAG," " + a);
            }
            int protocoltype = CmdDataUtil.PROTOCOL_TYPE;
            LogUtil.i(TAG,"ProtocolId"+protocoltype);
            //uds can
            if (protocoltype ==1||protocoltype ==2||protocoltype ==3||protocoltype ==4||protocoltype ==5){
                for (String s: can) {
                    if (s.length()>=6){
                        strsToList1.add(s.substring(4,6));
                    }
                }
                //kwp
            }else if (protocoltype ==7||protocoltype ==9){
                for (String s1:can
                ) {
                    if (s1.length()>=8){
                        strsToList1.add(s1.substring(6,8));
                    }
                }
            }else {
                for (String s1:can
                ) {
                    if (s1.length()>=3){
                        strsToList1.add(s1.substring(1,3)); }
                }
            }
        }

    }

    private void initView() {
        mTitle.tvTitle.setText(getString(R.string.performance_test_text));
        idTab_Acc = findViewById(R.id.id_tab_acceleration);
        idTextAcc = findViewById(R.id.id_text_acceleration);

        idTabBreaking = findViewById(R.id.id_tab_breaking);
        idTextBreaking = findViewById(R.id.id_text_breaking);

        idTabDistance = findViewById(R.id.id_tab_distance);
        idTextDistance = findViewById(R.id.id_text_distance);

        idTab_Acc.setOnClickListener(this);
        idTabBreaking.setOnClickListener(this);
        idTabDistance.setOnClickListener(this);
    }

    /**
     * Hides every fragment created so far, then adds the chosen one on first use or shows it
     * again, and colours its tab text; onClick resets the other tabs' colours before calling this.
     */
    private void setSelect(int i) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hideFragment(ft);
        switch (i) {
            case 0:
                if (fragment_accelerate == null) {
                    // The acceleration tab takes the first extracted value; if strsToList1 is
                    // empty it gets an empty string.
                    String s = strsToList1.isEmpty() ? "" : strsToList1.get(0);
                    fragment_accelerate = new AccelerateFragment(s);
                    ft.add(R.id.id_content_test, fragment_accelerate);
                } else ft.show(fragment_accelerate);
                idTextAcc.setTextColor(getResources().getColor(R.color.performance_text_select));
                break;
            case 1:
                if (fragment_break == null) {
                    fragment_break = new BreakFragment();
                    ft.add(R.id.id_content_test, fragment_break);
                } else ft.show(fragment_break);
                idTextBreaking.setTextColor(getResources().getColor(R.color.performance_text_select));
                break;
            case 2:
                if (fragment_distance == null) {
                    fragment_distance = new DistanceFragment();
                    ft.add(R.id.id_content_test, fragment_distance);
                } else ft.show(fragment_distance);
                idTextDistance.setTextColor(getResources().getColor(R.color.performance_text_select));
                break;
        }
        // All the hide, add and show steps take effect together on commit.
        ft.commit();
    }

    private void initEvents() {
        idTab_Acc.setOnClickListener(this);
        idTabBreaking.setOnClickListener(this);
        idTabDistance.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // resetText runs first so that only the newly selected tab keeps the highlight colour.
        resetText();
        switch (v.getId()) {
            case R.id.id_tab_acceleration:
                setSelect(0);
                break;
            case R.id.id_tab_breaking:
                setSelect(1);
                break;
            case R.id.id_tab_distance:
                setSelect(2);
                break;
            default:
                break;
        }
    }

    private void resetText() {
        idTextAcc.setTextColor(getResources().getColor(R.color.dy_black));
        idTextBreaking.setTextColor(getResources().getColor(R.color.dy_black));
        idTextDistance.setTextColor(getResources().getColor(R.color.dy_black));
    }

    /**
     * Only fragments that have been created are hidden; the others are still null.
     */
    private void hideFragment(FragmentTransaction ft) {
        if (fragment_accelerate != null)
            ft.hide(fragment_accelerate);
        if (fragment_break != null)
            ft.hide(fragment_break);
        if (fragment_distance != null)
            ft.hide(fragment_distance);
    }

    /**
     * As in MainActivity, fragment state is not saved, so a recreated activity adds only fresh
     * fragments, with no restored duplicates.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

}
