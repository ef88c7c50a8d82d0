/* Stand-in for the Newland ME SDK's Device (the card reader is a device, not to be had here). */
package com.newland.mtype;

public interface Device {

    Object getStandardModule(ModuleType type);

    boolean isAlive();

    void destroy();
}
