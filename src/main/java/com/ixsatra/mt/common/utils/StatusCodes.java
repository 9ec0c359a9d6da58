/*
 * HTTP-style status codes for success, bad request and unauthorized.
 */
package com.ixsatra.mt.common.utils;

public interface StatusCodes {

    int CODE_OK = 200;

    int CODE_BAD_REQUEST = 400;

    int CODE_UNAUTHORIZED = 401;
}
