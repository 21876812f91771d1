package app.media.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The surface a video plays on: it keeps the video's size and aspect ratio for its measure, turns
 * with the video's rotation, and tells its callbacks when its surface comes, changes and goes.
 */
public class RenderView extends SurfaceView implements android.view.SurfaceHolder.Callback {

    /** The surface of a render view, bound to a player. */
    public interface SurfaceHolder {
        RenderView getRenderView();

        void bindToMediaPlayer(IMediaPlayer mediaPlayer);
    }

    public interface RenderCallback {
        void onSurfaceCreated(SurfaceHolder holder, int width, int height);

        void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(SurfaceHolder holder);
    }

    private final List<RenderCallback> callbacks = new ArrayList<>();
    private final SurfaceHolder holder = new SurfaceHolder() {
        @Override
        public RenderView getRenderView() {
            return RenderView.this;
        }

        @Override
        public void bindToMediaPlayer(IMediaPlayer mediaPlayer) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(getHolder());
            }
        }
    };
    private int videoWidth;
    private int videoHeight;
    private int aspectWidth;
    private int aspectHeight;

    public RenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void addRenderCallback(RenderCallback callback) {
        callbacks.add(callback);
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        getHolder().setFixedSize(width, height);
        requestLayout();
    }

    /** The video's shape; a ratio of 0 keeps the video's own size. */
    public void setAspectRatio(int ratioWidth, int ratioHeight) {
        aspectWidth = ratioWidth;
        aspectHeight = ratioHeight;
        requestLayout();
    }

    public void setVideoRotation(int degree) {
        setRotation(degree);
    }

    /** A surface view takes any size at once, so playing need not wait for a resize. */
    public boolean shouldWaitForResize() {
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int shapeHeight = aspectWidth > 0 && aspectHeight > 0
                ? videoWidth * aspectHeight / aspectWidth : videoHeight;
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(shapeHeight, heightMeasureSpec);
        if (videoWidth > 0 && shapeHeight > 0) {
            if (videoWidth * height > width * shapeHeight) {
                height = width * shapeHeight / videoWidth;
            } else {
                width = height * videoWidth / shapeHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void surfaceCreated(android.view.SurfaceHolder surfaceHolder) {
        for (RenderCallback callback : callbacks) {
            callback.onSurfaceCreated(holder, getWidth(), getHeight());
        }
    }

    @Override
    public void surfaceChanged(android.view.SurfaceHolder surfaceHolder, int format, int width, int height) {
        for (RenderCallback callback : callbacks) {
            callback.onSurfaceChanged(holder, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(android.view.SurfaceHolder surfaceHolder) {
        for (RenderCallback callback : callbacks) {
            callback.onSurfaceDestroyed(holder);
        }
    }
}
