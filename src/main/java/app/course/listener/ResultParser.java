/*
 * Builds a Result by storing the whole body text as raw data, then lets the fragment's parseResult
 * fill in the rest before returning it.
 */
package app.course.listener;

import app.protect.network.parser.ResponseParser;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * 将响应内容解析为结果实体
 */

public class ResultParser extends ResponseParser<Result> {
    public final KnowledgeFragment fragment;

    public ResultParser(KnowledgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Result parse(ResponseBody body) throws IOException {
        Result result = new Result();
        // The body can be read only once, so its text is kept in the result for parsing.
        result.setRawData(body.string());
        fragment.parseResult(result);
        return result;
    }
}
