// Stand-in for JiaoZiVideoPlayer's cn.jzvd.JZMediaInterface: the media engine contract an app class (JZMediaExo) implements for a Jzvd.
package cn.jzvd;

import android.view.Surface;

public abstract class JZMediaInterface {

    /** The player this engine serves; its url is jzvd.url. */
    public Jzvd jzvd;

    public JZMediaInterface(Jzvd jzvd) {
        this.jzvd = jzvd;
    }

    public abstract void start();

    public abstract void prepare();

    public abstract void pause();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void setVolume(float leftVolume, float rightVolume);

    public abstract void setSpeed(float speed);

    public abstract void setSurface(Surface surface);
}
