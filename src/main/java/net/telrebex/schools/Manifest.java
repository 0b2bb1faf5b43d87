/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant for code to reference.
 */
package net.telrebex.schools;

public final class Manifest {
    public Manifest() {}
    public static final class permission {
        public permission() {}

        public static final String C2D_MESSAGE = "net.telrebex.schools.permission.C2D_MESSAGE";
    }
}
