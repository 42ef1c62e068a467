/*
 * An interceptor that asks the current chain context's finder for a result, places it in a copy of
 * that context, and sends the unchanged request on through the copy.
 */
package net.melroro;

import net.chain.ChainContext;
import net.http.Interceptor;
import net.http.Response;

public final class ConnectionInterceptor implements Interceptor {
    public static final ConnectionInterceptor INSTANCE = new ConnectionInterceptor();

    @Override
    public Response intercept(Chain chain) {
        ChainContext ctx = (ChainContext) chain;
        ChainContext next = ChainContext.copy(ctx, 0, ctx.getFinder().find(ctx), null, 0, 0, 0, 61, null);
        return next.proceed(ctx.request());
    }
}
