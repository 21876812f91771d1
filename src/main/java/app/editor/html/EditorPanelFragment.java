/*
 * Builds the panel shown under a topic's editor: a toggle button hides or shows the panel, and the
 * panel's pager has one page, a TextInputPanel whose sent text goes through AttachmentTextCallback
 * to the TextListener. panelState records whether the panel is open. Closing happens at once in
 * onClick, while opening is posted to the view as a PanelOpenRunnable. On a fresh creation a hint
 * popup is posted to appear and a dismissal is scheduled three seconds later. The static access
 * methods give the helper runnables and callbacks in this package the views and the listener.
 */
package app.editor.html;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.base.BaseFragment;
import app.mobile.group.ui.TextInputPanel;

import com.elnoren.libhtmleditor.R;

/**
 * The panel under a topic's editor: a toggle opens or closes it; its pager's first page is a line
 * of text that goes into the editor. When first shown, a hint above the toggle tells what it does
 * and goes after three seconds.
 */
public class EditorPanelFragment extends BaseFragment implements View.OnClickListener {

    /** Told the text the user sent from the panel. */
    public interface TextListener {
        void insertText(String text);
    }

    /**
     * Only these two values are used, and onClick tests only for PANEL_OPEN, so any other value is
     * treated as closed.
     */
    public static final int PANEL_CLOSED = 0;
    public static final int PANEL_OPEN = 2;

    public ViewPager pager;
    public View panel;
    public ImageView toggleButton;
    public TextInputPanel textInputPanel;
    public TextListener textListener;
    public PopupWindow popupWindow;
    /**
     * The panel starts closed, so the first tap on the toggle takes the opening path.
     */
    public int panelState = PANEL_CLOSED;

    public void setTextListener(TextListener textListener) {
        this.textListener = textListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fra_editor_panel, container, false);
        pager = (ViewPager) root.findViewById(R.id.vp_editor_panel);
        panel = root.findViewById(R.id.ll_editor_panel);
        toggleButton = (ImageView) root.findViewById(R.id.iv_panel_toggle);
        toggleButton.setOnClickListener(this);
        // One input panel is made per view and reused as the pager's only page.
        textInputPanel = new TextInputPanel(getContext());
        textInputPanel.setOnTextListener(new AttachmentTextCallback(this));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A single page, so position is always 0 in the methods below.
                return 1;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Identity check: instantiateItem returns the view itself as the page's key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same TextInputPanel instance is added each time the pager asks for the page,
                // and destroyItem removes it again.
                container.addView(textInputPanel);
                return textInputPanel;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        TextView hint = new TextView(getContext());
        hint.setText(R.string.editor_panel_hint);
        // The popup wraps the hint text; it is only built here, and ShowPopupRunnable shows it
        // once the view is up.
        popupWindow = new PopupWindow(hint, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null state means a first creation, so the hint is not shown again after the fragment
        // is restored.
        if (savedInstanceState == null) {
            // Posted to the view so it runs on the UI thread after the view is attached.
            getView().post(new ShowPopupRunnable(this));
            // The dismissal is scheduled 3000 ms ahead whatever the user does in the meantime.
            getWeakHandler().postDelayed(new DismissPopupRunnable(this), 3000L);
        }
    }

    @Override
    public void onClick(View v) {
        // Closing is done here directly: hide the panel, show the open icon, record the closed
        // state.
        if (panelState == PANEL_OPEN) {
            panel.setVisibility(View.GONE);
            toggleButton.setImageResource(R.drawable.note_panel_open);
            panelState = PANEL_CLOSED;
        } else {
            getView().post(new PanelOpenRunnable(this));
        }
    }

    /**
     * These static accessors let the package's helper classes reach the fragment's fields.
     */
    public static ViewPager accessPager(EditorPanelFragment fragment) {
        return fragment.pager;
    }

    public static View accessPanel(EditorPanelFragment fragment) {
        return fragment.panel;
    }

    public static TextListener accessTextListener(EditorPanelFragment fragment) {
        return fragment.textListener;
    }

    public static ImageView accessToggleButton(EditorPanelFragment fragment) {
        return fragment.toggleButton;
    }
}
