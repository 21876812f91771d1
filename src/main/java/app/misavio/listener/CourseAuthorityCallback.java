/*
 * Subclassing TypeToken captures the generic type List<CourseAuthority> at runtime, so Gson can
 * deserialize a JSON array into that list type.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.CourseAuthority;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CourseAuthorityCallback extends TypeToken<List<CourseAuthority>> {

    public final ExpandableListFragment owner;

    public CourseAuthorityCallback(ExpandableListFragment owner) {
        this.owner = owner;
    }
}
