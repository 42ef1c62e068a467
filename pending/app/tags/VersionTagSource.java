package app.tags;

import app.tagset.TagSet;

/**
 * Реализуется объектами, предоставляющими набор тегов {@link TagSet}.
 */
public interface VersionTagSource {
    /**
     * Возвращает набор тегов.
     *
     * @return {@link TagSet} с тегами
     */
    TagSet getVersionTags();
}// interface VersionTagSource
