package us.galtelor.friends.scary.camera.ghost.free;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
