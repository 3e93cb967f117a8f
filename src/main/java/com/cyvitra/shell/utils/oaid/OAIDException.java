/*
 * Checked exception carrying only a message, passed to IGetter.onOAIDGetError.
 */
package com.cyvitra.shell.utils.oaid;

public class OAIDException extends Exception {
    public OAIDException(String message) {
        super(message);
    }
}
