/*
 * Parses a folder response body into a Result: the raw text is kept, its status is read, and only
 * a status of 1 has its channelList turned into a list of resources set as the result's data. Any
 * other status comes back with no data set.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.protect.network.parser.ResponseParser;
import okhttp3.ResponseBody;

/**
 * Turns a folder's answer into a Result whose data is the folder's items (its channelList).
 */
public class FolderResultMapper extends ResponseParser<Result> {
    public final CourseResourceManager manager;
    public final Context context;

    public FolderResultMapper(CourseResourceManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public Result parse(ResponseBody body) throws IOException {
        Result result = new Result();
        result.setRawData(body.string());
        // Sets the status and message from the raw text kept just above.
        DataParser.parseResultStatus(context, result);
        if (result.getStatus() == 1) {
            try {
                List<Resource> resources = new ArrayList<>();
                ResourceParser.fillResources(resources, new JSONObject(result.getRawData()).optJSONArray("channelList"));
                result.setData(resources);
            } catch (Exception e) {
                // A parse failure goes to DataParser.processError, and the result is still
                // returned below.
                DataParser.processError(context, result, e, null);
            }
        }
        return result;
    }
}
