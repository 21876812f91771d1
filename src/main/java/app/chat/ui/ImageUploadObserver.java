/*
 * Observer that turns a delivered file into a send result. A non-null file calls the callback's
 * onSuccess, and a null file calls onError with code -1 and a null message. With a null callback,
 * both cases do nothing.
 */
package app.chat.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.chat.widget.ImageMessageView;
import com.hyphenate.EMCallBack;

import java.io.File;

/** 上传监听器*/
public class ImageUploadObserver implements Observer<File>{
    public final ImageMessageView imageView;
    public final EMCallBack callback;

    public ImageUploadObserver(ImageMessageView imageView, EMCallBack callback) {
        this.imageView = imageView;
        this.callback = callback;
    }

    @Override
    public void onChanged(@Nullable File file) {
        if(file != null) {
            if(callback != null) {
                callback.onSuccess();
            }
        }
        else{
            if(callback != null) {
                callback.onError(-1, null);
            }
        }
    }

}
