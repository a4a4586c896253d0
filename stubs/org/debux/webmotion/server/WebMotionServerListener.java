package org.debux.webmotion.server;

import org.debux.webmotion.server.call.ServerContext;

/** Stand-in for WebMotion (org.debux.webmotion), which no registry here serves. */
public interface WebMotionServerListener {

    void onStart(ServerContext context);

    void onStop(ServerContext context);

}
