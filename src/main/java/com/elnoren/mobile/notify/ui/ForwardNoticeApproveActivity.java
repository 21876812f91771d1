package com.elnoren.mobile.notify.ui;

import android.os.Bundle;

/**
 * Forwards an approval for another's decision: the rich composer with the approval quoted,
 * addressed to those the approval copied and its sender ("selPersonInfo2").
 */
public class ForwardNoticeApproveActivity extends CreateNoticeEditorActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("selPersonInfo", (android.os.Parcelable) getIntent().getParcelableExtra("selPersonInfo2"));
        super.onCreate(savedInstanceState);
    }
}
