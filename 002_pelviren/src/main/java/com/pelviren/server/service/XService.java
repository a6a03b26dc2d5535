package com.pelviren.server.service;

import com.pelviren.server.XDb;
import com.pelviren.server.XUser;

import java.util.HashMap;

/**
 * Base of the server services. XServer.handleRequest creates the service named by the request, sets
 * functionId (the requested function) and user (the checked XUser of the request), calls
 * defaultFunctions with the request map and sends back the map it returns; then it calls close().
 * A subclass switches on functionId in defaultFunctions and builds its answer with addReturnMap.
 */
public class XService {

    public String functionId = null;

    public XUser user = null;

    private HashMap returnMap = new HashMap();

    private XDb db = null;

    /** the user's database, opened once per request and closed by close() */
    public XDb xdb() throws Exception {
        if (db == null)
            db = user.xdb();
        return db;
    }

    /** the functions of the service; this base knows none */
    public HashMap defaultFunctions(HashMap param) throws Exception {
        return functionNameError();
    }

    /** the answer to a function id the service does not know */
    public HashMap functionNameError() throws Exception {
        throw new Exception(getClass().getName() + ": unknown function [" + functionId + "]");
    }

    /** puts value under key into the reply map of this request and returns that map */
    public HashMap addReturnMap(String key, Object value) {
        returnMap.put(key, value);
        return returnMap;
    }

    /** closes the database xdb() opened */
    public void close() {
        try {
            if (db != null)
                db.close();
        } catch (Exception e) {
        }
        db = null;
    }
}
