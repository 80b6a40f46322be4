/*
 * Backs an expandable list whose groups come from mReports and whose children are the saved report
 * files in mData, one list per group. getChildView binds each child's label and time from its file
 * name. Tapping a child's check icon toggles its selection in mChooseData and listNum. Selecting a
 * child reads six stored scan files, looks up the VIN through an HTTP post, and hands brand, year,
 * time and file contents to OnDataListener. After hideDelete, tapping a row opens a detail screen
 * chosen by mType. The fields time, vin, brand and year are shared between row binding, click
 * handlers and the network callback.
 */
package com.syriria.nl100.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syriria.nl100.R;
import com.syriria.nl100.activity.DgnoisReportDetailActivity;
import com.syriria.nl100.activity.FastScanDetailActivity;
import com.syriria.nl100.activity.FaultDetailActivity;
import com.syriria.nl100.activity.YanWuTestDetailActivity;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.dialog.LoadingDialog;
import com.syriria.nl100.entity.AppData;
import com.syriria.nl100.net.HttpCallBack;
import com.syriria.nl100.net.HttpClient;
import com.syriria.nl100.net.response.UserInfoResponse;
import com.syriria.nl100.net.response.VinInfoResponse;
import com.syriria.nl100.utils.FileUtils;
import com.syriria.nl100.utils.HandleDataUtil;
import com.syriria.nl100.utils.TimestampUtil;
import com.syriria.nl100.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendReportAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<String> mReports;
    private List<List<AppData>> mData;
    /**
     * Selected children per group. The constructor creates one empty list per report, so get(i) is
     * valid for every group index.
     */
    private List<List<AppData>> mChooseData;
    private ViewGroup mBottomTable;
    private String mType;
    /**
     * Set to 1 when a row is selected and to 0 on deselect or delete; it is passed to onDataChange
     * as the last argument.
     */
    private int mCanPost;
    private OnCheckedNumChangeListener mListener;
    private OnDataListener onDataListener;
    /**
     * While true, check icons are shown and row taps do nothing; hideDelete turns it off, which
     * enables opening details.
     */
    private boolean mShowDelete = true;
    private UserInfoResponse.DataBean mUser;
    /**
     * Child positions picked through the check icon. The click handler only adds when the list is
     * empty, so it holds at most one position, and the group index is not recorded.
     */
    private List<Integer> listNum = new ArrayList<>();

    protected LoadingDialog mLoadingDialog;

    /**
     * data should hold no more groups than reports, since allSelectCheckItem indexes mChooseData
     * by mData's size.
     */
    public SendReportAdapter(Context context, List<String> reports, List<List<AppData>> data, ViewGroup bottomTable, String type, int canPost) {
        this.mContext = context;
        this.mData = data;
        this.mBottomTable = bottomTable;
        this.mType = type;
        this.mReports = reports;
        mChooseData = new ArrayList<>();
        for (int i = 0; i < reports.size(); i++) {
            mChooseData.add(new ArrayList<>());
        }
        mCanPost = canPost;
    }

    public void setOnCheckedNumChangeListener(OnCheckedNumChangeListener listener) {
        mListener = listener;
    }

    public void setOnDataChangeListener(OnDataListener listener_data) {
        onDataListener = listener_data;
    }

    @Override
    public int getGroupCount() {
        return mReports.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return mData.get(i).size();
    }

    /**
     * No group or child objects are exposed, so callers needing the AppData must read mData
     * directly.
     */
    @Override
    public Object getGroup(int i) {
        return null;
    }

    @Override
    public Object getChild(int i, int i1) {
        return null;
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Every group uses the same static layout with nothing bound per group; a recycled view is
     * returned as is.
     */
    @Override
    public View getGroupView(final int i, boolean b, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.battery_report_parent, null);
        }
        return view;
    }

    @Override
    public View getChildView(final int i, final int i1, boolean b, View view, ViewGroup viewGroup) {
        // The holder caches view lookups so recycled rows skip findViewById.
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.send_report_child, viewGroup, false);
            holder.ivCheck = (ImageView) view.findViewById(R.id.iv_check);
            holder.tvName = (TextView) view.findViewById(R.id.tv_name);
            holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
            holder.lin_item_report = (LinearLayout) view.findViewById(R.id.lin_item_report);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final String appName;
        String name = "";

        final AppData data = mData.get(i).get(i1);
        if (!TextUtils.isEmpty(data.appName)) {
            // 文件名格式: 类型_时间 或 类型_描述_时间
            String[] sData = data.appName.split("_");


            // The first underscore-separated part picks a localized label; an unknown prefix
            // leaves name empty.
            appName = sData[0];
            switch (appName) {
                case "EI":
                    name = mContext.getString(R.string.dia_toolbar_ecu_info);

                    break;
                case "DTC":
                    name = mContext.getString(R.string.report_pdf_dtc_info);
                    break;
                case "DS":
                    name = mContext.getString(R.string.report_pdf_live_data);
                    break;
                case "QS":
                    name = mContext.getString(R.string.dia_toolbar_quick_scan);
                    break;
                case "PB":
                    name = mContext.getString(R.string.pb_toolbar_playback);
                    break;
                case "Battery":
                    name = mContext.getString(R.string.battery_test);
                    break;
                case "MIL":
                    name = mContext.getString(R.string.mil_status);
                    break;
                case "SMOG":
                    name = mContext.getString(R.string.smog_check);
                    break;
                case "Vehicle":
                    name = mContext.getString(R.string.quick_scan);
                    break;
            }

            // Example: "DTC_123" has two parts, so time is "123" and the label is the DTC string.
            // "QS_Engine_123" has three parts, so time is "123" and name becomes "Engine - " plus
            // the quick-scan label. Parts beyond the third are ignored.
            time = "";
            if (sData.length == 2) {
                time = sData[1];
            } else if (sData.length > 2) {
                time = sData[2];
                name = sData[1] + " - " + name;
            }

            holder.tvName.setText(name);
            holder.tvTime.setText(TimestampUtil.ChangeTimestampToDate(time, TimestampUtil.TIME_FORMAT_ONE));
        }
        holder.ivCheck.setVisibility(mShowDelete ? View.VISIBLE : View.GONE);


        // Check state is restored from mChooseData on every bind, so recycled views show the right
        // state; contains relies on AppData equality.
        holder.ivCheck.setSelected(mChooseData.get(i).contains(data));
        final ViewHolder finalHolder = holder;
        // The row's time is captured now because the shared time field is overwritten when the
        // next row is bound, before any click happens.
        final String rowTime = time;
        holder.ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All six files are read on every tap, before the code knows whether the tap
                // selects or deselects.
                String dataString = HandleDataUtil.readTextFromFiles(mContext, AppFilePath.PATH_SYRIRIA_FAST_SCAN5 + data.appName);
                String dataString2 = HandleDataUtil.readTextFromFiles(mContext, AppFilePath.PATH_SYRIRIA_FAST_SCAN2 + data.appName);
                String dataString3 = HandleDataUtil.readTextFromFiles(mContext, AppFilePath.PATH_SYRIRIA_FAST_SCAN3 + data.appName);
                String dataString4 = HandleDataUtil.readTextFromFiles(mContext, AppFilePath.PATH_SYRIRIA_FAST_SCAN4 + data.appName);
                String dataString6 = HandleDataUtil.readTextFromFiles(mContext, AppFilePath.PATH_SYRIRIA_FAST_SCAN6 + data.appName);
                String dataString7 = HandleDataUtil.readTextFromFiles(mContext, AppFilePath.PATH_SYRIRIA_FAST_SCAN7 + data.appName);

                // These shared fields are reset so a previous row's VIN, brand and year do not
                // leak into this request.
                vin = "";
                brand = null;
                year = null;
                try {
                    // The VIN is taken from the entry whose name contains "VIN" in any case; a
                    // later match overwrites an earlier one, and with no match or a parse error
                    // the vin stays empty.
                    JSONArray jsonArray = new JSONArray(dataString4);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = (JSONObject) jsonArray.get(i);
                        if (object.getString("name").toUpperCase().contains("VIN")) {
                            vin = object.getString("value");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // Deselect path. The selection is undone only when the stored position equals this
                // child position. Any tap while a position is stored sends an all-null update with
                // mCanPost 0. onDataListener must be set before rows are tapped.
                if (listNum != null && listNum.size() > 0) {
                    if (listNum.get(0) == i1) {
                        mChooseData.get(i).remove(data);
                        if (listNum != null && listNum.size() > 0) {
                            listNum.remove(0);
                        }
                        finalHolder.ivCheck.setSelected(false);
                    }
                    mCanPost = 0;
                    onDataListener.onDataChange(null, null, null, null, null, null, null, null, null, mCanPost);

                } else {
                    // Select path: show the loading dialog, mark the row, record the position and
                    // data, then post the VIN (empty when none was found) as parameter "vin".
                    showDialog();
                    mCanPost = 1;
                    finalHolder.ivCheck.setSelected(true);
                    if (listNum != null) {
                        listNum.add(i1);
                    }
                    mChooseData.get(i).add(data);
                    HttpClient http = new HttpClient.Builder().setUrl("http://vininfo.example/api/public/vin/info/").create();
                    Map<String, String> param = new HashMap<>();
                    param.put("vin", vin);
                    http.requestPost(param, null);
                    http.setHttpListener(new HttpCallBack() {
                        @Override
                        public void onSuccess(String data) {
                            // The dialog is dismissed on both success and failure.
                            dismissDialog();
                            Gson gson = new Gson();
                            VinInfoResponse response = null;
                            try {
                                // A parse failure leaves response null, so the later else branch
                                // returns without notifying the listener.
                                response = gson.fromJson(data, VinInfoResponse.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            if (response != null) {
                                List<VinInfoResponse.VininfoBean> vininfo = response.getVininfo();
                                if (vininfo == null) {
                                    // With no vininfo the listener still gets the scan data, with
                                    // no brand and year.
                                    onDataListener.onDataChange(brand, year, TimestampUtil.ChangeTimestampToDate(rowTime, TimestampUtil.TIME_FORMAT_ONE), dataString, dataString2, dataString3, dataString4, dataString6, dataString7, mCanPost);

                                    return;
                                }
                                // Labels are matched by substring; when no label contains "Make"
                                // or "Year", that value is sent as null.
                                for (VinInfoResponse.VininfoBean bean : vininfo) {
                                    // A label containing "Make" is never also checked for "Year",
                                    // and a later matching label overwrites an earlier value.
                                    if (bean.getLabel().contains("Make")) {
                                        brand = bean.getValue();
                                    } else if (bean.getLabel().contains("Year")) {
                                        year = bean.getValue();
                                    }

                                }
                                onDataListener.onDataChange(brand, year, TimestampUtil.ChangeTimestampToDate(rowTime, TimestampUtil.TIME_FORMAT_ONE), dataString, dataString2, dataString3, dataString4, dataString6, dataString7, mCanPost);
                            } else {
                                return;
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            dismissDialog();
                            ToastUtil.showToast(mContext, msg);
                        }
                    });
                }
                // The count and the list are refreshed right after the tap, before the network
                // reply arrives.
                setCheckedNum();
                SendReportAdapter.this.notifyDataSetChanged();
            }
        });


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps only act once check icons are hidden. mType "2" to "5" selects the
                // folder and activity; any other value does nothing.
                if (!mShowDelete) {
                    if (mType.equals("4")) {
                        String s = HandleDataUtil.readTextFromFiles(mContext, AppFilePath.PATH_SYRIRIA_MIL_STATUS + data.appName);
                        Intent intent = new Intent(mContext, DgnoisReportDetailActivity.class);
                        intent.putExtra("data", s);
                        mContext.startActivity(intent);
                    } else if (mType.equals("3")) {
                        String s = HandleDataUtil.readTextFromFiles(mContext, AppFilePath.PATH_SYRIRIA_YANWU_TEST + data.appName);
                        Intent intent = new Intent(mContext, YanWuTestDetailActivity.class);
                        intent.putExtra("data", s);
                        mContext.startActivity(intent);
                    } else if (mType.equals("2")) {
                        String s = HandleDataUtil.readTextFromFiles(mContext, AppFilePath.PATH_SYRIRIA_READ_DGNOIS2 + data.appName);
                        Intent intent = new Intent(mContext, FaultDetailActivity.class);
                        intent.putExtra("data", s);
                        mContext.startActivity(intent);
                    } else if (mType.equals("5")) {
                        // Type "5" passes five of the scan files, all except the FAST_SCAN7 one.
                        String s5 = HandleDataUtil.readTextFromFiles(mContext, AppFilePath.PATH_SYRIRIA_FAST_SCAN5 + data.appName);
                        String s2 = HandleDataUtil.readTextFromFiles(mContext, AppFilePath.PATH_SYRIRIA_FAST_SCAN2 + data.appName);
                        String s3 = HandleDataUtil.readTextFromFiles(mContext, AppFilePath.PATH_SYRIRIA_FAST_SCAN3 + data.appName);
                        String s4 = HandleDataUtil.readTextFromFiles(mContext, AppFilePath.PATH_SYRIRIA_FAST_SCAN4 + data.appName);
                        String s6 = HandleDataUtil.readTextFromFiles(mContext, AppFilePath.PATH_SYRIRIA_FAST_SCAN6 + data.appName);
                        Intent intent = new Intent(mContext, FastScanDetailActivity.class);
                        intent.putExtra("scan_data", s5);
                        intent.putExtra("scan_data2", s2);
                        intent.putExtra("scan_data3", s3);
                        intent.putExtra("scan_data4", s4);
                        intent.putExtra("scan_data6", s6);

                        mContext.startActivity(intent);
                    }
                }
            }
        });
        return view;
    }

    /**
     * Written by getChildView for each bound row; click handlers use their own rowTime copy
     * instead.
     */
    String time = "";
    /**
     * Shared between the check-icon handler and its HTTP callback, which reads brand and year when
     * the reply arrives.
     */
    private String vin;
    private String brand;
    private String year;

    /**
     * One dialog is created lazily and reused for later requests.
     */
    public void showDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        mLoadingDialog.show();
    }

    /**
     * Guarded so that a dialog never created, or already hidden, is left alone.
     */
    public void dismissDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Switches to view mode: check icons are hidden and the bottom bar goes INVISIBLE, which keeps
     * its layout space.
     */
    public void hideDelete() {
        mShowDelete = false;
        mBottomTable.setVisibility(View.INVISIBLE);
        SendReportAdapter.this.notifyDataSetChanged();
    }

    /**
     * Copies every child into mChooseData; listNum and mCanPost are left unchanged.
     */
    public void allSelectCheckItem() {
        for (int i = 0; i < mData.size(); i++) {
            mChooseData.get(i).clear();
            mChooseData.get(i).addAll(mData.get(i));
        }
        SendReportAdapter.this.notifyDataSetChanged();
        setCheckedNum();
    }

    /**
     * Sums the selections across all groups; it does nothing when no listener is set.
     */
    private void setCheckedNum() {
        if (mListener == null) {
            return;
        }
        int checkedNum = 0;
        for (int i = 0; i < mChooseData.size(); i++) {
            checkedNum += mChooseData.get(i).size();
        }
        mListener.onCheckedNumChange(checkedNum);
    }

    /**
     * Calls mListener directly, so setOnCheckedNumChangeListener is expected to have been called
     * first; listNum is not cleared.
     */
    public void allUnSelectCheckItem() {
        for (int i = 0; i < mChooseData.size(); i++) {
            mChooseData.get(i).clear();
        }
        SendReportAdapter.this.notifyDataSetChanged();
        mListener.onCheckedNumChange(0);
    }

    /**
     * For each selected item, deletes its file at appPath and removes the item from mData by
     * equality; it then resets listNum and mCanPost and reports the new count.
     */
    public void delete() {
        for (int i = 0; i < mChooseData.size(); i++) {
            List<AppData> cData = mChooseData.get(i);
            for (int j = 0; j < cData.size(); j++) {
                AppData data = cData.get(j);
                FileUtils.deleteFile(data.appPath);
                mData.get(i).remove(data);
            }
            cData.clear();
        }
        listNum.clear();
        mCanPost = 0;
        setCheckedNum();
        SendReportAdapter.this.notifyDataSetChanged();
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    static class ViewHolder {
        ImageView ivCheck;
        TextView tvName;
        TextView tvTime;
        LinearLayout lin_item_report;
    }

    public interface OnCheckedNumChangeListener {
        void onCheckedNumChange(int num);
    }

    /**
     * The first parameter receives the brand. The next are year, the formatted time, then the
     * contents of scan files 5, 2, 3, 4, 6 and 7, and finally mCanPost. On deselect every string
     * is null.
     */
    public interface OnDataListener {
        void onDataChange(String infoBean, String year, String time, String dataString, String dataString2, String dataString3, String dataString4, String dataString6, String dataString7, int mCanPost);
    }

}
