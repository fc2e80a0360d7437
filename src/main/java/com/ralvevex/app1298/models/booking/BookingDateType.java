/*
 * Integer codes naming the state of one calendar grid cell.
 */
package com.ralvevex.app1298.models.booking;

public interface BookingDateType {
    int EMPTY = 0;
    int ORDINARY = 1;
    int FREE_TIME = 2;
    int BUSY_DAY = 3;
    int SELECTED_DAY = 4;
}
