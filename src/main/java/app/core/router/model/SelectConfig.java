package app.core.router.model;

/**
 * A service's own pick settings; the cloud disk service has none.
 */
public class SelectConfig {
}
