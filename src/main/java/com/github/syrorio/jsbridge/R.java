package com.github.syrorio.jsbridge;

public final class R {


    private R() {
    }
}
