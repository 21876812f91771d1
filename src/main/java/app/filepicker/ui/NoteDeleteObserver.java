/*
 * Watches the delete-note request for the note detail screen. On success, it returns the note's
 * cid to the caller as an OK result and closes the screen. Otherwise it shows the server's error
 * message or a fixed fallback text.
 */
package app.filepicker.ui;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.base.util.ToastUtils;
import reader.epub.ui.Resource2;

import com.fanzhou.to.TData;

public class NoteDeleteObserver implements Observer<Resource2<TData<String>>> {
    public final NoteDetailFragment fragment;

    public NoteDeleteObserver(NoteDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource2<TData<String>> listResource) {
        // Loading states are ignored, so the observer acts only once the request has finished.
        // listResource is dereferenced at once, so a null value is not handled.
        if (!listResource.isLoading()) {
            if (listResource.isSuccess()) {
                TData<String> result = (TData) listResource.data;
                // A success state still needs a result code of 1; any other code falls through to
                // the error toast.
                if (result.getResult() == 1) {
                    Intent data = new Intent();
                    // The caller identifies the deleted note by the "noteCid" extra.
                    data.putExtra("noteCid", NoteDetailFragment.getNote(this.fragment).getCid());
                    NoteDetailFragment.getHostActivity(this.fragment).setResult(Activity.RESULT_OK, data);
                    NoteDetailFragment.getHostActivity(this.fragment).finish();
                    return;
                }
                String resultMsg = result.getErrorMsg();
                if (TextUtils.isEmpty(resultMsg)) {
                    resultMsg = "删除失败,请稍后重试";
                }
                ToastUtils.show(NoteDetailFragment.getHostActivity(this.fragment), resultMsg);
            } else if (listResource.isError()) {
                ToastUtils.show(NoteDetailFragment.getHostActivity(this.fragment), "删除失败,请稍后重试");
            }
        }
    }
}
