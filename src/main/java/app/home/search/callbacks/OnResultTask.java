/*
 * Filters all of the search fragment's resources against a keyword. It matches without regard to
 * case on a name taken from a course, class or folder, plus the teacher factor for one catalog id.
 * If the fragment's keyword has changed, the pass is abandoned and a new search starts for the new
 * keyword. Otherwise the matches are posted to the fragment's handler, where a
 * SearchResultApplyTask installs them.
 */
package app.home.search.callbacks;

import app.resource.ui.ResourceUnwrapper;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.home.NewHomeSearchFragment;

import java.util.ArrayList;
import java.util.List;

import app.common.util.StringUtils;

public class OnResultTask implements Runnable {
    public final NewHomeSearchFragment fragment;
    /**
     * The keyword this pass was started for, compared with the fragment's current keyword to
     * detect a stale search.
     */
    public final String keyword;

    public OnResultTask(NewHomeSearchFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        // 过滤掉非需查询数据
        List<Resource> result = new ArrayList<Resource>();
        for (Resource resource : NewHomeSearchFragment.getAllResources(fragment)) {
            String resName = "";
            String teacherFactor = "";

            // Checked for each item, so a keyword typed during the pass stops the loop early and
            // restarts the search instead of finishing outdated work.
            if (!StringUtils.isEqual(keyword, NewHomeSearchFragment.getKeyword(fragment))) {
                NewHomeSearchFragment.setSearching(fragment,false);
                NewHomeSearchFragment.searchResources(fragment, NewHomeSearchFragment.getKeyword(fragment));
                return;
            }

            // The unwrapped object decides which name field is read; any other type leaves resName
            // empty.
            final Object o = ResourceUnwrapper.unwrap(resource);

            if (o instanceof Course) {
                Course course = (Course) o;
                resName = course.name;
            } else if (o instanceof Clazz) {
                Clazz clazz = (Clazz) o;
                resName = clazz.course.name;
            } else if (o instanceof FolderInfo) {
                FolderInfo folderInfo = (FolderInfo) o;
                resName = folderInfo.getFolderName();
            }

            // Only resources in this catalog add the teacher factor to the searchable text.
            if ("100000002".equals(resource.getCataid())) {
                if (o instanceof Course) {
                    Course course = (Course) o;
                    teacherFactor = course.teacherfactor;
                } else if (o instanceof Clazz) {
                    Clazz clazz = (Clazz) o;
                    teacherFactor = clazz.course.teacherfactor;
                }
            }
            StringBuilder stringBuilder = new StringBuilder("");
            if (!StringUtils.isEmpty(resName)) stringBuilder.append(resName);
            if (!StringUtils.isEmpty(teacherFactor)) stringBuilder.append(" " + teacherFactor);

            // Example: resName "Algebra" and teacherFactor "Smith" give "Algebra Smith"; the
            // keyword "smi" becomes "SMI" and matches. When both are empty the text is "", which
            // no non-empty keyword matches.
            if (stringBuilder.toString().toUpperCase().contains(keyword.toUpperCase())) {
                result.add(resource);
            }
        }
        NewHomeSearchFragment.setSearching(fragment, false);
        // A final staleness check after the loop catches a keyword change after the last item.
        if (!StringUtils.isEqual(keyword, NewHomeSearchFragment.getKeyword(fragment))) {
            NewHomeSearchFragment.setSearching(fragment,false);
            NewHomeSearchFragment.searchResources(fragment, NewHomeSearchFragment.getKeyword(fragment));
            return;
        }
        // Results are applied through the handler, so the list and adapter changes run on the
        // handler's thread.
        NewHomeSearchFragment.getHandler(fragment).post(new SearchResultApplyTask(this,result));
    }
}
