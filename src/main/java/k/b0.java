package k;

import k.h0.c_2;
import l.d_2;
import l.f_2;

public abstract class b0 {

    public abstract v b();

    /**
     * Returns the number of bytes that will be written by {@link #a(d_2)}, or -1 if that count
     * is unknown.
     */
    public long a() {
        return -1;
    }

    /**
     * Writes the content of this body to {@code sink}.
     */
    public abstract void a(d_2 sink);

    /**
     * Returns a body that writes {@code source} and reports {@code contentType}.
     */
    public static b0 a(final v contentType, final f_2 source) {
        // The source is captured by reference, so the length and bytes are those it holds when a()
        // and a(sink) run.
        return new b0() {
            @Override
            public v b() {
                return contentType;
            }

            @Override
            public long a() {
                return source.p();
            }

            @Override
            public void a(d_2 sink) {
                sink.a(source);
            }
        };
    }

    /**
     * Returns a body that writes all of {@code content}.
     */
    public static b0 a(v contentType, byte[] content) {
        // Covers the whole array. Null content throws NullPointerException on content.length,
        // before the explicit check below.
        return a(contentType, content, 0, content.length);
    }

    /**
     * Returns a body that writes {@code byteCount} bytes of {@code content} starting
     * at {@code offset}.
     */
    public static b0 a(final v contentType, final byte[] content,
                       final int offset, final int byteCount) {
        // Explicit check so that null fails with a clear message before the body is built.
        if (content == null) throw new NullPointerException("content == null");
        c_2.a(content.length, offset, byteCount);

        // The array is captured by reference, so changes made to it before writing change the
        // bytes sent.
        return new b0() {
            @Override
            public v b() {
                return contentType;
            }

            @Override
            public long a() {
                // Reports byteCount, not content.length. For example, offset 2 and byteCount 3 on
                // a 10-byte array reports 3.
                return byteCount;
            }

            @Override
            public void a(d_2 sink) {
                sink.write(content, offset, byteCount);
            }
        };
    }
}
