package app.serial;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Аннотация-маркер, доступная во время выполнения.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Marker {}// interface Marker
