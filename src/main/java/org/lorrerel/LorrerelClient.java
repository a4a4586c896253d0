/*
 * Holds one process-wide client, created lazily on the first getClient call with that call's
 * configuration.
 */
package org.lorrerel;

import java.util.Properties;

/** The application's client: one, made on the first call of getClient. */
public class LorrerelClient {
    protected static LorrerelClient client;
    protected Properties config;

    protected LorrerelClient(Properties config) {
        this.config = config;
    }

    /** @param config null for the default configuration */
    public static synchronized LorrerelClient getClient(Properties config) {
        if (client == null) {
            // Once the client exists, the config passed by later calls is ignored; synchronized
            // keeps two concurrent first calls from making two clients.
            client = new LorrerelClient(config != null ? config : new Properties());
        }
        return client;
    }

}
