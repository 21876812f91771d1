package app.group.api;

import android.arch.lifecycle.LiveData;

import reader.epub.ui.Resource2;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * While the screen is cast: which part of a picture the user looks at (scale, and the focus as
 * fractions of the picture's size from its centre).
 */
public interface ImageApi {
    @POST("apis/toScreen/imageViewport")
    @FormUrlEncoded
    LiveData<Resource2<String>> reportViewport(@Field("url") String url, @Field("scale") float scale, @Field("px") float px, @Field("py") float py);
}
