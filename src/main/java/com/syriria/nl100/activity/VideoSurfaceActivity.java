/*
 * Plays one local video file chosen from a list of paths passed in the intent, and lets the user
 * share it. onCreate reads the path list and the index to play. onStart begins playback when the
 * index is inside the list, and onStop stops it. The share button shares the path at the same
 * index.
 */
package com.syriria.nl100.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.syriria.nl100.R;
import com.syriria.nl100.utils.ShareUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoSurfaceActivity extends BaseActivity {
    /**
     * Intent extra keys: callers put a string ArrayList of file paths under DATA and an int index
     * under POI.
     */
    public static String VideoPathKey_DATA = "VideoPathKey_DATA";
    public static String VideoPathKey_POI = "VideoPathKey_POI";

    private List<String> videos = null;
    private Intent intent = null;
    private VideoView surfaceView;
    private int sigvideo = 0;
    private String TAG = "VideoSurfaceActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_surface);
        videos = new ArrayList<String>();
        intent = this.getIntent();
        // Defaults to index 0 when the caller passes no POI extra.
        sigvideo = intent.getIntExtra(VideoPathKey_POI, sigvideo);
        // Replaces the empty list created above with the caller's list.
        videos = intent.getStringArrayListExtra(VideoPathKey_DATA);
        surfaceView = (VideoView) findViewById(R.id.video_surface);
        findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.shareVideo(mContext, videos.get(sigvideo));
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStart() {
        super.onStart();
        int len = videos.size();
        // If the index is past the end of the list, playback is skipped and the title is left
        // unset. For example, with 2 paths, index 2 plays nothing.
        if (len > sigvideo) {
            initLocalVideo(videos.get(sigvideo));
            // 在播放完毕被回调
            surfaceView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // After the first end, the player restarts and switches to looping, so the
                    // video then repeats.
                    mp.start();
                    mp.setLooping(true);
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback is stopped here and started again from the beginning by onStart when the screen
        // returns.
        if (surfaceView != null && surfaceView.isPlaying()) {
            surfaceView.stopPlayback();
        }
    }

    /**
     * 初始化本地视频
     */
    private void initLocalVideo(String path) {
        MediaController mc = new MediaController(this);
        surfaceView.setMediaController(mc);
        File file = new File(path);
        mTitle.tvTitle.setText(file.getName());
        Uri uri = null;
        // Below API 24 a file URI is used directly. From API 24 a content URI is built through
        // FileProvider, whose authority must match a provider declared for the app.
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(this, "com.nexzgroup.nexzscan.fileprovider", file);
        }
        surfaceView.setVideoURI(uri);
        surfaceView.start();
    }


}
