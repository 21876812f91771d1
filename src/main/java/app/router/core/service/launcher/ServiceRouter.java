/*
 * Maps service interfaces to implementation classes and caches one instance per interface.
 * getService creates the instance by reflection on first request, initialises it with the app
 * context when it is an IDalneTiaService, and returns the cached instance afterwards.
 */
package app.router.core.service.launcher;

import com.elnoren.mobile.clouddisk.service.CloudService;
import com.elnoren.router.dalnetia.services.IDalneTiaService;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the implementation of a service interface: one instance each, made on first use and
 * initialised with the app context.
 */
public class ServiceRouter {
    private static final ServiceRouter INSTANCE = new ServiceRouter();
    /**
     * Interface to implementation table; its one entry serves IDalneTiaService with CloudService.
     */
    private static final Map<Class<?>, Class<?>> ROUTES = new HashMap<>();

    static {
        ROUTES.put(IDalneTiaService.class, CloudService.class);
    }

    private final Map<Class<?>, Object> services = new HashMap<>();

    public static ServiceRouter getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> type) {
        Object service = services.get(type);
        if (service == null && ROUTES.containsKey(type)) {
            try {
                // Needs an accessible no-argument constructor; reflective failures surface as
                // IllegalStateException.
                service = ROUTES.get(type).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // Init runs once, just after creation, before the instance is cached and returned.
            if (service instanceof IDalneTiaService) {
                ((IDalneTiaService) service).init(app.core.AppContext.get());
            }
            services.put(type, service);
        }
        return (T) service;
    }
}
