/*
 * Data holder: a list of ws entries, each holding cw entries with a string w.
 */
package io.dcloud.glzhtc.util;

import java.util.ArrayList;

public class Voice {
    public ArrayList<WSBean> ws;
    public class WSBean{
        public ArrayList<CWBean> cw;
    }
    public class CWBean{
        public String w;
    }
}
