/*
 * Compares the running app with the version limits held in a Versions object.
 */
package com.tormeria.interimaires.app.utils.version;

import com.tormeria.interimaires.app.model.Versions;

public interface IVersionChecker {
    void checkVersions(Versions versions);
}
