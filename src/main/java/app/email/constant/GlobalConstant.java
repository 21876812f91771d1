package app.email.constant;

/** Message codes the mail screens' handlers take. */
public final class GlobalConstant {

    public static final int MSG_READ_EMAIL = 0x101;

    /** The mail screens' preferences and the key of the signed-in account's login name. */
    public static final String SP_NAME = "email";
    public static final String SP_USER_NAME = "sp_userName";

    private GlobalConstant() {
    }
}
