package com.bririnix.gamesdk.module.logs.core;

public final class R {
    private R() {
    }
}
