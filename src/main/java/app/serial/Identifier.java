package app.serial;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Задает строковый идентификатор, доступный во время выполнения.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Identifier {
    /**
     * Required element with no default, so every use must supply a value.
     */
    String value();
}// interface Identifier
