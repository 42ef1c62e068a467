/*
 * Backs both accessors with the calling thread's ThreadLocalRandom, so threads share no generator.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import app.random.base.BaseRandomSource;

public final class RandomSource extends BaseRandomSource {
	@Override public Random getRandom() { return ThreadLocalRandom.current(); }
	/**
	 * Upper bound is exclusive; lower must be below upper.
	 */
	@Override public int nextInt2(int lower, int upper) { return ThreadLocalRandom.current().nextInt(lower, upper); }
}
