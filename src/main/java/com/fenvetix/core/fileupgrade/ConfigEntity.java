/*
 * Carries the full address of the version list for the web file upgrade check.
 */
package com.fenvetix.core.fileupgrade;

/**
 * Where the web files' versions are asked for.
 */
public class ConfigEntity {

    public String versionUrl;
}
