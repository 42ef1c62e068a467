package app.source;

import java.util.List;

/**
 * Источник данных ресурса
 *
 */
public interface Source {
    Feed open(List items);
}
