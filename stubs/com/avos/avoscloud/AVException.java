/* Stand-in for the push service's AVException: why a save failed. */
package com.avos.avoscloud;

/**
 * Carries no error code here, unlike AVOS's AVException, which has getCode.
 */
public class AVException extends Exception {
}
