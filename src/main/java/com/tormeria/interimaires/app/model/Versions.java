package com.tormeria.interimaires.app.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * Java class to hold the list of versions supported for the application
 */

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public class Versions {

    // Server versions

    /**
     * Current version of the server
     */
    private int currentVersion;


    /**
     * Current version of the server for OS
     */
    private String currentVersionOS;

    /**
     * Minimal version to have from the client
     */
    private int minimalVersion;


    /**
     * Minimal version to have from the client for OS
     */
    private String minimalVersionOS;

    /**
     * Used by Jackson. Fields are bound directly; there are no public setters.
     */
    public Versions() {

    }

    public Versions(int currentVersion, String currentVersionOS, int minimalVersion, String minimalVersionOS) {
        this.currentVersion = currentVersion;
        this.currentVersionOS = currentVersionOS;
        this.minimalVersion = minimalVersion;
        this.minimalVersionOS = minimalVersionOS;
    }

    public int getCurrentVersion() {
        return this.currentVersion;
    }

    /**
     * A null or non-numeric value gives 1.
     */
    public int getCurrentVersionOS() {
        try {

            return Integer.parseInt(currentVersionOS);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public int getMinimalVersion() {
        return this.minimalVersion;
    }

    /**
     * A null or non-numeric value gives 1.
     */
    public int getMinimalVersionOS() {
        try {
            return Integer.parseInt(minimalVersionOS);
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
