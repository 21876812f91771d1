/*
 * Runnable that filters a class list by the host's keyword, matching substrings of class names
 * case-insensitively, and posts the matches through the host's handler. Before each item it
 * rechecks the keyword and, if the keyword has changed, abandons the scan and posts a different
 * runnable.
 */
package app.course.listener;

import com.elnoren.misavio.common.model.Clazz;

import java.util.ArrayList;
import java.util.List;

import app.common.util.StringUtils;

/**
 * 课程列表-输入搜索
 */
public class ChapterSearchTask implements Runnable{

    public final ResourceCacheManager host;
    private final List clazzList;//所有课程列表

    public ChapterSearchTask(ResourceCacheManager host, List clazzList) {
        this.host = host;
        this.clazzList = clazzList;
    }

    @Override
    public void run() {
        String originKey = ResourceCacheManager.getKeyword(host);
        // Both sides are upper-cased, so keyword "ab" becomes "AB" and is found at index 1 in the
        // name "xAbc".
        String keyWord = ResourceCacheManager.getKeyword(host).toUpperCase();
        List<Clazz> result = new ArrayList<>();
        String clazzName;

        StringBuilder source = new StringBuilder();
        for (Clazz clazz : (List<Clazz>) clazzList) {
            if (!StringUtils.isEqual(originKey, ResourceCacheManager.getKeyword(host))) {//如果字符串发生变化，直接返回
                ResourceCacheManager.getHandler(host).post(new StatisticsController(this));
                return;
            }

            clazzName = clazz.name;
            source.delete(0, source.length());

            if (!StringUtils.isEmpty(clazzName)) {
                source.append(clazzName);
            }
            source.replace(0, source.length(), source.toString().toUpperCase());
            // Names for which isEmpty holds leave the buffer empty and are never added, even for
            // an empty keyword.
            if (source.length() > 0) {
                int index = source.indexOf(keyWord);
                if (index != -1 ) {
                    result.add(clazz);
                }
            }

        }
        ResourceCacheManager.getHandler(host).post(new RefreshRunnable(this, result, originKey));
    }
}
