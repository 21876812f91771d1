package app.resource.ui;

import com.elnoren.mobile.resource.Resource;

/** One resource collected into a folder (FolderSyncTask) and who hears of it. */
public class CollectItemHolder {

    /** What is collected: the resource, for whom, into which folder and unit. */
    public static class Item {
        public final String owner;
        public final String unitId;
        public final Resource resource;
        public final long cfid;

        public Item(String owner, String unitId, Resource resource, long cfid) {
            this.owner = owner;
            this.unitId = unitId;
            this.resource = resource;
            this.cfid = cfid;
        }
    }

    public interface Callback {
        /** On the worker: the server's resource is known by these. */
        void onResourceIdentified(String owner, String cataid, String key);

        /** On the worker: the server's resource, with its owner and unit. */
        void onResourceLoaded(Resource resource);

        /** On the main thread: the server's result (1 collected, -1 no answer). */
        void onCollected(int result);
    }

    public final Item holder;
    public final Callback callback;

    public CollectItemHolder(Item holder, Callback callback) {
        this.holder = holder;
        this.callback = callback;
    }
}
