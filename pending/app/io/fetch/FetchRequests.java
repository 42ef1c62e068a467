/*
 * Builds a fetch request chain by filling a RequestChain builder with the given client, streams,
 * executor and transform function. The service class is always BoundService. FetchRequestBuilder
 * adds nothing of its own, so every builder call shown here is inherited from
 * RequestChain.Builder.
 */
package app.io.fetch;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.function.Function;

import app.binder.BoundService;
import app.binder.Client;
import app.chain.RequestChain;

public abstract class FetchRequests {
    public static RequestChain buildFetchRequest(Client binder, InputStream input, OutputStream output,
                                                        ExecutorService executor, Function function) {
        return new FetchRequestBuilder()
                .client(binder)
                .serviceClass(BoundService.class)
                .input(input)
                .output(output)
                .executor(executor)
                .transform(function)
                .build();
    }

    public static class FetchRequestBuilder extends RequestChain.Builder {

    };
}
