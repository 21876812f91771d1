/*
 * Collects the tags chosen on the comment screen into a list of phrase-type voice note items, each
 * with a fresh id. Sources are the selected template tags, the selected phrase tags and any typed
 * custom tag. The list is serialized to JSON and returned to the calling screen as a RESULT_OK
 * result under the "1103" key, and then the screen finishes.
 */
package app.garvotor.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.selnevio.garvotor.activity.CommentActivityBa;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.base.json.JsonUtils;

@NBSInstrumented
public class CommentSubmitClickListener implements View.OnClickListener {
    private final CommentActivityBa activity;

    public CommentSubmitClickListener(CommentActivityBa activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Template-tag selections come first and phrase-tag selections are appended to the same
        // list, so the result keeps that order; the list from getSelectedTexts must accept addAll.
        List<String> selectedTagViewText = CommentActivityBa.getSelectedTexts(activity, CommentActivityBa.getTemplateTags(activity));
        selectedTagViewText.addAll(CommentActivityBa.getPhraseTags(activity).getSelectedTagViewText());

        // 拼接自定义标签
        String customTag = CommentActivityBa.getCustomTagEdit(activity).getText().toString();
        // An empty custom tag is skipped, so no blank item is sent; a custom tag equal to a
        // selected tag is still added again.
        if (!TextUtils.isEmpty(customTag)){
            selectedTagViewText.add(customTag);
        }
        List<VoiceNoteItem> voiceNoteItems = new ArrayList<>();

        VoiceNoteItem voiceNoteItem = null;
        for (String str : selectedTagViewText){
            voiceNoteItem = new VoiceNoteItem();
            // A random UUID with its dashes removed leaves a 32-character hex id.
            voiceNoteItem.setId(UUID.randomUUID().toString().replaceAll("-", ""));
            voiceNoteItem.setFileContent(str);
            voiceNoteItem.setFileType(VoiceNoteItem.Type.PHRASE);
            voiceNoteItems.add(voiceNoteItem);
        }

        Intent returnData = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("1103", JsonUtils.toJSONString(voiceNoteItems));
        returnData.putExtras(bundle);
        // The result is set before finish so the caller receives the JSON on return.
        activity.setResult(Activity.RESULT_OK,  returnData);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
