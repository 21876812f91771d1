/*
 * Clickable text span that opens the teacher activity's class manager on tap. It draws its text in
 * a fixed blue with no link underline.
 */
package app.misavio.listener;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;

public class ClassManagerSpan extends ClickableSpan {

    public final TeacherClassManagerActivity activity;

    public ClassManagerSpan(TeacherClassManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        TeacherClassManagerActivity.openManager(activity);
    }

    @Override
    public void updateDrawState(TextPaint ds) {//设置文字颜色
        // The super call applies the default link styling first, so the two lines after it must
        // follow it to override colour and underline.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#0099ff"));
        ds.setUnderlineText(false);
    }
}
