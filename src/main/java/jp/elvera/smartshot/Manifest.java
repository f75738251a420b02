/*
 * Declares the app's custom MAPS_RECEIVE permission name as a string constant.
 */
package jp.elvera.smartshot;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="jp.elvera.smartshot.permission.MAPS_RECEIVE";
    }
}
