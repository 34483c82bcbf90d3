package net.teldalix.shortcuts.badge;

public final class R {
    private R() {
    }
}
