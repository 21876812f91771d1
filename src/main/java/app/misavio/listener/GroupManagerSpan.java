/*
 * Clickable text span that opens TeacherClassGroupManagerActivity's group manager when tapped. It
 * is drawn in a fixed color with no underline.
 */
package app.misavio.listener;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupManagerSpan extends ClickableSpan {
    public final TeacherClassGroupManagerActivity activity;

    public GroupManagerSpan(TeacherClassGroupManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        // Instrumentation enter and exit calls wrap the navigation call.
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        TeacherClassGroupManagerActivity.openGroupManager(activity);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call applies the default link styling first; the next two lines then override
        // its color and drop its underline.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#0099ff"));
        ds.setUnderlineText(false);
    }
}
