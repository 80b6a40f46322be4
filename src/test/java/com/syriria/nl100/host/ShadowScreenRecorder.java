package com.syriria.nl100.host;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the phone's video encoder behind MediaRecorder: as on a phone, prepare creates the
 * output file (Robolectric's own recorder writes none). No frames are encoded into it.
 */
@Implements(MediaRecorder.class)
public class ShadowScreenRecorder extends ShadowMediaRecorder {
    @Implementation
    @Override
    protected void prepare() {
        super.prepare();
        String path = ReflectionHelpers.getField(this, "outputPath");
        try {
            new FileOutputStream(path).close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
