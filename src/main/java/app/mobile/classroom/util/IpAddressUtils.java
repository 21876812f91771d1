package app.mobile.classroom.util;

/**
 * Checks of network addresses.
 */
public class IpAddressUtils {

    /**
     * True for a dotted IPv4 address: four numbers 0 to 255.
     */
    public static boolean isValidIp(String ip) {
        if (ip == null || !ip.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            return false;
        }
        for (String part : ip.split("\\.")) {
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }
}
