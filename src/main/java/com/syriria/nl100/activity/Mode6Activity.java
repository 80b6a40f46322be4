/*
 * Lists OBD Mode 6 on-board test results in an expandable list. The protocol type in CmdDataUtil
 * selects CAN handling (6-9) or non-CAN handling (1-5); any other value ends with the no-data
 * dialog. getSupportData walks the eight support requests one reply at a time, turning each
 * support bitmap into test commands in mCmdList, which CmdHelper maps to CmdBean entries. Those
 * are then sent one by one, each next send posted through the Handler 100 ms after the previous
 * reply, and results collect in maps given to the adapter, which is refreshed after each reply.
 * mIsFinish and the message removal in onDestroy stop the loop.
 */
package com.syriria.nl100.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.syriria.nl100.R;
import com.syriria.nl100.adapter.Mode6Adapter;
import com.syriria.nl100.adapter.Mode6Adapter2;
import com.syriria.nl100.bean.CmdBean;
import com.syriria.nl100.bean.Mode6Bean;
import com.syriria.nl100.bean.Mode6Bean2;
import com.syriria.nl100.command.common.Mode6Command;
import com.syriria.nl100.command.common.Mode6Command2;
import com.syriria.nl100.command.common.ObdCommand;
import com.syriria.nl100.command.common.PIDsSupportObdCommand;
import com.syriria.nl100.command.common.PIDsSupportObdCommand1;
import com.syriria.nl100.dialog.CustomDialog;
import com.syriria.nl100.utils.CmdDataUtil;
import com.syriria.nl100.utils.CmdHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Mode6Activity extends BaseActivity implements Handler.Callback {
	private ImageView mIvEmpty;
	private ExpandableListView mElv;
	private List<String> mCmdList;
	private List<CmdBean> mCmdBeanList;
    private List<String> mComponentIds;

	private CmdDataUtil mUtil;
	private Handler mHandler;
    /**
     * Chosen once in getMode6; selects the support parser, the adapter and which send loop runs.
     */
    private boolean mIsCan;
    private boolean mIsFinish;

    /**
     * mMap holds CAN results keyed by command string, mMap2 non-CAN results grouped by component
     * id; both are given to the adapter when it is created and filled afterwards, each change
     * followed by notifyDataSetChanged.
     */
    private Map<String,List<Mode6Bean>> mMap;
    private Map<String,List<Mode6Bean2>> mMap2;
    private BaseExpandableListAdapter mAdapter;
    private View view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mode6);
        view = findViewById(R.id.view);
        view.setVisibility(View.GONE);
		initView();
		initData();
	}

	private void initData() {
		// The Handler uses this activity as its callback, so delayed messages arrive in
		// handleMessage on the main thread.
		mHandler = new Handler(this);
		mCmdList = new ArrayList<String>();
        mComponentIds = new ArrayList<String>();
		mCmdBeanList = new ArrayList<CmdBean>();
		mMap = new HashMap<String, List<Mode6Bean>>();
        mMap2 = new HashMap<String, List<Mode6Bean2>>();
		mUtil = new CmdDataUtil(this);
		showDialog();
		getData();

	}

	private void initView() {
		mTitle.tvTitle.setText(R.string.mode_6);
		mElv = (ExpandableListView) findViewById(R.id.lv_mode6_activity);
		mIvEmpty = (ImageView) findViewById(R.id.iv_empty);
	}

	private void getData() {
		// Types 1-5 take the non-CAN path and 6-9 the CAN path; any other value, such as 0, goes
		// straight to the no-data dialog.
		int type = CmdDataUtil.PROTOCOL_TYPE;
		switch (type) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
            getMode6(false);
			break;
		case 6:
		case 7:
		case 8:
		case 9:
            getMode6(true);
			break;
		default:
			dismissDialog();
			setNoDataResult();
			break;
		}
	}

    private void getMode6(boolean isCan){
        mIsCan = isCan;
        getSupportData(0);
    }

    private void getSupportData(final int position) {
        if (mIsFinish) {
            return;
        }
        mUtil.getData(array[position], new CmdDataUtil.OnResultListener() {

            @Override
            public void onResult(String rawData)  {
                if (mIsFinish) {
                    return;
                }
                // CAN and non-CAN replies to the same support request are parsed by different
                // command classes.
                ObdCommand command;
                if(mIsCan){
                    command = new PIDsSupportObdCommand(array[position]);
                }else{
                    command = new PIDsSupportObdCommand1(array[position]);
                }
                command.setRawData(rawData);
                String data = command.getFormattedResult();
                // A NODATA block adds no commands, but the scan still moves on to the next block.
                if(!"NODATA".equals(data)){
                    // position*2 is the high hex digit of the block's test ids: block 3 (0660)
                    // passes 6, so its first id is 0x61.
                    addCmd(data, position*2);
                }
                if(position+1<array.length){
                    getSupportData(position+1);
                }else{
                    // 이 아래에 있는 코드는 PIDsSupport를 활성화된 Command를 얻고 해함.
                    //CmdBean（서비스와 관련된 PIDS：명령을 검색 및 채우기）
                    mCmdBeanList.addAll(CmdHelper.getCmdBeanList(mContext, mCmdList));
                    // If no supported test maps to a CmdBean, the screen ends with the no-data
                    // dialog and sends nothing.
                    if(mCmdBeanList.size()==0){
                        setNoDataResult();
                        dismissDialog();
                        return;
                    }
                    if(mIsCan){
                        mAdapter = new Mode6Adapter(mContext, mCmdBeanList,mMap);
                        mElv.setAdapter(mAdapter);
                        //시작 : CAN 프로토콜 중임. → sendCommand(0);
                        sendCommand(0);
                    }else{
                        mAdapter = new Mode6Adapter2(mContext, mComponentIds,mMap2);
                        mElv.setAdapter(mAdapter);
                        sendCommand1(0);
                    }
                }
            }
        });
    }
    /**
     * Support requests, each reporting which of the next 0x20 test ids exist; the order matters
     * because addCmd derives the ids from the index.
     */
    String[]  array= {"0600","0620","0640","0660","0680","06A0","06C0","06E0"  };

	// Each set bit in the support bitmap becomes a Mode 6 command for that test id
	private void addCmd(String data,int start){
		// start1 is the high digit for offsets 0x01-0x0F, start2 for offsets 0x10-0x1F.
		String start1 = Integer.toHexString(start).toUpperCase();
		String start2 = Integer.toHexString(start+1).toUpperCase();
		// Results of 10 characters or fewer add nothing; the loop reads characters 0-30, i.e.
		// offsets 0x01-0x1F.
		if(data.length()>10){
		for (int i = 0; i <31  ; i++) {
			if(data.substring(i,i+1).equals("1")){
                // With start 0: bit 0 gives "1" and 0601, bit 15 gives "10" and 0610, bit 30 gives
                // "1F" and 061F; in block 06A0 (start 10) bit 0 gives 06A1.
                String hexString = Integer.toHexString(i+1).toUpperCase();
                if (hexString.length() == 1){
                    mCmdList.add("06"+start1+hexString);//06 01
                }else{
                    String substring = hexString.substring(1);
                    mCmdList.add("06"+start2+substring);
                }
			}
		}
		}
	}

	private void sendCommand(final int position) {
        if(mIsFinish){
            return;
        }
		// Past the last bean: close the dialog, refresh once more, and show no-data if nothing was
		// stored.
		if(position >= mCmdBeanList.size()){
			dismissDialog();
			mIsFinish = true;
			mAdapter.notifyDataSetChanged();
            if(mMap.size() == 0){
                setNoDataResult();
            }
			return;
		}
		
		final Mode6Command command = new Mode6Command(mCmdBeanList.get(position).getCmd());

		mUtil.getData(command.getCommand(), new CmdDataUtil.OnResultListener() {

			@Override
			public void onResult(String rawData) {
				command.setRawData(rawData);
				try {
					command.getFormattedResult();
					// Only non-empty result lists are stored, so mMap.size() counts commands that
					// returned tests.
					if(command.getMode6BeanList().size()>0){
						mMap.put(mCmdBeanList.get(position).getCmd(), command.getMode6BeanList());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				mAdapter.notifyDataSetChanged();

				// The next send goes through the Handler with what 0 and the next index, 100 ms
				// later, instead of being called from inside this callback.
				Message msg = Message.obtain();
				msg.arg1 = position+1;
				msg.what = 0;
				mHandler.sendMessageDelayed(msg, 100);
			}
		});
	}

    private void setNoDataResult(){
        mIvEmpty.setVisibility(View.VISIBLE);
        final CustomDialog dialog = new CustomDialog(mContext);
        dialog.show();
        dialog.setHintText(R.string.no_data);
        dialog.setCenterButton(R.string.dialog_ok, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
        mIsFinish = true;
        // Drops any pending next-send message of either loop.
        mHandler.removeMessages(0);
        mHandler.removeMessages(1);
	}

	@Override
	public boolean handleMessage(Message msg) {
        // what 0 continues the CAN loop and what 1 the non-CAN loop; arg1 is the index to send.
        switch (msg.what) {
            case 0:
                sendCommand(msg.arg1);
                break;

            case 1:
                sendCommand1(msg.arg1);
                break;
        }
		return false;
	}
    private void sendCommand1(final int position) {
        if(mIsFinish){
            return;
        }
        // Ends the loop as sendCommand does, but tests mMap2.
        if(position >= mCmdBeanList.size()){
            mIsFinish = true;
            dismissDialog();
            mAdapter.notifyDataSetChanged();
            if(mMap2.size() == 0){
                setNoDataResult();
            }
            return;
        }
        
        final Mode6Command2 command = new Mode6Command2(mCmdBeanList.get(position).getCmd());

        mUtil.getData(command.getCommand(), new CmdDataUtil.OnResultListener() {

            @Override
            public void onResult(String rawData)  {
                command.setRawData(rawData);
                try {
                    command.getFormattedResult();
                    List<Mode6Bean2> mode6BeanList = command.getMode6BeanList();
                    for(int i = 0;i < mode6BeanList.size(); i ++){
                        Mode6Bean2 bean = mode6BeanList.get(i);
                        String componentId = bean.getComponentId();
                        // Beans are grouped by component id; the first bean for an id also appends
                        // that id to mComponentIds, so groups keep their order of first
                        // appearance, e.g. ids X, Y, X give X with 2 beans, then Y with 1.
                        if(mMap2.containsKey(componentId)){
                            List<Mode6Bean2> beanList = mMap2.get(componentId);
                            beanList.add(bean);
                        }else{
                            List<Mode6Bean2> beanList = new ArrayList<Mode6Bean2>();
                            beanList.add(bean);
                            mMap2.put(componentId, beanList);
                            mComponentIds.add(componentId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mAdapter.notifyDataSetChanged();

                // Same delayed hand-off as the CAN loop, with what 1.
                Message msg = Message.obtain();
                msg.arg1 = position+1;
                msg.what = 1;
                mHandler.sendMessageDelayed(msg, 100);
            }
        });
    }
}
