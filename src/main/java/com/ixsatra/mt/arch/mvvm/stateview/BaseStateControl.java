package com.ixsatra.mt.arch.mvvm.stateview;

/**
 * A page state (error, empty, ...) that a lifecycle screen can be asked to show by its class.
 */
public abstract class BaseStateControl {
}
