/*
 * Models an outcome as one of two subclasses: Success carries data and Error carries an exception.
 * Callers tell them apart with instanceof and a cast.
 */
package com.solrenia.seach.activity.data;

/**
 * A generic class that holds a value with its loading status.
 * @param <T>
 */
public class Result<T> {

    public Result() {
    }

    @Override
    public String toString() {
        // A plain Result that is neither subclass prints as an empty string.
        if (this instanceof Result.Success) {
            Result.Success success = (Result.Success) this;
            return "Success[data=" + success.getData().toString() + "]";
        } else if (this instanceof Result.Error) {
            Result.Error error = (Result.Error) this;
            return "Error[exception=" + error.getException().toString() + "]";
        }
        return "";
    }

    /**
     * Extends the raw Result type, so a Success<T> is only a Result, and callers cast back, as
     * LoginRepository.login does.
     */
    public final static class Success<T> extends Result {
        public T data;

        public Success(T data) {
            this.data = data;
        }

        public T getData() {
            return this.data;
        }
    }

    public final static class Error extends Result {
        public Exception exception;

        public Error(Exception exception) {
            this.exception = exception;
        }

        public Exception getException() {
            return this.exception;
        }
    }
}
