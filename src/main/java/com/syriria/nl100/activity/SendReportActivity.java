/*
 * Shows the user's saved reports of one kind in an expandable list, and lets the user select,
 * delete and upload them. The kind comes from the "type" intent extra. initView sets the title and
 * wires the clicks, and initData loads the saved entries for that kind into one group and
 * registers the adapter's listeners. Each adapter data callback copies the selected report's raw
 * strings into fields and parses three of them into monitor, PID and trouble-code strings. The
 * send button reads those fields, plus mData4 parsed at click time, into a form and posts it with
 * the app token, so a callback must arrive before an upload is allowed.
 */
package com.syriria.nl100.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syriria.nl100.FlApplication;
import com.syriria.nl100.R;
import com.syriria.nl100.adapter.SendReportAdapter;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.dialog.CustomDialog;
import com.syriria.nl100.entity.AppData;
import com.syriria.nl100.net.HttpCallBack;
import com.syriria.nl100.net.HttpClient;
import com.syriria.nl100.net.SdkConstants;
import com.syriria.nl100.net.response.LoginResponse;
import com.syriria.nl100.utils.AppFileUtil;
import com.syriria.nl100.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the select-all, delete and send buttons, and branches on
 * the clicked view's id.
 */
public class SendReportActivity extends BaseActivity implements View.OnClickListener {
    /**
     * True means the next select-all tap checks every item and false means it clears them; a
     * confirmed delete sets it back to true.
     */
    private boolean mFlag = true;
    private ExpandableListView mLv;
    private SendReportAdapter mAdapter;
    private CustomDialog mDialog;
    /**
     * One inner list per group. For type "2", "3", "4" or "5", initData adds a single group, and
     * the emptiness checks read index 0.
     */
    private List<List<AppData>> mData;
    /**
     * Selection bar passed to the adapter; mTvSelect inside it shows the selected count.
     */
    private RelativeLayout mRlSelect;
    private TextView mTvSelect, tv_no_data;
    /**
     * Raw strings copied from the adapter callback. mData1, mData2, mData4 and mData6 are parsed
     * as JSON arrays, and mData7 is sent unchanged as voltagedata.
     */
    private String type, mTime, mData1, mData2, mData3, mData4, brand, mData6, mData7, year;
    /**
     * Group titles, kept the same length as mData and passed to the adapter.
     */
    private List<String> mReports;
    private TextView tv_send_report;
    /**
     * Set by the adapter callback, and the send button uploads only when it equals 1. It starts at
     * 0, so tapping send before any callback only shows a prompt.
     */
    private int canPost = 0;
    /**
     * Scratch parsing state shared by the callback's loops; each loop reassigns jsonObject before
     * reading it.
     */
    private JSONObject jsonObject;
    private JSONArray jsonArray, jsonArray2, jsonArray3;
    /**
     * Upload values. The monitor fields and pids are built by the callback, while vin, protocol
     * and calibrationmark are built when send is tapped. pid1 to pid5 start empty, so an unmatched
     * PID adds an empty slot to pids.
     */
    private String vin, protocol, calibrationmark, misfire, fuelsystem, comprehensivecomponent, egrandvvt, acsystem, catalyst, pmfilter, heatedcatalyst, evporativesystem, secondaryairsystem, pids,
            pid1 = "", pid2 = "", pid3 = "", pid4 = "", pid5 = "";
    /**
     * Trouble-code lists, reset to empty by every callback and stripped of one trailing comma
     * before upload.
     */
    private String storagedtc = "", intervaldtc = "", permanentdtc = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_report);
        // initView has to run first: it reads type, which initData uses to pick the report file,
        // and it finds the views that initData shows or hides.
        initView();
        initData();
    }

    private void initView() {
        // Type "5" picks the quick-scan title, "2" trouble codes, "3" smog and "4" MIL. Any other
        // non-empty value leaves the title unchanged here.
        type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("5")) {
                mTitle.tvTitle.setText(R.string.local_scan_report);
            } else if (type.equals("2")) {
                mTitle.tvTitle.setText(R.string.local_dgnois_report);
            } else if (type.equals("3")) {
                mTitle.tvTitle.setText(R.string.local_yanwu_report);
            } else if (type.equals("4")) {
                mTitle.tvTitle.setText(R.string.local_mil_report);
            }
        }
        // Empty-state text, shown instead of mLv when the group has no entries.
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        mLv = (ExpandableListView) findViewById(R.id.elv_report);

        mRlSelect = (RelativeLayout) findViewById(R.id.rl_select);
        mTvSelect = (TextView) findViewById(R.id.tv_num);

        // All three buttons route to onClick below.
        findViewById(R.id.iv_all_select).setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);
        tv_send_report = (TextView) findViewById(R.id.tv_send_report);
        tv_send_report.setOnClickListener(this);
    }

    private void initData() {
        mData = new ArrayList<>();
        mReports = new ArrayList<>();
        // Each branch adds one title and one list read from that kind's report file, so mReports
        // and mData stay the same length.
        if (type.equals("5")) {
            mReports.add(getString(R.string.quick_scan));
            List<AppData> mData1 = AppFileUtil.getUserSaveReportData(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_VEHICLE);
            mData.add(mData1);
        } else if (type.equals("2")) {
            mReports.add(getString(R.string.dtc_report));
            List<AppData> mData1 = AppFileUtil.getUserSaveReportData(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_DTC);
            mData.add(mData1);
        } else if (type.equals("3")) {
            mReports.add(getString(R.string.smog_report));
            List<AppData> mData1 = AppFileUtil.getUserSaveReportData(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_SMOG);
            mData.add(mData1);
        } else if (type.equals("4")) {
            mReports.add(getString(R.string.mil_report));
            List<AppData> mData1 = AppFileUtil.getUserSaveReportData(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_MIL);
            mData.add(mData1);
        }
        // Picks the empty-state text or the list from the size of the single group.
        if (mData != null && mData.get(0).size() > 0) {
            tv_no_data.setVisibility(View.GONE);
            mLv.setVisibility(View.VISIBLE);
        } else {
            tv_no_data.setVisibility(View.VISIBLE);
            mLv.setVisibility(View.GONE);
        }
        // canPost is still 0 at this point. The adapter gets the titles, the entries, the
        // selection bar and the type, and it reports back through the two listeners below.
        mAdapter = new SendReportAdapter(mContext, mReports, mData, mRlSelect, type, canPost);
        mAdapter.setOnCheckedNumChangeListener(new SendReportAdapter.OnCheckedNumChangeListener() {
            @Override
            public void onCheckedNumChange(int num) {
                // Label text is the localized prefix, a space and the count, so a count of 3 reads
                // as the prefix followed by " 3".
                mTvSelect.setText(getString(R.string.selected) + " " + num);
            }
        });
        mLv.setAdapter(mAdapter);
        // Expands every group up front so the saved entries show without a tap.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mLv.expandGroup(i);
        }

        // Every field set here is read later by the send button, so an upload uses the values from
        // the most recent call.
        mAdapter.setOnDataChangeListener(new SendReportAdapter.OnDataListener() {
            @Override
            public void onDataChange(String brand, String year, String time, String data1, String data2, String data3, String data4, String data6, String data7, int canPost) {

                // Copied as given. canPost decides whether send uploads, and brand and year go
                // straight into the form.
                SendReportActivity.this.canPost = canPost;
                SendReportActivity.this.mTime = time;
                SendReportActivity.this.mData1 = data1;
                SendReportActivity.this.mData2 = data2;
                SendReportActivity.this.mData3 = data3;
                SendReportActivity.this.mData4 = data4;
                SendReportActivity.this.mData6 = data6;
                SendReportActivity.this.mData7 = data7;
                SendReportActivity.this.brand = brand;
                SendReportActivity.this.year = year;


                // Fields set here are cleared on each callback and set only when an entry
                // matches. mData2 is parsed as an array of objects with eName, name
                // and status. Status "0", "1" or "2" picks the suffix, and any other status leaves
                // the field as it was. A JSONException, such as a missing key, stops the loop, but
                // fields set before it stay set.
                misfire = null;
                fuelsystem = null;
                comprehensivecomponent = null;
                egrandvvt = null;
                acsystem = null;
                catalyst = null;
                heatedcatalyst = null;
                evporativesystem = null;
                secondaryairsystem = null;
                pmfilter = null;
                // The checks below are case-sensitive substring tests on the trimmed eName, and a
                // later matching entry overwrites an earlier one. For example, an eName of "Heated
                // Catalyst" matches both "Catalyst" and "Heated", so catalyst and heatedcatalyst
                // get the same value.
                if (mData2 != null) {
                    try {
                        // mData2 is expected to be a JSON array; invalid text throws and skips the
                        // whole monitor loop.
                        jsonArray = new JSONArray(mData2);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = (JSONObject) jsonArray.get(i);
                            // Each stored value is the entry's name, a comma, then a localized
                            // status text.
                            if (jsonObject.getString("eName").trim().contains("Misfire")) {
                                if (jsonObject.getString("status").equals("0")) {
                                    misfire = jsonObject.getString("name") + "," + getString(R.string.vehicle_not_supported_this_test);
                                } else if (jsonObject.getString("status").equals("1")) {
                                    misfire = jsonObject.getString("name") + "," + getString(R.string.this_is_completed);
                                } else if (jsonObject.getString("status").equals("2")) {
                                    misfire = jsonObject.getString("name") + "," + getString(R.string.vehicle_has_not_yet_completed_this_test);
                                }
                            }
                            // Matches any eName containing "Fue", which is a part-word test, not a
                            // full-word one.
                            if (jsonObject.getString("eName").trim().contains("Fue")) {
                                if (jsonObject.getString("status").equals("0")) {
                                    fuelsystem = jsonObject.getString("name") + "," + getString(R.string.vehicle_not_supported_this_test);
                                } else if (jsonObject.getString("status").equals("1")) {
                                    fuelsystem = jsonObject.getString("name") + "," + getString(R.string.this_is_completed);
                                } else if (jsonObject.getString("status").equals("2")) {
                                    fuelsystem = jsonObject.getString("name") + "," + getString(R.string.vehicle_has_not_yet_completed_this_test);
                                }
                            }
                            if (jsonObject.getString("eName").trim().contains("Comprehensive")) {
                                if (jsonObject.getString("status").equals("0")) {
                                    comprehensivecomponent = jsonObject.getString("name") + "," + getString(R.string.vehicle_not_supported_this_test);
                                } else if (jsonObject.getString("status").equals("1")) {
                                    comprehensivecomponent = jsonObject.getString("name") + "," + getString(R.string.this_is_completed);
                                } else if (jsonObject.getString("status").equals("2")) {
                                    comprehensivecomponent = jsonObject.getString("name") + "," + getString(R.string.vehicle_has_not_yet_completed_this_test);
                                }
                            }
                            if (jsonObject.getString("eName").trim().contains("EGR")) {
                                if (jsonObject.getString("status").equals("0")) {
                                    egrandvvt = jsonObject.getString("name") + "," + getString(R.string.vehicle_not_supported_this_test);
                                } else if (jsonObject.getString("status").equals("1")) {
                                    egrandvvt = jsonObject.getString("name") + "," + getString(R.string.this_is_completed);
                                } else if (jsonObject.getString("status").equals("2")) {
                                    egrandvvt = jsonObject.getString("name") + "," + getString(R.string.vehicle_has_not_yet_completed_this_test);
                                }
                            }
                            // Matches the literal "A/C" including the slash.
                            if (jsonObject.getString("eName").trim().contains("A/C")) {
                                if (jsonObject.getString("status").equals("0")) {
                                    acsystem = jsonObject.getString("name") + "," + getString(R.string.vehicle_not_supported_this_test);
                                } else if (jsonObject.getString("status").equals("1")) {
                                    acsystem = jsonObject.getString("name") + "," + getString(R.string.this_is_completed);
                                } else if (jsonObject.getString("status").equals("2")) {
                                    acsystem = jsonObject.getString("name") + "," + getString(R.string.vehicle_has_not_yet_completed_this_test);
                                }
                            }
                            if (jsonObject.getString("eName").trim().contains("Catalyst")) {
                                if (jsonObject.getString("status").equals("0")) {
                                    catalyst = jsonObject.getString("name") + "," + getString(R.string.vehicle_not_supported_this_test);
                                } else if (jsonObject.getString("status").equals("1")) {
                                    catalyst = jsonObject.getString("name") + "," + getString(R.string.this_is_completed);
                                } else if (jsonObject.getString("status").equals("2")) {
                                    catalyst = jsonObject.getString("name") + "," + getString(R.string.vehicle_has_not_yet_completed_this_test);
                                }
                            }
                            if (jsonObject.getString("eName").trim().contains("Heated")) {
                                if (jsonObject.getString("status").equals("0")) {
                                    heatedcatalyst = jsonObject.getString("name") + "," + getString(R.string.vehicle_not_supported_this_test);
                                } else if (jsonObject.getString("status").equals("1")) {
                                    heatedcatalyst = jsonObject.getString("name") + "," + getString(R.string.this_is_completed);
                                } else if (jsonObject.getString("status").equals("2")) {
                                    heatedcatalyst = jsonObject.getString("name") + "," + getString(R.string.vehicle_has_not_yet_completed_this_test);
                                }
                            }
                            // Matches the exact word "Evaporation"; the field keeps its own
                            // spelling as the upload key.
                            if (jsonObject.getString("eName").trim().contains("Evaporation")) {
                                if (jsonObject.getString("status").equals("0")) {
                                    evporativesystem = jsonObject.getString("name") + "," + getString(R.string.vehicle_not_supported_this_test);
                                } else if (jsonObject.getString("status").equals("1")) {
                                    evporativesystem = jsonObject.getString("name") + "," + getString(R.string.this_is_completed);
                                } else if (jsonObject.getString("status").equals("2")) {
                                    evporativesystem = jsonObject.getString("name") + "," + getString(R.string.vehicle_has_not_yet_completed_this_test);
                                }
                            }
                            if (jsonObject.getString("eName").trim().contains("Secondary")) {
                                if (jsonObject.getString("status").equals("0")) {
                                    secondaryairsystem = jsonObject.getString("name") + "," + getString(R.string.vehicle_not_supported_this_test);
                                } else if (jsonObject.getString("status").equals("1")) {
                                    secondaryairsystem = jsonObject.getString("name") + "," + getString(R.string.this_is_completed);
                                } else if (jsonObject.getString("status").equals("2")) {
                                    secondaryairsystem = jsonObject.getString("name") + "," + getString(R.string.vehicle_has_not_yet_completed_this_test);
                                }
                            }
                            // pmfilter is taken from an eName containing lowercase "heater". The
                            // "Heated" test above is a separate case-sensitive check, so an eName
                            // with "Heated" alone does not set this field.
                            if (jsonObject.getString("eName").trim().contains("heater")) {
                                if (jsonObject.getString("status").equals("0")) {
                                    pmfilter = jsonObject.getString("name") + "," + getString(R.string.vehicle_not_supported_this_test);
                                } else if (jsonObject.getString("status").equals("1")) {
                                    pmfilter = jsonObject.getString("name") + "," + getString(R.string.this_is_completed);
                                } else if (jsonObject.getString("status").equals("2")) {
                                    pmfilter = jsonObject.getString("name") + "," + getString(R.string.vehicle_has_not_yet_completed_this_test);
                                }
                            }

                        }
                    } catch (JSONException e) {
                        // On a parse error the stack trace is printed and the callback goes on to
                        // the PID parsing.
                        e.printStackTrace();
                    }
                }

                // Cleared on each call so a PID missing from this report leaves an empty slot
                // rather than a value from an earlier selection.
                pid1 = "";
                pid2 = "";
                pid3 = "";
                pid4 = "";
                pid5 = "";
                // pids stays null when mData6 is null. The upload then sends it as the text "null"
                // through string concatenation.
                pids = null;
                if (mData6 != null) {
                    try {
                        jsonArray2 = new JSONArray(mData6);
                        for (int i = 0; i < jsonArray2.length(); i++) {
                            jsonObject = (JSONObject) jsonArray2.get(i);
                            // Names are matched by substring on the trimmed name. Each slot keeps
                            // the last matching entry's name and value, joined by a comma.
                            if (jsonObject.getString("name").trim().contains("0100")) {
                                pid1 = jsonObject.getString("name") + "," + jsonObject.getString("value");
                            }
                            if (jsonObject.getString("name").trim().contains("0120")) {
                                pid2 = jsonObject.getString("name") + "," + jsonObject.getString("value");
                            }
                            if (jsonObject.getString("name").trim().contains("0140")) {
                                pid3 = jsonObject.getString("name") + "," + jsonObject.getString("value");
                            }
                            if (jsonObject.getString("name").trim().contains("0160")) {
                                pid4 = jsonObject.getString("name") + "," + jsonObject.getString("value");
                            }
                            if (jsonObject.getString("name").trim().contains("0180")) {
                                pid5 = jsonObject.getString("name") + "," + jsonObject.getString("value");
                            }
                        }
                        // Joins the five slots in a fixed order. If only the "0100" entry is
                        // found, with name N and value v, the result is "N,v,,,," because each
                        // empty slot still adds its comma. A parse error skips this line and
                        // leaves pids null.
                        pids = pid1 + "," + pid2 + "," + pid3 + "," + pid4 + "," + pid5;

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // mData1 is an array of groups, each with a "data" array of objects carrying code,
                // explain and a status array. Only status[0] is read: 0 stored, 1 pending and any
                // other value permanent, as ReadCodesAdapter shows them.
                storagedtc = "";
                intervaldtc = "";
                permanentdtc = "";
                // When mData1 is null all three lists stay empty and are uploaded as empty
                // strings.
                if (mData1 != null) {
                    try {
                        jsonArray3 = new JSONArray(mData1);
                        for (int i = 0; i < jsonArray3.length(); i++) {
                            jsonObject = (JSONObject) jsonArray3.get(i);
                            // Inner array of one group; its length picks the format used below.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject obj = (JSONObject) jsonArray.get(j);
                                // A JSONException from a missing status, code or explain ends all
                                // remaining groups, and the codes collected so far are kept.
                                JSONArray status = obj.getJSONArray("status");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    // A one-entry group assigns the string outright with no comma,
                                    // replacing anything collected from earlier groups.
                                    if (jsonArray.length() == 1) {
                                        if (status.get(0).toString().equals("0")) {
                                            storagedtc = obj.getString("code") + "_" + obj.getString("explain");
                                        }
                                        if (status.get(0).toString().equals("1")) {
                                            intervaldtc = obj.getString("code") + "_" + obj.getString("explain");
                                        }
                                        if (!status.get(0).toString().equals("0") && !status.get(0).toString().equals("1")) {
                                            permanentdtc = obj.getString("code") + "_" + obj.getString("explain");
                                        }
                                    }
                                    // A multi-entry group appends each code as code_explain plus a
                                    // comma. For example, stored codes A and B give "A_x,B_y,",
                                    // which the send button trims to "A_x,B_y".
                                    if (jsonArray.length() > 1) {
                                        if (status.get(0).toString().equals("0")) {
                                            storagedtc = storagedtc + (obj.getString("code") + "_" + obj.getString("explain") + ",");
                                        }
                                        if (status.get(0).toString().equals("1")) {
                                            intervaldtc = intervaldtc + (obj.getString("code") + "_" + obj.getString("explain") + ",");
                                        }
                                        if (!status.get(0).toString().equals("0") && !status.get(0).toString().equals("1")) {
                                            permanentdtc = permanentdtc + (obj.getString("code") + "_" + obj.getString("explain") + ",");
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A parse error is printed only; the lists keep whatever was built before
                        // it.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_all_select:
                // Toggles between checking and clearing every item, then refreshes the list so the
                // checkboxes redraw.
                if (mFlag) {
                    mAdapter.allSelectCheckItem();
                    mFlag = false;
                } else {
                    mAdapter.allUnSelectCheckItem();
                    mFlag = true;
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_delete:
                // The dialog is created once and reused. The isShowing check stops a second tap
                // from re-showing it while it is open.
                if (mDialog == null) {
                    mDialog = new CustomDialog(mContext);
                }
                if (!mDialog.isShowing()) {
                    // Not cancelable, so it closes only through one of its two buttons.
                    mDialog.setCancelable(false);
                    mDialog.show();
                    mDialog.setHintText(R.string.del_file_per);
                    mDialog.setRightButton(R.string.dialog_yes, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletes the checked entries through the adapter, closes the dialog
                            // and hides the delete state. It then resets select-all so the next
                            // tap checks everything again.
                            mAdapter.delete();
                            mDialog.cancel();
                            mAdapter.hideDelete();
                            mFlag = true;
                            // Runs the same emptiness check as initData on the first group.
                            if (mData != null && mData.get(0).size() > 0) {
                                tv_no_data.setVisibility(View.GONE);
                                mLv.setVisibility(View.VISIBLE);
                            } else {
                                tv_no_data.setVisibility(View.VISIBLE);
                                mLv.setVisibility(View.GONE);
                            }
                        }
                    });
                    // The "no" button only closes the dialog and leaves the selection as it was.
                    mDialog.setLeftButton(R.string.dialog_no, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.cancel();
                        }
                    });
                }
                break;
            case R.id.tv_send_report:
                // canPost comes from the last adapter callback; any value other than 1 shows a
                // prompt instead of uploading.
                if (canPost == 1) {
                    // Reset before parsing so values from an earlier send are not reused when this
                    // report lacks them.
                    vin = null;
                    protocol = null;
                    calibrationmark = null;
                    if (mData4 != null) {
                        try {
                            // mData4 is parsed on each tap. A parse error stops the loop and keeps
                            // any values already found.
                            JSONArray data4Json = new JSONArray(mData4);
                            for (int i = 0; i < data4Json.length(); i++) {
                                JSONObject obj = (JSONObject) data4Json.get(i);
                                // Each name is tested against all three rules, and later entries
                                // overwrite earlier ones. The VIN and ID tests uppercase the name
                                // first, so "Calibration Id" matches ID.
                                if (obj.getString("name").toUpperCase().contains("VIN")) {
                                    vin = obj.getString("value");
                                }
                                // Case-sensitive match on a fixed literal in the name.
                                if (obj.getString("name").contains("协议")) {
                                    protocol = obj.getString("value");
                                }
                                if (obj.getString("name").toUpperCase().contains("ID")) {
                                    calibrationmark = obj.getString("value");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Strips a single trailing comma left by the multi-entry format. A one-entry
                    // value has none and is left as is.
                    if (storagedtc != null && storagedtc.length() > 0) {
                        if (storagedtc.substring(storagedtc.length() - 1).equals(",")) {
                            storagedtc = storagedtc.substring(0, storagedtc.length() - 1);
                        }
                    }
                    if (intervaldtc != null && intervaldtc.length() > 0) {
                        if (intervaldtc.substring(intervaldtc.length() - 1).equals(",")) {
                            intervaldtc = intervaldtc.substring(0, intervaldtc.length() - 1);
                        }
                    }
                    if (permanentdtc != null && permanentdtc.length() > 0) {
                        if (permanentdtc.substring(permanentdtc.length() - 1).equals(",")) {
                            permanentdtc = permanentdtc.substring(0, permanentdtc.length() - 1);
                        }
                    }

                    // Formats the local time of the tap using the device's default time zone and
                    // locale.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(System.currentTimeMillis());
                    // Every value is prefixed with "", so a null field is sent as the text "null"
                    // rather than leaving the key out.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("uploadtime", format.format(date));
                    params.put("vinCode", "" + vin);
                    params.put("brand", "" + brand);
                    params.put("protocol", "" + protocol);
                    params.put("calibrationmark", "" + calibrationmark);
                    params.put("years", "" + year);
                    params.put("misfire", "" + misfire);
                    params.put("fuelsystem", "" + fuelsystem);
                    params.put("comprehensivecomponent", "" + comprehensivecomponent);
                    params.put("egrandvvt", "" + egrandvvt);
                    params.put("acsystem", "" + acsystem);
                    params.put("catalyst", "" + catalyst);
                    params.put("pmfilter", "" + pmfilter);
                    params.put("heatedcatalyst", "" + heatedcatalyst);
                    params.put("evporativesystem", "" + evporativesystem);
                    params.put("secondaryairsystem", "" + secondaryairsystem);
                    // pids holds the five comma-joined PID slots built by the callback.
                    params.put("pidnumber", "" + pids);
                    params.put("storagedtc", "" + storagedtc);
                    params.put("intervaldtc", "" + intervaldtc);
                    params.put("permanentdtc", "" + permanentdtc);
                    // mData7 is sent unparsed.
                    params.put("voltagedata", "" + mData7);
                    // Smog and MIL fields are sent empty from this screen.
                    params.put("swift", "");
                    params.put("smogcheckresult", "");
                    params.put("smogcheckcause", "");
                    params.put("milstatus", "");
                    params.put("smogstoragedtc", "");
                    params.put("smogintervaldtc", "");
                    params.put("smogpermanentdtc", "");

                    // Builds a client for the report endpoint and posts the form with the token
                    // held by FlApplication.
                    HttpClient client = new HttpClient.Builder()
                            .setUrl(SdkConstants.URL_CUSTOMIZED_ADDCARREPORT)
                            .create();
                    client.requestPost(params, FlApplication.sToken);
                    client.setHttpListener(new HttpCallBack() {
                        @Override
                        public void onSuccess(String s) {
                            // The reply is parsed as LoginResponse only to read its code. Code 200
                            // shows a fixed success message, and any other code shows nothing.
                            Gson gson = new Gson();
                            LoginResponse response = gson.fromJson(s, LoginResponse.class);
                            int code = response.getCode();
                            if (code == 200) {
                                ToastUtil.showToast(mContext, "上传成功");
                            }
                        }

                        @Override
                        public void onFailure(String errorString) {
                            // A network failure shows the localized connection hint.
                            ToastUtil.showToast(mContext, R.string.network_connection_hint);
                        }
                    });
                } else {
                    // Shows a fixed prompt asking the user to choose a report.
                    ToastUtil.showToast(this, "请选择上传报告");
                }
                break;
        }
    }
}
