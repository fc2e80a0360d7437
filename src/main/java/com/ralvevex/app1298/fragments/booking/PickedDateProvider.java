/*
 * Lets an implementer expose the picked date as a long value.
 */
package com.ralvevex.app1298.fragments.booking;

public interface PickedDateProvider {
    long pickedDate();
}
