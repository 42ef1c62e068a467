/*
 * Resolves a class by trying two providers before a fallback resolver. The constructor builds both
 * providers from the same data source and also hands each of them the fallback resolver.
 */
package lookup.chain;

import app.routing.RouteProvider;
import app.services.ServiceFactoryProvider;
import collect.Classes;
import resolver.Resolver;
import resolver.ResultSupplier;
import source.DataSource;

public final class ChainedResolver implements Resolver {
    public final Resolver fallback;
    public final RouteProvider primary;
    public final ServiceFactoryProvider secondary;

    public ChainedResolver(DataSource dataSource, Resolver resolver) {
        fallback = resolver;
        primary = new RouteProvider(dataSource, resolver);
        secondary = new ServiceFactoryProvider(dataSource, resolver);
    }

    @Override
    public ResultSupplier resolve(Class cls) {
        // Order matters: a class listed by both providers is always answered by the service
        // factory provider and never reaches the route provider.
        if (Classes.hasClass(secondary.getSupportedClasses(), cls)) {
            return secondary.resolveFor(cls);
        }
        if (Classes.hasClass(primary.getServiceClasses(), cls)) {
            return primary.findService(cls);
        }
        return fallback.resolve(cls);
    }
}
