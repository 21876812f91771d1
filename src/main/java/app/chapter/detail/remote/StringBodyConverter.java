/*
 * Response parser for version requests: reads the whole body as text and returns parseVersionOf's
 * result, null when status is not true or the JSON is invalid.
 */
package app.chapter.detail.remote;

import app.protect.network.parser.ResponseParser;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * 版本嗅探时内容解释器
 */
public class StringBodyConverter extends ResponseParser<String> {
    public final VersionChecker owner;

    public StringBodyConverter(VersionChecker owner) {
        this.owner = owner;
    }

    @Override
    public String parse(ResponseBody body) throws IOException {
        return owner.parseVersionOf(body.string());
    }
}
