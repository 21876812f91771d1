/*
 * Collects a freeze reason and a list of picked image URIs. Once a freeze option is chosen, the
 * reason is sent through a suggestion task. Each option writes its label into typeView and calls
 * submit, which joins that label with the trimmed reason. The image list is handed to the adapter;
 * adding an image is followed by adapter.refresh, and removing one by a posted callback. Listeners
 * from another package reach the views, adapter and dialog through the static methods.
 */
package com.elnoren.mobile.login.ui;

import app.base.util.ToastUtils;
import app.common.task.AsyncTaskBase;
import app.settings.ui.SuggestionTask;
import com.elnoren.study.account.AccountManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;
import app.group.dialog.FreezeActionDialog;
import app.group.listener.ItemDeleteList;
import app.login.account.CharCountWatcher;
import app.login.account.FreezeCallbackRunner;
import app.login.account.FreezeClickListener;
import app.login.account.FreezeItemListener;
import app.login.account.FreezeStateListener;
import app.login.account.FreezeTouchListener;
import app.login.account.ScrollToEndRunnable;

import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The request to freeze the account: the reason as text (at most 500 characters), images as
 * proof, and how long the account stays frozen.
 */
public class FreezePersonActivity extends BaseProtectionActivity {
    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 1;

    private EditText inputView;
    private TextView countView;
    private TextView typeView;
    private RecyclerView recyclerView;
    private ItemDeleteList adapter;
    /**
     * Handed to the adapter when it is created; this class only adds to and removes from it.
     */
    private final List<String> images = new ArrayList<>();
    private FreezeActionDialog optionDialog;
    /**
     * Cleared to false when the submit answer arrives.
     */
    private boolean editState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freeze_person);
        inputView = findViewById(R.id.etInputText);
        countView = findViewById(R.id.tv_count);
        typeView = findViewById(R.id.tv_freeze_type);
        recyclerView = findViewById(R.id.rv_images);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ItemDeleteList(this, images, new FreezeItemListener(this));
        recyclerView.setAdapter(adapter);
        // The watcher is built with this activity and can reach the count view through
        // getCountView.
        inputView.addTextChangedListener(new CharCountWatcher(this));
        inputView.setOnTouchListener(new FreezeTouchListener(this));
        // Submit asks how long the account stays frozen; the chosen way sends the request.
        findViewById(R.id.btn_submit).setOnClickListener(new FreezeClickListener(this));
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no URI, is ignored, so a null never enters the list.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Stores the content URI as a string, not as a file path.
            images.add(data.getData().toString());
            adapter.refresh();
            // Posted to the view's queue instead of run now, so the scroll happens after the
            // refresh has been requested.
            recyclerView.post(new ScrollToEndRunnable(this));
        }
    }

    /**
     * Picks an image to attach.
     */
    public static void addImage(FreezePersonActivity activity) {
        // Any app that handles GET_CONTENT for images may serve the pick; its URI comes back under
        // REQUEST_IMAGE.
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE);
    }

    public static void deleteItem(FreezePersonActivity activity, int position) {
        // Positions out of range, such as -1 or the list size, are ignored.
        if (position >= 0 && position < activity.images.size()) {
            activity.images.remove(position);
            // The adapter is updated by the posted runner, not here.
            activity.recyclerView.post(new FreezeCallbackRunner(activity));
        }
    }

    public static boolean canVerticalScroll(FreezePersonActivity activity, View view) {
        // True if the view can scroll down (1) or up (-1), that is, its content is taller than the
        // view.
        return view.canScrollVertically(1) || view.canScrollVertically(-1);
    }

    public static ItemDeleteList getAdapter(FreezePersonActivity activity) {
        return activity.adapter;
    }

    public static ItemDeleteList getDelegate(FreezePersonActivity activity) {
        return activity.adapter;
    }

    public static TextView getCountView(FreezePersonActivity activity) {
        return activity.countView;
    }

    public static EditText getInputView(FreezePersonActivity activity) {
        return activity.inputView;
    }

    public static RecyclerView getRecyclerView(FreezePersonActivity activity) {
        return activity.recyclerView;
    }

    public static void hideInputMethod(FreezePersonActivity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard however it was shown.
        manager.hideSoftInputFromWindow(activity.inputView.getWindowToken(), 0);
    }

    public static void setEditState(FreezePersonActivity activity, boolean editState) {
        activity.editState = editState;
    }

    public static void showOptionDialog(FreezePersonActivity activity, View anchor) {
        // A new dialog is built on every call and stored, so dismissOptionDialog closes the latest
        // one.
        activity.optionDialog = new FreezeActionDialog(activity, activity.getString(R.string.freeze_first_option),
                activity.getString(R.string.freeze_second_option), new FreezeStateListener(activity));
        activity.optionDialog.show();
    }

    public static void dismissOptionDialog(FreezePersonActivity activity) {
        // Null until the dialog has been shown at least once.
        if (activity.optionDialog != null) {
            activity.optionDialog.dismiss();
        }
    }

    public static void startFirstOption(FreezePersonActivity activity) {
        // The label set here becomes the prefix of the sent text.
        activity.typeView.setText(R.string.freeze_first_option);
        submit(activity);
    }

    public static void startSecondOption(FreezePersonActivity activity) {
        activity.typeView.setText(R.string.freeze_second_option);
        submit(activity);
    }

    /**
     * Sends the request (the chosen way and the reason) to the feedback service; the images stay
     * on the device. Taken, the screen closes; an empty reason or a failure is told.
     */
    private static void submit(final FreezePersonActivity activity) {
        SuggestionTask task = new SuggestionTask();
        task.setListener(new AsyncTaskBase() {
            @Override
            public void onPostExecute(Object result) {
                // Clears the edit flag whatever the outcome.
                setEditState(activity, false);
                // The result is read as an Integer code: 1 means accepted, 2 shows the reason hint
                // and any other value shows the failure message.
                if ((Integer) result == 1) {
                    ToastUtils.show(activity, R.string.freeze_submitted);
                    activity.finish();
                } else {
                    ToastUtils.show(activity, (Integer) result == 2 ? R.string.freeze_reason_hint : R.string.freeze_submit_failed);
                }
            }
        });
        String reason = activity.inputView.getText().toString().trim();
        // An empty trimmed reason sends an empty string without the label; otherwise a label "A"
        // and the reason "  too busy " send "A" and "too busy" joined by a full-width colon.
        task.execute(AccountManager.getInstance().getAccount().getPuid(),
                reason.isEmpty() ? "" : activity.typeView.getText() + "：" + reason);
    }
}
