package io.dcloud.glzhtc.http;

/**
 * Thrown by MyGsonResponseBodyConverter when a reply has no reasonCode. msg is the reply's
 * reasonMessage. Unchecked, so it can leave Converter.convert and reach the observer's onError.
 */
public class EmptyResultExcepteion extends RuntimeException {

    private final String msg;

    public EmptyResultExcepteion(String msg) {
        super(msg);
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
