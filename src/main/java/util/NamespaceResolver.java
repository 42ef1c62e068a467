package util;

import java.util.Random;

public final class NamespaceResolver {
    private static final Random RANDOM = new Random();

    private NamespaceResolver() {
    }

    /** A name of the given length made of random lower-case letters. */
    public static String randomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append((char) ('a' + RANDOM.nextInt(26)));
        }
        return builder.toString();
    }
}
