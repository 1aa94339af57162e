/*
 * Maps a reply that carries one block of HTML in data.content, next to a completion code and
 * reason message. Nothing here parses or escapes the HTML.
 */
package io.dcloud.glzhtc.carport.entity;

/**
 * An HTML page body (sharing rules, privacy policy, user agreement) in data.content.
 */
public class WebViewContent {

    /**
     * Primitive, so 0 when absent.
     */
    private int completeCode;
    private String reasonMessage;
    /**
     * Null when absent, which leaves no content to load. Check it before calling getContent().
     */
    private DataBean data;

    public int getCompleteCode() {
        return completeCode;
    }

    public void setCompleteCode(int completeCode) {
        this.completeCode = completeCode;
    }

    public String getReasonMessage() {
        return reasonMessage;
    }

    public void setReasonMessage(String reasonMessage) {
        this.reasonMessage = reasonMessage;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Raw HTML as received; null when the reply omits it.
         */
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
