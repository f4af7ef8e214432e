/**
 * Shared static display strings: the app name and two menu label texts.
 */
public class AppStrings {
    public static String appName="STARPLAY Arena";

    public static String aboutText="Giới thiệu StarPlayArena";
    public static String feedbackText="Góp ý với admin StarPlay";
}
