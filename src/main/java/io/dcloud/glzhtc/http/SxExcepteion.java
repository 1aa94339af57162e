package io.dcloud.glzhtc.http;

/**
 * Thrown by MyGsonResponseBodyConverter when a reply has reasonCode "1002": a deposit is needed.
 * msg is the deposit amount (SxBean.data.depositLimit), which the caller parses with
 * Double.valueOf. Unchecked, so it can leave Converter.convert and reach the observer's onError.
 */
public class SxExcepteion extends RuntimeException {

    private final String msg;

    public SxExcepteion(String msg) {
        super(msg);
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
