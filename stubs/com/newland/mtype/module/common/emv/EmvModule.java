/* Stand-in for the Newland ME SDK's EmvModule (the card reader is a device, not to be had here). */
package com.newland.mtype.module.common.emv;

public interface EmvModule {

    EmvTransController getEmvTransController(EmvControllerListener listener);
}
