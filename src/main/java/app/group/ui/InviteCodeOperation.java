/*
 * Operation that opens AppSettingActivity, handing it a bundle under the "args" extra whose
 * "myInviteCode" entry comes from the fragment's loaded profile.
 */
package app.group.ui;

import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.main.branch.AppSettingActivity;

import app.action.core.Operation;

// Open app settings, passing the invite code when a profile is loaded
public class InviteCodeOperation implements Operation {
    public final MineFragment fragment;

    public InviteCodeOperation(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        Intent intent = new Intent(MineFragment.getHostActivity(fragment), AppSettingActivity.class);
        Bundle bundle = new Bundle();
        // Without a profile the bundle is still attached, but it carries no invite code.
        if (MineFragment.getUserProfile(fragment) != null) {
            bundle.putString("myInviteCode", MineFragment.getUserProfile(fragment).getInviteCode());
        }
        intent.putExtra("args", bundle);
        MineFragment.getHostActivity(fragment).startActivity(intent);
    }
}
