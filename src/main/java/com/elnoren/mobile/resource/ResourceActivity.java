package com.elnoren.mobile.resource;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

import a.f.n.base.BaseProtectionActivity;

/**
 * The subscription centre the mine tab opens (options in the "args" bundle, "isShowBackBtn"):
 * my and my friends' subscriptions.
 */
public class ResourceActivity extends BaseProtectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.primary);
        setContentView(container);
        if (savedInstanceState == null) {
            MyAndFriendsSubDataFragment fragment = new MyAndFriendsSubDataFragment();
            fragment.setArguments(getIntent().getBundleExtra("args"));
            getSupportFragmentManager().beginTransaction().add(android.R.id.primary, fragment).commit();
        }
    }
}
