/*
 * Holds the login screen's state for observers. loginDataChanged validates the typed username and
 * password and posts a LoginForm to loginForm. login asks the repository for a Result and posts a
 * LoginResult to loginResult. Observers read both through the LiveData getters, which return these
 * same objects typed read-only. Both methods post with setValue, so they must be called on the
 * main thread.
 */
package login;

import android.util.Patterns;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solrenia.seach.R;
import com.solrenia.seach.activity.data.LoginRepository;
import com.solrenia.seach.activity.data.Result;
import com.solrenia.seach.activity.data.model.LoggedInUser;

public class LoginViewModel extends ViewModel {

    public MutableLiveData<LoginForm> loginForm = new MutableLiveData<>();//表单数据是否有效
    public MutableLiveData<LoginResult> loginResult = new MutableLiveData<>();//登录结果
    public LoginRepository loginRepository;

    public LoginViewModel(LoginRepository loginRepository) {
        this.loginRepository = loginRepository;
    }

    public LiveData<LoginForm> getLoginForm() {
        return loginForm;
    }

    public LiveData<LoginResult> getLoginResult() {
        return loginResult;
    }

    public void login(String username, String password) {


        // The repository call runs on the caller's thread and its result is posted right away; any
        // Result that is not Success gets the single login_failed message.
        Result<LoggedInUser> result = loginRepository.login(username, password);
        if (result instanceof Result.Success) {
            LoggedInUser data = ((Result.Success<LoggedInUser>) result).data;
            loginResult.setValue(new LoginResult(new LoggedInUserView(data.getDisplayName())));
        } else {
            loginResult.setValue(new LoginResult(R.string.login_failed));
        }
    }

    //判断是否有数据是错误的
    public void loginDataChanged(String username, String password) {
        // The checks run in order and only the first failing field is reported, so a bad username
        // hides a bad password until it is fixed; a valid form is posted only when both pass.
        if (!isUserNameValid(username)) {
            loginForm.setValue(new LoginForm(R.string.invalid_username, null));//用户名
        } else if (!isPasswordValid(password)) {
            loginForm.setValue(new LoginForm(null, R.string.invalid_password));//密码
        } else {
            loginForm.setValue(new LoginForm(true));
        }
    }

    // Username validation check
    public final boolean isUserNameValid(String username) {
        if (username == null) {
            return false;
        }
        if (username.contains("@")) {
            return Patterns.EMAIL_ADDRESS.matcher(username).matches();
        } else {
            return !username.trim().isEmpty();
        }
    }

    // Password validation check
    public final boolean isPasswordValid(String password) {
        // Length is counted after trim, so six characters without surrounding spaces are needed:
        // "abcde" is rejected, "abcdef" is accepted, and "  abc  " counts as 3.
        return password != null && password.trim().length() > 5;
    }
}
