/*
 * Retrofit callback for VideoPlayHelper.requestVideoUrl; each delivered HTTP response, whatever
 * its status, goes to VideoPlayHelper.onUrlResult, which parses the body and plays the URL it
 * carries.
 */
package player.attachment.video;

import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.bean.FileRelation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UrlResponseCallback implements Callback<String> {
    public final VideoPlayHelper helper;
    public final AttVideo video;
    public final FileRelation relation;

    public UrlResponseCallback(VideoPlayHelper helper, AttVideo video, FileRelation relation) {
        this.helper = helper;
        this.video = video;
        this.relation = relation;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        VideoPlayHelper.onUrlResult(helper, video, response, relation);
    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {

    }
}
