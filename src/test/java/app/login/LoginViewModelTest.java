/*
 * Drives the login view model with a repository over a new data source. It checks the form
 * LiveData after each edit, then the result LiveData and the repository's login state. The values
 * are read straight after each call, so each call must have set them by the time it returns.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solrenia.seach.R;
import com.solrenia.seach.activity.data.LoginDataSource;
import com.solrenia.seach.activity.data.LoginRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import login.LoginForm;
import login.LoginResult;
import login.LoginViewModel;

/** A login through the view model: the form is checked, then the user is logged in. */
@RunWith(RobolectricTestRunner.class)
public class LoginViewModelTest {

    @Test
    public void formIsCheckedThenTheUserLogsIn() {
        LoginRepository repository = new LoginRepository(new LoginDataSource());
        LoginViewModel model = new LoginViewModel(repository);

        // A username ending in @ is refused with invalid_username.
        model.loginDataChanged("jane@", "secret1");
        assertEquals(Integer.valueOf(R.string.invalid_username), model.getLoginForm().getValue().getUsernameError());
        // With a good username, a short password padded with spaces gives only invalid_password,
        // and the username error is cleared.
        model.loginDataChanged("jane@example.com", " abc ");
        LoginForm form = model.getLoginForm().getValue();
        assertNull(form.getUsernameError());
        assertEquals(Integer.valueOf(R.string.invalid_password), form.getPasswordError());
        model.loginDataChanged("jane@example.com", "secret1");
        assertTrue(model.getLoginForm().getValue().isDataValid());

        model.login("jane@example.com", "secret1");
        LoginResult result = model.getLoginResult().getValue();
        assertNull(result.getError());
        assertEquals("jane@example.com", result.getSuccess().getDisplayName());
        assertTrue(repository.isLoggedIn());
    }
}
