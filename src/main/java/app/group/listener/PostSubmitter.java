package app.group.listener;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.AtToInfo;
import com.fanzhou.common.ImageItem;

import java.util.List;

/** Publishes a post written elsewhere (the topic composer does). */
public interface PostSubmitter {
    void submitPost(String content, String pureTextContent, List<AtToInfo> selectUnits, List<ImageItem> attachImages, List<Attachment> attachments);

    /** id: the folder the post goes to. */
    void submitPostWithId(int id, String content, String pureTextContent, List<AtToInfo> selectUnits, List<ImageItem> attachImages, List<Attachment> attachments);
}
