package app.group.listener;

/** A loaded item with the loader whose listener is to get it. */
public class DelegateBundle {
    public final ResourceLoader loader;
    public final Object item;

    public DelegateBundle(ResourceLoader loader, Object item) {
        this.loader = loader;
        this.item = item;
    }
}
