/*
 * Checks that InjectorListener registers exactly one injector, which gives the shared
 * LorrerelClient for a LorrerelClient parameter and null for any other type.
 */
package org.lorrerel.webmotion.injector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.debux.webmotion.server.call.ServerContext;
import org.debux.webmotion.server.handler.ExecutorParametersInjectorHandler.Injector;
import org.junit.Test;
import org.lorrerel.LorrerelClient;

public class InjectorListenerTest {

    @Test
    public void testInjectsTheClient() {
        ServerContext context = new ServerContext();
        new InjectorListener().onStart(context);
        assertEquals(1, context.getInjectors().size());
        Injector injector = context.getInjectors().get(0);
        // The mapping and call are passed as null, so this lookup must not use them; assertSame
        // shows the injector hands out getClient's single instance.
        assertSame(LorrerelClient.getClient(null), injector.getValue(null, null, LorrerelClient.class, LorrerelClient.class));
        assertNull(injector.getValue(null, null, String.class, String.class));
    }

}
