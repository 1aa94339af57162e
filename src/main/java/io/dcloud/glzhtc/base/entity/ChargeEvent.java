/*
 * Carries two strings, a source label and a QR code, through plain accessors; both stay null until
 * set.
 */
package io.dcloud.glzhtc.base.entity;

public class ChargeEvent {

    private String from;
    private String qrCode;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
