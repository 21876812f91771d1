/*
 * Builds a compound row group from view_person_unit. The constructor inflates that layout into
 * this vertical LinearLayout, finds six child views and gives all six one shared
 * PersonUnitClickListener built with this view. The host sets the public callback field. The
 * static getters hand the private children to outside code, such as that listener in another
 * package.
 */
package com.elnoren.mobile.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.login.account.PersonUnitClickListener;

import com.elnoren.mobile.R;

/**
 * One unit of the person: the unit, the name there and the identity, each tappable.
 */
public class PersonUnitView extends LinearLayout {
    /**
     * Host-side actions, one for each tappable part; nothing in this class calls them itself.
     */
    public interface Callback {
        void onUnitClick();

        void onNameClick();

        void onIdentityClick();

        void onActionClick();
    }

    public Callback callback;
    private final View unitLayout;
    private final View nameLayout;
    private final TextView nameView;
    private final View identityLayout;
    private final TextView unitView;
    private final TextView actionView;

    public PersonUnitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super has read the XML attributes, so the group is vertical whatever
        // orientation the layout tag gives.
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_person_unit, this, true);
        unitLayout = findViewById(R.id.ll_unit);
        nameLayout = findViewById(R.id.ll_name);
        nameView = findViewById(R.id.tv_unit_person_name);
        identityLayout = findViewById(R.id.ll_identity);
        unitView = findViewById(R.id.tv_unit);
        actionView = findViewById(R.id.tv_action);
        PersonUnitClickListener listener = new PersonUnitClickListener(this);
        // Every id must exist in the inflated layout, or this loop throws on a null view.
        for (View v : new View[]{unitLayout, nameLayout, nameView, identityLayout, unitView, actionView}) {
            v.setOnClickListener(listener);
        }
    }

    public static View getUnitLayout(PersonUnitView view) {
        return view.unitLayout;
    }

    public static View getNameLayout(PersonUnitView view) {
        return view.nameLayout;
    }

    public static TextView getNameView(PersonUnitView view) {
        return view.nameView;
    }

    public static View getIdentityLayout(PersonUnitView view) {
        return view.identityLayout;
    }

    public static TextView getUnitView(PersonUnitView view) {
        return view.unitView;
    }

    public static TextView getActionView(PersonUnitView view) {
        return view.actionView;
    }
}
