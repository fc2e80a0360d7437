/*
 * Declares saving and restoring one ShopSchedule, plus a validity check.
 */
package com.ralvevex.app1298.components;

import com.ralvevex.app1298.models.about.ShopSchedule;

public interface ShopScheduleStorage {
    void store(ShopSchedule schedule);

    ShopSchedule restore();

    boolean isValid();
}
