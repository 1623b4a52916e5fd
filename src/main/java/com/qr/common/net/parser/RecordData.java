/*
 * ResponseParser.getRecord builds its full parameterized type, so Gson fills record with the
 * element class.
 */
package com.qr.common.net.parser;

import java.util.List;

/**
 * A paged list as the server sends it: data = {"record": [...]}.
 */
public class RecordData<T> {

    public List<T> record;
}
