package io.dcloud.glzhtc.http;

/**
 * Thrown by MyGsonResponseBodyConverter when a reply has completeCode 1. It carries the record
 * code as msg, the completeCode as code and the lock flag as text. Unchecked, so it can leave
 * Converter.convert and reach the observer's onError.
 */
public class DataResultException extends RuntimeException {

    private final String msg;
    private final int code;
    private final String openCarLockFlag;

    public DataResultException(String msg, int code, String openCarLockFlag) {
        super(msg);
        this.msg = msg;
        this.code = code;
        this.openCarLockFlag = openCarLockFlag;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public String getOpenCarLockFlag() {
        return openCarLockFlag;
    }
}
