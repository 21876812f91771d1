/*
 * Settings screen that shows the invitation code from the "args" bundle, restores the notice
 * switch from NoticeSwitchManager and loads the account's unit accounts through a support-library
 * DataLoader. onCreate puts the request URL into the loader's arguments and starts loader
 * LOADER_UNIT_ACCOUNT. onCreateLoader builds the DataLoader from those arguments, and
 * onLoadFinished drops the loader and writes either an error or the joined unit names into
 * unitItem. The static getters hand the switch, its listener and the settings layout to listeners
 * in another package.
 */
package com.elnoren.mobile.main.branch;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;
import app.client.mobile.main.setting.SettingsItemView;
import app.group.ui.NoticeSwitchManager;
import app.group.ui.SettingsCheckedListener;
import app.group.ui.SettingsLoadListener;
import app.group.ui.SettingsVisibilityListener;
import app.group.ui.ToolbarBackListener;
import app.profile.api.ProfileApi;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.login.personalInfo.UnitAccountData;
import com.elnoren.mobile.login.personalInfo.UnitItem;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

/**
 * App settings: the usage-time reminder switch, the user's invitation code (args
 * "myInviteCode") and the unit accounts, shown when the account has any.
 */
public class AppSettingActivity extends BaseProtectionActivity implements LoaderManager.LoaderCallbacks<Result> {
    /**
     * Loader id within this activity's LoaderManager; initLoader and destroyLoader must use the
     * same value.
     */
    public static final int LOADER_UNIT_ACCOUNT = 60929;

    private View settingLayout;
    private SettingsItemView unitItem;
    private CompoundButton noticeSwitch;
    private CompoundButton.OnCheckedChangeListener noticeSwitchListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_setting);
        CToolbar toolbar = findViewById(R.id.topBar);
        toolbar.setOnActionClickListener(new ToolbarBackListener(this));
        Bundle args = getIntent().getBundleExtra("args");
        ((TextView) findViewById(R.id.tvInviteCode)).setText(args == null ? null : args.getString("myInviteCode"));

        noticeSwitch = findViewById(R.id.noticeSwitch);
        // The stored state is applied before the listener is attached, so restoring it does not
        // fire SettingsCheckedListener.
        noticeSwitch.setChecked(NoticeSwitchManager.getInstance().isNoticeEnabled(this));
        noticeSwitchListener = new SettingsCheckedListener(this);
        noticeSwitch.setOnCheckedChangeListener(noticeSwitchListener);

        settingLayout = findViewById(R.id.settingLayout);
        unitItem = findViewById(R.id.unitItem);
        unitItem.setSettingsItemListener(new SettingsVisibilityListener(this));
        Bundle loaderArgs = new Bundle();
        // With puid 123 the URL becomes passportUrl followed by
        // api/extenduserinfo?uid=123&enc=&last=1.
        loaderArgs.putString("apiUrl", ProfileApi.passportUrl + "api/extenduserinfo?uid="
                + AccountManager.getInstance().getAccount().getPuid() + "&enc=&last=1");
        // initLoader reuses a loader already kept under this id. Because onLoadFinished destroys
        // it, a later onCreate starts a fresh request.
        getSupportLoaderManager().initLoader(LOADER_UNIT_ACCOUNT, loaderArgs, this);
    }

    @Override
    public Loader<Result> onCreateLoader(int id, Bundle args) {
        DataLoader loader = new DataLoader(this, args);
        loader.setOnCompleteListener(new SettingsLoadListener(this));
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Result> loader, Result result) {
        // Destroyed first, so the loader is not kept and this result is handled once.
        getSupportLoaderManager().destroyLoader(loader.getId());
        UnitAccountData data = (UnitAccountData) result.getData();
        // Status 1 counts as success; any other status, or no data, marks the row as failed.
        if (result.getStatus() != 1 || data == null) {
            unitItem.setError();
            return;
        }
        StringBuilder units = new StringBuilder();
        if (data.getFids() != null) {
            for (UnitItem unit : data.getFids()) {
                // The separator goes only between names: units A, B and C give A、B、C, and a null
                // or empty list gives an empty status.
                units.append(units.length() > 0 ? "、" : "").append(unit.getUnitname());
            }
        }
        unitItem.setStatus(units.toString());
    }

    @Override
    public void onLoaderReset(Loader<Result> loader) {
    }

    public static CompoundButton getNoticeSwitch(AppSettingActivity activity) {
        return activity.noticeSwitch;
    }

    public static CompoundButton.OnCheckedChangeListener getNoticeSwitchListener(AppSettingActivity activity) {
        return activity.noticeSwitchListener;
    }

    public static View getSettingLayout(AppSettingActivity activity) {
        return activity.settingLayout;
    }
}
