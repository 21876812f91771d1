package app.filepicker.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.study.account.AccountManager;

import app.base.BaseFragment;
import app.protect.network.ApiClient;
import note.recyclebin.api.RecycleBinApi;

/**
 * A note in the recycle bin (argument "noteCid"): the server's copy of it, and "还原", which gives
 * it back (RestoreObserver returns RESULT_OK with "noteCid").
 */
public class TaskGroupManager extends BaseFragment {
    private View loadingView;
    private NoteInfo noteInfo;
    private String noteCid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.recycle_note_detail, container, false);
        noteCid = getArguments().getString("noteCid");
        loadingView = root.findViewById(R.id.viewLoading);
        CToolbar toolbar = root.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.recycle_bin_title);
        toolbar.getRightAction().setText(R.string.recycle_bin_restore);
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        toolbar.setOnActionClickListener((bar, v) -> {
            if (v == bar.getLeftAction()) {
                getActivity().finish();
            } else if (v == bar.getRightAction()) {
                restore();
            }
        });
        TextView title = root.findViewById(R.id.tvTitle);
        TextView content = root.findViewById(R.id.tvContent);
        api().getNoteDetail(puid(), 0, noteCid).observe(this, resource -> {
            if (resource != null && resource.isSuccess() && resource.data.getResult() == 1) {
                noteInfo = resource.data.getData();
                title.setText(noteInfo.getTitle());
                content.setText(noteInfo.getContent() == null ? null : Html.fromHtml(noteInfo.getContent()));
            }
        });
        return root;
    }

    private static RecycleBinApi api() {
        return ApiClient.getInstance().baseUrl(RecycleBinApi.baseUrl).create(RecycleBinApi.class);
    }

    private static String puid() {
        return AccountManager.getInstance().getAccount().getPuid();
    }

    private void restore() {
        api().restoreNotes(puid(), noteCid).observe(this, new RestoreObserver(this));
    }

    public static View getLoadingView(TaskGroupManager owner) {
        return owner.loadingView;
    }

    public static Activity getHostActivity(TaskGroupManager owner) {
        return owner.getActivity();
    }

    public static NoteInfo getNoteInfo(TaskGroupManager owner) {
        if (owner.noteInfo == null) {
            owner.noteInfo = new NoteInfo();
            owner.noteInfo.setCid(owner.noteCid);
        }
        return owner.noteInfo;
    }
}
