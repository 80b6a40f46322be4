/*
 * Reads oxygen-sensor test results from the vehicle through CmdDataUtil and shows them in an
 * expandable list. The protocol type picks one of two chains: for types 1–5 it asks which sensors
 * exist, probes each sensor's supported ids, then reads each resulting command in sendCommand; for
 * types 6–9 it probes the 06 range and reads each resulting command in sendCommand1. Each step
 * starts the next one from its result callback, so only one request is out at a time, and the two
 * read loops pace themselves with 100 ms Handler messages. Results gather in the shared mMap,
 * which both adapters read, and mIsFinish stops a chain once it completes or the activity is
 * destroyed.
 */
package com.syriria.nl100.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.adapter.Mode6Adapter;
import com.syriria.nl100.bean.CmdBean;
import com.syriria.nl100.bean.Mode6Bean;
import com.syriria.nl100.command.common.Mode6Command;
import com.syriria.nl100.command.common.ObdCommand;
import com.syriria.nl100.command.common.OxygenSensorCommand;
import com.syriria.nl100.command.common.PIDsSupportObdCommand;
import com.syriria.nl100.command.oxygensensor.OxygenSensors1Command;
import com.syriria.nl100.dialog.CustomDialog;
import com.syriria.nl100.utils.CmdDataUtil;
import com.syriria.nl100.utils.CmdHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements Handler.Callback so that the delayed loop messages come back to handleMessage on the
 * thread that created mHandler, which is the UI thread because initData runs from onCreate.
 */
public class O2SensorActivity extends BaseActivity implements Handler.Callback {

    /**
     * Command strings collected by both addCmd overloads; they become mCmdBeanList once probing
     * ends.
     */
    private List<String> mCmdList;
    private ExpandableListView mElv;
    private O2SensorAdapter mAdapter;
    private CmdDataUtil mUtil;
    private Handler mHandler;
    /**
     * Sensor ids reported by OxygenSensors1Command; getSupportTids walks them by index.
     */
    private List<String> mSupportSensors;
    /**
     * Keys of mMap in the order sendCommand first saw them; O2SensorAdapter maps group index i to
     * mSensors.get(i), so this list must grow together with mMap.
     */
    private List<String> mSensors;
    /**
     * Set when a read loop ends or the activity is destroyed; the probe callbacks and both send
     * methods check it first and stop the chain.
     */
    private boolean mIsFinish;
    private ImageView mIvEmpty;

    /**字符数组支持的氧传感器id*/
    private String[] mArray = {"0500", "0520", "0540", "0560", "0580", "05A0", "05C0", "05E0"};
    private Mode6Adapter mMode6Adapter;
    private List<CmdBean> mCmdBeanList;
    /**
     * Results by key: a sensor key from sendCommand, whose list grows bean by bean, or a full
     * command from sendCommand1, with one list per command; an empty map after a loop means no
     * data.
     */
    private Map<String, List<Mode6Bean>> mMap;
    private View view;


    /**字符数组支持的命令*/
    String[] array = {"0600", "0620", "0640", "0660", "0680", "06A0", "06C0", "06E0"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o2sensor);
        // initView must run first because getData, reached through initData, sets the adapter on
        // mElv and may show mIvEmpty.
        initView();
        initData();
    }

    private void initView() {
        mTitle.tvTitle.setText(R.string.o2_sensor);
        mElv = findViewById(R.id.lv_o2sensor_activity);
        mIvEmpty = findViewById(R.id.iv_empty);
        view = findViewById(R.id.view);
        view.setVisibility(View.GONE);
    }

    private void initData() {
        mHandler = new Handler(this);
        mCmdList = new ArrayList<>();
        mCmdBeanList = new ArrayList<>();
        mSensors = new ArrayList<>();
        mSupportSensors = new ArrayList<>();
        mMap = new HashMap<>();
        mAdapter = new O2SensorAdapter();
        // Built here for the 6–9 path; getSupportData replaces it with a new instance over the
        // same lists once the command list is known.
        mMode6Adapter = new Mode6Adapter(this, mCmdBeanList, mMap);
        mUtil = new CmdDataUtil(mContext);
        // The dialog stays up through the whole chain, and each ending branch dismisses it.
        showDialog();
        getData();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // what 0 continues the sendCommand loop and what 1 continues the sendCommand1 loop; arg1
        // carries the next index.
        switch (msg.what) {
            case 0:
                sendCommand(msg.arg1);
                break;
            case 1:
                sendCommand1(msg.arg1);
                break;
        }
        // Returning false also passes the message to Handler.handleMessage, which does nothing for
        // a plain Handler.
        return false;
    }

    /**得到数据*/
    private void getData() {
        // Types 1–5 take the sensor chain with O2SensorAdapter and types 6–9 take the
        // support-probe chain with Mode6Adapter; any other value ends at once with the no-data
        // dialog.
        switch (CmdDataUtil.PROTOCOL_TYPE) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5://can协议
                mElv.setAdapter(mAdapter);
                getSupportSensors();
                break;
            case 6:
            case 7:
            case 8://kwp协议
            case 9:
                mElv.setAdapter(mMode6Adapter);
                getSupportData(0);
                break;
            default:
                dismissDialog();
                setNoDataResult();
                break;

        }

    }

    /**
     * 得到支持的命令
     */
    private void getSupportData(final int position) {
        // The method recurses through the callback: the request for array[position] goes out only
        // after the previous reply, so the eight probes run strictly in order.
        mUtil.getData(array[position], new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String result) {
                if (mIsFinish) {
                    return;
                }
                ObdCommand command = new PIDsSupportObdCommand(array[position]);
                command.setRawData(result);
                String str = command.getFormattedResult();
                // A reply parsed as NODATA adds nothing but still moves on to the next position.
                if (!"NODATA".equals(str)) {
                    // Passing count = position*2 makes addCmd's ids start at position*32, which is
                    // the base of this position's entry in array (position 1 → count 2 → base
                    // 0x20).
                    addCmd(str, position * 2);
                }

                int next = position + 1;
                if (next < array.length) {
                    getSupportData(next);
                } else {
                    // Reached after the last position; CmdHelper turns the collected command
                    // strings into beans.
                    mCmdBeanList.addAll(CmdHelper.getCmdBeanList(mContext, mCmdList));

                    if (mCmdBeanList.size() == 0) {
                        setNoDataResult();
                        dismissDialog();
                    } else {
                        if (mCmdBeanList.size() == 0) {
                            setNoDataResult();
                            dismissDialog();
                        } else {
                            // A fresh adapter over the same lists is set before the read loop
                            // starts at index 0.
                            mMode6Adapter = new Mode6Adapter(mContext, mCmdBeanList, mMap);
                            mElv.setAdapter(mMode6Adapter);
                            sendCommand1(0);
                        }
                    }
                }
            }
        });
    }

    /**
     * 通过支持的命令再获取支持的传感器命令
     *
     * @param str
     * @param count
     */
    private void addCmd(String str, int count) {
        // Each '1' at index i of str stands for id count*16 + i + 1, and hexCount and nextCount
        // give the high hex digit for offsets below 16 and from 16 on. For example, with count 0,
        // i 0 gives e "1", so "0" + "1" → 0601.
        String hexCount = Integer.toHexString(count).toUpperCase();
        String nextCount = Integer.toHexString(count + 1).toUpperCase();
        // Replies of 10 characters or fewer add nothing.
        if (str.length() > 10) {
            int length = 10;
            // Only the first block (count 0) reads 10 flags; every other block reads 16.
            if (count != 0) {
                length = 16;
            }
            for (int i = 0; i < length; i++) {
                if (str.substring(i, i + 1).equals("1")) {
                    String e = Integer.toHexString(i + 1).toUpperCase();
                    if (e.length() == 1) {
                        Integer id = Integer.valueOf(hexCount + e, 16);
                        // Because of the id ≤ 16 cap, only count 0 can add commands: with count 2
                        // the smallest id is already 0x21 = 33.
                        if (id <= 16) {
                            mCmdList.add("06" + hexCount + e);
                        }
                    } else {
                        // This branch is reached only for i 15 (e "10"), which needs the 16-flag
                        // length, so only for a nonzero count: with count 2 it builds "3" + "0" →
                        // 0x30 = 48, which is above the cap.
                        Integer id = Integer.valueOf(nextCount + e.substring(1), 16);
                        if (id <= 16) {
                            mCmdList.add("06" + nextCount + e.substring(1));
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取传感器id列表
     */
    private void getSupportSensors() {
        // Asks which oxygen sensors exist; the ids from getSupportIds drive getSupportTids.
        final OxygenSensors1Command command = new OxygenSensors1Command();
        mUtil.getData(command.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String result) {
                if (mIsFinish) {
                    return;
                }
                command.setRawData(result);
                command.getFormattedResult();
                mSupportSensors.addAll(command.getSupportIds());
                // With no sensors the chain stops here with the no-data dialog.
                if (mSupportSensors.size() != 0) {
                    getSupportTids(0, 0);
                } else {
                    setNoDataResult();
                    dismissDialog();
                }
            }
        });
    }

    /**
     * Walks every pair of probe base mArray[position] and sensor mSupportSensors[sensorPosition]
     * in nested order, with one request per callback: all eight bases for sensor 0, then all eight
     * for sensor 1, and so on. After the bases of the last sensor it builds mCmdBeanList through
     * getCmdBeanList1 and starts sendCommand(0). It needs mSupportSensors to be non-empty, which
     * getSupportSensors checks before the first call.
     */
    private void getSupportTids(final int position, final int sensorPosition) {
        if (position >= mArray.length) {
            if (sensorPosition == mSupportSensors.size() - 1) {
                mCmdBeanList.addAll(CmdHelper.getCmdBeanList1(mContext, mCmdList));

                if (mCmdBeanList.size() != 0) {
                    sendCommand(0);
                } else {
                    setNoDataResult();
                    dismissDialog();
                }
            } else {
                getSupportTids(0, sensorPosition + 1);
            }
            return;
        }
        // The request is the base string followed by the sensor id, for example "0520" plus the id
        // for position 1.
        final PIDsSupportObdCommand command = new PIDsSupportObdCommand(mArray[position] + mSupportSensors.get(sensorPosition));
        mUtil.getData(command.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String result) {
                if (mIsFinish) {
                    return;
                }
                command.setRawData(result);
                String str = command.getFormattedResult();
                if (!"NODATA".equals(str)) {
                    // position*2 gives count, so the ids that addCmd rebuilds start at the base
                    // this request asked about: position 1 → count 2 → 0x21 upward.
                    addCmd(str, position * 2, mSupportSensors.get(sensorPosition));
                }

                getSupportTids(position + 1, sensorPosition);
            }
        });
    }

    /**
     * 组拼传感器命令
     *
     * @param str
     * @param count
     * @param sensor
     */
    private void addCmd(String str, int count, String sensor) {
        // Each '1' among the first 31 characters adds "05", then two hex digits for count*16 + i +
        // 1, then the sensor id. With count 2: i 0 → "21", i 15 → e "10" → "30", i 30 → e "1F" →
        // "3F". Since count is at most 14 (position 7), hexCount and nextCount stay single hex
        // digits.
        String hexCount = Integer.toHexString(count).toUpperCase();
        String nextCount = Integer.toHexString(count + 1).toUpperCase();
        // Replies of 10 characters or fewer add nothing; unlike the two-argument version, this one
        // has no id cap.
        if (str.length() > 10) {
            int length = 31;
            for (int i = 0; i < length; i++) {
                if (str.substring(i, i + 1).equals("1")) {
                    String e = Integer.toHexString(i + 1).toUpperCase();
                    if (e.length() == 1) {
                        mCmdList.add("05" + hexCount + e + sensor);
                    } else {
                        mCmdList.add("05" + nextCount + e.substring(1) + sensor);
                    }
                }
            }
        }
    }

    /**
     * Read loop for protocol types 6–9: sends mCmdBeanList[i] as a Mode6Command, stores a
     * non-empty result list under that bean's command, refreshes the list, then posts what 1 with
     * i+1.
     */
    private void sendCommand1(final int i) {
        if (mIsFinish) {
            return;
        }
        // The finishing step shows no data when nothing was stored.
        if (i >= mCmdBeanList.size()) {
            dismissDialog();
            // Setting mIsFinish ends the loop, so any later send call returns at its first check.
            mIsFinish = true;

            mMode6Adapter.notifyDataSetChanged();
            if (mMap.size() == 0) {
                setNoDataResult();
            }
            return;
        }
        final Mode6Command command = new Mode6Command(mCmdBeanList.get(i).getCmd());
        mUtil.getData(command.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String result) {
                command.setRawData(result);
                // A parse exception is logged and skipped, so one bad reply does not stop the
                // loop.
                try {
                    command.getFormattedResult();
                    if (command.getMode6BeanList().size() > 0) {
                        mMap.put(mCmdBeanList.get(i).getCmd(), command.getMode6BeanList());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mMode6Adapter.notifyDataSetChanged();
                // The next index goes through mHandler with a 100 ms delay rather than a direct
                // call; onDestroy removes these pending messages.
                Message msg = Message.obtain();
                msg.arg1 = i + 1;
                msg.what = 1;
                mHandler.sendMessageDelayed(msg, 100);
            }
        });
    }

    /**没有数据*/
    private void setNoDataResult() {
        // Shows the empty image and a dialog whose OK button closes both the dialog and the
        // activity.
        mIvEmpty.setVisibility(View.VISIBLE);
        final CustomDialog dialog = new CustomDialog(mContext);
        dialog.show();
        dialog.setHintText(R.string.no_data);
        dialog.setRightButton(R.string.dialog_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With mIsFinish set, any message posted later by an outstanding callback stops at the
        // send method's first check, and removing what 0 and 1 drops the queued next steps of both
        // loops.
        mIsFinish = true;
        mHandler.removeMessages(0);
        mHandler.removeMessages(1);
    }

    /**
     * Read loop for protocol types 1–5: sends mCmdBeanList[i] as an OxygenSensorCommand, files the
     * parsed bean under a sensor key, then posts what 0 with i+1 after 100 ms.
     */
    private void sendCommand(final int i) {
        if (mIsFinish) {
            return;
        }
        // Same ending as sendCommand1, except that it refreshes O2SensorAdapter.
        if (i >= mCmdBeanList.size()) {
            dismissDialog();
            mIsFinish = true;
            mAdapter.notifyDataSetChanged();
            if (mMap.size() == 0) {
                setNoDataResult();
            }
            return;
        }
        final OxygenSensorCommand command = new OxygenSensorCommand(mCmdBeanList.get(i).getCmd());
        mUtil.getData(command.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String result) {
                command.setRawData(result);
                try {
                    String str = command.getFormattedResult();
                    if (!"NODATA".equals(str)) {
                        // The key is the two characters at index 4–5 of the sent command; beans
                        // with the same key collect in one list, which becomes one group.
                        String key = command.getCommand().substring(4, 6);
                        Mode6Bean bean = command.getMode6Bean();
                        if (bean != null) {
                            // A new key is also appended to mSensors, so group order follows
                            // insertion order and mSensors.size() stays equal to mMap.size().
                            if (mMap.get(key) == null) {
                                List<Mode6Bean> list = new ArrayList<>();
                                list.add(bean);
                                mMap.put(key, list);
                                mSensors.add(key);
                            } else {
                                mMap.get(key).add(bean);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mAdapter.notifyDataSetChanged();
                Message msg = Message.obtain();
                msg.arg1 = i + 1;
                msg.what = 0;
                mHandler.sendMessageDelayed(msg, 100);
            }
        });
    }

    /**
     * Shows one group per key in mMap, ordered by mSensors, with that key's beans as its children;
     * it depends on mSensors and mMap holding the same keys.
     */
    class O2SensorAdapter extends BaseExpandableListAdapter{

        @Override
        public int getGroupCount() {
            return mMap.size();
        }

        @Override
        public int getChildrenCount(int i) {
            return mMap.get(mSensors.get(i)).size();
        }

        @Override
        public Object getGroup(int i) {
            return mCmdBeanList.get(i);
        }

        @Override
        public Object getChild(int i, int childPosition) {
            return mMap.get(mSensors.get(i)).get(childPosition);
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
            return true;
        }

        @Override
        public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.mode6_parent, null);
            }
            ImageView iv = view.findViewById(R.id.iv_show);
            // b is the expanded flag, so the arrow image shows its selected state while the group
            // is open.
            iv.setSelected(b);
            TextView tv = view.findViewById(R.id.tv_name);
            tv.setText(CmdHelper.getNameBySensorId(mSensors.get(i)));
            return view;

        }

        @Override
        public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.mode6_child, null);
            }
            TextView tvName = view.findViewById(R.id.tv_name);// 名称
            TextView tvMin = view.findViewById(R.id.tv_min);// 最小值
            TextView tvValue = view.findViewById(R.id.tv_value);// 测试值
            TextView tvMax = view.findViewById(R.id.tv_max);// 最大值
            TextView tvUnit = view.findViewById(R.id.tv_unit);// 单位

            Mode6Bean bean = mMap.get(mSensors.get(i)).get(i1);
            tvName.setText(bean.getTidAndName());// 名称
            tvMin.setText(getString(R.string.min_before) + bean.getMin());
            tvValue.setText(getString(R.string.value_before) + bean.getValue());
            // A max of "0" is shown as dashes instead of a number.
            if (bean.getMax().equals("0")) {
                tvMax.setText(getString(R.string.max_before) + "   ------");
            } else {
                tvMax.setText(getString(R.string.max_before) + bean.getMax());// 最大值
            }
            tvUnit.setText(getString(R.string.unit_before) + bean.getUnit());
            return view;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            return true;
        }
    }

}
