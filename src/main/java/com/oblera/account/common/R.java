package com.oblera.account.common;

public final class R {
    private R() {
    }
}
