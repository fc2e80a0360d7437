/*
 * Declares saving and restoring one AppSettings object, plus a validity check.
 */
package com.ralvevex.app1298.components;

import com.ralvevex.app1298.models.settings.AppSettings;

public interface AppSettingsManager {
    void store(AppSettings settings);

    AppSettings restore();

    boolean isValid();
}
