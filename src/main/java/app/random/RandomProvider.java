/*
 * Supplies a Random by taking it from its own LocalRandom holder on each call.
 */
package app.random;

import java.util.Random;

public final class RandomProvider extends RandomSource {
    public final LocalRandom localRandom = new LocalRandom();

    @Override
    public final Random getRandom() {
        return (Random) localRandom.get();
    }
}
