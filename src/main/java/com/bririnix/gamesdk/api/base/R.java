package com.bririnix.gamesdk.api.base;

public final class R {

    private R() {
    }
}
