/*
 * Runs one file projection: onCreate wires the page view, the swipe listener and a page
 * controller, then connects to the host and port taken from the address. Callback classes in other
 * packages reach the private state only through the public static accessors, which take the
 * activity as their first argument. updateStatus stores the page the projector reports, and
 * sendCmd sends that page with every command, so each command carries the last reported page.
 * Leaving goes through a confirm dialog, and ending sets result 100 before finishing.
 */
package com.elnoren.mobile.projector.pptprojector;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.projector.pptprojector.bean.Cmd;
import com.elnoren.mobile.projector.pptprojector.ui.MyImageView;

import java.io.File;

import a.f.n.base.BaseProtectionActivity;
import app.common.dialog.ConfirmDialog;
import projector.callback.ProjectorCancelExitListener;
import projector.callback.ProjectorConnection;
import projector.callback.ProjectorFileConnectionListener;
import projector.callback.ProjectorFinishOnClickListener;
import projector.callback.ProjectorImageClickListener;
import projector.callback.ProjectorPageController;
import projector.callback.ProjectorPageListener;
import projector.callback.model.ProjectorCmdCodes;

/**
 * Projects a file (extra "file", a path) on the projector at extra "address" (ip:port): the file
 * is sent once connected, the page the projector shows is shown here, and swipes turn its pages.
 * A projection that ends gives result 100.
 */
public class ProjectorConnectionForFileActivity extends BaseProtectionActivity {

    private ProjectorConnection projectorClient;
    private ProjectorFileConnectionListener connectionListener;
    private ProjectorPageController pageLoader;
    private File projectFile;
    private int pageNum;
    /**
     * Stays -1 until a callback calls setConnectStatus; in this class only the static getter reads
     * it.
     */
    private int connectStatus = -1;
    private View loadingView;
    private TextView pageView;
    private MyImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projector_file);
        loadingView = findViewById(R.id.projector_loading);
        pageView = findViewById(R.id.projector_page);
        imageView = findViewById(R.id.projector_image);
        imageView.setOnSlideListener(new ProjectorImageClickListener(this));
        // The "file" extra must be present, since new File(null) throws a NullPointerException.
        projectFile = new File(getIntent().getStringExtra("file"));
        pageLoader = new ProjectorPageController(new ProjectorPageListener(this));
        String address = getIntent().getStringExtra("address");
        int colon = address.lastIndexOf(':');
        connectionListener = new ProjectorFileConnectionListener(this);
        // The listener is built first because the connection is constructed with it; connect()
        // comes last, after all fields are set.
        projectorClient = new ProjectorConnection(address.substring(0, colon),
                Integer.parseInt(address.substring(colon + 1)), connectionListener);
        projectorClient.connect();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes the screen directly; the dialog's buttons
        // decide.
        new ExitHandler(this).confirm();
    }

    @Override
    public void onDestroy() {
        // The page controller is stopped first, before the listener's callback runs and before
        // super.onDestroy.
        pageLoader.stop();
        connectionListener.onPageNumSaved();
        super.onDestroy();
    }

    public void showPage(int page) {
        pageView.setText(getString(R.string.projector_page, page));
    }

    public void updateMode(int mode) {
        // Any mode other than MODE_SLIDE turns swipes off; MyImageView starts with them off until
        // this is called.
        imageView.setSlideEnabled(mode == ProjectorCmdCodes.MODE_SLIDE);
    }

    public static int getPageNum(ProjectorConnectionForFileActivity activity) {
        return activity.pageNum;
    }

    public static ProjectorConnection getProjectorClient(ProjectorConnectionForFileActivity activity) {
        return activity.projectorClient;
    }

    public static void finishProjection(ProjectorConnectionForFileActivity activity) {
        // 100 is the code ProjectorSettingsActivityForPPT checks for on its projection request; it
        // then passes the same 100 on and closes too.
        activity.setResult(100);
        activity.finish();
    }

    public static int getConnectStatus(ProjectorConnectionForFileActivity activity) {
        return activity.connectStatus;
    }

    public static void setConnectStatus(ProjectorConnectionForFileActivity activity, int status) {
        activity.connectStatus = status;
    }

    public static File getProjectFile(ProjectorConnectionForFileActivity activity) {
        return activity.projectFile;
    }

    /** The projector shows page. */
    public static void updateStatus(ProjectorConnectionForFileActivity activity, int page) {
        // The page is stored before the controller is told, so anything the controller triggers
        // already sees the new page through getPageNum.
        activity.pageNum = page;
        activity.pageLoader.onPageReported();
    }

    public static void sendCmd(ProjectorConnectionForFileActivity activity, Cmd cmd) {
        // Only the command code goes out, not the Cmd's result or json. The page argument is the
        // last one updateStatus stored, or 0 before any report.
        activity.projectorClient.send(cmd.getCmd(), activity.pageNum, null);
    }

    public static ProjectorPageController getPageLoader(ProjectorConnectionForFileActivity activity) {
        return activity.pageLoader;
    }

    public static View getLoadingView(ProjectorConnectionForFileActivity activity) {
        return activity.loadingView;
    }

    /** Asks whether to end the projection on leaving. */
    public static class ExitHandler {
        /**
         * Public so the dialog's listener classes can reach the activity through the handler they
         * are given.
         */
        public final ProjectorConnectionForFileActivity activity;

        public ExitHandler(ProjectorConnectionForFileActivity activity) {
            this.activity = activity;
        }

        public void confirm() {
            // The leave button's listener and the end button's listener each get this handler.
            new ConfirmDialog(activity).setMessage(R.string.projector_exit_message)
                    .setNegativeButton(R.string.projector_exit_leave, new ProjectorCancelExitListener(this))
                    .setPositiveButton(R.string.projector_exit_end, new ProjectorFinishOnClickListener(this))
                    .show();
        }
    }
}
