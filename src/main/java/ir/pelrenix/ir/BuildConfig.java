package ir.pelrenix.ir;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
