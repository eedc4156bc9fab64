/*
 * Immutable payload carried inside a Publish. Gson's SerializedName sends two fields out under
 * other JSON names: publicKey goes out as id and randomK as rand. The constructor stores every
 * value exactly as given and checks none of them, so the signature must already have been computed
 * before one is built.
 */
package com.drarotix.app.data.api;

import com.google.gson.annotations.SerializedName;

/**
 * The signed answer to a beacon: the microblock it answers, the miner's key, its signature over
 * m_hash + id + token, a random value and the mined token.
 */
public final class PublishData {

    public final String kblocks_hash;

    public final String m_hash;

    @SerializedName("id")
    public final String publicKey;

    public final String sign;

    @SerializedName("rand")
    public final String randomK;

    public final String token;

    public PublishData(String kblocks_hash, String m_hash, String publicKey, String sign, String randomK, String token) {
        this.kblocks_hash = kblocks_hash;
        this.m_hash = m_hash;
        this.publicKey = publicKey;
        this.sign = sign;
        this.randomK = randomK;
        this.token = token;
    }
}
