/*
 * Builds a vertical header from the header_mine layout and gives its title and four entries each a
 * listener object built around this header. The owner supplies two receivers: setListener for taps
 * on the title, and setCallback for the four entries. The static getters return those receivers
 * for a given header, so code holding only the header can reach them. Both stay null until they
 * are set.
 */
package com.elnoren.mobile.resource.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.elnoren.mobile.R;

import app.resource.folder.listener.MineHeaderClickListener;
import app.resource.folder.listener.MineHeaderCollectClickListener;
import app.resource.folder.listener.MineHeaderDownloadClickListener;
import app.resource.folder.listener.MineHeaderPublishClickListener;
import app.resource.folder.listener.MineHeaderReprintClickListener;

/**
 * The head of the user's own subscriptions: its title, and the user's collected, downloaded,
 * published and reprinted resources.
 */
public class MineHeader extends LinearLayout {
    private OnHeaderClickListener listener;
    private Callback callback;

    public interface OnHeaderClickListener {
        void onHeaderClick();
    }

    public interface Callback {
        void onMyCollectClick();

        void onMyDownloadClick();

        void onMyPublishClick();

        void onMyReprintClick();
    }

    public MineHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.header_mine, this, true);
        // Each listener gets this header, not a receiver, so building the header does not depend
        // on setListener or setCallback having been called first.
        findViewById(R.id.tv_mine_title).setOnClickListener(new MineHeaderClickListener(this));
        findViewById(R.id.tv_my_collect).setOnClickListener(new MineHeaderCollectClickListener(this));
        findViewById(R.id.tv_my_download).setOnClickListener(new MineHeaderDownloadClickListener(this));
        findViewById(R.id.tv_my_publish).setOnClickListener(new MineHeaderPublishClickListener(this));
        findViewById(R.id.tv_my_reprint).setOnClickListener(new MineHeaderReprintClickListener(this));
    }

    public void setListener(OnHeaderClickListener listener) {
        this.listener = listener;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public static OnHeaderClickListener getListener(MineHeader header) {
        return header.listener;
    }

    public static Callback getCallback(MineHeader header) {
        return header.callback;
    }
}
