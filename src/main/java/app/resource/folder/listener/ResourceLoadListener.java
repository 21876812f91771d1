/*
 * Completion handler that turns a raw JSON response into the Result used by the folder shelf. The
 * "result" code becomes the status. For code 1, the "channelList" text becomes the message, and
 * the raw data is parsed by ResourceParser into resources that become the result data. For any
 * other code, "errorMsg" becomes the message.
 */
package app.resource.folder.listener;

import com.elnoren.mobile.resource.ui.FolderShelfFragment;
import android.content.Context;

import app.resource.ui.ResourceParser;

import com.elnoren.mobile.resource.ResControl;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@NBSInstrumented
public class ResourceLoadListener implements DataLoader.OnCompleteListener {
    public final FolderShelfFragment owner;

    public ResourceLoadListener(FolderShelfFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        try {
            final JSONObject object = NBSJSONObjectInstrumentation.init(result.getRawData());
            final int resultCode = object.optInt("result");
            result.setStatus(resultCode);
            if (resultCode == 1) {
                result.setMessage(object.optString("channelList"));
                List<Resource> resources = new ArrayList<>();
                ArrayList<ResControl> controls = new ArrayList<>();
                ResourceParser.parse(result.getRawData(), resources, controls);
                // The parsed items are moved into a new list and the parser's list is cleared, so
                // the result's data is the only list that holds them.
                List<Resource> copy = new ArrayList<>();
                copy.addAll(resources);
                resources.clear();
                result.setData(copy);
            } else {
                result.setMessage(object.optString("errorMsg"));
            }
        } catch (final Exception ex) {
            // Errors are logged and the Result is marked as failed.
            ex.printStackTrace();
            // Status is set to 0 even if it was already set from the response. For example, code 1
            // followed by an exception during parsing still ends as 0.
            result.setStatus(0);
        }
    }
}
