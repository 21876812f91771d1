package com.elnoren.mobile.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;
import app.auth.callback.BaseLoginAction;
import app.base.util.ImageLoader;
import app.common.util.StringUtils;
import app.login.account.AvatarPickerFragment;
import app.protect.network.ServerUrlInterceptor;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.UserProfile;
import com.elnoren.mobile.login.personalInfo.PersonNameEditActivity;
import com.elnoren.mobile.settings.AboutSuperlibActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.google.zxing.WriterException;

/**
 * The signed-in user's card, opened by the mine tab's header with the loaded profile as
 * "qrcodeinfo" (so does the QR row): the avatar, whose tap opens the avatar picker's
 * menu (take, pick or view), the name, the invitation code as a QR code, and the unit view
 * (PersonUnitView: unit accounts, name editor).
 */
public class PersonProfileActivity extends BaseProtectionActivity {
    private AvatarPickerFragment avatarPicker;
    private ImageView avatarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_profile);
        Account account = AccountManager.getInstance().getAccount();
        UserProfile profile = (UserProfile) getIntent().getSerializableExtra("qrcodeinfo");
        avatarPicker = (AvatarPickerFragment) getSupportFragmentManager().findFragmentById(R.id.flAvatar);
        if (avatarPicker == null) {
            avatarPicker = new AvatarPickerFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.flAvatar, avatarPicker).commitNow();
        }
        avatarView = findViewById(R.id.ivPhoto);
        avatarView.setOnClickListener(v -> avatarPicker.showMenu());
        showAvatar();
        String name = profile != null ? profile.getName() : account.getName();
        ((TextView) findViewById(R.id.tvName)).setText(name);
        // The unit row opens the unit accounts, the name row the name editor.
        PersonUnitView unitView = findViewById(R.id.personUnit);
        PersonUnitView.getUnitView(unitView).setText(profile != null ? profile.getSchoolname() : null);
        PersonUnitView.getNameView(unitView).setText(name);
        unitView.callback = new PersonUnitView.Callback() {
            @Override
            public void onUnitClick() {
                startActivity(new Intent(PersonProfileActivity.this, UnitListActivity.class));
            }

            @Override
            public void onNameClick() {
                startActivity(new Intent(PersonProfileActivity.this, PersonNameEditActivity.class));
            }

            @Override
            public void onIdentityClick() {
            }

            @Override
            public void onActionClick() {
                onUnitClick();
            }
        };
        String inviteCode = profile != null ? profile.getInviteCode() : account.getInvitecode();
        if (!StringUtils.isEmpty(inviteCode)) {
            ((TextView) findViewById(R.id.tvInviteCode)).setText(getString(R.string.person_profile_invite_code, inviteCode));
            try {
                ((ImageView) findViewById(R.id.ivQRCode)).setImageBitmap(AboutSuperlibActivity.encodeQrCode(inviteCode, 400));
            } catch (WriterException e) {
                // no card without a code that encodes
            }
        }
        // An uploaded avatar reaches the account: it shows here at once.
        AccountManager.getInstance().addAccountListener(this, new BaseLoginAction() {
            @Override
            public void onAccountReset() {
                showAvatar();
            }
        });
    }

    private void showAvatar() {
        String pic = AccountManager.getInstance().getAccount().getPic();
        if (StringUtils.isEmpty(pic)) {
            avatarView.setImageResource(R.drawable.ic_default_image);
        } else {
            ImageLoader.load(this, ServerUrlInterceptor.rewrite(pic), avatarView, R.drawable.ic_default_image);
        }
    }

    @Override
    public void onDestroy() {
        AccountManager.getInstance().removeAccountListener(this);
        super.onDestroy();
    }
}
