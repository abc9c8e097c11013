/*
 * Holds either a success or an error, chosen by which constructor runs; the other field stays
 * null.
 */
package login;

import androidx.annotation.Nullable;

/**
 * A login's result: the user's details, or the string resource of the error.
 */
public class LoginResult {

    @Nullable
    private LoggedInUserView success;
    @Nullable
    private Integer error;

    /**
     * The two constructors differ only by argument type, so a bare null argument is ambiguous and
     * needs a cast to pick one.
     */
    LoginResult(@Nullable Integer error) {
        this.error = error;
    }

    LoginResult(@Nullable LoggedInUserView success) {
        this.success = success;
    }

    @Nullable
    public LoggedInUserView getSuccess() {
        return success;
    }

    @Nullable
    public Integer getError() {
        return error;
    }
}
