package com.google.android.gms.games;

/**
 * Stand-in for Google Play services, which no registry here serves: the game calls none of its
 * members.
 */
public class PlayersClient {
}
