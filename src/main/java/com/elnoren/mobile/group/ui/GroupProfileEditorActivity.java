package com.elnoren.mobile.group.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ImageLoader;
import app.group.listener.BackClickListener;
import app.group.listener.GroupAvatarFragment;
import app.group.listener.GroupProfileEditorActionListener;
import app.group.listener.GroupQrCodeDialog;
import app.protect.network.ServerUrlInterceptor;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;

/**
 * A group's profile (extra "group"): its avatar, with the options to take, pick or view one, its
 * name and its QR invite code.
 */
public class GroupProfileEditorActivity extends BaseProtectionActivity {
    private Group group;
    private GroupAvatarFragment avatarFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_profile_editor);
        group = (Group) getIntent().getSerializableExtra("group");
        findViewById(R.id.btnBack).setOnClickListener(new BackClickListener(this));
        EditText etName = findViewById(R.id.etGroupName);
        etName.setText(group.getName());
        etName.setOnEditorActionListener(new GroupProfileEditorActionListener(this));
        avatarFragment = (GroupAvatarFragment) getSupportFragmentManager().findFragmentById(R.id.flAvatar);
        if (avatarFragment == null) {
            avatarFragment = new GroupAvatarFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.flAvatar, avatarFragment).commitNow();
        }
        ImageView ivAvatar = findViewById(R.id.ivGroupAvatar);
        if (group.getLogo_img() != null) {
            ImageLoader.load(this, ServerUrlInterceptor.rewrite(group.getLogo_img()), ivAvatar);
        }
        ivAvatar.setOnClickListener(v -> avatarFragment.showAvatarOptions(group.getLogo_img()));
        findViewById(R.id.llQrCode).setOnClickListener(this::showQrCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The avatar fragment starts the camera through this activity: its result goes on there.
        if (requestCode == GroupAvatarFragment.REQUEST_CAMERA) {
            avatarFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showQrCode(View v) {
        GroupQrCodeDialog dialog = new GroupQrCodeDialog(this);
        dialog.show();
        dialog.setGroup(group);
    }
}
