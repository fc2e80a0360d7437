/*
 * Gives access to a MyCartManager to code holding an implementation.
 */
package com.ralvevex.app1298.models.tools;

public interface MyCartManagerProvider {
    MyCartManager provideMyCartManager();
}
