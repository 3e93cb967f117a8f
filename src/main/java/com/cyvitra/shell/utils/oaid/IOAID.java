/*
 * Source of an OAID: supported says whether it applies, and doGet reports to the given IGetter.
 */
package com.cyvitra.shell.utils.oaid;

public interface IOAID {
    void doGet(IGetter getter);

    boolean supported();
}
