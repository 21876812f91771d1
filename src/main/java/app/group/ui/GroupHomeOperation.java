/*
 * Operation that starts HomeGroupContainerActivity through an explicit intent, using the
 * fragment's host activity both as the intent's context and as the starter.
 */
package app.group.ui;

import android.content.Intent;

import com.elnoren.mobile.group.HomeGroupContainerActivity;

import app.action.core.Operation;

// Open group home page
public class GroupHomeOperation implements Operation {
    public final MineFragment fragment;

    public GroupHomeOperation(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        Intent intent = new Intent(MineFragment.getHostActivity(fragment), HomeGroupContainerActivity.class);
        MineFragment.getHostActivity(fragment).startActivity(intent);
    }
}
