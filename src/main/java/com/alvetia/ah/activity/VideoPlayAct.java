/*
 * Plays one video whose path arrives in the "videoPath" intent extra. onCreate binds the layout,
 * sets up the player and starts playback only if setup succeeds. onPause checks the player
 * instance held in ExitApplication and either clicks its start button or releases all videos,
 * depending on its state. Back presses go to the player first. onDestroy releases this player and
 * then every other player.
 */
package com.alvetia.ah.activity;

import android.content.res.Configuration;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvetia.ah.tools.ExitApplication;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoPlayAct extends BaseAct{

    @Bind(R.id.view_play)
    JCVideoPlayerStandard view_play;
    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_video_play);
        ButterKnife.bind(this);
        videoPath = getIntent().getStringExtra("videoPath");
        // setUp returns a flag, and startPlayLocic runs only when that flag is true, so a failed
        // setup leaves the player idle.
        boolean flag = view_play.setUp(videoPath, 0, "");
        if(flag){
            view_play.startPlayLocic();
        }

    }
    @Override
    public void initWidget() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(ExitApplication.getInstance().VideoPlaying!=null){
            // 2: playing, 1: preparing
            if(ExitApplication.getInstance().VideoPlaying.currentState == 2){
                ExitApplication.getInstance().VideoPlaying.startButton.performClick();
            }else if(ExitApplication.getInstance().VideoPlaying.currentState == 1){
                JCVideoPlayer.releaseAllVideos();
            }
        }
    }
    @Override
    public void onBackPressed() {
        // backPress returns true when the player handled the press itself, and in that case the
        // activity must not finish.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        view_play.release();
        JCVideoPlayer.releaseAllVideos();
    }


}
