/*
 * Keeps one shared repository that wraps a login data source and caches the logged-in user in
 * memory. login() passes the credentials to the data source and stores the user only on a Success
 * result. logout() clears the cached user before telling the data source.
 */
package com.solrenia.seach.activity.data;

import com.solrenia.seach.activity.data.model.LoggedInUser;

/**
 * Requests authentication from the data source and keeps the logged-in user in memory.
 */
public class LoginRepository {

    public static volatile LoginRepository instance;

    public LoginDataSource dataSource;

    public LoginRepository(LoginDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * The data source is used only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static LoginRepository getInstance(LoginDataSource dataSource) {
        if (instance == null) {
            instance = new LoginRepository(dataSource);
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    public LoggedInUser user = null;

    public void logout() {
        user = null;
        dataSource.logout();
    }

    public final void setUser(LoggedInUser user) {
        this.user = user;
    }

    public Result<LoggedInUser> login(String username, String password) {
        // handle login
        Result<LoggedInUser> result = dataSource.login(username, password);
        if (result instanceof Result.Success) {
            setUser(((Result.Success<LoggedInUser>) result).getData());
        }
        return result;
    }
}
