/*
 * Reads the code the store keeps under the key type + "|" + phone.
 */
package stubserver;

/** For tests: the SMS code the stand-in server made for a phone, as the phone would receive it. */
public class SmsInbox {
    public static String code(Store store, String type, String phone) {
        return store.smsCodes.get(type + "|" + phone);
    }
}
