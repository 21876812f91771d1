/*
 * Observes the result of moving a notice to another folder. While the result is loading it shows
 * the activity's loading view. When done it hides that view and, if the server result is 1,
 * returns the folder id and notice info to the caller with RESULT_OK, finishes, posts a NoticeItem
 * event with code 4 and toasts the server message. Any other result toasts the error message
 * instead.
 */
package app.notice.ui;

import notice.model.NoticeItem;
import reader.epub.ui.Resource2;
import app.base.util.ToastUtils;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.notify.bean.Folders;
import com.elnoren.mobile.notify.ui.MoveNoticeFolderActivity;
import com.fanzhou.to.TData;

import org.greenrobot.eventbus.EventBus;

public class MoveFolderObserver implements Observer<Resource2<TData<Folders>>> {

    public final MoveNoticeFolderActivity activity;

    public MoveFolderObserver(MoveNoticeFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<TData<Folders>> resource) {
        // A state that is neither loading nor done falls through with no change.
        if(resource.isLoading()){
            MoveNoticeFolderActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        }else if(resource.isDone()){
            MoveNoticeFolderActivity.getLoadingView(activity).setVisibility(View.GONE);
            final TData<Folders> data = resource.data;
            // A done result without data leaves the loading view hidden and does nothing more.
            if(data == null){
                return;
            }

            if(data.getResult() == 1){
                Intent intent = new Intent();
                intent.putExtra("folderId",MoveNoticeFolderActivity.getFolderId(activity));
                intent.putExtra("noticeInfo",MoveNoticeFolderActivity.getNoticeInfo(activity));
                // The result is set before finish so the caller receives it; the event post and
                // toast after finish still run, because finish does not end this method.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                EventBus.getDefault().post(new NoticeItem(MoveNoticeFolderActivity.getNoticeInfo(activity),4));
                ToastUtils.show(activity, data.getMsg());
            }else{
                ToastUtils.show(activity, data.getErrorMsg());
            }
        }
    }
}
