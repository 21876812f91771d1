/*
 * Builds and shows a share menu anchored to the bottom of a parent view in a PopupWindow. show
 * takes an ordered map of labels to integers and splits the labels into pages of eight, four per
 * row, each in a GridView. The pages go to a ViewPager through GridPagerAdapter, with a circle
 * indicator. A tap on a cell reaches itemListener through ShareItemClickListener. The cancel
 * button, a tap on the panel or a dismiss call close the window, and onDismiss then notifies
 * dismissListener. Both listeners are read only when events arrive.
 */
package app.group.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import app.core.common.popup.PopupManager;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class SharePopup implements View.OnClickListener, PopupWindow.OnDismissListener {

    /**
     * Replaced on each show call and null until the first one, which is why dismiss checks for
     * null.
     */
    public PopupWindow popupWindow;
    public ItemSelectListener itemListener;
    public DismissListener dismissListener;

    public boolean enabled = true;
    /**
     * Chooses between a full-size window with a tinted background and the popup_window animation,
     * and a wrap-content window with a transparent background and the bottom animation.
     */
    public boolean fullScreen = false;

    public SharePopup(boolean enabled, boolean fullScreen) {
        this.enabled = enabled;
        this.fullScreen = fullScreen;
    }

    /**
     * Defaults to enabled and not full screen.
     */
    public SharePopup() {
        this(true, false);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Only the cancel button is given this listener in show, so other ids do nothing here.
        if (id == R.id.btnCancel) {
            popupWindow.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDismiss() {
        // Runs however the window closes, because show registers this object as the window's
        // dismiss listener.
        if (dismissListener != null) dismissListener.onPopupDismissed();
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void show(Context context, View parent, LinkedHashMap<String, Integer> items) {
        // Null or empty input shows nothing and leaves any earlier window untouched.
        if (items == null || items.isEmpty()) {
            return;
        }
        // The copy keeps insertion order. Its keys become the label list paged below, and the full
        // map goes to each page's adapter.
        Map<String, Integer> menus = new LinkedHashMap<>();
        List<String> menuItems = new ArrayList<>();
        menus.putAll(items);
        String[] array = new String[menus.keySet().size()];
        Collections.addAll(menuItems, menus.keySet().toArray(array));

        View panel = LayoutInflater.from(context).inflate(R.layout.pw_share_options_panel, null);
        // A tap on the panel background closes the window.
        panel.setOnClickListener(v -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });
        ((Button) panel.findViewById(R.id.btnCancel)).setOnClickListener(this);

        ViewPager viewPager = (ViewPager) panel.findViewById(R.id.vp_operation);
        CirclePageIndicator indicator = (CirclePageIndicator) panel.findViewById(R.id.indicator);

        List<GridView> pageViews = new ArrayList<>();
        // Worked example: with 10 labels, page 1 takes labels 0 to 7 and page 2 takes labels 8 and
        // 9. page then becomes 3, and 10 > 16 fails, so the loop ends with two pages. With exactly
        // 8 labels, the test 8 > 8 fails after the first pass, giving one page.
        int page = 1;
        do {
            List<String> pageData;
            int size = 8; // 一页数据量

            // A full page takes eight labels, and the last page takes whatever remains.
            if (menuItems.size() >= page * size) {
                pageData = menuItems.subList((page - 1) * size, page * size);
            } else {
                pageData = menuItems.subList((page - 1) * size, menuItems.size());
            }
            GridView gridView = new GridView(context);
            gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            gridView.setNumColumns(4);
            gridView.setAdapter(new ShareOptionAdapter(context, pageData, menus));
            gridView.setOnItemClickListener(new ShareItemClickListener(this));
            pageViews.add(gridView);
            page++;
        } while ((menuItems.size()) > (page - 1) * 8);
        viewPager.setAdapter(new GridPagerAdapter(pageViews));
        indicator.setViewPager(viewPager);
        // A single page needs no indicator, so it is hidden.
        if (pageViews.size() == 1) {
            indicator.setVisibility(View.GONE);
        }

        if (fullScreen) {
            popupWindow = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));
            popupWindow.setAnimationStyle(R.style.popup_window);
        } else {
            popupWindow = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
            popupWindow.setAnimationStyle(R.style.popupwindow_bottom_anmation);
        }
        // Touches outside the window close it, and every close then reaches onDismiss.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        // The new window is also registered with the shared PopupManager instance.
        PopupManager.getInstance().add(popupWindow);
    }

    public void setItemListener(ItemSelectListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public ItemSelectListener getItemListener() {
        return itemListener;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Receives the label text of the tapped cell as the action.
     */
    public interface ItemSelectListener {
        void onItemSelected(String action);
    }

    public interface DismissListener {
        void onPopupDismissed();
    }

    public interface ItemClickListener {

        void onItemClick(View parent, int position);
    }
}
