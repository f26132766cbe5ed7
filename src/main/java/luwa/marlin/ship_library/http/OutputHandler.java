/*
 * Base for HTTP handlers that answer a query with a view built from database data. A request first
 * moves off the IO thread. Its query parameters are then checked against the subclass's
 * mandatoryParams, and if any are missing the request gets a 400 response listing them. Otherwise
 * a connection is taken from the DataSource and wrapped in an SQL repository. That repository and
 * the parameters go to the subclass's createView, and the resulting view is streamed into the
 * response body.
 */
package luwa.marlin.ship_library.http;

import io.undertow.server.HttpHandler;
import io.undertow.server.HttpServerExchange;
import io.undertow.util.Headers;
import io.undertow.util.StatusCodes;

import java.io.IOException;
import java.sql.Connection;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import javax.sql.DataSource;

import luwa.marlin.ship_library.repository.DatenRepository;
import luwa.marlin.ship_library.repository.sql.SQLDatenRepository;
import luwa.marlin.ship_library.util.Benchmark;
import luwa.marlin.ship_library.view.text.helpers.Trennzeichen;
import luwa.marlin.web.OutputView;
import luwa.marlin.web.Parameters;

public abstract class OutputHandler implements HttpHandler {
    private final DataSource dataSource;

    public OutputHandler(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void handleRequest(HttpServerExchange exchange) throws Exception {
        // Undertow IO threads must not block. dispatch re-runs this method on a worker thread,
        // where the blocking database access and stream writes below are allowed.
        if (exchange.isInIoThread()) {
            exchange.dispatch(this);
            return;
        }

        final Parameters params = new Parameters(exchange.getQueryParameters());

        // Collects every missing name rather than stopping at the first, so one response reports
        // all of them in declaration order.
        List<String> missingParams = StreamSupport
                .stream(mandatoryParams().spliterator(), false)
                .filter(paramName -> !params.exists(paramName))
                .collect(Collectors.toList());

        if (!missingParams.isEmpty()) {
            String meldung = "Fehlende(r) URL-Query-Parameter: " + String.join(", ", missingParams);
            System.out.println(meldung);
            exchange.setStatusCode(StatusCodes.BAD_REQUEST);
            exchange.getResponseSender().send(meldung);
            return;
        }

        // The connection is closed when this block ends, which is after writeTo has returned, so
        // both createView and the rendering run while it is open.
        try (Connection connection = dataSource.getConnection()) {
            final DatenRepository datenRepository = new SQLDatenRepository(connection);
            final OutputView view = createView(params, datenRepository);

            // Headers must be set before any body bytes are written. The charset comes from the
            // view, so the bytes writeTo produces should match it.
            exchange.getResponseHeaders().put(Headers.CONTENT_TYPE, view.contentType() + "; charset=" + view.charset());
            // Needed before getOutputStream is used for blocking writes from this worker thread.
            exchange.startBlocking();

            Benchmark.benchmark("Rendern von '" + view.name() + "'", () -> {
                try {
                    view.writeTo(exchange.getOutputStream());
                } catch (IOException e) {
                    // The trace is printed and the exception rethrown, so a rendering failure
                    // still leaves handleRequest as an exception.
                    e.printStackTrace();
                    throw e;
                }
            });
        }
    }

    protected abstract Iterable<String> mandatoryParams();

    protected abstract OutputView createView(Parameters params, DatenRepository datenRepository) throws Exception;

    /**
     * Reads the optional separator parameter. Both an absent value and a key that
     * Trennzeichen.fromKey does not recognise fall back to tabulator.
     */
    protected Trennzeichen trennzeichen(Parameters params) {
        return params.optionalString("separator")
                .flatMap(Trennzeichen::fromKey)
                .orElse(Trennzeichen.tabulator);
    }
}
