// Stand-in for Umeng push's UMessage (com.umeng.message.entity); see PushAgent. A push message: its title,
// text and the sender's extra key/value pairs.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public String msg_id;
    public String title;
    public String text;
    public Map<String, String> extra;
}
