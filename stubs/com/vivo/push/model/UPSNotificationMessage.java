// Stand-in for the vivo push SDK notification message. No vivo push server is here, so none arrives.
package com.vivo.push.model;

public class UPSNotificationMessage {
}
