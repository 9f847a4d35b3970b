package com.dalvitor.app.net;

public class Constant {
    /**
     * Base URL of the course server. The system property ps.url sets it; by default it is the
     * course server on this machine (the stand-in in stubs/ listens there).
     */
    public static String PS_URL = System.getProperty("ps.url", "http://localhost:8090/");
}
