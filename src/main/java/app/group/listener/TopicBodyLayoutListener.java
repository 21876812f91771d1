/*
 * Sizes a topic's title and subtitle views after layout so that both fit on one row of the
 * container. It measures the title text, the subtitle text and, if visible, a 30dp icon. It then
 * narrows whichever side takes at least half the container width. It runs once per registration.
 */
package app.group.listener;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.elnoren.mobile.group.ui.ViewTopicBody;

import app.common.util.DensityUtils;
import app.common.util.StringUtils;

public class TopicBodyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewTopicBody body;

    public TopicBodyLayoutListener(ViewTopicBody body) {
        this.body = body;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first because the setLayoutParams calls below trigger
        // another layout pass. Without the removal, that pass would run this listener again.
        ViewTopicBody.getContainer(this.body).getViewTreeObserver().removeGlobalOnLayoutListener(this);
        ViewGroup.LayoutParams paramsTitle = ViewTopicBody.getTitleView(this.body).getLayoutParams();
        ViewGroup.LayoutParams paramsSubTitle = ViewTopicBody.getSubtitleView(this.body).getLayoutParams();
        String title = ViewTopicBody.getTitleView(this.body).getText().toString();
        String subTitle = ViewTopicBody.getSubtitleView(this.body).getText().toString();
        int titleWidth = 0;
        int subTitleWidth = 0;
        int iconW = 0;
        if (!StringUtils.isBlank(title)) {
            titleWidth = (int) ViewTopicBody.getTitleView(this.body).getPaint().measureText(title);
        }
        if (!StringUtils.isBlank(subTitle)) {
            subTitleWidth = (int) ViewTopicBody.getTitleView(this.body).getPaint().measureText(subTitle);
        }
        if (ViewTopicBody.getIconView(this.body).getVisibility() == View.VISIBLE) {
            iconW = DensityUtils.dp2px(ViewTopicBody.getHostContext(this.body), 30.0f);
        }
        // From here on, iconW holds the icon width plus the subtitle width, which is the whole
        // subtitle side.
        iconW += subTitleWidth;
        int screenWidth = ViewTopicBody.getContainer(this.body).getWidth();
        int paddingWidth = DensityUtils.dp2px(ViewTopicBody.getHostContext(this.body), 12.0f);
        int marginDp6 = DensityUtils.dp2px(ViewTopicBody.getHostContext(this.body), 6.0f);
        // Example with a 1000px container: a title of 600 and a subtitle side of 590 both reach
        // 500, so each gets 500 minus the 6dp margin. With a title of 600 and a subtitle side of
        // 300, only the title shrinks, to 1000 - 300 minus the 12dp padding.
        if (titleWidth >= screenWidth / 2 && iconW >= screenWidth / 2) {
            paramsSubTitle.width = (screenWidth / 2) - marginDp6;
            paramsTitle.width = (screenWidth / 2) - marginDp6;
        } else if (titleWidth >= screenWidth / 2) {
            paramsTitle.width = (screenWidth - iconW) - paddingWidth;
        } else if (iconW >= screenWidth / 2) {
            paramsSubTitle.width = (screenWidth - titleWidth) - paddingWidth;
        }
        ViewTopicBody.getSubtitleView(this.body).setLayoutParams(paramsSubTitle);
        ViewTopicBody.getTitleView(this.body).setLayoutParams(paramsTitle);
    }
}
