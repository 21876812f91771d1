package com.selnevio.garvotor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnevio.garvotor.R;

import java.util.Arrays;

import a.f.n.base.BaseProtectionActivity;
import app.garvotor.listener.WebPageCloseListener;
import app.garvotor.listener.WebPageMenuItemListener;
import app.web2.WebPageFragment;
import me.kareluo.ui.OptionMenuView;
import menu.option.item.MenuItem2;

/**
 * A web page on its own screen (extras url, title) under a bar: 关闭, the title, 更多 (copy the
 * page's link, share it through the system's share sheet; WebPageMenuItemListener).
 */
public class WebPageActivity extends BaseProtectionActivity {
    private PopupWindow popup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p15_activity_web_page);
        ((TextView) findViewById(R.id.p15_web_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.p15_web_close).setOnClickListener(new WebPageCloseListener(this));
        findViewById(R.id.p15_web_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionMenuView menuView = new OptionMenuView(WebPageActivity.this);
                menuView.setOptionMenus(Arrays.asList(new MenuItem2(R.id.menu_copy_link), new MenuItem2(R.id.menu_share)),
                        Arrays.asList(getString(R.string.note_detail_copy_link), getString(R.string.play_share)));
                menuView.setOnOptionMenuClickListener(new WebPageMenuItemListener(WebPageActivity.this));
                popup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popup.showAsDropDown(v);
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.p15_web_content, WebPageFragment.newInstance(getIntent().getStringExtra("url")))
                    .commit();
        }
    }

    /** The page's link. */
    public static String c(WebPageActivity a) {
        return a.getIntent().getStringExtra("url");
    }

    /** Shares the page's title and link. */
    public static void e(WebPageActivity a) {
        if (a.popup != null) {
            a.popup.dismiss();
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, a.getIntent().getStringExtra("title"))
                .putExtra(Intent.EXTRA_TEXT, c(a));
        a.startActivity(Intent.createChooser(send, a.getString(R.string.play_share)));
    }
}
