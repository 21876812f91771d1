package app.filepicker.ui;

import android.view.View;

import com.elnoren.mobile.R;

/**
 * The draft editor's tools bar: "工具" opens the tools, "收起" folds the bar, the pen brings it back.
 */
public class NoteToolsController {
    public final NoteEditPresenter fragment;

    public NoteToolsController(NoteEditPresenter fragment) {
        this.fragment = fragment;
    }

    public void bind(View root) {
        root.findViewById(R.id.btn_tools).setOnClickListener(new NoteToolsClickListener(this));
        root.findViewById(R.id.btn_tools_hide).setOnClickListener(new NoteToolsHideClickListener(this));
        root.findViewById(R.id.btn_tools_show).setOnClickListener(v -> NoteEditPresenter.showTools(fragment));
    }
}
