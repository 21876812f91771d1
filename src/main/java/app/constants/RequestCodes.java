/*
 * Shared request codes; 1101, 1102 and 1103 each have an int form and a String form with the same
 * digits.
 */
package app.constants;

public interface RequestCodes {

    int CODE_INT_1101 = 1101;
    String CODE_STR_1101 = "1101";

    int CODE_INT_1102 = 1102;
    String CODE_STR_1102 = "1102";

    int CODE_INT_1103 = 1103;
    String CODE_STR_1103 = "1103";

    int CODE_INT_1121 = 1121;
    int CODE_INT_1122 = 1122;

    int CODE_INT_1170 = 1170;


    int CODE_INT_1180 = 1180;

    int CODE_INT_1190 = 1190;

}
