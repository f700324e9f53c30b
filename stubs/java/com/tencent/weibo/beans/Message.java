// Stand-in for the Tencent weibo SDK's message bean (com.tencent.weibo.beans.Message): the error code.
package com.tencent.weibo.beans;

public class Message {
    private int errcode;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }
}
