package com.ixsatra.mt.common.model.im;

/**
 * The session of common.model.session under this package's name.
 */
public class ImSession extends com.ixsatra.mt.common.model.session.ImSession {
}
