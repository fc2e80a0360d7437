/*
 * Declares a single method through which a caller obtains an AppSettings object.
 */
package com.ralvevex.app1298.fragments.interfaces;

import com.ralvevex.app1298.models.settings.AppSettings;

public interface AppSettingsProvider {

    AppSettings provideAppSettings();

}
