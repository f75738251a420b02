package jp.elvera.smartshot;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
