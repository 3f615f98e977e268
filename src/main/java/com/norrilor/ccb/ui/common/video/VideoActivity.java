/*
 * Plays a video from a URL in a VideoView with the platform MediaController, under a toolbar
 * titled from the intent. A cover image, if one was passed, stays in place until the player
 * reports that it is prepared; then the cover is hidden and playback starts. A player error or a
 * missing URL shows a toast instead. Playback pauses in onPause and is stopped in onDestroy.
 */
package com.norrilor.ccb.ui.common.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.glide.ImageLoader;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

/**
 * Plays one video with the platform player and its controls. The cover, when given, shows until
 * the video is ready to play.
 */
public class VideoActivity extends BaseActivity {

    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_COVER = "extra_cover";
    private static final String EXTRA_TITLE = "extra_title";

    /**
     * Kept as a field so that onPause and onDestroy can reach the player that onCreate set up.
     */
    private VideoView videoView;

    /**
     * Without a cover, onCreate hides the cover view at once.
     */
    public static void start(Context context, String url, String title) {
        start(context, url, null, title);
    }

    public static void start(Context context, String url, String cover, String title) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_COVER, cover);
        intent.putExtra(EXTRA_TITLE, title);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_video);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, 0, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarTitle(getIntent().getStringExtra(EXTRA_TITLE));
        final ImageView coverIv = findView(R.id.video_cover_iv);
        String cover = getIntent().getStringExtra(EXTRA_COVER);
        // An empty or null cover hides the view so that it never sits over the video area.
        if (TextUtils.isEmpty(cover)) {
            coverIv.setVisibility(View.GONE);
        } else {
            ImageLoader.loadImage(this, cover, coverIv);
        }
        videoView = findView(R.id.video_vv);
        videoView.setMediaController(new MediaController(this));
        // The cover stays up until the stream is prepared, so the user sees it instead of an empty
        // frame while loading.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                coverIv.setVisibility(View.GONE);
                videoView.start();
            }
        });
        // Returning true marks the error as handled, so VideoView shows no error dialog of its own
        // and does not go on to call a completion listener.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(VideoActivity.this, R.string.video_play_failed, Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        // With no URL the player never gets a source, so onPrepared never fires and the cover, if
        // any, stays visible.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(VideoActivity.this, R.string.video_play_failed, Toast.LENGTH_SHORT).show();
        } else {
            videoView.setVideoURI(Uri.parse(url));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses whenever the screen leaves the foreground; nothing resumes playback
        // automatically, so the user restarts it from the controller.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the player before the base class tears down the activity.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
