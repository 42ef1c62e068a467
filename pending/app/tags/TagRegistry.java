package app.tags;

import app.tagset.TagSet;
import app.tagset.TagSet.TagSetKey;

/**
 * Интерфейс доступа к набору тегов {@link TagSet}.
 */
public interface TagRegistry {
    /**
     * Возвращает текущий набор тегов.
     *
     * @return {@link TagSet}
     */
    TagSet getCurrent();

    /**
     * Проверяет наличие тега.
     *
     * @param key ключ проверяемого тега.
     * @return {@code true}, если тег есть
     */
    boolean contains(TagSetKey key);

    /**
     * Создает набор тегов {@link TagSet}.
     *
     * @return {@link TagSet}
     */
    TagSet createTags();
}// interface TagRegistry
