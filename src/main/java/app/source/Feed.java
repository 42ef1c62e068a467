package app.source;

import java.io.Closeable;
import java.util.function.Consumer;

/**
 * Представляет открытый источник данных ресурса
 *
 */
public interface Feed extends Closeable {
    boolean isEmpty();

    /**
     * Поставляет данные ресурса
     *
     */
    void data(Consumer consumer);
}
