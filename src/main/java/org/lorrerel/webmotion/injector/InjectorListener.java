/*
 * At server start, builds a single LorrerelClient and registers a parameter injector that hands
 * this same instance to every controller parameter typed as LorrerelClient or a subclass. onStop
 * releases nothing.
 */
package org.lorrerel.webmotion.injector;

import java.lang.reflect.Type;

import org.lorrerel.LorrerelClient;
import org.debux.webmotion.server.WebMotionServerListener;
import org.debux.webmotion.server.call.Call;
import org.debux.webmotion.server.call.ServerContext;
import org.debux.webmotion.server.handler.ExecutorParametersInjectorHandler;
import org.debux.webmotion.server.mapping.Mapping;

/**
 * When server is started init Lorrerel Client
 *
 * If a controller method contains a {@link LorrerelClient} parameter
 * in its signature, this client is injected inside
 */
public class InjectorListener implements WebMotionServerListener {

    public void onStart(ServerContext context) {
        final LorrerelClient client = LorrerelClient.getClient(null);

        context.addInjector(new ExecutorParametersInjectorHandler.Injector() {
                public Object getValue(Mapping mapping, Call call, Class<?> type, Type generic) {
                    // Every other parameter type gets null from this injector.
                    if (LorrerelClient.class.isAssignableFrom(type)) {
                        return client;
                    }
                    return null;
                }
            });
    }

    public void onStop(ServerContext context) {
    }

}
