/*
 * Immutable envelope that pairs a protocol version and a method name with the signed PublishData
 * it carries.
 */
package com.drarotix.app.data.api;

/**
 * The miner's answer to a beacon.
 */
public final class Publish {

    public final int ver;

    public final String method;

    public final PublishData data;

    public Publish(int ver, String method, PublishData data) {
        this.ver = ver;
        this.method = method;
        this.data = data;
    }
}
