package app.serial;

/**
 * Предоставляет ссылку на {@link TextSerializer}.
 */
public interface SerializerProvider {
    /**
     * Возвращает сериализатор.
     *
     * @return {@link TextSerializer}
     */
    TextSerializer getSerializer();
}// interface SerializerProvider
