/*
 * Turns each interval tick into a status check: if VersionChecker holds no version it fetches and
 * caches one, then asks for that version's status; the tick number itself is ignored.
 */
package app.chapter.detail.remote;

import app.common.util.StringUtils;
import app.core.course.config.api.FolderResult;

import io.reactivex.functions.Function;

/**
 * 转换
 */
public class PollMapper implements Function<Long, FolderResult> {
    public final VersionChecker owner;

    public PollMapper(VersionChecker owner) {
        this.owner = owner;
    }

    @Override
    public FolderResult apply(Long tick) throws Exception {
        // 没有版本时，先轮询版本
        if (StringUtils.isEmpty(owner.getVersion())) {
            String version = owner.fetchVersion();
            owner.setVersion(version);
        }

        // When the fetch also comes back empty, the tick yields null and no status request is
        // made.
        if (StringUtils.isEmpty(owner.getVersion())) {
            return null;
        }
        return owner.requestStatusOf(owner.getVersion());
    }
}
