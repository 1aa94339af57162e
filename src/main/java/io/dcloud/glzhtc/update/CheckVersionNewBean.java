/*
 * Maps the version-check reply: completeCode, plus data with the latest version code and the APK
 * size. DownLoadService takes these two values as its "code" and "size" extras, an int and a long,
 * which match these field types.
 */
package io.dcloud.glzhtc.update;

/**
 * The latest app version: its version code and the package size in bytes.
 */
public class CheckVersionNewBean {

    private int completeCode;
    private DataBean data;

    public int getCompleteCode() {
        return completeCode;
    }

    public void setCompleteCode(int completeCode) {
        this.completeCode = completeCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int code;
        private long size;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }
    }
}
