/*
 * Holds static string constants used elsewhere in the app: backend endpoint URLs for rider and
 * Proprio info, login, version check, disconnect, and sending created or updated owner and rider
 * data, plus one start class name.
 */
package info.ulr.movietickets.utils;

public class Config {

    /*
    * This class contain all url and Home file constants
    *   */

    public static String URL_GETINFOS = "https://backend.example/security/Android_controller/rider_info";
    public static String URL_GETINFOS_PRO = "https://backend.example/security/Android_controller/propriete_info";
    /**
     * Despite its name, this points to the login path.
     */
    public static String URL_GETREGISTER = "https://backend.example/security/Android_controller/login";
    public static String URL_GETCHOISIBLE = "https://backend.example/security/Android_controller/rider_info_mat";
    public static String URL_GETCHOISIBLE_PRO = "https://backend.example/security/Android_controller/propriete_info_mat";
    public static String URL_VERSION = "https://backend.example/security/Android_controller/check_version";
    public static String URL_DISCONNECT = "https://backend.example/security/Android_controller/disconnect";
    /**
     * This URL and the three after it are final, so callers inline them at compile time; the seven
     * above are plain statics that any code can reassign at runtime.
     */
    public static final String URL_INIT_DRIVER = "https://backend.example/security/android_controller/send_new_created_owner_data";
    public static final String URL_INIT_RIDER = "https://backend.example/security/android_controller/send_new_created_rider_data";
    public static final String URL_UPDATE_DRIVER = "https://backend.example/security/android_controller/send_updated_owner_data";
    public static final String URL_UPDATE_RIDER = "https://backend.example/security/android_controller/send_updated_rider_data";




    /**
     * A fully qualified activity class name kept as a plain string rather than a class reference;
     * it is not final.
     */
    public static String Home = "info.ulr.movietickets.activity.ChooseActivity";

}
