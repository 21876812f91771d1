/*
 * Observable source that, on each subscription, asks VideoEncryptor whether videoPath is
 * encrypted. If it is, the path is replaced with the decrypted one. It then emits one map holding
 * a Boolean under "isEncrypt" and the playable path under "videoPath", and completes. Exceptions
 * from the encryptor reach the subscriber's onError.
 */
package app.course.player.viewmodel.task;

import app.video.encrypt.VideoEncryptor;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.elnoren.mobile.player.course.viewmodel.CourseViewModel;

import java.util.HashMap;
import java.util.Map;

public class VideoPathSource implements ObservableOnSubscribe<Map<String, Object>> {
    public final CourseViewModel viewModel;
    public final String videoPath;

    public VideoPathSource(CourseViewModel viewModel, String videoPath) {
        this.viewModel = viewModel;
        this.videoPath = videoPath;
    }

    @Override
    public void subscribe(ObservableEmitter<Map<String, Object>> emitter) throws Exception {
        boolean isEncrypt = VideoEncryptor.getInstance().isEncrypted(videoPath);
        String path = videoPath;
        // For unencrypted files the original path is emitted unchanged, alongside isEncrypt false.
        if (isEncrypt) {
            path = VideoEncryptor.getInstance().getDecryptedPath(videoPath);
        }
        Map<String, Object> source = new HashMap<>();
        source.put("isEncrypt", isEncrypt);
        source.put("videoPath", path);
        emitter.onNext(source);
        emitter.onComplete();
    }
}
