/*
 * Response parser for status requests: reads the whole body as text and lets
 * VersionChecker.parseStatusOf build the FolderResult, which is null for malformed JSON.
 */
package app.chapter.detail.remote;

import app.core.course.config.api.FolderResult;
import app.protect.network.parser.ResponseParser;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * 课程状态嗅探时内容解释器
 */
public class StatusBodyConverter extends ResponseParser<FolderResult> {
    public final VersionChecker owner;

    public StatusBodyConverter(VersionChecker owner) {
        this.owner = owner;
    }

    @Override
    public FolderResult parse(ResponseBody body) throws IOException {
        return owner.parseStatusOf(body.string());
    }
}
