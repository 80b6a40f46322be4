/*
 * Shows one history report. onCreate takes a report id from the launching intent and binds the
 * views. initData then posts that id to the report-detail endpoint. The success callback parses
 * the response's "data" value into a HistroyReportDetail with Gson and writes it into the screen:
 * plain fields go straight to text views, and paired monitor and filter fields are split at a
 * comma. PID values fill up to five name/value rows, whose visibility follows the value count.
 * Three trouble-code strings are merged into one list for the RecyclerView adapter. A failed
 * request shows its message as a toast.
 */
package com.syriria.nl100.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.syriria.nl100.FlApplication;
import com.syriria.nl100.R;
import com.syriria.nl100.adapter.HistorReportThreeAdapter;
import com.syriria.nl100.bean.DgnoisCodeBean;
import com.syriria.nl100.bean.HistoryReportThreeBean;
import com.syriria.nl100.bean.HistroyReportDetail;
import com.syriria.nl100.net.HttpCallBack;
import com.syriria.nl100.net.HttpClient;
import com.syriria.nl100.net.SdkConstants;
import com.syriria.nl100.utils.LogUtil;
import com.syriria.nl100.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * All screen state lives in fields. initView binds the view references once, and the network
 * callback later assigns the parsed report and the trouble-code list.
 */
public class HistorReportThreeActivity extends BaseActivity {

    private List<HistoryReportThreeBean> list;
    /**
     * Report id from the intent's "id" extra. It is null when the extra is absent, and initData
     * then sends it as the text "null".
     */
    private String id;
    private TextView tv_vin, tv_protocal, tv_pinpai, tv_year, tv_time, tv_biao_tag, tv_pid11, tv_pid12, tv_pid21, tv_pid22, tv_pid31, tv_pid32, tv_pid41, tv_pid42, tv_pid51, tv_pid52;
    private TextView tv_misfire1, tv_misfire2, tv_fuelsystem1, tv_fuelsystem2, tv_comprehensivecomponent1, tv_comprehensivecomponent2, tv_egrandvvt1, tv_egrandvvt2;
    private TextView tv_acsystem1, tv_acsystem2, tv_catalyst1, tv_catalyst2, tv_heatedcatalyst1, tv_heatedcatalyst2, tv_evporativesystem1, tv_evporativesystem2, tv_secondaryairsystem1, tv_secondaryairsystem2;
    /**
     * Parsed report from the latest successful response; it stays null until onSuccess has run.
     */
    private HistroyReportDetail histroyReportDetail;
    private TextView tv_pmfilter1, tv_pmfilter2;
    private String str_pmfilter;
    private String storagedtc = "P2001";
    private RecyclerView recyclerview;
    private String intervaldtc = "P2001";
    private String permanentdtc = "P2001";
    private DgnoisCodeBean dgnoisCodeBean;
    /**
     * Rebuilt from scratch in every onSuccess. It is still null when initView hands it to the
     * adapter.
     */
    private List<DgnoisCodeBean> dgnoisCodeBeanList;
    private HistorReportThreeAdapter adapter;
    private TextView tv_bettery_name, tv_bettery_value;
    /**
     * Row N is shown or hidden by the PID count in onSuccess, together with the tv_pidN1 and
     * tv_pidN2 texts filled from indices 2N-2 and 2N-1 of the split PID string.
     */
    private LinearLayout lin_pid1, lin_pid2, lin_pid3, lin_pid4, lin_pid5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_report_detail);
        mTitle.tvTitle.setText(R.string.history_report);
        // Read before initView and initData so the request below has the id to send.
        id = getIntent().getStringExtra("id");
        list = new ArrayList<>();
        // initView must run before initData, because the response callback writes into the view
        // fields and the adapter that initView assigns.
        initView();
        initData();
    }

    private void initView() {
        tv_protocal = (TextView) findViewById(R.id.tv_protocal);
        tv_vin = (TextView) findViewById(R.id.tv_vin);
        tv_pinpai = (TextView) findViewById(R.id.tv_pinpai);
        tv_year = (TextView) findViewById(R.id.tv_year);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_biao_tag = (TextView) findViewById(R.id.tv_biao_tag);

        tv_misfire1 = (TextView) findViewById(R.id.tv_misfire1);
        tv_misfire2 = (TextView) findViewById(R.id.tv_misfire2);
        tv_fuelsystem1 = (TextView) findViewById(R.id.tv_fuelsystem1);
        tv_fuelsystem2 = (TextView) findViewById(R.id.tv_fuelsystem2);
        tv_comprehensivecomponent1 = (TextView) findViewById(R.id.tv_comprehensivecomponent1);
        tv_comprehensivecomponent2 = (TextView) findViewById(R.id.tv_comprehensivecomponent2);
        tv_egrandvvt1 = (TextView) findViewById(R.id.tv_egrandvvt1);
        tv_egrandvvt2 = (TextView) findViewById(R.id.tv_egrandvvt2);
        tv_acsystem1 = (TextView) findViewById(R.id.tv_acsystem1);
        tv_acsystem2 = (TextView) findViewById(R.id.tv_acsystem2);
        tv_catalyst1 = (TextView) findViewById(R.id.tv_catalyst1);
        tv_catalyst2 = (TextView) findViewById(R.id.tv_catalyst2);
        tv_heatedcatalyst1 = (TextView) findViewById(R.id.tv_heatedcatalyst1);
        tv_heatedcatalyst2 = (TextView) findViewById(R.id.tv_heatedcatalyst2);
        tv_evporativesystem1 = (TextView) findViewById(R.id.tv_evporativesystem1);
        tv_evporativesystem2 = (TextView) findViewById(R.id.tv_evporativesystem2);
        tv_secondaryairsystem1 = (TextView) findViewById(R.id.tv_secondaryairsystem1);
        tv_secondaryairsystem2 = (TextView) findViewById(R.id.tv_secondaryairsystem2);

        tv_pid11 = (TextView) findViewById(R.id.tv_pid11);
        tv_pid12 = (TextView) findViewById(R.id.tv_pid12);
        tv_pid21 = (TextView) findViewById(R.id.tv_pid21);
        tv_pid22 = (TextView) findViewById(R.id.tv_pid22);
        tv_pid31 = (TextView) findViewById(R.id.tv_pid31);
        tv_pid32 = (TextView) findViewById(R.id.tv_pid32);
        tv_pid41 = (TextView) findViewById(R.id.tv_pid41);
        tv_pid42 = (TextView) findViewById(R.id.tv_pid42);
        tv_pid51 = (TextView) findViewById(R.id.tv_pid51);
        tv_pid52 = (TextView) findViewById(R.id.tv_pid52);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layOut = new LinearLayoutManager(HistorReportThreeActivity.this);
        recyclerview.setLayoutManager(layOut);
        layOut.setOrientation(LinearLayoutManager.VERTICAL);
        // dgnoisCodeBeanList has not been assigned yet, so the adapter is built with null. Its
        // rows arrive later through setData at the end of onSuccess.
        adapter = new HistorReportThreeAdapter(this, dgnoisCodeBeanList);
        recyclerview.setAdapter(adapter);
        tv_bettery_name = (TextView) findViewById(R.id.tv_bettery_name);
        tv_bettery_value = (TextView) findViewById(R.id.tv_bettery_value);
        lin_pid1 = (LinearLayout) findViewById(R.id.lin_pid1);
        lin_pid2 = (LinearLayout) findViewById(R.id.lin_pid2);
        lin_pid3 = (LinearLayout) findViewById(R.id.lin_pid3);
        lin_pid4 = (LinearLayout) findViewById(R.id.lin_pid4);
        lin_pid5 = (LinearLayout) findViewById(R.id.lin_pid5);
        tv_pmfilter1 = (TextView) findViewById(R.id.tv_pmfilter1);
        tv_pmfilter2 = (TextView) findViewById(R.id.tv_pmfilter2);
    }


    /**
     * Sends one POST for the report and fills the whole screen from the callback. Nothing on
     * screen changes until a response arrives.
     */
    private void initData() {
        if (list != null && list.size() > 0) {
            list.clear();
        }

        // One client per call, aimed at the report-detail URL; the builder chain sets only the
        // URL.
        HttpClient httpClient = new HttpClient.Builder().setUrl(SdkConstants.URL_CUSTOMIZED_GETCARREPORTDETAIL).create();
        Map<String, String> params = new HashMap<>();
        // The empty-string prefix turns a null id into "null" rather than putting a null value in
        // the map.
        params.put("id", "" + id);
        // The request carries the application-wide token held in FlApplication.sToken alongside
        // the id parameter.
        httpClient.requestPost(params, FlApplication.sToken);
        httpClient.setHttpListener(new HttpCallBack() {
            @Override
            public void onSuccess(String result) {

                // Logs the raw response body before any parsing, so the log still holds it when
                // parsing fails below.
                LogUtil.dt("FOFO", "result_back:" + result);
                Gson gson = new Gson();
                try {
                    JSONObject object = new JSONObject(result);
                    // getString returns the "data" value as JSON text, which Gson maps onto the
                    // detail bean. If the key is missing, getString throws, and the catch at the
                    // end stops the handler with nothing shown.
                    histroyReportDetail = gson.fromJson(object.getString("data"), HistroyReportDetail.class);
                    // Appending "" makes a null getter result display as the text "null" rather
                    // than failing; the same holds for the five lines below.
                    tv_protocal.setText(histroyReportDetail.getProtocol() + "");
                    tv_vin.setText(histroyReportDetail.getVinCode() + "");
                    tv_pinpai.setText(histroyReportDetail.getBrand() + "");
                    tv_year.setText(histroyReportDetail.getYears() + "");
                    tv_time.setText(histroyReportDetail.getUploadtime() + "");
                    tv_biao_tag.setText(histroyReportDetail.getCalibrationmark() + "");
                    // Each monitor field is expected as "first,second". For "A,B" the first view
                    // shows "A". The second view takes ",B" from the comma on and strips every
                    // comma, giving "B". "A,B,C" would give "BC".
                    if (histroyReportDetail.getMisfire() != null && histroyReportDetail.getMisfire().contains(",")) {
                        // A leading comma such as ",B" leaves the first view empty and puts "B" in
                        // the second.
                        tv_misfire1.setText(histroyReportDetail.getMisfire().substring(0, histroyReportDetail.getMisfire().indexOf(",")) + "");
                        tv_misfire2.setText(histroyReportDetail.getMisfire().substring(histroyReportDetail.getMisfire().indexOf(",")).replace(",", "") + "");
                    }
                    if (histroyReportDetail.getFuelsystem() != null && histroyReportDetail.getFuelsystem().contains(",")) {
                        tv_fuelsystem1.setText(histroyReportDetail.getFuelsystem().substring(0, histroyReportDetail.getFuelsystem().indexOf(",")) + "");
                        tv_fuelsystem2.setText(histroyReportDetail.getFuelsystem().substring(histroyReportDetail.getFuelsystem().indexOf(",")).replace(",", "") + "");
                    }
                    if (histroyReportDetail.getComprehensivecomponent() != null && histroyReportDetail.getComprehensivecomponent().contains(",")) {
                        tv_comprehensivecomponent1.setText(histroyReportDetail.getComprehensivecomponent().substring(0, histroyReportDetail.getComprehensivecomponent().indexOf(",")) + "");
                        tv_comprehensivecomponent2.setText(histroyReportDetail.getComprehensivecomponent().substring(histroyReportDetail.getComprehensivecomponent().indexOf(",")).replace(",", "") + "");
                    }
                    if (histroyReportDetail.getEgrandvvt() != null && histroyReportDetail.getEgrandvvt().contains(",")) {
                        tv_egrandvvt1.setText(histroyReportDetail.getEgrandvvt().substring(0, histroyReportDetail.getEgrandvvt().indexOf(",")) + "");
                        tv_egrandvvt2.setText(histroyReportDetail.getEgrandvvt().substring(histroyReportDetail.getEgrandvvt().indexOf(",")).replace(",", "") + "");
                    }
                    if (histroyReportDetail.getAcsystem() != null && histroyReportDetail.getAcsystem().contains(",")) {
                        tv_acsystem1.setText(histroyReportDetail.getAcsystem().substring(0, histroyReportDetail.getAcsystem().indexOf(",")) + "");
                        tv_acsystem2.setText(histroyReportDetail.getAcsystem().substring(histroyReportDetail.getAcsystem().indexOf(",")).replace(",", "") + "");
                    }
                    // A monitor the car lacks (a spark-engine one on a diesel) comes as "null",
                    // with no comma (or as null), and leaves its row as the layout set it.
                    if (histroyReportDetail.getCatalyst() != null && histroyReportDetail.getCatalyst().contains(",")) {
                        tv_catalyst1.setText(histroyReportDetail.getCatalyst().substring(0, histroyReportDetail.getCatalyst().indexOf(",")) + "");
                        tv_catalyst2.setText(histroyReportDetail.getCatalyst().substring(histroyReportDetail.getCatalyst().indexOf(",")).replace(",", "") + "");
                    }
                    if (histroyReportDetail.getHeatedcatalyst() != null && histroyReportDetail.getHeatedcatalyst().contains(",")) {
                        tv_heatedcatalyst1.setText(histroyReportDetail.getHeatedcatalyst().substring(0, histroyReportDetail.getHeatedcatalyst().indexOf(",")) + "");
                        tv_heatedcatalyst2.setText(histroyReportDetail.getHeatedcatalyst().substring(histroyReportDetail.getHeatedcatalyst().indexOf(",")).replace(",", "") + "");
                    }
                    if (histroyReportDetail.getEvporativesystem() != null && histroyReportDetail.getEvporativesystem().contains(",")) {
                        tv_evporativesystem1.setText(histroyReportDetail.getEvporativesystem().substring(0, histroyReportDetail.getEvporativesystem().indexOf(",")) + "");
                        tv_evporativesystem2.setText(histroyReportDetail.getEvporativesystem().substring(histroyReportDetail.getEvporativesystem().indexOf(",")).replace(",", "") + "");
                    }
                    if (histroyReportDetail.getSecondaryairsystem() != null && histroyReportDetail.getSecondaryairsystem().contains(",")) {
                        tv_secondaryairsystem1.setText(histroyReportDetail.getSecondaryairsystem().substring(0, histroyReportDetail.getSecondaryairsystem().indexOf(",")) + "");
                        tv_secondaryairsystem2.setText(histroyReportDetail.getSecondaryairsystem().substring(histroyReportDetail.getSecondaryairsystem().indexOf(",")).replace(",", "") + "");
                    }
                    // The voltage gets a "V" suffix. For example 12.4 becomes "12.4V", and a null
                    // value becomes "nullV".
                    tv_bettery_value.setText(histroyReportDetail.getVoltagedata() + "V");
                    // The PID string is a flat comma list of alternating items, two per row, read
                    // in order.
                    String pidnumber = histroyReportDetail.getPidnumber();
                    if (pidnumber != null && pidnumber.contains(",")) {
                        // String.split drops trailing empty strings. So "a,1," gives two parts,
                        // while "a,,b,2" keeps its empty second part and gives four.
                        String[] sp_pids = pidnumber.split(",");
                        // Only counts of 2, 4, 6, 8 or 10 change row visibility, showing count/2
                        // rows and hiding the rest. Any other count leaves every row as it was,
                        // though the loop below still fills the texts.
                        if (sp_pids.length == 2) {
                            lin_pid1.setVisibility(View.VISIBLE);
                            lin_pid2.setVisibility(View.GONE);
                            lin_pid3.setVisibility(View.GONE);
                            lin_pid4.setVisibility(View.GONE);
                            lin_pid5.setVisibility(View.GONE);
                        }
                        if (sp_pids.length == 4) {
                            lin_pid1.setVisibility(View.VISIBLE);
                            lin_pid2.setVisibility(View.VISIBLE);
                            lin_pid3.setVisibility(View.GONE);
                            lin_pid4.setVisibility(View.GONE);
                            lin_pid5.setVisibility(View.GONE);
                        }
                        if (sp_pids.length == 6) {
                            lin_pid1.setVisibility(View.VISIBLE);
                            lin_pid2.setVisibility(View.VISIBLE);
                            lin_pid3.setVisibility(View.VISIBLE);
                            lin_pid4.setVisibility(View.GONE);
                            lin_pid5.setVisibility(View.GONE);
                        }
                        if (sp_pids.length == 8) {
                            lin_pid1.setVisibility(View.VISIBLE);
                            lin_pid2.setVisibility(View.VISIBLE);
                            lin_pid3.setVisibility(View.VISIBLE);
                            lin_pid4.setVisibility(View.VISIBLE);
                            lin_pid5.setVisibility(View.GONE);
                        }
                        if (sp_pids.length == 10) {
                            lin_pid1.setVisibility(View.VISIBLE);
                            lin_pid2.setVisibility(View.VISIBLE);
                            lin_pid3.setVisibility(View.VISIBLE);
                            lin_pid4.setVisibility(View.VISIBLE);
                            lin_pid5.setVisibility(View.VISIBLE);
                        }

                        // Index i goes to row i/2+1, into its first view for even i and its second
                        // for odd i. For example "a,1,b,2" puts "a" and "1" in row 1 and "b" and
                        // "2" in row 2. Parts past index 9 are ignored.
                        for (int i = 0; i < sp_pids.length; i++) {

                            if (i == 0) {
                                tv_pid11.setText(sp_pids[i]);
                            }
                            if (i == 1) {
                                tv_pid12.setText(sp_pids[i]);
                            }
                            if (i == 2) {
                                tv_pid21.setText(sp_pids[i]);
                            }
                            if (i == 3) {
                                tv_pid22.setText(sp_pids[i]);
                            }
                            if (i == 4) {
                                tv_pid31.setText(sp_pids[i]);
                            }
                            if (i == 5) {
                                tv_pid32.setText(sp_pids[i]);
                            }
                            if (i == 6) {
                                tv_pid41.setText(sp_pids[i]);
                            }
                            if (i == 7) {
                                tv_pid42.setText(sp_pids[i]);
                            }
                            if (i == 8) {
                                tv_pid51.setText(sp_pids[i]);
                            }
                            if (i == 9) {
                                tv_pid52.setText(sp_pids[i]);
                            }
                        }
                    }



                    // Trouble codes arrive as comma-separated "name_value" entries
                    dgnoisCodeBeanList = new ArrayList<>();
                    // The stored codes are parsed first, so they lead the merged list, followed by
                    // the interval codes and then the permanent codes. Duplicates across the three
                    // strings are all kept.
                    storagedtc = histroyReportDetail.getStoragedtc();
                    if (storagedtc != null) {
                        if (storagedtc.contains(",")) {
                            // Each comma part becomes one list entry. For example
                            // "P0300_a,P0171_b" yields name P0300 with value a, then name P0171
                            // with value b. Parts without an underscore are skipped.
                            String[] sp_storagedtcs = storagedtc.split(",");
                            for (int i = 0; i < sp_storagedtcs.length; i++) {
                                if (sp_storagedtcs[i].contains("_")) {
                                    String[] strings = sp_storagedtcs[i].split("_");
                                    dgnoisCodeBean = new DgnoisCodeBean();
                                    dgnoisCodeBean.setName(strings[0]);
                                    // Only the first two underscore pieces are used, so "X_1_2"
                                    // gives name X and value 1. "X_" splits to a single piece,
                                    // which makes index 1 throw into the catch and skips setData.
                                    dgnoisCodeBean.setValue(strings[1]);
                                    dgnoisCodeBeanList.add(dgnoisCodeBean);
                                }
                            }

                        } else {
                            // A string without a comma is treated as a single entry and parsed the
                            // same way.
                            if (storagedtc.contains("_")) {
                                String[] strings = storagedtc.split("_");
                                dgnoisCodeBean = new DgnoisCodeBean();
                                dgnoisCodeBean.setName(strings[0]);
                                dgnoisCodeBean.setValue(strings[1]);
                                dgnoisCodeBeanList.add(dgnoisCodeBean);
                            }
                        }
                    }

                    // Interval codes are appended after the stored ones, using the same comma and
                    // underscore rules.
                    intervaldtc = histroyReportDetail.getIntervaldtc();
                    if (intervaldtc != null) {
                        if (intervaldtc.contains(",")) {
                            String[] sp_storagedtcs = intervaldtc.split(",");
                            for (int i = 0; i < sp_storagedtcs.length; i++) {
                                if (sp_storagedtcs[i].contains("_")) {
                                    String[] strings = sp_storagedtcs[i].split("_");
                                    dgnoisCodeBean = new DgnoisCodeBean();
                                    dgnoisCodeBean.setName(strings[0]);
                                    dgnoisCodeBean.setValue(strings[1]);
                                    dgnoisCodeBeanList.add(dgnoisCodeBean);
                                }
                            }

                        } else {
                            if (intervaldtc.contains("_")) {
                                String[] strings = intervaldtc.split("_");
                                dgnoisCodeBean = new DgnoisCodeBean();
                                dgnoisCodeBean.setName(strings[0]);
                                dgnoisCodeBean.setValue(strings[1]);
                                dgnoisCodeBeanList.add(dgnoisCodeBean);
                            }
                        }
                    }


                    // Permanent codes come last, parsed with the same rules as the two strings
                    // above.
                    permanentdtc = histroyReportDetail.getPermanentdtc();
                    if (permanentdtc != null) {
                        if (permanentdtc.contains(",")) {
                            String[] sp_storagedtcs = permanentdtc.split(",");
                            for (int i = 0; i < sp_storagedtcs.length; i++) {
                                if (sp_storagedtcs[i].contains("_")) {
                                    String[] strings = sp_storagedtcs[i].split("_");
                                    dgnoisCodeBean = new DgnoisCodeBean();
                                    dgnoisCodeBean.setName(strings[0]);
                                    dgnoisCodeBean.setValue(strings[1]);
                                    dgnoisCodeBeanList.add(dgnoisCodeBean);
                                }
                            }

                        } else {
                            if (permanentdtc.contains("_")) {
                                String[] strings = permanentdtc.split("_");
                                dgnoisCodeBean = new DgnoisCodeBean();
                                dgnoisCodeBean.setName(strings[0]);
                                dgnoisCodeBean.setValue(strings[1]);
                                dgnoisCodeBeanList.add(dgnoisCodeBean);
                            }
                        }
                    }

                    // Unlike the monitor fields, this one uses split. So "A,B,C" shows "A" and "B"
                    // and drops "C", whereas the monitor parsing would show "BC".
                    str_pmfilter = histroyReportDetail.getPmfilter();
                    if (str_pmfilter != null && str_pmfilter.contains(",")) {
                        String[] sp_pmfilters = str_pmfilter.split(",");
                        // "A," splits to one element, so reading index 1 throws into the catch,
                        // and the trouble-code list never reaches the adapter.
                        tv_pmfilter1.setText(sp_pmfilters[0]);
                        tv_pmfilter2.setText(sp_pmfilters[1]);
                    }
                    // setData runs last, so any exception earlier in the try block leaves the
                    // adapter without the new list.
                    adapter.setData(dgnoisCodeBeanList);


                } catch (Exception e) {
                    // Any parse or bind error ends the handler here. Views already filled keep
                    // their new text, the rest keep their old text, and no message is shown to the
                    // user.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String e) {
                // The failure string from the HTTP layer is shown to the user as it is.
                ToastUtil.showToast(HistorReportThreeActivity.this, e);
            }
        });
    }


}
