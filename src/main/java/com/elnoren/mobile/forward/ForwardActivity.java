package com.elnoren.mobile.forward;

import android.os.Bundle;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;

import com.elnoren.mobile.R;

/**
 * Forwards what "sourceData" holds (forwardMode 2: pictures). The chats and groups it goes to
 * come with the chat part; until then the screen shows what would be forwarded.
 */
public class ForwardActivity extends BaseProtectionActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SourceData data = getIntent().getParcelableExtra("sourceData");
        TextView text = new TextView(this);
        int count = data == null || data.getPictureInfoList() == null ? 0 : data.getPictureInfoList().size();
        text.setText(getString(R.string.forward_picture_count, count));
        setContentView(text);
    }
}
