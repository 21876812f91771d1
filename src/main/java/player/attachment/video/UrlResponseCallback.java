package player.attachment.video;

import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.bean.FileRelation;

import reader.epub.ui.Resource2;

import j.b_2;
import j.d_2;
import j.u_2;

public class UrlResponseCallback implements d_2<Resource2<String>> {
    public final VideoPlayHelper helper;
    public final AttVideo video;
    public final FileRelation relation;

    public UrlResponseCallback(VideoPlayHelper helper, AttVideo video, FileRelation relation) {
        this.helper = helper;
        this.video = video;
        this.relation = relation;
    }

    @Override
    public void a(b_2<Resource2<String>> call, u_2<Resource2<String>> response) {
        VideoPlayHelper.onUrlResult(helper, video, response, relation);
    }

    @Override
    public void a(b_2<Resource2<String>> call, Throwable throwable) {

    }
}
