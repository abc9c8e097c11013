/*
 * Login for the app. login never checks the password, always returns success and makes a random id
 * for the user; logout does nothing.
 */
package com.solrenia.seach.activity.data;

import com.solrenia.seach.activity.data.model.LoggedInUser;

import java.util.UUID;

/**
 * Authenticates with login credentials and retrieves user information. The app has no account
 * server: every login succeeds, and the user is shown by the name given.
 */
public class LoginDataSource {

    public Result<LoggedInUser> login(String username, String password) {
        // A new random UUID on every call, so logging in twice with the same name gives two
        // different user ids.
        return new Result.Success<>(new LoggedInUser(UUID.randomUUID().toString(), username));
    }

    public void logout() {
    }
}
