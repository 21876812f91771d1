/*
 * Dialog-style screen for naming a notice folder. If a "noticeFolder" argument with a name is
 * present it renames that folder; otherwise it creates a new one. The confirm button stays grey
 * and unclickable while the name is empty or unchanged, and a ContentLengthWatcher is attached to
 * the name field. Confirm checks network and guest status, then asks NoticeRepository to update or
 * add the folder. FolderSelectObserver or FolderResultObserver receives the outcome. The host
 * Activity captured in onAttach is used for results, toasts and finishing.
 */
package app.notice.ui;

import app.base.BaseFragment;
import notice.repository.NoticeRepository;
import app.common.util.NetworkUtils;
import app.base.util.ToastUtils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.bean.Folders;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 修改、新建
 */
@NBSInstrumented
public class NoticeFolderEditFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onAttach. onClick and both submit methods use it, so they need the fragment attached.
     */
    public Activity activity;
    /**
     * Saving spinner, hidden when the view is built and exposed through getProgressView.
     */
    public View progressView;
    public Button cancelButton;
    public Button confirmButton;
    public EditText nameEdit;
    public ImageView deleteIcon;
    /**
     * Folder read from the arguments. When it is null or has an empty name, the screen is in
     * create mode.
     */
    public Folders folder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_noticefolder_edit, container, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Read before initView, because initView picks the title, prefilled text and clear
            // icon from it.
            folder = arguments.getParcelable("noticeFolder");
        }
        initView(content);
        return content;
    }

    private void initView(View content) {
        TextView txtTitle = content.findViewById(R.id.tvTitle);
        nameEdit = content.findViewById(R.id.editName);
        // Focus goes straight to the name field so the user can type at once.
        nameEdit.requestFocus();
        deleteIcon = content.findViewById(R.id.iv_delete);
        deleteIcon.setOnClickListener(this);
        // With no named folder the title reads as new folder and the clear icon keeps its layout
        // visibility. With a name, the screen switches to rename and the name is prefilled.
        if (folder == null || TextUtils.isEmpty(folder.getFolderName())) {
            txtTitle.setText(getString(R.string.menu_group_list_new_folder));
        } else {
            txtTitle.setText(getString(com.fanzhou.R.string.note_Rename));
            nameEdit.setText(folder.getFolderName());
            CharSequence name = folder.getFolderName();
            // Caret goes after the prefilled name. For example, a five-character name puts the
            // selection at index 5.
            nameEdit.setSelection(name.length());
            deleteIcon.setVisibility(View.VISIBLE);
        }

        cancelButton = content.findViewById(R.id.btnLeft);
        cancelButton.setOnClickListener(this);
        confirmButton = content.findViewById(R.id.btnRight);
        confirmButton.setOnClickListener(this);

        progressView = content.findViewById(R.id.pbWait);
        // Spinner starts hidden; the loading text below is set once for later saves.
        progressView.setVisibility(View.GONE);
        TextView txtLoading = content.findViewById(R.id.tvLoading);
        txtLoading.setText("正在保存..");

        nameEdit.addTextChangedListener(new ContentLengthWatcher(this));
        // Run once now so the button starts correct: grey for an empty new name, grey for an
        // untouched rename.
        updateConfirmButton();
    }

    private void updateConfirmButton() {
        if (nameEdit.getText().length() > 0) {
            // TextUtils.equals compares characters, so retyping the original name exactly leaves
            // confirm disabled, the same as never editing it.
            if (folder != null && TextUtils.equals(folder.getFolderName(), nameEdit.getText())) {
                confirmButton.setTextColor(Color.parseColor("#b3b3b3"));
                confirmButton.setClickable(false);
            } else {
                confirmButton.setTextColor(Color.parseColor("#0099FF"));
                confirmButton.setClickable(true);
            }
        } else {
            confirmButton.setTextColor(Color.parseColor("#b3b3b3"));
            confirmButton.setClickable(false);
        }
    }

    // Accessors used by the listeners of this fragment
    public static EditText getNameEdit(NoticeFolderEditFragment fragment) {
        return fragment.nameEdit;
    }

    public static Activity getHostActivity(NoticeFolderEditFragment fragment) {
        return fragment.activity;
    }

    public static ImageView getDeleteIconView(NoticeFolderEditFragment fragment) {
        return fragment.deleteIcon;
    }

    public static void refreshConfirmButton(NoticeFolderEditFragment fragment) {
        fragment.updateConfirmButton();
    }

    public static View getProgressView(NoticeFolderEditFragment fragment) {
        return fragment.progressView;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A click that isFastClick(300) rejects returns early. The exit marker is called first so
        // instrumentation enter and exit stay paired.
        if (CommonUtils.isFastClick(300L)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // Cancel hands RESULT_CANCELED back to the host and closes it without saving.
        if (v.equals(cancelButton)) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        } else if (v.equals(confirmButton)) {
            // A present folder with a name means rename, done by its uuid. Otherwise a new folder
            // is created with the typed name.
            if (folder != null && !TextUtils.isEmpty(folder.getFolderName())) {
                submitRename(folder, nameEdit.getText().toString());
            } else {
                checkAndSubmitNew(nameEdit.getText().toString());
            }
        } else if (v.equals(deleteIcon)) {
            // Clear icon empties the field and puts the caret at 0.
            nameEdit.setText("");
            nameEdit.setSelection(0);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void submitRename(Folders folder, String folderName) {
        // Offline shows a no-network toast and sends nothing. A guest account is sent to login
        // instead of saving.
        if (!NetworkUtils.isConnected(activity)) {
            ToastUtils.showNoNetwork(activity);
            return;
        }
        if (AccountManager.getInstance().isGuest()) {
            AccountManager.getInstance().toLogin();
            return;
        }

        // Rename addresses the folder by its uuid, not its old name. The fragment is passed as
        // first argument and the fourth argument is null.
        NoticeRepository.getInstance().updateFolder(this, folder.getUuid(), folderName, null, new FolderSelectObserver(this));
    }


    private void checkAndSubmitNew(String folderName) {
        if (!NetworkUtils.isConnected(activity)) {
            ToastUtils.showNoNetwork(activity);
            return;
        }
        if (AccountManager.getInstance().isGuest()) {
            AccountManager.getInstance().toLogin();
            return;
        }
        // A new folder carries only the typed name; FolderResultObserver handles the reply.
        NoticeRepository.getInstance().addFolder(this, folderName, new FolderResultObserver(this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is kept for the click handlers, which call setResult, finish and show toasts on
        // it.
        this.activity = activity;
    }


}
