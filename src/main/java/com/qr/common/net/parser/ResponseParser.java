/*
 * Reads the body as one string, decodes the envelope, then decodes only data into the stored Type.
 * Failures come in three forms. A plain IOException covers an HTTP error or a missing body. A
 * ParseException carrying the server's code covers a code other than 200 or absent data. Gson's
 * own runtime exceptions cover malformed JSON.
 */
package com.qr.common.net.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.wrapper.parse.Parser;

/**
 * Unwraps the server's envelope {"code", "msg", "data"}: code 200 gives data as the requested
 * type, anything else throws a ParseException with the server's code and msg. RxHttp's
 * asResponse(Class) uses it.
 */
public class ResponseParser<T> implements Parser<T> {

    private static final int CODE_SUCCESS = 200;
    private static final Gson GSON = new Gson();

    private final Type type;

    public ResponseParser(Type type) {
        this.type = type;
    }

    /**
     * data = {"record": [...]} with elements of the given class.
     */
    public static <T> ResponseParser<RecordData<T>> getRecord(Class<T> type) {
        return getRecord(new Type[]{type});
    }

    /**
     * The same for callers that name the result type, as in
     * ResponseParser.<RecordData<X>>getRecord(X.class): RecordData of the given type arguments.
     */
    public static <R> ResponseParser<R> getRecord(Type... typeArguments) {
        // For X.class the type is RecordData<X>, so Gson creates X objects for record rather than
        // generic maps.
        return new ResponseParser<>(TypeToken.getParameterized(RecordData.class, typeArguments).getType());
    }

    @SuppressWarnings("unchecked")
    @Override
    public T onParse(Response response) throws IOException {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            // Not a ParseException, so ErrorInfo shows code -1 and its generic message.
            throw new IOException("HTTP " + response.code());
        }
        Envelope envelope = GSON.fromJson(body.string(), Envelope.class);
        if (envelope == null) {
            throw new IOException("Empty response");
        }
        if (envelope.code != CODE_SUCCESS) {
            throw new ParseException(envelope.code, envelope.msg);
        }
        boolean noData = envelope.data == null || envelope.data.isJsonNull();
        if (type == String.class) {
            // A String is the data as sent, or msg when there is no data.
            if (noData) {
                return (T) (envelope.msg == null ? "" : envelope.msg);
            }
            // A primitive gives its raw text, so 5 and "5" both yield "5"; objects and arrays give
            // their JSON text.
            return (T) (envelope.data.isJsonPrimitive() ? envelope.data.getAsString() : envelope.data.toString());
        }
        T data = noData ? null : GSON.fromJson(envelope.data, type);
        // Null data with code 200 still fails, using code 200 and the server's msg.
        if (data == null) {
            throw new ParseException(envelope.code, envelope.msg);
        }
        return data;
    }

    private static class Envelope {
        int code;
        String msg;
        JsonElement data;
    }
}
