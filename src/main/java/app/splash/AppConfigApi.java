package app.splash;

/**
 * PromotionManager builds its client from BASE_URL and this interface.
 */
public interface AppConfigApi {
    String BASE_URL = "https://learn.example/";

    @j.c.f_2("apis/service/appConfig")
    j.b_2<String> fetchAppConfig();
}
