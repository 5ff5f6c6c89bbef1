// Stand-in for JiaoZiVideoPlayer's cn.jzvd.Jzvd: a player view that plays nothing but holds its url, title, screen, engine and play state.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class Jzvd extends FrameLayout {

    public static final int SCREEN_NORMAL = 0;

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 2;

    public static boolean SAVE_PROGRESS = true;
    public static boolean WIFI_TIP_DIALOG_SHOWED = false;

    /** The player started last, which the static controls act on. */
    public static Jzvd CURRENT_JZVD;

    public ImageView fullscreenButton;

    public String url;
    public String title;
    public int screen = SCREEN_NORMAL;
    public int state = STATE_NORMAL;
    public long progress;
    public JZMediaInterface mediaInterface;

    public Jzvd(Context context) {
        this(context, null);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        fullscreenButton = new ImageView(context);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    public void setUp(String url, String title, int screen, JZMediaInterface mediaInterface) {
        this.url = url;
        this.title = title;
        this.screen = screen;
        this.mediaInterface = mediaInterface;
        state = STATE_NORMAL;
    }

    /**
     * Here starting only sets state and CURRENT_JZVD; the library's startVideo also sets up and
     * prepares the media engine, while this stub never calls mediaInterface.
     */
    public void startVideo() {
        if (CURRENT_JZVD != null && CURRENT_JZVD != this) {
            CURRENT_JZVD.state = STATE_NORMAL;
        }
        CURRENT_JZVD = this;
        state = STATE_PLAYING;
    }

    public void resetProgressAndTime() {
        progress = 0;
    }

    /**
     * Here only the state changes; the library also pauses the media engine.
     */
    public static void goOnPlayOnPause() {
        if (CURRENT_JZVD != null && CURRENT_JZVD.state == STATE_PLAYING) {
            CURRENT_JZVD.state = STATE_PAUSE;
        }
    }

    public static void resetAllVideos() {
        if (CURRENT_JZVD != null) {
            CURRENT_JZVD.state = STATE_NORMAL;
            CURRENT_JZVD.progress = 0;
            CURRENT_JZVD = null;
        }
    }

    public static void releaseAllVideos() {
        resetAllVideos();
    }

    /** There is no full screen to leave, so back is never consumed. */
    public static boolean backPress() {
        return false;
    }
}
