/*
 * Holds one display name, set once by the package-private constructor and only read afterwards.
 */
package login;

/**
 * The details of a logged-in user that the UI shows.
 */
public class LoggedInUserView {

    private final String displayName;

    LoggedInUserView(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
