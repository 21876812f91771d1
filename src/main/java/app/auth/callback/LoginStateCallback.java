package app.auth.callback;

/**
 * The states of a login screen: what the user entered, the request running, its outcome.
 */
public interface LoginStateCallback {
    void onAccountEntered(String account);

    void onCredentialsEntered(String account, String password);

    void showLoading();

    void onLoginSuccess();

    void onLoginError(String errorMsg);
}
