package com.zalderix.driver2.common.uri;

/**
 * The goods source that an outside uri asks to open: its id and whether it is an online source.
 */
final class GoodData {

    private final String id;
    private final boolean online;

    GoodData(String id, boolean online) {
        this.id = id;
        this.online = online;
    }

    public String getId() {
        return id;
    }

    public boolean isOnline() {
        return online;
    }
}
