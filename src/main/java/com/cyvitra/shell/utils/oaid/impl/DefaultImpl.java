/*
 * Fallback IOAID that never yields a value: doGet reports an "Unsupported" OAIDException to a
 * non-null getter, and supported always returns false.
 */
package com.cyvitra.shell.utils.oaid.impl;

import com.cyvitra.shell.utils.oaid.IGetter;
import com.cyvitra.shell.utils.oaid.IOAID;
import com.cyvitra.shell.utils.oaid.OAIDException;

/**
 * OAID Getter 默认实现
 */
class DefaultImpl implements IOAID {

    @Override
    public void doGet(IGetter getter) {
        if (getter == null) {
            return;
        }
        getter.onOAIDGetError(new OAIDException("Unsupported"));
    }

    @Override
    public boolean supported() {
        return false;
    }
}
