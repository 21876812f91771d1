/*
 * Inflates the formatting bar's layout into this LinearLayout and attaches one click handler to
 * each button, every handler built with a reference to the toolbar. A host registers one
 * OnFormatListener through setListener, and the static getListener reads that field back for a
 * given toolbar. A later setListener call replaces the earlier listener.
 */
package app.editor.html;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.elnoren.libhtmleditor.R;

/**
 * The formatting bar above the editor: bold, four font sizes, six colours and left alignment.
 * Each button tells the listener its action, the string resource of its name.
 */
public class RichTextToolbar extends LinearLayout {
    public interface OnFormatListener {
        void onFormatAction(int action);
    }

    /**
     * Null until setListener is called, and only one listener is held at a time.
     */
    private OnFormatListener listener;

    public RichTextToolbar(Context context) {
        // Passing null attributes lets code build the bar without XML, because only the
        // two-argument constructor inflates the layout.
        this(context, null);
    }

    public RichTextToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true the layout's children go straight into this LinearLayout, so the
        // findViewById calls below search the toolbar's own views. They must come after inflation,
        // or they would find nothing.
        LayoutInflater.from(context).inflate(R.layout.view_rich_text_toolbar, this, true);
        // Each handler gets the toolbar rather than the listener, because no listener can have
        // been set while the constructor is still running.
        findViewById(R.id.tv_richtext_bold).setOnClickListener(new BoldClickListener(this));
        findViewById(R.id.tv_richtext_font_a1).setOnClickListener(new FontSize1ClickListener(this));
        findViewById(R.id.tv_richtext_font_a2).setOnClickListener(new FontSize2ClickListener(this));
        findViewById(R.id.tv_richtext_font_a3).setOnClickListener(new FontSize3ClickListener(this));
        findViewById(R.id.tv_richtext_font_a4).setOnClickListener(new FontSize4ClickListener(this));
        findViewById(R.id.tv_richtext_black).setOnClickListener(new BlackColorClickListener(this));
        findViewById(R.id.tv_richtext_gray).setOnClickListener(new GrayColorClickListener(this));
        findViewById(R.id.tv_richtext_green).setOnClickListener(new GreenColorClickListener(this));
        findViewById(R.id.tv_richtext_purple).setOnClickListener(new PurpleColorClickListener(this));
        findViewById(R.id.tv_richtext_red).setOnClickListener(new RedColorClickListener(this));
        findViewById(R.id.tv_richtext_yellow).setOnClickListener(new YellowColorClickListener(this));
        findViewById(R.id.tv_richtext_line_toleft).setOnClickListener(new LineLeftClickListener(this));
    }

    public void setListener(OnFormatListener listener) {
        this.listener = listener;
    }

    public static OnFormatListener getListener(RichTextToolbar toolbar) {
        return toolbar.listener;
    }
}
