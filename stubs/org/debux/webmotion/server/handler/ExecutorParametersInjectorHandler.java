/*
 * Only the nested Injector interface is kept here; in WebMotion, this class is also the handler
 * that asks the injectors for each parameter.
 */
package org.debux.webmotion.server.handler;

import java.lang.reflect.Type;

import org.debux.webmotion.server.call.Call;
import org.debux.webmotion.server.mapping.Mapping;

/** Stand-in for WebMotion (org.debux.webmotion), which no registry here serves. */
public class ExecutorParametersInjectorHandler {

    /** Gives the value of a controller method parameter, or null when it has none for it. */
    public interface Injector {
        Object getValue(Mapping mapping, Call call, Class<?> type, Type generic);
    }

}
