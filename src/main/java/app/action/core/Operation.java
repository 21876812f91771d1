package app.action.core;

/**
 * An action that needs a signed-in account: AccountManager.checkAccount runs it at once, or
 * after the user has signed in.
 */
public interface Operation {
    void operate();
}
