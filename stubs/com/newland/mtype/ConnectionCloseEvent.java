/* Stand-in for the Newland ME SDK's ConnectionCloseEvent (the card reader is a device, not to be had here). */
package com.newland.mtype;

/** The device's link closed. */
public class ConnectionCloseEvent {
}
