/*
 * Three no-argument hooks, so an implementation learns what happened but not which ad.
 */
package com.tellalor.ad.listener;

/**
 * The hooks every ad callback of the app offers.
 */
public interface BaseAdListener {
    void handleClick();

    void handleClose();

    void handleImpression();
}
