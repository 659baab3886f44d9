/*
 * Declares the app's cloud-to-device message permission name as a constant.
 */
package com.alronia.franchisemodule;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.alronia.franchisemodule.permission.C2D_MESSAGE";
    }
}
