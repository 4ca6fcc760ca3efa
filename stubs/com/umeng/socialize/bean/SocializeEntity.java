// Stand-in for the Umeng share SDK (a share service; not served): the shared entity handed back to a share listener.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
