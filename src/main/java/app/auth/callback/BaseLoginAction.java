package app.auth.callback;

/**
 * Listener of the account's state that AccountManager.addAccountListener registers; each hook
 * does nothing unless overridden.
 */
public abstract class BaseLoginAction {
    /** The login screens are done: the user signed in. */
    public void onDismiss() {
    }

    /** A login screen was opened. */
    public void onStart() {
    }

    /** The user signed in. */
    public void onLogin() {
    }

    public void onSuccess() {
    }

    /** The login screen was closed without signing in. */
    public void onCancel() {
    }

    /** The user signed out. */
    public void onLogout() {
    }

    public void onLogoutComplete() {
    }

    /** The stored account was changed. */
    public void onAccountReset() {
    }
}
