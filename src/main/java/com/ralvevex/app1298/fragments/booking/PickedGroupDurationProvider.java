/*
 * Lets an implementer expose the picked group duration as an int.
 */
package com.ralvevex.app1298.fragments.booking;

public interface PickedGroupDurationProvider {
    int pickedGroupDuration();
}
