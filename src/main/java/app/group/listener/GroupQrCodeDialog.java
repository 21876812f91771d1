/*
 * A dialog that shows a group's invite code and QR code image and lets the user reload the image.
 * setGroup stores the group and starts a load; loadQrCode prefers a local cached copy of the image
 * when one exists and otherwise fetches the remote address through Glide. QrCodeImageTarget
 * receives the outcome and drives the image, spinner and reload views through the static
 * accessors, which give the helper listener classes in this package access to the dialog's fields.
 */
package app.group.listener;

import base.cache.FileHelper;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.core.widget.CircleProgressBar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;

import java.io.File;

import app.common.util.StringUtils;
import app.base.util.ToastUtils;
import app.protect.network.ServerUrlInterceptor;
import com.bumptech.glide.Glide;

/**
 * 展示群组二维码，提供二维码刷新
 */
public class GroupQrCodeDialog extends Dialog {
    public Context context;
    public Group group;
    public TextView inviteCodeView;
    public ImageView qrCodeView;
    public CircleProgressBar progressBar;
    public TextView reloadView;

    public GroupQrCodeDialog(Context context) {
        super(context, R.style.customer_dialog);
        this.context = context;
        initViews();
    }

    /**
     * Static entry point so a helper listener can start another load with the group already
     * stored.
     */
    public static void reloadQrCode(GroupQrCodeDialog dialog) {
        dialog.loadQrCode();
    }

    public static Context getHostContext(GroupQrCodeDialog dialog) {
        return dialog.context;
    }

    public static Group getGroup(GroupQrCodeDialog dialog) {
        return dialog.group;
    }

    public static ImageView getQrCodeView(GroupQrCodeDialog dialog) {
        return dialog.qrCodeView;
    }

    public static CircleProgressBar getProgressBar(GroupQrCodeDialog dialog) {
        return dialog.progressBar;
    }

    public static TextView getReloadView(GroupQrCodeDialog dialog) {
        return dialog.reloadView;
    }

    private void initViews() {
        super.setContentView(R.layout.dialog_group_qrcode_view);
        inviteCodeView = (TextView) findViewById(R.id.tvInvitCode);
        qrCodeView = (ImageView) findViewById(R.id.ivQRCode);
        progressBar = (CircleProgressBar) findViewById(R.id.pbLoading);
        // The spinner and reload link start hidden; the image target shows them once a load starts
        // or fails.
        progressBar.setVisibility(View.GONE);

        reloadView = (TextView) findViewById(R.id.tvReloadQRCode);
        reloadView.setVisibility(View.GONE);
        // Bound once at construction; it only needs to trigger another load of the same group.
        reloadView.setOnClickListener(new ReloadClickListener(this));
    }

    /**
     * 加载二维码
     */
    public void setGroup(Group group) {
        this.group = group;

        loadQrCode();
    }

    private void loadQrCode() {
        // A missing group or an empty image address shows a toast and stops before any view is
        // touched or any request is made.
        if (group == null || StringUtils.isEmpty(group.getQrcode_img())) {
            ToastUtils.show(getContext(), "邀请码获取失败了");
            return;
        }

        if (!StringUtils.isEmpty(group.getInviteCode())) {
            inviteCodeView.setText(group.getInviteCode());
        }

        // The long-click handler on the invite code is bound on each load, so it is in place
        // before the image arrives.
        bindClickListeners();

        String url = group.getQrcode_img();
        String cachePath = FileHelper.getCachedPath(url);
        // The cached file is used only if its path is non-empty and the file exists; otherwise the
        // remote address is loaded. The cache path is passed to the target in both cases, so a
        // download is saved there.
        if (!StringUtils.isEmpty(cachePath) && new File(cachePath).exists()) {
            url = Uri.fromFile(new File(cachePath)).toString();
        }

        // Whichever address was chosen goes through ServerUrlInterceptor.rewrite before Glide
        // loads it as a bitmap.
        Glide.with(context)
                .asBitmap()
                .load(ServerUrlInterceptor.rewrite(url))
                .into(new QrCodeImageTarget(this, cachePath));
    }

    private void bindClickListeners() {
        inviteCodeView.setOnLongClickListener(new InviteCodeLongClickListener(this));
    }
}
