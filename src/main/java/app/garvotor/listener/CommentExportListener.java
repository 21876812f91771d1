/*
 * Click handler that closes the comment screen and, when there is something to return, hands the
 * comment list back to the caller. The list is attached under EXPORT_COMMENT_LIST with RESULT_OK
 * only when it is non-null, non-empty and the activity reports it as changed. Otherwise finish
 * runs without a result being set here.
 */
package app.garvotor.listener;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.selnevio.garvotor.activity.CommentActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import android.app.Activity;

import java.util.ArrayList;

@NBSInstrumented
public class CommentExportListener  implements View.OnClickListener{
    private final CommentActivity activity;

    public CommentExportListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // All three conditions must hold. For example, an unchanged list of five comments exits
        // without setting a result.
        if(CommentActivity.getCommentList(activity)!=null&&CommentActivity.getCommentList(activity).size()>0&&CommentActivity.isCommentChanged(activity)){
            Intent intent = new Intent();
            // putParcelableArrayListExtra takes an ArrayList, so the list is cast to one.
            intent.putParcelableArrayListExtra("EXPORT_COMMENT_LIST", (ArrayList<? extends Parcelable>) CommentActivity.getCommentList(activity));
            activity.setResult(Activity.RESULT_OK, intent);
        }
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
