package k;

public interface b_2 {

    /**
     * Implementation that always returns null.
     */
    b_2 a = new b_2() {
        @Override
        public a0 a(e0 endpoint, c0 reply) {
            return null;
        }
    };

    a0 a(e0 endpoint, c0 reply);
}
