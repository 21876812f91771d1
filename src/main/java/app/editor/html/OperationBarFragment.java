package app.editor.html;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseFragment;

import com.elnoren.libhtmleditor.R;

/**
 * The bar under the rich-text editor: collect, note, share, forward, edit and delete, side by
 * side in operContainer. A tap goes to the host's OperationListener; hosts add buttons of their
 * own to operContainer.
 */
public class OperationBarFragment extends BaseFragment implements View.OnClickListener {

    /** What the host does with a tap on the bar; the id is the button's label (R.string). */
    public interface OperationListener {
        void onOperation(int action);
    }

    public LinearLayout operContainer;
    public View collectView;
    public View noteView;
    public View shareView;
    public View forwardView;
    public View editView;
    public View deleteView;
    public OperationListener operationListener;

    public void setOperationListener(OperationListener listener) {
        this.operationListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        operContainer = new LinearLayout(getContext());
        operContainer.setOrientation(LinearLayout.HORIZONTAL);
        collectView = addButton(R.string.oper_collect);
        noteView = addButton(R.string.oper_note);
        shareView = addButton(R.string.oper_share);
        forwardView = addButton(R.string.oper_forward);
        editView = addButton(R.string.oper_edit);
        deleteView = addButton(R.string.oper_delete);
        return operContainer;
    }

    private View addButton(int label) {
        TextView button = new TextView(getContext());
        button.setText(label);
        button.setTag(label);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 24, 0, 24);
        button.setOnClickListener(this);
        operContainer.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    @Override
    public void onClick(View v) {
        if (operationListener != null && v.getTag() instanceof Integer) {
            operationListener.onOperation((Integer) v.getTag());
        }
    }
}
