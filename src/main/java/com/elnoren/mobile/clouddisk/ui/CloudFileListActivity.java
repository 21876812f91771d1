/*
 * Hosts cloud folder fragments in a single container built in code. On first creation it adds a
 * CloudFragment made from the intent extras. showFragment hides the current fragment and adds the
 * next one on the back stack, so back shows the hidden parent again.
 */
package com.elnoren.mobile.clouddisk.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import a.f.n.base.BaseProtectionActivity;
import app.base.mobile.cloud.ui.GroupController;

import com.elnoren.mobile.dalnetia.ui.CloudFragment;

/**
 * The cloud disk screen: a stack of folder fragments, the first made from this screen's extras.
 * Every folder shown is laid over its parent, which back (or a swipe) returns to.
 */
public class CloudFileListActivity extends BaseProtectionActivity implements GroupController {

    private Callback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.primary);
        setContentView(container);
        // Skipped on recreation, because the fragment manager restores the fragments it already
        // had.
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            getSupportFragmentManager().beginTransaction().add(android.R.id.primary, CloudFragment.newInstance(args)).commit();
        }
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment current = getSupportFragmentManager().findFragmentById(android.R.id.primary);
        if (current != null) {
            transaction.hide(current);
        }
        // commitAllowingStateLoss lets the transaction run even after the activity's state has
        // been saved, though it may then be lost on restore.
        transaction.add(android.R.id.primary, fragment).addToBackStack(null).commitAllowingStateLoss();
    }
}
