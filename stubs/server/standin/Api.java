// Stand-in for the app's backend (not the product's server): base of the area route classes
// (LaunchApi, ...) with the answer helpers they share.
package standin;

public abstract class Api {
    public static final int OK = 200;

    /** Adds this area's routes: one server.route(Url.X, this::handler) line per endpoint. */
    public abstract void register(StandInServer server);

    /** Success envelope {"code":200,"msg":"success","data":data}. */
    public static Reply ok(Object data) {
        return new Reply(OK, "success", data);
    }

    /** Error envelope {"code":code,"msg":msg,"data":null}. */
    public static Reply fail(int code, String msg) {
        return new Reply(code, msg, null);
    }

    /** The request's user; without one the handler stops with code 403 "please login". */
    public static User requireUser(Req req) {
        if (req.user == null) throw new Fail(403, "please login");
        return req.user;
    }

    /** One endpoint: the answer to a request. The server holds the State lock while it runs and
     *  while it writes the answer, so data may be live State objects. */
    public interface Route {
        Reply handle(Req req) throws Exception;
    }

    /** An answer: an envelope, or (plain) the data alone as the outside services answer. */
    public static final class Reply {
        public final int code;
        public final String msg;
        public final Object data;
        final boolean plain;
        final boolean html;

        Reply(int code, String msg, Object data) {
            this(code, msg, data, false, false);
        }

        private Reply(int code, String msg, Object data, boolean plain, boolean html) {
            this.code = code;
            this.msg = msg;
            this.data = data;
            this.plain = plain;
            this.html = html;
        }

        /** data written as it is, without the envelope. */
        public static Reply plain(Object data) {
            return new Reply(OK, "", data, true, false);
        }

        /** A web page, written as it is. */
        public static Reply html(String page) {
            return new Reply(OK, "", page, true, true);
        }
    }

    /** Thrown by a handler to answer fail(code, msg) at once. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
