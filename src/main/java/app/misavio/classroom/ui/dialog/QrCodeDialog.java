/*
 * Builds a vertical layout in code with three parts: a line with the course and class names, a
 * square QR image, and a line with the join code. Callers set the code and the names before the
 * dialog is shown. onStart fills the views each time the dialog starts, and setClazzName updates
 * the name line while the dialog is visible.
 */
package app.misavio.classroom.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.CourseQrCode;

import app.base.util.ImageLoader;

/**
 * A class's QR code with its course and class names and the code students join with.
 */
public class QrCodeDialog extends Dialog {

    private CourseQrCode qrCode;
    private String clazzId;
    private String clazzName;
    private String courseName;
    private Course course;
    private boolean editable;

    private TextView nameView;
    private TextView codeView;
    private ImageView imageView;

    public QrCodeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16dp to pixels. At density 2.0 this gives 32 px, used as the padding and, times
        // 12, as the side of the image (384 px).
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        nameView = new TextView(getContext());
        nameView.setId(R.id.tv_qr_clazz_name);
        imageView = new ImageView(getContext());
        codeView = new TextView(getContext());
        codeView.setId(R.id.tv_qr_code);
        root.addView(nameView);
        root.addView(imageView, new LinearLayout.LayoutParams(padding * 12, padding * 12));
        root.addView(codeView);
        setContentView(root);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The two names are joined by a space, and a name that was never set shows as the word
        // null.
        nameView.setText(courseName + " " + clazzName);
        // qrCode must be set before the dialog starts, because both its code and its image url are
        // read here.
        codeView.setText(getContext().getString(R.string.class_qr_code, qrCode.getCode()));
        ImageLoader.load(getContext(), qrCode.getUrl(), imageView);
    }

    public void setQrCode(CourseQrCode qrCode) {
        this.qrCode = qrCode;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public String getClazzName() {
        return clazzName;
    }

    /** A new name while showing is shown at once. */
    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
        // nameView exists only after onCreate. A name set before the dialog is shown is picked up
        // later by onStart.
        if (nameView != null && isShowing()) {
            nameView.setText(courseName + " " + clazzName);
        }
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
