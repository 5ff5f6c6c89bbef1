/*
 * Implements the Jzvd media interface by keeping only a playing flag: start sets it, pause and
 * release clear it, and isPlaying reports it. Position and duration always read 0, and prepare,
 * seeking, volume, speed and surface calls change nothing.
 */
package com.belsafen.app.Utils;

import android.view.Surface;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

/**
 * 视频播放内核：不解码、不出画面的简单替身，只记住播放/暂停状态。
 */
public class JZMediaExo extends JZMediaInterface {
    /**
     * Starts false, so a new instance reports not playing until start is called.
     */
    private boolean playing;

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void start() {
        playing = true;
    }

    @Override
    public void prepare() {
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void seekTo(long time) {
    }

    @Override
    public void release() {
        playing = false;
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public void setSpeed(float speed) {
    }

    @Override
    public void setSurface(Surface surface) {
    }
}
