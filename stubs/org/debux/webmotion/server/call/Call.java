package org.debux.webmotion.server.call;

/** Stand-in for WebMotion (org.debux.webmotion), which no registry here serves. */
public class Call {
}
