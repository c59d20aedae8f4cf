package com.scoreloop.client.android.core.model;

import android.content.Context;

/**
 * Stand-in for the online score service's client, which no registry serves: only the constructor
 * that the game calls. It connects to nothing.
 */
public class Client {

    public Client(Context pContext, String pGameId, String pGameSecret, Object pObserver) {
    }
}
