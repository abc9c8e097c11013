/*
 * An immutable user: an id and the name shown for them, both fixed at construction.
 */
package com.solrenia.seach.activity.data.model;

/**
 * A user that LoginRepository holds after a login.
 */
public class LoggedInUser {

    private final String userId;
    private final String displayName;

    public LoggedInUser(String userId, String displayName) {
        this.userId = userId;
        this.displayName = displayName;
    }

    public String getUserId() {
        return userId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
