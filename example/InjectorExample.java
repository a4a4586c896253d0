/*
 * Plays WebMotion's part for one call: InjectorListener registers its injectors in a
 * ServerContext, each parameter of Controller.show is then asked of every injector in turn, and
 * the method is invoked reflectively with the filled array. For each parameter, the first injector
 * that gives a non-null value wins.
 */
import java.lang.reflect.Method;

import org.debux.webmotion.server.call.Call;
import org.debux.webmotion.server.call.ServerContext;
import org.debux.webmotion.server.handler.ExecutorParametersInjectorHandler.Injector;
import org.debux.webmotion.server.mapping.Mapping;
import org.lorrerel.LorrerelClient;
import org.lorrerel.webmotion.injector.InjectorListener;

/** Does WebMotion's part: starts InjectorListener, then calls a controller method with its parameters injected. */
public class InjectorExample {

    public static class Controller {
        public void show(LorrerelClient client) {
            // getClient(null) returns the one shared client, creating it with an empty
            // configuration if none exists yet, so this identity check shows whether the injected
            // value is that same instance.
            System.out.println("Controller.show received " + client
                    + (client == LorrerelClient.getClient(null) ? ", the application's LorrerelClient" : ""));
        }
    }

    public static void main(String[] args) throws Exception {
        ServerContext context = new ServerContext();
        new InjectorListener().onStart(context);

        Method method = Controller.class.getMethod("show", LorrerelClient.class);
        Object[] parameters = new Object[method.getParameterCount()];
        for (int i = 0; i < parameters.length; i++) {
            for (Injector injector : context.getInjectors()) {
                // Once one injector has given a value, later injectors are not asked; a parameter
                // that no injector fills stays null when invoked.
                if (parameters[i] == null) {
                    // A fresh Mapping and Call are passed because there is no real request here.
                    parameters[i] = injector.getValue(new Mapping(), new Call(),
                            method.getParameterTypes()[i], method.getGenericParameterTypes()[i]);
                }
            }
        }
        method.invoke(new Controller(), parameters);
    }

}
