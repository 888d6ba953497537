/*
 * Plays one video. initViews shows the optional cover or hides it and attaches playback controls,
 * initData points the VideoView at the video_url extra, and the prepared callback hides the cover
 * and starts playback. Errors end in a toast, playback pauses in onPause, and onDestroy stops
 * playback.
 */
package com.jaltato.jaltato.main.tab2.playVideo;

import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.utils.ToastUtil;

/**
 * 视频播放: plays the "video_url" extra full screen. The optional "pic_url" cover shows until the
 * video is ready.
 */
public class PlayVideoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.mVideoView)
    VideoView mVideoView;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab2_play_video;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(false).navigationBarColor(R.color.black).init();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public void initViews() {
        String pic_url = getIntent().getStringExtra("pic_url");
        // An empty or missing cover hides the image view at once, so the video area is bare while
        // the video loads.
        if (!TextUtils.isEmpty(pic_url)) {
            GlideApp.with(mContext).load(pic_url).into(iv_cover);
        } else {
            iv_cover.setVisibility(View.GONE);
        }
        // The MediaController supplies play, pause and seek controls, anchored to this video view.
        mVideoView.setMediaController(new MediaController(this));
    }

    @Override
    public void initListeners() {
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                iv_cover.setVisibility(View.GONE);
                // Playback starts only once the video is prepared, and the cover stays up until
                // then.
                mVideoView.start();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtil.showShortToast("视频播放失败");
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and calls no completion listener.
                return true;
            }
        });
    }

    @Override
    public void initData() {
        mVideoView.setVideoURI(Uri.parse(getIntent().getStringExtra("video_url")));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here means coming back to the screen does not resume by itself; onResume is not
        // overridden, so playback restarts through the controls.
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the player before the base class's teardown runs.
        mVideoView.stopPlayback();
        super.onDestroy();
    }
}
