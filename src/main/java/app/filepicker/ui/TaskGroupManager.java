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
import com.elnoren.mobile.resource.Resource;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import app.common.json.GsonHolder;
import com.elnoren.study.account.AccountManager;

import app.base.BaseFragment;
import app.common.dialog.ConfirmDialog;
import app.protect.network.ApiClient;
import app.resource.ui.ResourceParser;
import note.recyclebin.api.RecycleBinApi;

/**
 * A note in the recycle bin (argument "noteCid"): the server's copy of it, and "还原", which gives
 * it back (RestoreObserver returns RESULT_OK with "noteCid").
 */
public class TaskGroupManager extends BaseFragment {
    private View loadingView;
    private NoteInfo noteInfo;
    private String noteCid;
    private TextView title;
    private TextView content;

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
        title = root.findViewById(R.id.tvTitle);
        content = root.findViewById(R.id.tvContent);
        root.findViewById(R.id.tvCollect).setOnClickListener(new ResourceClickListener(this));
        invokeRefetchNoteDetail(this);
        return root;
    }

    /**
     * The bin's copy of the note. A failed fetch offers to fetch again (ConfirmClickListener); a
     * note no longer in the bin is said so, and the page closes (ConfirmDialogClickListener).
     */
    public static void invokeRefetchNoteDetail(TaskGroupManager owner) {
        api().getNoteDetail(puid(), 0, owner.noteCid).observe(owner, resource -> {
            if (resource == null || resource.isLoading() || owner.getActivity() == null) {
                return;
            }
            ConfirmDialog dialog = new ConfirmDialog(owner.getActivity());
            if (resource.isSuccess() && resource.data.getResult() == 1) {
                owner.noteInfo = resource.data.getData();
                owner.title.setText(owner.noteInfo.getTitle());
                owner.content.setText(owner.noteInfo.getContent() == null ? null : Html.fromHtml(owner.noteInfo.getContent()));
                return;
            } else if (resource.isSuccess()) {
                dialog.setMessage(R.string.recycle_bin_note_gone);
                dialog.setPositiveButton(R.string.recycle_bin_ok, new ConfirmDialogClickListener(owner));
            } else {
                dialog.setMessage(R.string.recycle_bin_load_failed);
                dialog.setNegativeButton(R.string.cancel, null);
                dialog.setPositiveButton(R.string.recycle_bin_retry, new ConfirmClickListener(owner));
            }
            dialog.show();
        });
    }

    /** A note that did not load is gone from the bin: its page closes. */
    public static void invokeCheckNoteDeleted(TaskGroupManager owner) {
        if (owner.noteInfo == null && owner.getActivity() != null) {
            owner.getActivity().finish();
        }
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

    /** The note as a resource of the user's collection (ResourceClickListener collects it into a folder). */
    public static Resource buildResource(TaskGroupManager owner, NoteInfo note) {
        Resource resource = new Resource();
        resource.setKey(note.getCid());
        resource.setCataid(ResourceParser.CATA_NOTE);
        Gson gson = GsonHolder.get();
        resource.setContent(!(gson instanceof Gson) ? gson.toJson(note) : NBSGsonInstrumentation.toJson(gson, note));
        return resource;
    }
}
