/*
 * Carries the login form's state in one of two shapes. The first constructor records field errors
 * and is never valid. The second carries only a validity flag and no errors.
 */
package login;

import androidx.annotation.Nullable;

/**
 * Whether the login form is valid: the string resource of the username's or the password's
 * error, or valid.
 */
public class LoginForm {

    @Nullable
    private final Integer usernameError;
    @Nullable
    private final Integer passwordError;
    private final boolean isDataValid;

    LoginForm(@Nullable Integer usernameError, @Nullable Integer passwordError) {
        this.usernameError = usernameError;
        this.passwordError = passwordError;
        // Any form built with errors counts as invalid, even when both errors are null.
        this.isDataValid = false;
    }

    LoginForm(boolean isDataValid) {
        this.usernameError = null;
        this.passwordError = null;
        this.isDataValid = isDataValid;
    }

    @Nullable
    public Integer getUsernameError() {
        return usernameError;
    }

    @Nullable
    public Integer getPasswordError() {
        return passwordError;
    }

    public boolean isDataValid() {
        return isDataValid;
    }
}
