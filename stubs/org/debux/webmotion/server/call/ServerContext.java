/*
 * Keeps only the injector list; WebMotion's ServerContext also holds the mapping, servlet context
 * and other server state.
 */
package org.debux.webmotion.server.call;

import java.util.ArrayList;
import java.util.List;

import org.debux.webmotion.server.handler.ExecutorParametersInjectorHandler.Injector;

/** Stand-in for WebMotion (org.debux.webmotion), which no registry here serves. */
public class ServerContext {
    protected List<Injector> injectors = new ArrayList<>();

    public void addInjector(Injector injector) {
        injectors.add(injector);
    }

    public List<Injector> getInjectors() {
        return injectors;
    }

}
