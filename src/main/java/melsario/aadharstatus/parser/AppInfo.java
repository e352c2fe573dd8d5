package melsario.aadharstatus.parser;

/**
 * One app of the exit screen's list.
 */
public class AppInfo {
    public final String appName;
    public final String packageName;

    public AppInfo(String appName, String packageName) {
        this.appName = appName;
        this.packageName = packageName;
    }
}
