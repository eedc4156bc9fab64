/*
 * Groups a beacon's fields: the hash and leader id are plain strings, while the signature and the
 * microblock are nested objects.
 */
package com.drarotix.app.data.api;

/**
 * A beacon's payload: the microblock, its hash, and the leader's key and signature over them.
 */
public final class LeaderBeaconData {

    public String m_hash;

    public String leader_id;

    public LeaderBeaconDataSign leader_sign;

    public LeaderBeaconDataMBlock mblock_data;
}
