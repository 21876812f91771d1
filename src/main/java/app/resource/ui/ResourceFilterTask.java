/*
 * Filters the fragment's resources by its current keyword and posts the matches to the fragment's
 * handler as a ResourceListUpdateTask. Each course, class or folder resource gets a searchable
 * name, made of the course or folder name plus the teacher factor for course-catalog entries. The
 * name is matched against the keyword, ignoring case. The run is abandoned as soon as the
 * fragment's keyword differs from the one it started with, so results from an outdated keyword are
 * never posted.
 */
package app.resource.ui;

import app.common.util.StringUtils;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.List;

public class ResourceFilterTask implements Runnable {

    public final CourseGridFragment outer;

    public ResourceFilterTask(CourseGridFragment outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        String keyword = CourseGridFragment.getKeyword(outer);
        List<Resource> filterResult = new ArrayList<>();
        for (Resource resource : (List<Resource>) CourseGridFragment.getResources(outer)) {
            // The keyword is checked again before each item, so typing a new keyword stops this
            // pass and leaves the list to the run for the newer keyword.
            if (!StringUtils.isEqual(keyword, CourseGridFragment.getKeyword(outer))) {
                return;
            }
            Object data = ResourceUnwrapper.unwrap(resource);
            String courseName = null;
            if (data instanceof Course) {
                courseName = ((Course) data).name;
            } else if (data instanceof Clazz) {
                courseName = ((Clazz) data).course.name;
            } else if (data instanceof FolderInfo) {
                courseName = ((FolderInfo) data).getFolderName();
            } else {
                continue;
            }
            String factor = "";
            // Only course-catalog entries add a teacher factor; a folder keeps an empty factor.
            if (resource.getCataid().equals(ResourceParser.CATA_COURSE)) {
                if (data instanceof Course) {
                    factor = ((Course) data).teacherfactor;
                } else if (data instanceof Clazz) {
                    factor = ((Clazz) data).course.teacherfactor;
                }
            }

            StringBuilder stringBuilder = new StringBuilder("");
            if (!StringUtils.isEmpty(courseName)) {
                stringBuilder.append(courseName);
            }
            if (!StringUtils.isEmpty(factor)) {
                stringBuilder.append(" " + factor);
            }

            // For example, courseName "Math" and factor "Lee" give "Math Lee", which the keyword
            // "lee" matches because both sides are upper-cased.
            String resourceName = stringBuilder.toString();
            if (StringUtils.isEmpty(resourceName)) {
                if (!StringUtils.isEqual(keyword, CourseGridFragment.getKeyword(outer))) {
                    return;
                }
                continue;
            }
            if (resourceName.toUpperCase().contains(keyword.toUpperCase())) {
                filterResult.add(resource);
            }
        }
        // The new ResourceSearchTask is only a holder for the fragment reference that
        // ResourceListUpdateTask reads from it.
        CourseGridFragment.getHandler(outer).post(new ResourceListUpdateTask(new ResourceSearchTask(outer), filterResult));
    }
}
