/*
 * Adapts TopicBatchHelper's callback to a PostSubmitter. Both submit calls, with and without an
 * id, are handed to the target unchanged and in the same argument order.
 */
package app.group.listener;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.AtToInfo;
import com.fanzhou.common.ImageItem;

import app.group.topic.batch.TopicBatchHelper;

import java.util.List;

public class PostForwarder implements TopicBatchHelper.Callback {
    public final PostSubmitter target;

    public PostForwarder(PostSubmitter target) {
        this.target = target;
    }

    @Override
    public void submitPost(String content, String pureTextContent, List<AtToInfo> selectUnits, List<ImageItem> attachImages, List<Attachment> attachments) {
        // Passes every argument through as received, without any checks.
        target.submitPost(content, pureTextContent, selectUnits, attachImages, attachments);
    }

    @Override
    public void submitPostWithId(int id, String content, String pureTextContent, List<AtToInfo> selectUnits, List<ImageItem> attachImages, List<Attachment> attachments) {
        // The id is forwarded as given, together with the same five post fields.
        target.submitPostWithId(id, content, pureTextContent, selectUnits, attachImages, attachments);
    }
}
