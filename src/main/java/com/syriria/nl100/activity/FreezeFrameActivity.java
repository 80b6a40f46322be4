/*
 * Reads a fixed list of commands one at a time through CmdDataUtil and lists each result that has
 * data. Each reply triggers the request for the next index, so only one command is in flight at a
 * time. The chain ends at the last entry, when mReading is cleared, or when the first command
 * returns no value, in which case a dialog tells the user and closes the screen. Results are added
 * to mData, which the adapter shares, and the list is refreshed after each addition.
 */
package com.syriria.nl100.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.syriria.nl100.R;
import com.syriria.nl100.adapter.FreezeFrameAdapter;
import com.syriria.nl100.bean.ObdResultBean;
import com.syriria.nl100.command.common.ObdCommand;
import com.syriria.nl100.command.utils.ObdUtil;
import com.syriria.nl100.dialog.CustomDialog;
import com.syriria.nl100.utils.CmdDataUtil;

import java.util.ArrayList;
import java.util.List;

public class FreezeFrameActivity extends BaseActivity {

    private ListView mLv;
    private FreezeFrameAdapter mAdapter;
    private List<ObdResultBean> mData;
    private CmdDataUtil mUtil;
    /**
     * True while the command chain runs; cleared at the last index and in onDestroy so that no
     * further command is sent.
     */
    private boolean mReading;
    /**
     * Each entry is resolved through ObdUtil.getObdCommandByCmd2; the order sets both read order
     * and display order, and entry 0 alone decides whether the no-data dialog appears.
     */
    private String[] mCmds = {"020200", "020400", "020500", "020600", "020700", "020800", "020900",
            "020A00", "020B00", "020C00", "020D00", "020E00", "020F00", "021000", "021100", "021400V", "021400P", "021500V",
            "021500P", "021600V", "021600P", "021700V", "021700P", "021800V", "021800P","021900V", "021900P", "021A00V", "021A00P",
            "021B00V", "021B00P", "021F00", "022100", "022200", "022300", "022400", "022400V", "022500", "022500V", "022600",
            "022600V", "022700", "022700V", "022800", "022800V", "022900", "022900V", "022A00", "022A00V", "022B00", "022B00V",
            "022C00", "022D00", "022E00", "022F00", "023000", "023100", "023200", "023300", "023400", "023400A", "023500",
            "023500A", "023600", "023600A", "023700", "023700A", "023800", "023800A", "023900", "023900A", "023A00", "023A00A",
            "023B00", "023B00A", "023C00", "023D00", "023E00", "023F00", "024200", "024300", "024400", "024500", "024600",
            "024700", "024800", "024900", "024A00", "024B00", "024C00", "024D00", "024E00", "024F00", "025100", "025200",
            "025300", "025400", "025900", "025A00", "025B00", "025C00", "025D00", "025E00"};

    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freeze_frame);
        view = findViewById(R.id.view);
        view.setVisibility(View.GONE);
        initView();
        // mUtil has to exist before getFreezeFrames sends the first command.
        mUtil = new CmdDataUtil(mContext);
        getFreezeFrames();
    }

    /**
     * 循环获取Freeze Frame所有数据
     */
    private void getFreezeFrames() {
        mReading = true;
        sendCommand(0);
    }

    private void sendCommand(final int index) {
        // index stays between 0 and the last entry, because the chain starts at 0 and advances
        // only while index is below the last.
        final ObdCommand command = ObdUtil.getObdCommandByCmd2(mCmds[index]);
        mUtil.getData(command.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String data) {
                String value = "NODATA";
                String unit = "";
                // A blank reply skips parsing, display and the index-0 check, and the chain moves
                // on to the next command.
                if (data.trim().length() != 0) {
                    command.setRawData(data);
                    // Any exception while formatting is turned into NODATA, so one bad reply does
                    // not stop the chain.
                    try {
                        value = command.getFormattedResult();
                        unit = command.getUnit();
                        if (value.equals("NODATA")) {
                            value = "NODATA";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        value = "NODATA";
                    }

                    //如果第一条都没有数据了
                    if (index == 0 && ("NODATA".equals(value) || value.isEmpty())) {
                        //提示没有Freeze Frame
                        final CustomDialog dialog = new CustomDialog(mContext);
                        // Returning here without sending the next index ends the whole read; the
                        // dialog's button closes the activity.
                        dialog.show();
                        dialog.setHintText(R.string.no_freeze);
                        dialog.setCenterButton(R.string.dialog_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                //直接返回上个页面
                                finish();
                            }
                        });
                        return;

                    }
                    if (!"NODATA".equals(value)) {
                        ObdResultBean item = new ObdResultBean(command.getName(), command.getEName());
                        item.setValue(value);
                        item.setUnit(unit);
                        // The pid shown is the two characters at positions 2 and 3 of the command
                        // string held by the command object.
                        item.setPid(command.getCommand().substring(2, 4));

                        // The entry at index is replaced only once the list already holds as many
                        // items as mCmds; until then each item is appended.
                        if (mData.size() == mCmds.length) {
                            mData.remove(index);
                            mData.add(index, item);
                        } else {
                            mData.add(item);
                        }

                        mAdapter.notifyDataSetChanged();
                    }
                }
                // Advances only while reading and before the last entry; the last reply clears
                // mReading.
                if (mReading && index < mCmds.length - 1) {
                    sendCommand(index + 1);
                } else if (index == mCmds.length - 1) {
                    mReading = false;
                }
            }
        });

    }

    private void initView() {
        mTitle.tvTitle.setText(R.string.freeze_frame);
        mLv = (ListView) findViewById(R.id.lv_freeze_frame_activity);
        View headerView = getLayoutInflater().inflate(R.layout.freeze_frame_header, null);
        // The header is added before setAdapter, as ListView requires on older platform levels.
        mLv.addHeaderView(headerView);
        mData = new ArrayList<>();
        // The adapter holds the same mData list, so notifyDataSetChanged after each addition shows
        // the new item.
        mAdapter = new FreezeFrameAdapter(this, mData);
        mLv.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag keeps a reply that is still pending from sending another command.
        mReading = false;
    }
}
