/*
 * Checks that DefaultImpl reports no OAID support: doGet hands its callback an error whose message
 * is "Unsupported", at once, and supported() returns false.
 */
package com.cyvitra.shell.utils.oaid.impl;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class DefaultImplTest {

    @Test
    public void reportsUnsupportedThroughTheGetter() {
        String[] error = {null};
        DefaultImpl oaid = new DefaultImpl();
        oaid.doGet(e -> error[0] = e.getMessage());
        assertEquals("Unsupported", error[0]);
        assertFalse(oaid.supported());
    }
}
