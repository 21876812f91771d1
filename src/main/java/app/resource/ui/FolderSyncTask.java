/*
 * Runnable that posts one collected resource to the collect-resource endpoint as a UTF-8 multipart
 * form. When the server answers with result 1, it parses the returned msg object into a Resource,
 * stamps it with the holder's owner and unitId, and hands it to the holder's callback. The final
 * result code is then posted to ResourceFolderManager's handler inside a CollectResultTask. This
 * happens whether the request succeeded, failed or threw.
 */
package app.resource.ui;

import app.ApiUrls;
import app.mobile.module.resource.ResourceFolderManager;

import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.nio.charset.Charset;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import com.elnoren.mobile.app.AppInfo;
import app.base.util.NetworkUtils2;
import app.common.util.StringUtils;

@NBSInstrumented
public class FolderSyncTask implements Runnable {

    public final CollectItemHolder task;

    public FolderSyncTask(CollectItemHolder task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Stays -1 if an exception occurs before the response is parsed, or if the response is
        // empty; a response without a result field gives 0 through optInt.
        int result = -1;
        try {
            String url = ApiUrls.getCollectResourceUrl();

            MultipartEntity mpEntity = new MultipartEntity();
            mpEntity.addPart("uid", new StringBody(task.holder.owner, Charset.forName("UTF-8")));
            mpEntity.addPart("cataid", new StringBody(task.holder.resource.getCataid(), Charset.forName("UTF-8")));
            mpEntity.addPart("key", new StringBody(task.holder.resource.getKey(), Charset.forName("UTF-8")));
            mpEntity.addPart("cfid", new StringBody("" + task.holder.cfid, Charset.forName("UTF-8")));
            mpEntity.addPart("content", new StringBody(task.holder.resource.getContent(), Charset.forName("UTF-8")));

            // The source part falls back to 0 when the content is not JSON or lacks _source_, so a
            // bad content string does not stop the upload.
            int resSource = 0;
            try {
                resSource = NBSJSONObjectInstrumentation.init(task.holder.resource.getContent()).optInt("_source_");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mpEntity.addPart("source", new StringBody("" + resSource, Charset.forName("UTF-8")));
            mpEntity.addPart("version", new StringBody(AppInfo.version, Charset.forName("UTF-8")));

            String response = NetworkUtils2.post(url, mpEntity);

            if (!StringUtils.isEmpty(response)) {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                result = jsonObject.optInt("result");
                if (result == 1) {
                    JSONObject msg = jsonObject.optJSONObject("msg");
                    if (msg != null) {
                        String json = msg.toString();
                        Resource res = FolderHelper.parseResource(json);
                        if (res != null) {
                            res.setOwner(task.holder.owner);
                            res.setUnitId(task.holder.unitId);
                            // Both callbacks run on whatever thread executes run(), identify first
                            // and then loaded, before the result task is posted.
                            task.callback.onResourceIdentified(res.getOwner(), res.getCataid(), res.getKey());
                            task.callback.onResourceLoaded(res);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Posting from finally sends one CollectResultTask per run, so whoever waits on it is
            // notified even after an exception.
            ResourceFolderManager.getHandler().post(new CollectResultTask(this, result));
        }
    }
}
