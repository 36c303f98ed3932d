package com.google.android.gms.common;

/** Stand-in for the sign-in service's connection result (no sign-in service runs here). */
public class ConnectionResult {
}
