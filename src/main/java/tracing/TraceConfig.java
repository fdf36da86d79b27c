package tracing;

public final class TraceConfig {
    /** Trace level read around each traced section. */
    public static int level;
}
