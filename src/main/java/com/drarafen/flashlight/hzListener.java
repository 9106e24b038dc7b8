/*
 * Callback through which the slider view reports each newly computed integer value.
 */
package com.drarafen.flashlight;

public interface hzListener {
    void hzChange(int hz);
}
