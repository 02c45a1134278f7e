package com.valvitec.rexuetuoluo;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
