package app.group.topic.batch;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.AtToInfo;
import com.fanzhou.common.ImageItem;

import java.util.List;

/** Holds the callback through which a written post (text, "@" units, pictures, attachments) is handed on. */
public class TopicBatchHelper {

    public interface Callback {
        void submitPost(String content, String pureTextContent, List<AtToInfo> selectUnits, List<ImageItem> attachImages, List<Attachment> attachments);

        /** id: the folder the post goes to. */
        void submitPostWithId(int id, String content, String pureTextContent, List<AtToInfo> selectUnits, List<ImageItem> attachImages, List<Attachment> attachments);
    }
}
