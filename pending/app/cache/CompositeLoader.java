/*
 * Loads a composite page by lazily building one PageCache from all of its child pages and then
 * serving page sets from that cache. The page list and ready flag are copied from the PageSource
 * when the loader is constructed.
 */
package app.cache;

public final class CompositeLoader extends BaseLoader {

    public final boolean ready;
    public final Page[] pages;
    public PageCache pageCache;

    public CompositeLoader(Page thisPage, String tagName, String src, PageSource pageSource) {
        super(thisPage, tagName, src);
        this.pages = pageSource.pages;
        this.ready = pageSource.ready;
    }

    /**
     * The cache is built on the first call and stored only after every page has been collected
     * into it. Later calls reuse it until pageCache is set back to null.
     */
    private PageCache getPageCache(LoadContext context) {
        PageCache cache = this.pageCache;
        if (cache == null) {
            cache = new PageCache();
            collectPages(context, cache);
            this.pageCache = cache;
        }
        return cache;
    }

    @Override
    public PageSet load(LoadContext context, String method,
                        boolean recursionCheck, boolean allowed) {
        // recursionCheck picks the filtered slot and allowed picks the windowed slot of the cache.
        return getPageCache(context).getPageSet(recursionCheck, allowed);
    }

    @Override
    public void collectPages(LoadContext context, PageCache pageCache) {
        // Each page goes through its own loader from the context, so nested composites add their
        // entries to this same cache, in array order.
        for (Page page: this.pages) {
            context.loaderFor(page).collectPages(context, pageCache);
        }
    }
}
