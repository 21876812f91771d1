/*
 * Inflates a row of four tappable text views and turns each tap into one call on an ActionCallback
 * set by the owner: tv_primary, tv_secondary and tv_tertiary go to their like-named methods, and
 * tv_refresh to onRefresh. Until setActionCallback is called, taps are dropped.
 */
package com.elnoren.mobile.resource.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elnoren.mobile.R;

/**
 * The row of actions over the subscriptions list: my subjects, a new folder, the folder shelf,
 * and refresh.
 */
public class HeaderSubscripItemView extends LinearLayout implements View.OnClickListener {
    private ActionCallback actionCallback;

    public interface ActionCallback {
        void onPrimaryAction();

        void onRefresh();

        void onSecondaryAction();

        void onTertiaryAction();
    }

    public HeaderSubscripItemView(Context context) {
        this(context, null);
    }

    public HeaderSubscripItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.header_subscrip_item, this, true);
        // This view is the single click listener for all four ids, so onClick has to tell them
        // apart by the tapped view's id.
        for (int id : new int[]{R.id.tv_primary, R.id.tv_secondary, R.id.tv_tertiary, R.id.tv_refresh}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    @Override
    public void onClick(View v) {
        if (actionCallback == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_primary) {
            actionCallback.onPrimaryAction();
        } else if (id == R.id.tv_secondary) {
            actionCallback.onSecondaryAction();
        } else if (id == R.id.tv_tertiary) {
            actionCallback.onTertiaryAction();
        } else {
            // Any id other than the first three lands here, and only tv_refresh is wired to this
            // listener, so this branch means refresh.
            actionCallback.onRefresh();
        }
    }
}
