/*
 * Lets Robolectric tests get a video thumbnail for a real file. setDataSource keeps the path
 * before handing it on. getFrameAtTime uses the parent shadow's frame first and makes a blank
 * frame only when there is none and the file has data.
 */
package com.norrilor.ccb.ui.publish;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

/**
 * Robolectric's MediaMetadataRetriever has frames only for the paths a test names, and a picked
 * video is copied under a name the app makes; Robolectric decodes no video. A video file that
 * holds data gets a plain frame of 16:9 as its first frame, as the platform would read one.
 */
@Implements(MediaMetadataRetriever.class)
public class ShadowVideoFrame extends ShadowMediaMetadataRetriever {
    /**
     * The last path given to setDataSource. While it is null, no frame is made.
     */
    private String path;

    @Implementation
    @Override
    protected void setDataSource(String path) {
        this.path = path;
        super.setDataSource(path);
    }

    @Implementation
    @Override
    protected Bitmap getFrameAtTime() {
        Bitmap frame = super.getFrameAtTime();
        if (frame == null && path != null && new File(path).length() > 0) {
            // 64 by 36 keeps the 16:9 shape. A missing file has length 0, so it gets no frame.
            frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        }
        return frame;
    }
}
