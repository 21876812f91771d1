/*
 * Filters the course grid fragment's resources by the current keyword and posts the matches,
 * wrapped in a ResourceListUpdateTask, to the fragment's handler. Course, class and folder
 * resources are matched by name, and course-catalog entries also by teacher factor. Case is
 * ignored, so "math" finds "Math Lee". The run stops without posting once the fragment's keyword
 * changes.
 */
package app.resource.ui;

import app.common.util.StringUtils;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.List;

public class ResourceSearchTask implements Runnable {

    public final CourseGridFragment owner;

    public ResourceSearchTask(CourseGridFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String keyword = CourseGridFragment.getKeyword(owner);
        List<Resource> filterResult = new ArrayList<>();
        for (Resource resource : (List<Resource>) CourseGridFragment.getResources(owner)) {
            // The keyword is checked again before each item, so a keyword changed mid-run abandons
            // this pass instead of posting outdated results.
            if (!StringUtils.isEqual(keyword, CourseGridFragment.getKeyword(owner))) {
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
            // The teacher factor is added only for the course catalog; a Course or Clazz from
            // another catalog is matched by its name alone.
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

            String resourceName = stringBuilder.toString();
            // A resource with neither a name nor a factor cannot match and is skipped.
            if (StringUtils.isEmpty(resourceName)) {
                if (!StringUtils.isEqual(keyword, CourseGridFragment.getKeyword(owner))) {
                    return;
                }
                continue;
            }
            if (resourceName.toUpperCase().contains(keyword.toUpperCase())) {
                filterResult.add(resource);
            }
        }
        // This task is passed along so the update task can reach the same fragment.
        CourseGridFragment.getHandler(owner).post(new ResourceListUpdateTask(this, filterResult));
    }
}
