/*
 * Response parser that reads the whole body as a string and turns it into a Result with
 * ResultJsonParser; FileDownloader installs it for fetchSeriesResult.
 */
package app.player.series;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.player.series.parser.ResultJsonParser;
import app.protect.network.parser.ResponseParser;

public class ResultConverter extends ResponseParser<Result> {

    public final FileDownloader downloader;

    public ResultConverter(FileDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public Result parse(ResponseBody body) throws IOException {
        return ResultJsonParser.parse(body.string());
    }
}
