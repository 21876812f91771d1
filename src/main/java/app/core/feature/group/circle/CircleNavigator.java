package app.core.feature.group.circle;

import android.app.Activity;
import android.content.Intent;

import com.elnoren.mobile.group.ui.JoinGroupMiddleActivity;

/**
 * Opens the circle (group) a notice was sent to: the group's middle screen (JoinGroupMiddleActivity),
 * which joins it or, for a member, enters it.
 */
public class CircleNavigator {

    public static void openCircle(Activity activity, String circleId, String name, String from) {
        activity.startActivity(new Intent(activity, JoinGroupMiddleActivity.class).putExtra("groupId", circleId));
    }
}
