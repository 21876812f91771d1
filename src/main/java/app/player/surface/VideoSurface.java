package app.player.surface;

import app.player.media.RecordCallback;
import app.player.media.VideoSource;
import app.player.params.VideoPlayerParams;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import java.io.File;

/**
 * 视频绘制表面
 */
public interface VideoSurface {
    /**
     * The listener set here is the one getICXSurfaceListener returns; both names are used as they
     * stand.
     */
    void setICXSurfaceListener(SurfaceListener listener);

    SurfaceListener getICXSurfaceListener();

    /**
     * @return 绘制(视图)View
     */
    View getRenderView();

    /**
     * 绑定播放器
     * @param forceReset 是否强制重新绑定
     */
    void attachSurface(VideoSource videoSource, boolean forceReset);

    /**
     * 开始录屏
     * @param outFile        录屏存放文件
     * @param recordAudio       是否录制声音
     * @param recordCallback    录屏回调
     */
    void startRecording(File outFile, boolean recordAudio, RecordCallback recordCallback);


    /**
     * @return 当前渲染图像的截图
     */
    Bitmap getSnapshot();

    /**
     * 变换矩阵
     */
    void setRenderTransform(Matrix matrix);

    /**
     * Height and width of the surface, as whole numbers.
     */
    int getSizeH();

    int getSizeW();

    /**
     * get video cover
     */
    Bitmap getThumbnail();

    /**
     * Registers a listener for video parameter changes; the listener type is declared on
     * VideoPlayerParams.
     */
    void setVideoParamsListener(VideoPlayerParams.VideoParamsListener videoParamsListener);
}
