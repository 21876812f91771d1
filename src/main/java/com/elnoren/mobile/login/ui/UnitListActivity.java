/*
 * Lists the signed-in account's units in a RecyclerView. onCreate wires the back listener, the
 * adapter over unitList and the reload hint's listener, then calls handleClick to request the
 * units for the account's puid. A UnitListObserver bound to this activity receives the answer, and
 * the static getters give such outside code the adapter and the list.
 */
package com.elnoren.mobile.login.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import a.f.n.base.BaseProtectionActivity;
import app.login.account.UnitAccountAdapter;
import app.login.account.UnitListBackListener;
import app.login.account.UnitListClickListener;
import app.login.account.UnitListObserver;
import app.profile.api.ProfileRepository;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.login.personalInfo.UnitItem;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The units of the signed-in account; tapping the hint below the list loads it again.
 */
public class UnitListActivity extends BaseProtectionActivity {
    /**
     * Final and created with the activity, so getUnitList always returns the same list the adapter
     * was built on.
     */
    private final List<UnitItem> unitList = new ArrayList<>();
    private UnitAccountAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_list);
        CToolbar toolbar = findViewById(R.id.topBar);
        toolbar.setOnActionClickListener(new UnitListBackListener(this));
        RecyclerView recyclerView = findViewById(R.id.rv_units);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UnitAccountAdapter(this, unitList);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_reload).setOnClickListener(new UnitListClickListener(this));
        // Runs last, after the adapter exists, so whatever handles the answer can already reach it
        // through getAdapter.
        handleClick(this);
    }

    public static UnitAccountAdapter getAdapter(UnitListActivity activity) {
        return activity.adapter;
    }

    public static List<UnitItem> getUnitList(UnitListActivity activity) {
        return activity.unitList;
    }

    /**
     * Loads the account's units.
     */
    public static void handleClick(UnitListActivity activity) {
        // Each call builds a new repository and attaches a new observer to this activity; this
        // method does not cancel earlier requests.
        new ProfileRepository().getUnitAccountData(AccountManager.getInstance().getAccount().getPuid())
                .observe(activity, new UnitListObserver(activity));
    }
}
