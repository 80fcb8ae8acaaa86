/*
 * String constant naming the app's cloud-message permission.
 */
package com.si.korabia;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.si.korabia.permission.C2D_MESSAGE";
    }
}
