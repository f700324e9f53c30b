// Stand-in for the OAuth settings of the QQ OAuth clients: keeps the chosen platform and settings.
package unnamed;

public class OAuthConfig {
    private static OAuthConfig instance;
    public String platform;
    /** "qq" or "qqconnect": the settings last applied */
    public String settings;

    public static synchronized OAuthConfig getInstance() {
        if (instance == null) {
            instance = new OAuthConfig();
        }
        return instance;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void applyQqSettings() {
        settings = "qq";
    }

    public void applyQqConnectSettings() {
        settings = "qqconnect";
    }
}
