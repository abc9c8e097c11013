/*
 * Implemented by the app to answer whether ad loads are blocked at the moment it is asked.
 */
package com.tellalor.ad.listener;

/**
 * Lets the app block every ad load, e.g. for subscribers.
 */
public interface AdmobLoadConfig {
    boolean isLoadBlocked();
}
