/*
 * Callback for an OAID lookup, told through onOAIDGetError when the lookup fails.
 */
package com.cyvitra.shell.utils.oaid;

public interface IGetter {
    void onOAIDGetError(OAIDException exception);
}
