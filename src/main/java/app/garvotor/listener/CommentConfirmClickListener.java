/*
 * Submits the comments chosen on the comment screen. The selected tag texts and any typed text
 * each become a pair with the target id, are added to the activity's comment list and are
 * submitted one by one. When nothing is chosen, the screen returns the collected list to its
 * caller if that list changed, and then closes.
 */
package app.garvotor.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.selnevio.garvotor.activity.CommentActivity;
import com.selnevio.garvotor.entity.ElnorenPair;

import java.util.ArrayList;
import java.util.List;

public class CommentConfirmClickListener implements View.OnClickListener
{
    public final CommentActivity activity;
    public CommentConfirmClickListener(CommentActivity activity)
    {
        super();
        this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
        //显示请求dialog
        CommentActivity.getProgressDialog(activity).show();
        String commentText = CommentActivity.getCommentEdit(activity).getText().toString();
        List<String> tagList = CommentActivity.getTagContainer(activity).getSelectedTagViewText();

        // Typed text is appended to the tag list only when it is non-empty, so a blank edit box
        // adds no comment.
        if (!TextUtils.isEmpty(commentText)) {
            tagList.add(commentText);
        }
        // The pending count equals the number of comments about to be submitted; for example, two
        // tags plus typed text give three.
        CommentActivity.setPendingCount(activity,tagList.size());
        if (CommentActivity.getPendingCount(activity) != 0) {
            for (String comment : tagList) {
                ElnorenPair pair = new ElnorenPair(CommentActivity.getTargetId(activity), comment);
                CommentActivity.getCommentList(activity).add(pair);
                CommentActivity.submitComment(activity,comment);
            }
        }
        else
        {
            //如果标签记录为空，回传标签列表参数
            if (!(CommentActivity.getCommentList(activity) == null) && CommentActivity.getCommentList(activity).size() > 0 && CommentActivity.isCommentChanged(activity)) {
                // The list is returned only if it exists, is non-empty and has changed; otherwise
                // the activity finishes without setting a result.
                Intent data = new Intent();
                data.putParcelableArrayListExtra("EXPORT_COMMENT_LIST", (ArrayList<? extends Parcelable>) CommentActivity.getCommentList(activity));
                activity.setResult(Activity.RESULT_OK, data);
            }
            CommentActivity.getProgressDialog(activity).dismiss();
            //作用是真正执行关闭动作
            activity.finish();
        }
    }
}
