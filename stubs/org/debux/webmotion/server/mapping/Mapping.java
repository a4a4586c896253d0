package org.debux.webmotion.server.mapping;

/** Stand-in for WebMotion (org.debux.webmotion), which no registry here serves. */
public class Mapping {
}
