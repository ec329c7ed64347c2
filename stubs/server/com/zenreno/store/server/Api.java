package com.zenreno.store.server;

/**
 * One area of the server stand-in (account, goods, cart...): it keeps its own state and registers
 * its endpoints with s.route("login", handler). Areas are listed in ShopServer.AREAS; an area
 * needs a public no-argument constructor and reaches the others through s.area(Other.class).
 */
public abstract class Api {

    public abstract void register(ShopServer s);
}
