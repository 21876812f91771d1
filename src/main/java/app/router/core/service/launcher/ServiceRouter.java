package app.router.core.service.launcher;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the implementation of a service interface, one instance each (the cloud disk part
 * registers its service here).
 */
public class ServiceRouter {
    private static final ServiceRouter INSTANCE = new ServiceRouter();
    private static final Map<Class<?>, Class<?>> ROUTES = new HashMap<>();

    private final Map<Class<?>, Object> services = new HashMap<>();

    public static ServiceRouter getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> type) {
        Object service = services.get(type);
        if (service == null && ROUTES.containsKey(type)) {
            try {
                service = ROUTES.get(type).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            services.put(type, service);
        }
        return (T) service;
    }
}
