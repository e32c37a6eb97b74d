package com.api.streamer;

/**
 * Wrapper class for the application's manifest file.
 */
public final class Manifest {

    public static final class permission {
        /**
         * Permission name built from the application package, kept in one constant.
         */
        public static final String C2D_MESSAGE = "com.api.streamer.permission.C2D_MESSAGE";
    }
}
