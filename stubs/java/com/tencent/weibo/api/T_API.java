// Stand-in for the Tencent weibo SDK's weibo API (com.tencent.weibo.api.T_API): keeps each accepted post
// in `posts` and answers with the service's JSON (errcode 0 ok, 3 bad token, 4 no picture, 13 repeated post).
package com.tencent.weibo.api;

import com.tencent.weibo.beans.OAuth;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class T_API {
    /** {token, content, picPath} of each accepted post */
    public static final List<String[]> posts = new ArrayList<String[]>();

    public String add_pic(OAuth oauth, String format, String content, String clientip, String jing,
            String wei, String picpath) {
        synchronized (posts) {
            if (oauth.getOauth_token() == null || oauth.getOauth_token().length() == 0) {
                return answer(3, 3, "check sign error");
            }
            if (picpath == null || !new File(picpath).isFile()) {
                return answer(1, 4, "pic is empty");
            }
            for (String[] post : posts) {
                if (post[1].equals(content)) {
                    return answer(4, 13, "repeated content");
                }
            }
            posts.add(new String[] {oauth.getOauth_token(), content, picpath});
            return "{\"ret\":0,\"errcode\":0,\"msg\":\"ok\",\"data\":{\"id\":\"" + posts.size() + "\"}}";
        }
    }

    private static String answer(int ret, int errcode, String msg) {
        return "{\"ret\":" + ret + ",\"errcode\":" + errcode + ",\"msg\":\"" + msg + "\"}";
    }
}
