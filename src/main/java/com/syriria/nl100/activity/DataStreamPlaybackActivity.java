/*
 * Replays a recorded data stream from a text file, one record at a time, into a list. A record is
 * a run of lines ended by a "***" line; the lines before it are joined and parsed with Gson into a
 * PlaybackBean whose data replaces the list contents. The play button starts one PlaybackThread
 * that reads lines by index with a pauseTime delay before each, while isPause and isPlayback,
 * shared with the UI thread, pause or end it. The seek bar only shows progress: touches on it are
 * swallowed, and its progress value is copied back into index.
 */
package com.syriria.nl100.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syriria.nl100.R;
import com.syriria.nl100.adapter.DataStreamPlaybackAdapter;
import com.syriria.nl100.bean.PlaybackBean;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.utils.HandleDataUtil;
import com.syriria.nl100.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DataStreamPlaybackActivity extends BaseActivity implements View.OnClickListener{

    ListView mContentLv;
    ImageView mLeftIv;
    ImageView mPauseIv;
    ImageView mRightIv;
    SeekBar mProgressSkb;
    TextView mSpeedTv;

    /**
     * Delay in milliseconds before each line is read; starting at 400, the arrow buttons move it
     * in steps of 200 between 200 and 1000.
     */
    private int pauseTime = 400;
    /**
     * True from the first play press until the thread reaches the end of the file or the screen is
     * left; while true, play only resumes the running thread.
     */
    private volatile boolean isPlayback = false;
    private volatile boolean isPause = true;
    /**
     * Index of the last line read, -1 before any line, so reading resumes at index + 1.
     */
    private int index = -1;
    private boolean isProgress = false;

    public static String PLAYBACK_FILE_NAME = "playback_file_name";

    private List<PlaybackBean.DataBean> mData;
    private DataStreamPlaybackAdapter mAdapter;
    private String fileName;
    private int countLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback_datastream);
        mContentLv = (ListView)findViewById(R.id.lv_playback_content);
        mLeftIv = (ImageView)findViewById(R.id.iv_playback_left);
        mPauseIv = (ImageView)findViewById(R.id.iv_playback_pause);
        mRightIv = (ImageView)findViewById(R.id.iv_playback_right);
        mSpeedTv = (TextView)findViewById(R.id.tv_playback_speed);
        mProgressSkb = (SeekBar)findViewById(R.id.skb_playback_progress);

        mTitle.tvTitle.setText(getString(R.string.pb_toolbar_playback));

        initData();
        initListener();
    }

    private void initListener() {
        mLeftIv.setOnClickListener(this);
        mPauseIv.setOnClickListener(this);
        mRightIv.setOnClickListener(this);
        // Returning true consumes every touch, so the user cannot drag the bar.
        mProgressSkb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mProgressSkb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set from code, including the bar updates from the playback thread, is
                // copied into index.
                index = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPause = true;
                isPlayback = false;
                finish();
            }
        });
    }

    private void initData() {
        fileName =  getIntent().getStringExtra(PLAYBACK_FILE_NAME);
        if(TextUtils.isEmpty(fileName)){
            return;
        }

        //读取文件的行数
        countLine = HandleDataUtil.readFileLineCount(AppFilePath.PATH_SYRIRIA_USERDATA_DATAPLAYBACK, fileName);
        // The bar has one step per line, e.g. a 50-line file gives a range of 0 to 49.
        mProgressSkb.setMax(countLine -1);
        mProgressSkb.setProgress(0);
        mData = new ArrayList<PlaybackBean.DataBean>();
        mAdapter = new DataStreamPlaybackAdapter(mContext,mData);
        mContentLv.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_playback_left:
                // The left button lengthens the delay, slowing playback.
                if(pauseTime + 200 <= 1000){
                    pauseTime += 200;
                }
                break;
            case R.id.iv_playback_pause:

                // Only the first press spawns the thread; later presses just flip isPause, which
                // the running thread polls.
                if(isPause){
                    if(!isPlayback){
                        isPlayback = true;
                        new PlaybackThread(countLine,fileName).start();
                    }
                    isPause = false;
                    mPauseIv.setImageResource(R.mipmap.menu_ioc_play);
                }else {
                    isPause = true;
                    mPauseIv.setImageResource(R.mipmap.menu_ioc_stop);
                }
                break;
            case R.id.iv_playback_right:
                // The right button shortens the delay; from 200 a further step would give 0, below
                // the floor of 100, so 200 is the fastest setting.
                if(pauseTime - 200 >= 100){
                    pauseTime -= 200;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Pausing first makes the thread leave its line loop, and clearing isPlayback then ends
        // its outer loop.
        isPause = true;
        isPlayback = false;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        isPause = true;
        isPlayback = false;
        super.onDestroy();
    }

    private class PlaybackThread extends Thread{

        private int count;
        private String fileName;

        public PlaybackThread(int count, String fileName) {
            super();
            this.count = count;
            this.fileName = fileName;
        }

        @Override
        public void run() {
            try {
                String dataStr = "";
                // While paused, the outer loop keeps cycling without reading until play resumes or
                // playback ends.
                while (isPlayback){
                    if(!isPause){
                        //这里的连续判断标志位，如果已经读到末尾， 就停止继续读操作
                        // Resumes at the line after the last one read.
                        int i = index+1;

                        // isPause is checked before each line so a pause takes effect within one
                        // line; a partly collected record stays in dataStr and is completed after
                        // resuming.
                        Loop:for (; i < count;){
                            if(isPause){
                                break Loop;
                            }
                            Thread.sleep(pauseTime);
                            index = i;
                            String str = HandleDataUtil.readFileToStr(AppFilePath.PATH_SYRIRIA_USERDATA_DATAPLAYBACK, fileName, index);
                            // A "***" line closes a record: the collected text is parsed and shown
                            // on the UI thread, with index copied to a final so the bar shows the
                            // line just read.
                            if(str.equals("***")){
                                PlaybackBean loadData=null;
                                Gson gson = new Gson();
                                loadData = gson.fromJson(dataStr, PlaybackBean.class);
                                final PlaybackBean finalLoadData = loadData;
                                final int finalIndex = index;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mData.clear();
                                        mData.addAll(finalLoadData.getData());
                                        mProgressSkb.setProgress(finalIndex);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                                dataStr = "";
                            }else {
                                // Lines are joined without separators, so a record's JSON may span
                                // several lines.
                                dataStr += str;
                            }
                            i++;
                        }
                        // Reaching the last line ends playback; a pause before that only leaves
                        // the inner loop.
                        if(count <= index+1){
                            isPlayback = false;
                        }
                    }
                }
                // Runs on each normal exit, whether playback ran to the end or the screen was
                // left: the delay, button icon and bar are reset and index returns to -1 so the
                // next play starts from the first line.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pauseTime = 400;
                        isPause = true;
                        mPauseIv.setImageResource(R.mipmap.menu_ioc_stop);
                        mProgressSkb.setProgress(mProgressSkb.getMax());
                        index = -1;
                    }
                });
                LogUtil.e("退出播放");
            } catch (InterruptedException e) {
                // An interrupted sleep ends the thread without that reset.
                e.printStackTrace();
            }
        }
    }
}
