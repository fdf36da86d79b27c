// Stand-in for an outside library's minified class that no package serves: the initializer a
// SynchronizedLazy calls once.
package androidx.lifecycle;

public interface E_2 {
    Object a();
}
