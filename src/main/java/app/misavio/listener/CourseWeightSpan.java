/*
 * Makes a span of course-weight text clickable. A click forwards the item and its config to the
 * adapter's listener, and drawing styles the text as a blue, underlined link whose 16sp size is
 * converted to pixels through the adapter's context.
 */
package app.misavio.listener;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.misavio.model.Config;
import com.elnoren.mobile.misavio.model.CourseWeightItem;
import com.elnoren.mobile.misavio.ui.CourseWeightAdapter;

import app.common.util.DensityUtils;

public class CourseWeightSpan extends ClickableSpan {

    public final CourseWeightAdapter adapter;
    public final Config config;
    public final CourseWeightItem item;

    public CourseWeightSpan(CourseWeightAdapter adapter, CourseWeightItem weight, Config config) {
        this.adapter = adapter;
        this.item = weight;
        this.config = config;
    }

    @Override
    public void onClick(@NonNull View view) {
        // With no listener registered on the adapter, a click does nothing instead of failing.
        if (CourseWeightAdapter.getListener(adapter) != null) {
            CourseWeightAdapter.getListener(adapter).onWeightConfigClick(item, config);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super applies ClickableSpan's default link styling first, and the lines below then
        // override its color, underline and size.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#0099ff"));//设置文字颜色
        ds.setUnderlineText(true);
        // TextPaint sizes are in pixels, so sp2px converts 16sp using the adapter's context.
        ds.setTextSize(DensityUtils.sp2px(CourseWeightAdapter.getContext(adapter), 16.0F));
    }
}
