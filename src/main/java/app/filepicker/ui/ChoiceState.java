/*
 * Edits a note's text together with its attachments and the library resources picked for it,
 * building on UploadFragment's attachment handling. onCreate fills the text from the "content"
 * extra or else from a saved draft. It also stamps each edit's time and starts a once-a-second
 * timer. setInactive writes the draft to preferences only when an edited text turns inactive.
 * Tapping the title opens a popup: its first two entries replace the notes list under the text,
 * and its third opens the search page. The choosing flag blocks a second popup until
 * clearChoiceState resets it. Cloud files and resource picks come in through static helpers, and
 * getResultIntent returns the text with the resources as JSON.
 */
package app.filepicker.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.router.dalnetia.services.IDalneTiaService;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import app.base.mobile.cloud.AttachmentUtil;
import app.base.mobile.cloud.select.CloudSelectConfig;
import app.common.dialog.ConfirmDialog;
import app.common.picker.ListPickerDialog;
import app.mobile.feature.resource.ResourceSelector;
import app.router.core.service.launcher.ServiceRouter;

/**
 * A note's text with its attachments (extras "content", "attachments", "noteCid"): the text box
 * over the attachments page; "清空" clears both after a confirm; the text is kept as the note's
 * draft once the user has stopped typing for three seconds. "完成" hands back "content" too.
 */
public class ChoiceState extends UploadFragment {
    public EditText contentView;
    /**
     * Runs its tasks on its own background thread; onDestroy cancels it.
     */
    private final Timer timer = new Timer();
    /**
     * Wall-clock time of the last edit, set by the text watcher and read through
     * getLastActiveTime.
     */
    private long lastActiveTime;
    /**
     * True when no edit has come since the draft was last saved; it starts true so that
     * setInactive(true) on an untouched editor writes nothing.
     */
    private boolean inactive = true;
    /** The library's resources picked for the note ("资料库", ResourceSelectListener). */
    private final List<Resource> selectedResources = new ArrayList<>();
    NoteSearchPage searchPage;
    /** The title's popup (我的笔记, 共享给好友, 搜索笔记) while it is open. */
    private PopupWindow chooserPopup;
    /**
     * Set while the title popup is open, so that another tap on the title does not stack a second
     * popup.
     */
    private boolean choosing;
    /** The notes list shown under the text, as the title's popup picked it. */
    private NoteListFragment noteListFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = findViewById(R.id.etChoiceContent);
        String content = getIntent().getStringExtra("content");
        // A non-null "content" extra wins over the saved draft; with neither, the editor starts
        // empty. The draft key includes getOwner, so each owner keeps a separate draft.
        contentView.setText(content != null ? content : getPreferences(MODE_PRIVATE).getString(draftKey(), ""));
        contentView.setOnTouchListener(new TouchListener(this));
        contentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change, including setText from code, counts as an edit: it restamps the time
                // and marks the editor active, so the next setInactive(true) saves the draft.
                lastActiveTime = System.currentTimeMillis();
                inactive = false;
            }
        });
        findViewById(R.id.tvChoiceClear).setOnClickListener(v -> ConfirmDialog.show(this, new ShowDialogCallback(this)));
        // The first run comes one second after creation, then one every second; the task is handed
        // this activity.
        timer.schedule(new ThrottleTimerTask(this), 1000, 1000);
        searchPage = new NoteSearchPage(this);
        findViewById(R.id.llChoiceTitle).setOnClickListener(v -> showTitleChooser());
    }

    /** The title's popup; when it goes, the title shows the list's kind again (TitleDismissListener). */
    private void showTitleChooser() {
        // Only clearChoiceState resets this flag, so until then repeated title taps return here.
        if (choosing) {
            return;
        }
        choosing = true;
        searchPage.keepSelection();
        LinearLayout menu = new LinearLayout(this);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        // The fourth argument makes the popup focusable; it wraps its three text entries.
        final PopupWindow popup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int[] labels = {R.string.dynamic_my_note, R.string.note_choice_shared, R.string.note_choice_search};
        for (int i = 0; i < labels.length; i++) {
            final int which = i;
            TextView item = new TextView(this);
            item.setText(labels[i]);
            item.setPadding(36, 24, 36, 24);
            item.setOnClickListener(v -> {
                // Entry index 2 is the search entry; indexes 0 and 1 go straight to showNotes as
                // the list's openedState.
                if (which == 2) {
                    searchPage.show();
                } else {
                    showNotes(which);
                }
                // The popup closes after every entry, which fires the dismiss listener set below.
                popup.dismiss();
            });
            menu.addView(item);
        }
        popup.setOnDismissListener(new TitleDismissListener(this));
        setChooserPopup(this, popup);
        getTitleTextView(this).setText(R.string.note_choice_choose);
        popup.showAsDropDown(getTitleContainer(this));
    }

    /** The notes list of that kind (0 my notes, 1 shared with friends) under the text. */
    private void showNotes(int openedState) {
        Bundle args = new Bundle();
        args.putInt("openedState", openedState);
        // Each pick builds a new list fragment, which replaces the one in flChoiceNotes.
        noteListFragment = NoteListFragment.newInstance(args);
        // commitNow runs the transaction before returning, so the new fragment is attached by the
        // time showNotes ends.
        getSupportFragmentManager().beginTransaction().replace(R.id.flChoiceNotes, noteListFragment).commitNow();
    }

    public static NoteListFragment getNoteListFragment(ChoiceState activity) {
        return activity.noteListFragment;
    }

    public static TextView getTitleView(ChoiceState activity) {
        return activity.findViewById(R.id.tvChoiceTitle);
    }

    public static TextView getTitleTextView(ChoiceState activity) {
        return activity.findViewById(R.id.tvChoiceTitleText);
    }

    public static View getTitleContainer(ChoiceState activity) {
        return activity.findViewById(R.id.llChoiceTitle);
    }

    public static android.content.Context getContext(ChoiceState activity) {
        return activity;
    }

    public static void clearChoiceState(ChoiceState activity) {
        activity.choosing = false;
    }

    public static void setChooserPopup(ChoiceState activity, PopupWindow popup) {
        activity.chooserPopup = popup;
    }

    @Override
    public void onDestroy() {
        // A popup still referenced at destroy is dismissed so that its window does not outlive the
        // activity.
        if (chooserPopup != null) {
            chooserPopup.dismiss();
        }
        // Cancelling stops the timer thread, so no further task runs against the destroyed
        // activity.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note_choice;
    }

    @Override
    protected ListPickerDialog.ChoiceDialogListener getChooserListener() {
        return new FileChooserListener(this);
    }

    @Override
    protected ResourceSelector.Callback getResourceCallback() {
        return new ResourceSelectListener(this);
    }

    @Override
    protected Intent getResultIntent() {
        // Adds to the base result the text as typed and the picked resources as a Gson JSON array,
        // which is "[]" when nothing was picked.
        return super.getResultIntent().putExtra("content", contentView.getText().toString())
                .putExtra("resources", new Gson().toJson(selectedResources));
    }

    public static void setSelectedResources(ChoiceState activity, List<Resource> resources) {
        // The held list is replaced rather than merged, so a second pick drops the first pick's
        // resources.
        activity.selectedResources.clear();
        activity.selectedResources.addAll(resources);
    }

    /** The resources picked, by name ("资料：…"). */
    public static void refreshResourceList(ChoiceState activity) {
        StringBuilder names = new StringBuilder();
        for (Resource resource : activity.selectedResources) {
            // Names are joined with "、", with no separator before the first; two resources named A
            // and B give "A、B".
            names.append(names.length() == 0 ? "" : "、").append(ResourceSelector.nameOf(resource));
        }
        TextView view = activity.findViewById(R.id.tvChoiceResources);
        view.setText(activity.getString(R.string.note_choice_resources, names));
        // The line is made visible even when no resources are held, and then shows an empty name
        // list.
        view.setVisibility(View.VISIBLE);
    }

    private String draftKey() {
        return "note_choice_draft_" + getOwner(this);
    }

    /** The cloud disk's picker; the picked files come to DalneTiaObserver. */
    public static void openPcFile(ChoiceState activity) {
        // The observer is registered with this activity as its lifecycle owner.
        ServiceRouter.getInstance().getService(IDalneTiaService.class)
                .selectFilesFromActivity(activity, new CloudSelectConfig()).observe(activity, new DalneTiaObserver(activity));
    }

    public static void setCloudFiles(ChoiceState activity, List<DalneTiaFile1> files) {
        // Cloud files are converted to attachments and appended to the base class's attachment
        // list.
        activity.appendAttachments(AttachmentUtil.toAttachments(files));
    }

    public static void refreshView(ChoiceState activity) {
        // Passes every list the base class keeps, plus the owner, to updateAttachments, so the
        // attachments page redraws from the current state.
        activity.updateAttachments(getPendingAttachments(activity), getImageList(activity), getVideoList(activity), getFileList(activity), getOwner(activity));
    }

    public void clearChoices() {
        // Empties the pending attachments in place, then the text, then redraws. The setText goes
        // through the watcher, so the empty text becomes the draft at the next setInactive(true).
        getPendingAttachments(this).clear();
        contentView.setText("");
        refreshView(this);
    }

    public static EditText getEditText(ChoiceState activity) {
        return activity.contentView;
    }

    public static void setEditFocused(ChoiceState activity, boolean focused) {
        if (focused) {
            activity.contentView.requestFocus();
        } else {
            activity.contentView.clearFocus();
        }
    }

    public static void setEditSelection(ChoiceState activity, int selection) {
        // The position must lie within the text's length, or EditText.setSelection throws.
        activity.contentView.setSelection(selection);
    }

    public static long getLastActiveTime(ChoiceState activity) {
        return activity.lastActiveTime;
    }

    /** The user stopped typing: the text is kept as the note's draft. */
    public static void setInactive(ChoiceState activity, boolean inactive) {
        // Writes only on the change from active to inactive. For example, an edit sets inactive to
        // false, the next setInactive(true) saves, and further true calls write nothing until
        // another edit. apply writes in the background.
        if (inactive && !activity.inactive) {
            activity.getPreferences(MODE_PRIVATE).edit().putString(activity.draftKey(), activity.contentView.getText().toString()).apply();
        }
        activity.inactive = inactive;
    }
}
