package app.tags;

import java.util.Map;

import app.version.VersionTagHolder.VersionTag;

/**
 * Объект хранения и передачи данных о наборе тегов привязанных к версии {@link VersionTag}.
 *
 */
public class VersionTagsTuple {
    public final VersionTag version;

    /**
     * Raw Map with unchecked key and value types; the reference is kept, not copied, so later
     * caller changes show through getTags().
     */
    public final Map tags;

    /**
     * Создает новый объект из переданных версии и ассоциированых с ней тегов
     *
     * @param version {@link VersionTag}
     * @param tags {@link Map}
     */
    public VersionTagsTuple( final VersionTag version, final Map tags ) {
        // No null checks here; toString then prints null for a missing part.
        this.version = version;
        this.tags    = tags;
    }

    /**
     * Возвращает {@link VersionTag версию}, указанную при создании {@link VersionTagsTuple}
     *
     * @return {@link VersionTag}
     */
    public VersionTag getVersion() {
        return version;
    }

    /**
     * Возвращает набор тегов
     *
     * @return {@link Map}
     */
    public Map getTags() {
        return tags;
    }

    /**
     * Возвращает строковое представление дублета: версии и её набора тегов
     *
     * @return {@code String}
     */
    public String toString() {
        return String.format( "VersionTagsTuple<%s, %s>", version, tags );
    }
}// class VersionTagsTuple
