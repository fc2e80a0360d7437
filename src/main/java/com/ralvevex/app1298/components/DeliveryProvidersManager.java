/*
 * Declares saving and restoring the delivery provider list, plus a check that a usable list
 * exists.
 */
package com.ralvevex.app1298.components;

import com.ralvevex.app1298.models.settings.DeliveryProvider;

import java.util.List;

public interface DeliveryProvidersManager {
    void store(List<DeliveryProvider> providers);

    List<DeliveryProvider> restore();

    boolean isValid();
}
