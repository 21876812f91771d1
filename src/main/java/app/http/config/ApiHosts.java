package app.http.config;

/**
 * The class-management host.
 */
public class ApiHosts {
    public static final String BASE_URL = "https://mobilelearn.example/";
}
